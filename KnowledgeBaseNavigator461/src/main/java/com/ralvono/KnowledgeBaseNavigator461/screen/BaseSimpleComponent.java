/*
 * Base for vertical components that collect validation errors as strings and show them together in
 * one dialog. Subclasses call addError while checking input, then hasErrors, then showErrors,
 * which joins the queued messages with buildErrors and pushes the text through ModalScreenHelper.
 * clearErrors resets the list between passes. The image loader starts as the application default
 * and can be replaced through setImageLoader.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;

import java.util.Vector;

public abstract class BaseSimpleComponent extends GxVerticalFieldManager
{
	private Vector mErrorMessages = new Vector();
	protected ImageLoader mImageLoader;
	protected Context mContext;
	protected GxControlFactory mControlFactory = MyApplication.getInstance().getControlsFactory();

	public BaseSimpleComponent(long style)
	{
		super(style);
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();
	}
	
	protected void setImageLoader(ImageLoader imageLoader)
	{
		mImageLoader = imageLoader;
	}
	
	protected void addError(String message) {
		mErrorMessages.addElement(message);
	}	
	
	protected void clearErrors() {
		mErrorMessages.removeAllElements();
	}
	
	protected boolean hasErrors() {
		return (mErrorMessages.size() != 0); 
	}
	
	protected String buildErrors() {
		String errors = "";
		// Messages are joined with no separator, so "Name required." and "Bad date." give "Name
		// required.Bad date.", and an empty list gives an empty string.
		for (int counter = 0; counter < mErrorMessages.size(); counter++)
			errors += mErrorMessages.elementAt(counter);
		return errors;
	}
	
	protected Vector getErrors()
	{
		return mErrorMessages;
	}
	
	protected void showErrors() {
		ModalScreenHelper.PushDialogScreenOnUI(buildErrors());		
	}	
	
	protected String getString(int index) 
	{
		return MyApplication.getString(index);
	}
}
