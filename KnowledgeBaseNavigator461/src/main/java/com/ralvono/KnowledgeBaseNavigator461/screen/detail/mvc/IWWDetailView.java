/*
 * Extends the list view contract with view-data keys for the action bar and the detail mode, plus
 * an initializer that binds the view to its controller and parameters.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.detail.mvc;

import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

public interface IWWDetailView extends IWWView 
{
	public static final short ACTIONS_BAR = 1302;
	public static final short DETAIL_MODE = 1303;    
	static final String DETAIL_MODE_BC = "BCMODE";
    
	public void initialize(IWWDetailController controller, GxIntHashtable hashtable);
     
}
