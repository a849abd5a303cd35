/*
 * Adds to the base controller contract the ability to fill a list view for one dashboard item,
 * which may throw.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.dashboard;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DashboardItem;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;

public interface IDashboardController extends IBaseControler
{
	void loadLowCardinalityList(DashboardItem item, IWWListView view) throws Exception;
}
