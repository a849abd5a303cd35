/*
 * View contract for dashboards, whose controller stores its metadata in the view's data table
 * under the DASHBOARD_METADATA key.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.dashboard;

import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

public interface IDashboardView extends IWWView
{
	public static final short DASHBOARD_METADATA = 2000;
	
	public void setDataHashTable(GxIntHashtable data);
	public void initialize(IDashboardController dashboardControler);
}
