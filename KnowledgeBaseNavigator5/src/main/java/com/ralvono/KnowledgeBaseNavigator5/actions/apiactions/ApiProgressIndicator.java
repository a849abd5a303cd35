/*
 * Drives the controller's progress notification from the method name. The show variants set the
 * title and description before calling show, hide goes through the inherited helper, and the set
 * methods update one property from the first parameter. Every non-null method completes with
 * Done(true).
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.base.services.IProgressNotification;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

public class ApiProgressIndicator extends ApiAction {
	
	private static final String SHOW = "show";
	private static final String SHOW_WITH_TITLE = "showwithtitle";
	private static final String SHOW_WITH_TITLE_AND_DESCRIPTION = "showwithtitleanddescription";
	private static final String HIDE = "hide";
	private static final String SET_TITLE = "settitle";
	private static final String SET_DESCRIPTION = "setdescription";
	private static final String SET_MAXVALUE = "setmaxvalue";
	private static final String SETVALUE = "setvalue";
	private static final String SET_TYPE = "settype";
	
	@Override
	protected boolean DoApi() 
	{
		// A null method still completes the action, but DoApi returns false.
		if(mMethod == null){
			Done(true);
			return false;
		}
		
		IProgressNotification progressNotification = getBaseController().getProgressNotification();
		
		// Longest prefixes first, since the show methods share the "show" prefix
		if(mMethod.startsWith(SHOW_WITH_TITLE_AND_DESCRIPTION))
		{
			String title = getParameterValue(0, "").toString();
			String description = getParameterValue(1, "").toString();
			
			progressNotification.setTitle(title);
			progressNotification.setDescription(description);
			progressNotification.show();
		}
		else if(mMethod.startsWith(SHOW_WITH_TITLE))
		{
			progressNotification.setTitle(getParameterValue(0, "").toString());
			progressNotification.show();
		}
		else if(mMethod.startsWith(SHOW))
		{
			progressNotification.show();
		}
		else if(mMethod.startsWith(HIDE))
		{
			// Hiding goes through the inherited helper instead of calling the notification
			// directly.
			hideCurrentProgressBar();
		}
		else
		{
			// Every set method reads the first parameter once, as a string that defaults to empty.
			String val = getParameterValue(0, "").toString();
			if(mMethod.startsWith(SET_TITLE))
			{
				progressNotification.setTitle(val);
			}
			else if(mMethod.startsWith(SET_DESCRIPTION))
			{
				progressNotification.setDescription(val);
			}
			else if(mMethod.startsWith(SET_TYPE))
			{
				progressNotification.setProgressType(val);
			}
			else if(mMethod.startsWith(SET_MAXVALUE))
			{				
				// The max value is parsed with 100 as the second argument to Utils.parseInt, and
				// the current value below with 0.
				progressNotification.setProgressMaxValue(Utils.parseInt(val, 100));					
			}
			else if(mMethod.startsWith(SETVALUE))
			{
				progressNotification.setProgressValue(Utils.parseInt(val, 0));					
			}
		}
		
		// Unrecognized method names still fall through to here and complete successfully.
		Done(true);
		return true;
	}
}
