/*
 * Runs a list of child actions one after another. Each call to Do starts the next child with this
 * action as its callback and advances the index; when no child remains, Done(true) is called.
 * movePendingActions shifts the index so that children can be skipped.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import java.util.Vector;

public class CompositeAction extends Action
{
	private int mCurrentAction = 0;
	private boolean mLastReturn = true;
	private Vector m_Actions;

	public CompositeAction(GxIntHashtable context, ActionDefinition actDef)
	{
		super(actDef, context, null);
		
		m_Actions = new Vector();

	}

   public void AddAction(Action action)
   {
       m_Actions.addElement(action);
   }

	public void Do()
	{
		Services.Log.debug("CompositeAction.Do");
		
		if (mCurrentAction < m_Actions.size() && mLastReturn)
		{
			Action currentAction = (Action)m_Actions.elementAt(mCurrentAction);				
			currentAction.setCallback(this);
			mCurrentAction++;
			ActionRunner.RunAction(currentAction);
		}
		else
		{
			Done(true);
		}	
	}
	
	public boolean isDone()
	{
		// True once the index has passed the last child, even if Done has not yet run.
		return mCurrentAction >= m_Actions.size();
	}
	
	public void movePendingActions(int newPending)
	{
		mCurrentAction += newPending;
	}


}
