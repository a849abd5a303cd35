/*
 * Finds a data item by case-insensitive name in a data source, searching nested item lists
 * depth-first after dropping any "agg_" prefix.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Locale;
import java.util.Vector;

public class DataItemHelper 
{
	/**
	 * The prefix test ignores case, so "AGG_Total" becomes "Total"; null passes through.
	 */
	public static String getNormalizedName(String name)
	{
		// Strip the prefix of aggregated variables.
		if (name != null && name.toLowerCase(Locale.US).startsWith("agg_"))
			name = name.substring("agg_".length());

		return name;
	}

	public static DataItem find(IDataSourceDefinition dataSource, String name)
	{
		name = getNormalizedName(name);
		return dataSource != null ? find(dataSource.getItems(), name) : null;
	}

	private static DataItem find(Vector<? extends DataItem> items, String name)
	{
		if (items != null)
		{
			// Each item is checked before its children, so the first match in this order wins.
			for (DataItem item : items)
			{
				if (Services.Strings.areEqualsNoCase(item.getName(), name))
					return item;
				if (item.getItems() != null)
				{
					DataItem nestedItem = find(item.getItems(), name);
					if (nestedItem != null)
						return nestedItem;
				}
			}
		}
		return null;
	}
}
