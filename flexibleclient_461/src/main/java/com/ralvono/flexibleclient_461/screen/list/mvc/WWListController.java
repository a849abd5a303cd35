/*
 * Layout controller for a work-with list that hands most work to its IWWListView. initialize gives
 * the view the view action and the initialized manager; navigate calls initialize and, unless this
 * is a super view, starts the screen with this controller. setWWMetadata sets the view's
 * presentation before storing the definition. mListViewM is used without null checks, so it must
 * be non-null before initialize, buildAction, setWWMetadata or onDeleteEnding run.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.actions.Action;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.SectionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.StructureDefinition;
import com.ralvono.flexibleclient_461.base.metadata.WorkWithDefinition;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

public final class WWListController extends LayoutController implements IScreenClosedCallBack
{
	private IWWListView mListViewM;
	
	/**
	 * Menu actions are created by the view, not by this controller.
	 */
	public Action buildAction(ActionDefinition actionDef, GxIntHashtable ucContext)
	{
		return mListViewM.MenuAction_onAction(actionDef, ucContext);
	}
	
	public native void setView(IWWListView layout, GxIntHashtable ucContext);
	
	/**
	 * Always returns null.
	 */
	public GxIntHashtable getViewData()
	{
		return null;
	}
	
	public IWWView getView()
	{
		return mListViewM;
	}
	
	public void initialize()
	{		
		mListViewM.setViewAction(getViewAction());
		mListViewM.initialize(getInitializedManager());
	}
		
	public void navigate()
	{
		navigate(false);
	}
	
	public void navigate(boolean isSuperView)
	{
		initialize();
		if(!isSuperView)
			getView().getScreen().startWW(this);
	}
	
	public void setWWMetadata(WorkWithDefinition metadata, String superName, SectionDefinition main)
	{
		mListViewM.setPresentation(superName, main);
		setDefinition(metadata);
	}
	
	@Override
	public void setEntityBC(StructureDefinition type)
	{
	}
	
	/**
	 * Reloads through the manager directly, whereas onDeleteEnding refreshes through the view.
	 */
	public void refreshData()
	{
		getInitializedManager().reload();
	}
	
	public native void onScreenCallback(Object results);

	/**
	 * No work is done when a delete starts.
	 */
	protected void onDeleteStarted(Thread deleteThread)
	{
	}

	protected void onDeleteEnding()
	{
		mListViewM.refreshData();
	}
}
