/*
 * Restricts the list layout to a window of rows: buildGrid builds only the entities whose index
 * within a group falls in an inclusive start–final range, while theming, separators, focus and
 * actions come unchanged from ListTableLayoutCreator. Both bounds start at 0, so only the first
 * row of each group is built until the setters are called.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListContainer;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;

import java.util.Vector;

public class MagazineLayoutCreator extends ListTableLayoutCreator
{	
	protected int mStartIndex;
	protected int mFinalIndex;
	
	public MagazineLayoutCreator(GxListContainer parentIn,Vector items, short isSelected, GridDefinition grDefinition, ActionInvoker listActionInvoker, IListAction listAction, LayoutController lc, boolean addRules)
	{
		super(parentIn, items, isSelected, grDefinition, listActionInvoker, listAction, lc, addRules);
	 	
	}
	
	
	public void setStartIndex(int startIndex){
		mStartIndex = startIndex;
	}
	
	public void setFinalIndex(int finalIndex){
		mFinalIndex = finalIndex;
	}
	
	/**
	 * Rows keep their original index; e.g. start 2 and final 4 build rows 2, 3 and 4, with row 2
	 * taking the odd-row class and getting a separator since it is not index 0.
	 */
	protected void buildGrid(int provWidth, int provHeight, Vector instances) 
	{
		Vector itemsList = new Vector();
		
		// only the items between the start and final index
		for (int i = 0; i < instances.size(); i++)
		{
			if (i >= mStartIndex && i <= mFinalIndex ) 
				buildItem(itemsList,(Entity)instances.elementAt(i),i, provWidth, provHeight );
		
		}

	}
		
}
