/*
 * Accepts four alert method names, compared ignoring case, and calls Done(true) for any of them. A
 * null or unknown method gets Done(false).
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

public class ApiLocalNotification extends ApiAction {

	private static final String CREATE_ALERT = "CreateAlerts";
	private static final String REMOVE_ALERT = "RemoveAlerts";
	private static final String LIST_ALERT = "ListAlerts";
	private static final String REMOVE_ALL_ALERTS = "RemoveAllAlerts";
	
	protected boolean DoApi() {
		
		boolean ok = false;
		
		if (mMethod != null)
		{
			// Known alert methods are only acknowledged; nothing is processed here.
			if (mMethod.equalsIgnoreCase(CREATE_ALERT))
			{
				ok = true;		
			}
			else if (mMethod.equalsIgnoreCase(REMOVE_ALERT))
			{
				ok = true; 
			}
			else if (mMethod.equalsIgnoreCase(LIST_ALERT))
			{
				ok = true;	
			}
			else if (mMethod.equalsIgnoreCase(REMOVE_ALL_ALERTS))
			{
				ok = true;				
			}
		}
		Done(ok);
		return ok;
	}
}
