/*
 * Contract for saving or refreshing data from an event-variable table, registering a completion
 * callback, and reporting success.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.actions.IActionDone;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

public interface IApiSDSaver 
{
	public boolean saveData(GxIntHashtable a_EventVariables);
	public boolean  refreshData(GxIntHashtable a_EventVariables);
	public void invokeOnDone(IActionDone a_IActionDone);
	public boolean done(boolean a_bSucess);
}
