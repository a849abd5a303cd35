/*
 * A ListTableLayoutCreator whose buildGrid is overridden and which also holds a start index and a
 * final index. Callers set those two indexes separately from doLayout's arguments, and
 * construction passes everything else unchanged to the parent.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.actions.ActionInvoker;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.controls.list.GxListContainer;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.screen.list.view.IListAction;

import java.util.Vector;

public class MagazineLayoutCreator extends ListTableLayoutCreator
{
	/**
	 * Both indexes stay 0 until setStartIndex or setFinalIndex is called.
	 */
	protected int mStartIndex;
	protected int mFinalIndex;
	
	public MagazineLayoutCreator(GxListContainer gxListContainer,
			Vector groupInstancesList, short selected, GridDefinition gridDef,
			ActionInvoker listActionInvoker, IListAction listAction, LayoutController layoutController, boolean addRules)
	{
		super(gxListContainer, groupInstancesList, selected, gridDef, listActionInvoker, listAction, layoutController, addRules);
	}

	public void setStartIndex(int startIndex)
	{
		this.mStartIndex = startIndex;
	}
	
	public void setFinalIndex(int finalIndex)
	{
		this.mFinalIndex = finalIndex;
	}
	
	protected native void buildGrid(int startIndex, int endIndex, Vector aux);

}
