/*
 * Static helpers for the work-with screens. One group reports errors from the shared table; the
 * other unwinds the screen stack back to the main screen or to a named panel, setting transitions
 * as it goes.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.layout;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;

public class ViewHelper 
{
	/**
	 * Closes the loading screen only when there is an error list entry or a non-empty error code,
	 * then delegates; otherwise returns false.
	 */
	public static boolean checkErrors(GxIntHashtable data,IBaseControler controler)
	{
		Vector errors = (Vector)data.get(IWWView.ERROR_LIST);
		String gamErrors = (String)data.get(IWWView.ERROR_CODE);

		if ((errors != null && errors.size() > 0) || Services.Strings.hasValue(gamErrors))
		{
			// Close waiting screen
			ModalScreenHelper.CloseLoadingScreen();
			return checkErrors(errors, gamErrors, controler);			
		}			
		else
			return false;
	}

	/**
	 * Null inputs are normalised first. A recognised GAM error triggers login and refresh and
	 * returns true without a dialog. Otherwise the list is copied and then emptied in place, so
	 * the table's own vector does not show the same errors again, and the dialog gets the copy. A
	 * code with an empty list still returns true without showing a dialog.
	 */
	public static boolean checkErrors(Vector errors, String gamErrors,IBaseControler controler)
	{
		if(gamErrors == null)
			gamErrors = "";
		
		if(errors == null)
			errors = new Vector();
		
		if ((errors != null && errors.size() > 0) || Services.Strings.hasValue(gamErrors))
		{			
			// Check GAM
			if(GAMUtils.checkGAMErrors(gamErrors))
			{
				controler.callLogInAndRefreshData();
				return true;
			}
			
			
			
			if(errors.size()> 0)
			{
				Vector validationErrorsCopy = new Vector();
				Utils.copyVector(errors, validationErrorsCopy);
				// Remove them from the hashtable
				errors.removeAllElements();

				// Show a dialog with the errors.
				ModalScreenHelper.PushDialogScreenOnUI(validationErrorsCopy, null);
			}
			
			return true;
		}

		return false;
	}
	
	/**
	 * Runs once per screen on the stack, each time popping the active screen unless it is a
	 * BaseSimpleScreen marked as main. Once a main screen is on top, the remaining iterations pop
	 * nothing. firstScreen is the last BaseSimpleScreen seen; it is popped when closeActive is
	 * true, otherwise transitions are set toward it.
	 */
	public static void doReturnToMain(boolean closeActive)
	{
		Services.Log.debug("Clean Stack");
		UiApplication application = UiApplication.getUiApplication();
		int screenStackSize = application.getScreenCount();

		BaseSimpleScreen firstScreen = null;
		Screen currentScreen = application.getActiveScreen();		
		MyApplication.getInstance().setTransition(currentScreen,null,IComponentsUtil.TRASITION_DB_WW);
				 
		for(int i=0; i< screenStackSize; i++)
		{
			Screen stackScreen = application.getActiveScreen();
			
			if (stackScreen instanceof BaseSimpleScreen)
			{
				firstScreen = (BaseSimpleScreen)stackScreen;		
														
				if(firstScreen.isMainScreen())
					continue;
			}

			application.popScreen(stackScreen);
		}

		// Remove last screen.
		if (closeActive)
		{			
			application.popScreen(firstScreen);
		}
		else
		{
			MyApplication.getInstance().setTransition(currentScreen,firstScreen,(short) 1);
			MyApplication.getInstance().setTransition(firstScreen,currentScreen,IComponentsUtil.TRASITION_DB_WW);			
		}
	}

	/**
	 * Like doReturnToMain, but a BaseSimpleScreen also stays when its GxId matches panel, ignoring
	 * case. The transitions use the last BaseSimpleScreen examined.
	 */
	public static void doReturnToPanel(String panel)
	{
		UiApplication application = UiApplication.getUiApplication();
		int screenStackSize = application.getScreenCount();

		BaseSimpleScreen fistScreen = null;
		Screen currentScreen = application.getActiveScreen();
		MyApplication.getInstance().setTransition(currentScreen,null,IComponentsUtil.TRASITION_DB_WW);
		
		for(int i=0; i< screenStackSize; i++)
		{
			Screen stackScreen = application.getActiveScreen();
			if (stackScreen instanceof BaseSimpleScreen)
			{
				fistScreen = (BaseSimpleScreen)stackScreen;

				if((fistScreen.getGxId() == null || !fistScreen.getGxId().equalsIgnoreCase(panel)) && !fistScreen.isMainScreen())
					application.popScreen(stackScreen);
			}
			else
				application.popScreen(stackScreen);
				
		}
		
		MyApplication.getInstance().setTransition(currentScreen,fistScreen,(short) 1);
		MyApplication.getInstance().setTransition(fistScreen,currentScreen,IComponentsUtil.TRASITION_DB_WW);
	}
}
