/*
 * Holds child actions added through AddAction, an index of the current child starting at zero, and
 * a last-return flag starting true. Do, isDone and movePendingActions override the base and are
 * native.
 */
package com.ralvono.flexibleclient_461.actions;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

public class CompositeAction extends Action
{
	private int mCurrentAction = 0;
	private Vector m_Actions;
	
	public CompositeAction(GxIntHashtable context, ActionDefinition act)
	{
		super(act, context, null);
		m_Actions = new Vector();
	}
	
	public native void AddAction(Action actionToAdd);
	
	private boolean mLastReturn = true;

	@Override
	public native void Do();
	
	@Override
	public native boolean isDone();

	@Override
	public native void movePendingActions(int delta);
}
