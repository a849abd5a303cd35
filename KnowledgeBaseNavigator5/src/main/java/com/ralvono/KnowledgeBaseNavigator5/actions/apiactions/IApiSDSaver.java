/*
 * Declares saving and refreshing data held in a variable table, plus a completion callback and a
 * done method that receives the outcome.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.IActionDone;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

public interface IApiSDSaver {
	public boolean saveData(GxIntHashtable backupVars);
	public boolean refreshData(GxIntHashtable backupVars);
	public void invokeOnDone(IActionDone actionDone);
	public boolean done(boolean result);
}
