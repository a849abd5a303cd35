package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.FilterDefinition;

import java.util.Vector;

/**
 * A data source of a panel: the structure of its rows, its orders and its filter.
 */
public interface IDataSourceDefinition
{
	String getName();
	StructureDefinition getStructure();
	/**
	 * Top-level items only; nested ones are reached through DataItem.getItems.
	 */
	Vector<DataItem> getItems();
	/**
	 * In the implementation shown, nested items are searched too, ignoring case and an "agg_"
	 * prefix.
	 */
	DataItem getDataItem(String name);
	OrdersAndBreakDefinition getOrders();
	FilterDefinition getFilter();
	boolean isCollection();
	boolean isDefinitionOnly();
	String getAssociatedBCName();
}
