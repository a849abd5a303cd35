/*
 * Runs a list of actions one after another. Each call to Do starts the next action, with this
 * composite set as its callback and run through ActionRunner. Once the list is used up, the next
 * call reports Done(true). The actions must all be added with AddAction before the first Do.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import java.util.Vector;

public class CompositeAction  extends Action
{
	private Vector m_Actions;	
	private int mCurrentAction;
	private boolean mLastReturn;
	
	public CompositeAction(GxIntHashtable contextVariables, ActionDefinition actionDefinition)
	{
		super(actionDefinition, contextVariables, null);
		m_Actions = new Vector();
		mCurrentAction = 0;
		mLastReturn = true;
	}
	
	public void AddAction(Action wwAction)
	{
		m_Actions.addElement(wwAction);
	}
	
	public void Do()
	{
        Services.Log.debug("CompositeAction.Do");
		// With two actions, the first Do starts action 0, the second starts action 1, and the
		// third calls Done(true). An empty list finishes on the first call.
		if ((mCurrentAction < m_Actions.size()) && mLastReturn)
		{			
			Action wwAction = (Action) m_Actions.elementAt(mCurrentAction);		
			wwAction.setCallback(this);
			mCurrentAction++;
			ActionRunner.RunAction(wwAction);
		}
		else
		{
			Done(true);
		}
	}
	
	public boolean isDone()
	{
		// This becomes true as soon as the last action has been started, not when it finishes.
		return (mCurrentAction >= m_Actions.size());
	}
	
}
