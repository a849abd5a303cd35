/*
 * Dashboard view contract: takes its controller, and a replaceable data table keyed by short codes
 * such as DASHBOARD_METADATA.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.dashboard;

import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

public interface IDashboardView extends IWWView
{
	public static final short DASHBOARD_METADATA = 2000;
	
	void initialize(IDashboardController controller);
	void setDataHashTable(GxIntHashtable data);
}
