/*
 * Extends the base controller contract with loading a dashboard item's low-cardinality list into a
 * given list view.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.dashboard;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardItem;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWListView;

public interface IDashboardController extends IBaseControler {

	void loadLowCardinalityList(DashboardItem item, IWWListView wwListView) throws Exception;
}
