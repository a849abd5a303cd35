/*
 * Handles errors reported by a view and unwinds the BlackBerry screen stack. The table-based
 * checkErrors takes the error list and message out of the view context, clears the message, and
 * passes them to the vector-based overload. That overload maps GAM results to login,
 * not-authorized or refresh calls on the controller, or shows a dialog with the pending errors.
 * doReturnToMain and doReturnToPanel pop screens from the top until they reach one to keep, and
 * register transitions from the screen that was active at the start.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;

public class ViewHelper
{
	public static boolean checkErrors(GxIntHashtable table, IBaseControler baseScreen)
	{
		Vector errorHandler = (Vector)table.get(IWWView.ERROR_LIST);	
		String errMessage = (String)table.get(IWWView.ERROR_CODE);
		
		// The message is cleared before the check so the same message is not reported again on the
		// next call.
		table.put(IWWView.ERROR_CODE, "");
		
		if ((errorHandler != null && errorHandler.size() > 0) || Services.Strings.hasValue(errMessage))
		{
			// The loading screen is closed first so the login, refresh or error dialog is not
			// hidden behind it.
			ModalScreenHelper.CloseLoadingScreen();
			return checkErrors(errorHandler, errMessage, baseScreen);			
		}
		
		return false;
	}

    public static boolean checkErrors(Vector errorHandler, String errorMessage, IBaseControler baseScreen)
    {
    	if  (errorMessage == null)  
    		errorMessage = "";
    	if (errorHandler == null)  
    		errorHandler = new Vector();

    	if (errorHandler.size() > 0 || Services.Strings.hasValue(errorMessage))
    	{
            // A true return means the error was handled by one of the branches below. Any
            // non-continue GAM result counts as handled even when the list is empty. False means
            // there was nothing to report, or GAM said to continue and there were no listed
            // errors.
            short result = GAMUtils.checkGAMErrors(errorMessage, errorHandler);
            if (result == GAMUtils.RESULT_LOGIN)
            {
                baseScreen.callLogInAndRefreshData();
      		    return true;                        
            }
            else if (result == GAMUtils.RESULT_NA)
            {
                baseScreen.callNAAndRefreshData();
      		    return true;	                        
            }
            else if (result == GAMUtils.RESULT_RELOAD_DATA_AND_CONTINUE)
            {
                baseScreen.refreshData();
      		    return true;                        
            }
            else if (errorHandler.size() > 0)
            {
                Vector	errors = new Vector();

   				// The dialog gets its own copy, and the shared list is emptied so these errors are
   				// not shown twice.
   				Utils.copyVector(errorHandler, errors);
                errorHandler.removeAllElements();
				
   	    		ModalScreenHelper.PushDialogScreenOnUI(errors, null);
   	    		
                return true;
            }
            else if (result != GAMUtils.RESULT_CONTIUNUE)
                return true;
    	}
    	
    	return false;
    }
	
	public static void doReturnToMain(boolean popMainScreen)
	{	
        Services.Log.debug("Clean Stack");
                
	    UiApplication uiApplication = UiApplication.getUiApplication();
        int MAX_SCREENS = uiApplication.getScreenCount();
	    BaseSimpleScreen currentScreen = null;
	        
		Screen activeScreen = uiApplication.getActiveScreen();
        MyApplication.getInstance().setTransition(activeScreen, null, IComponentsUtil.TRASITION_DB_WW);	        
	    // Each pass looks at the current top screen. A kept main screen stays on top, so later
	    // passes see it again and pop nothing more. At most getScreenCount screens are removed.
	    for(int i =0;i<MAX_SCREENS;i++)
	    {
	    	Screen topScreen = uiApplication.getActiveScreen();
	        // currentScreen is assigned only here, so it stays null if no BaseSimpleScreen is
	        // reached.
	        if((topScreen instanceof BaseSimpleScreen) && ((currentScreen=(BaseSimpleScreen)topScreen).isMainScreen()))
	        	continue;
	        
	        uiApplication.popScreen(topScreen);
	      }
	      if(popMainScreen)
	      {
	        uiApplication.popScreen(currentScreen);
	      } 
	      else
	      {
	        // Transitions are registered in both directions between the screen being left and the
	        // main screen now on top.
	        MyApplication.getInstance().setTransition(activeScreen, currentScreen, IComponentsUtil.TRASITION_DB_WW);	        
	        MyApplication.getInstance().setTransition(currentScreen, activeScreen, IComponentsUtil.TRASITION_DB_WW);	        
	      }
	}

	public static void doReturnToPanel(String idPanel)
	{
	    UiApplication uiApplication = UiApplication.getUiApplication();
        int MAX_SCREENS = uiApplication.getScreenCount();
	    BaseSimpleScreen currentScreen = null;
	    
		Screen activeScreen = uiApplication.getActiveScreen();
        MyApplication.getInstance().setTransition(activeScreen, null, IComponentsUtil.TRASITION_DB_WW);	        

        // A dotted id such as "Customer.Detail" counts as full, while "Customer" counts as short.
        boolean idPanelFull = (idPanel.indexOf('.') != -1);
        boolean idScreenFull = false;
        String idScreenLow = null;
        String idPanelLow = idPanel.toLowerCase();
	    for(int i =0;i<MAX_SCREENS;i++)
	    {
	    	Screen topScreen = uiApplication.getActiveScreen();
	        if (topScreen instanceof BaseSimpleScreen)
	        {
	        	currentScreen = (BaseSimpleScreen)topScreen;
	        	idScreenLow = currentScreen.getGxId();
	        	
	        	if (idScreenLow != null)
	        	{
	        		if (currentScreen.isMainScreen())
	        			continue;
	        		if (idScreenLow.equalsIgnoreCase(idPanelLow))
	        			continue;
	        		
	        		// A short panel id also keeps screens whose full id starts with it
	        		if (!idPanelFull)
	        		{
	        			idScreenLow = idScreenLow.toLowerCase();
	        			idScreenFull = idScreenLow.indexOf('.') != -1;
	        			// Example: the short panel "Customer" keeps screens with ids "customer" or
	        			// "Customer.Detail" but pops "Order.Detail". A full panel id keeps only an
	        			// exact match, ignoring case.
	        			if (idScreenFull && idScreenLow.startsWith(idPanelLow))
	        				continue;
	        		}
	        	}
	        }

	        // Screens that are not BaseSimpleScreen, or that have no id, are popped. As in
	        // doReturnToMain, once a screen is kept the top no longer changes, so popping stops
	        // there.
	        uiApplication.popScreen(topScreen);
	    }
        MyApplication.getInstance().setTransition(activeScreen, currentScreen, IComponentsUtil.TRASITION_DB_WW);	        
        MyApplication.getInstance().setTransition(currentScreen, activeScreen, IComponentsUtil.TRASITION_DB_WW);	        
	}	
}
