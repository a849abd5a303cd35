/*
 * Declares a detail view as a list view that also has an initialize call taking the layout
 * controller and a parameter table, plus view-data keys for the actions bar and the detail mode.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc;

import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ILayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

public interface IWWDetailView extends IWWView
{
	public static final short ACTIONS_BAR = 1302;
	public static final short DETAIL_MODE = 1303;
	
	public static final String DETAIL_MODE_BC = "BCMODE"; 
		
	public void initialize(ILayoutController wwController, GxIntHashtable parameters);

}
