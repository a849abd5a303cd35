/*
 * Serves as the base vertical manager that collects error messages in insertion order and can join
 * them into one text. At construction it takes the application's control factory and default image
 * loader. mContext is never set here, so getString passes whatever a subclass stores.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.services.Context;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

import java.util.Enumeration;
import java.util.Vector;

public abstract class BaseSimpleComponent extends GxVerticalFieldManager {
	private Vector mErrorMessages = new Vector();

	protected Context mContext;
	protected ImageLoader mImageLoader;
	protected GxControlFactory mControlFactory;

	public BaseSimpleComponent(long style) {
		super(style);
		mControlFactory = MyApplication.getInstance().getControlsFactory();
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
	}

	protected void setImageLoader(ImageLoader theImageLoader) {
		mImageLoader = theImageLoader;
	}

	protected void addError(String message) {
		mErrorMessages.addElement(message);
	}

	protected void clearErrors() {
		mErrorMessages.removeAllElements();
	}

	protected boolean hasErrors() {
		return mErrorMessages.size() > 0;
	}

	/**
	 * Joins with newlines and no trailing one. For example ["a", "b"] gives "a\nb", and an empty
	 * list gives "".
	 */
	protected String buildErrors() {
		StringBuffer errorMessageBuilder = new StringBuffer();
		Enumeration enu = mErrorMessages.elements();
		while (enu.hasMoreElements()) {
			errorMessageBuilder.append((String)enu.nextElement());
			if (enu.hasMoreElements())
				errorMessageBuilder.append("\n");
		}
		return errorMessageBuilder.toString();
	}

	/**
	 * Returns the internal Vector itself, so changes made by the caller change the error list.
	 */
	protected Vector getErrors() {
		return mErrorMessages;
	}

	protected void showErrors()
	{
		// The dialog is shown through Synchronizer with this component.
		Synchronizer.showErrorDialog(this);
	}

	protected String getString(int resId) {
		return StringUtil.getString(this.mContext, resId);
	}

}
