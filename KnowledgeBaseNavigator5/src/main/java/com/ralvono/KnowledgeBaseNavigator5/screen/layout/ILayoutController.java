/*
 * Contract a layout view uses to report back to its controller: row selection, deletion, filter
 * edits, search and order changes, and registration of the main grid. The view passes most details
 * through its shared view-data table rather than as arguments.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator5.utils.FilterValue;

public interface ILayoutController extends IBaseControler
{
	//Catch actions returns
	void elementSelected(Entity item, GridDefinition grid, short elemPositionOnDataSource);
	/**
	 * Takes no arguments. ListLayoutView puts the items to delete into its view data just before
	 * calling it.
	 */
	void deleteSelected();

	//Filter
	StringsHashtable getFilterData();
	IDataSourceDefinition getMainDataSourceDefinition();
	/**
	 * The search callback calls clearFilterData, then putFilterData once per returned value, then
	 * searchFilterChanged, in that order.
	 */
	void clearFilterData();
	void putFilterData(FilterValue pair);

	void searchFilterChanged();
	void orderChanged();
	void registerMainGrid(GridDefinition grid);
}
