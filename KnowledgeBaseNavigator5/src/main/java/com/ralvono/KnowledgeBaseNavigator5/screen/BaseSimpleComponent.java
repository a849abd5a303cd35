/*
 * Vertical field manager base for components that collect error messages, join them into one text
 * and show it in a dialog, with the application's control factory, default image loader and string
 * lookup at hand.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import java.util.Vector;

public abstract class BaseSimpleComponent extends GxVerticalFieldManager
{
	protected Context mContext;
	protected GxControlFactory mControlFactory = MyApplication.getInstance().getControlsFactory();
	protected ImageLoader mImageLoader;
	
	private Vector mErrorMessages = new Vector();
	
	public BaseSimpleComponent(long style)
	{
		super(style);
		
		// Starts with the application's default loader, which subclasses may swap through
		// setImageLoader.
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
	}

	protected void setImageLoader(ImageLoader loader)
	{
		mImageLoader = loader;
	}

	protected void addError(String error)
	{
		mErrorMessages.addElement(error);
	}

	protected void clearErrors()
	{
		mErrorMessages.removeAllElements();
	}

	protected boolean hasErrors()
	{
		return mErrorMessages.size() == 0 ? false : true;
	}
	
	protected String buildErrors()
	{
		// Messages are joined with no separator, so "a" then "b" gives "ab". With no messages the
		// result is empty, and showErrors passes that empty string on.
		String errors = "";
		for (int i = 0; i < mErrorMessages.size(); i++)
			errors += mErrorMessages.elementAt(i);
		
		return errors;
	}
	
	protected Vector getErrors()
	{
		return mErrorMessages;
	}

	protected void showErrors()
	{
		ModalScreenHelper.PushDialogScreenOnUI(buildErrors());
	}

	protected String getString(int code)
	{
		return MyApplication.getString(code);
	}
}
