package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;

/**
 * A page of a tab control ("@type" "Item"): "@caption", "@image", "@selectedClass",
 * "@unselectedClass" and its table, its first "Items" entry.
 */
public class TabItemDefinition extends LayoutItemDefinition
{
	public TabItemDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		super(parentLayout, parentItem);
	}

	/**
	 * The first table child; null when the page holds none.
	 */
	public TableDefinition getTable()
	{
		for (int i = 0; i < getChildItems().size(); i++)
		{
			if (getChildItems().elementAt(i) instanceof TableDefinition)
				return (TableDefinition)getChildItems().elementAt(i);
		}
		return null;
	}

	public String getImage()
	{
		// The raw "@image" value, returned unresolved.
		return optStringProperty("@image");
	}

	public ThemeClassDefinition getSelectedThemeClass()
	{
		return PlatformHelper.getThemeClass(optStringProperty("@selectedClass"));
	}

	public ThemeClassDefinition getUnselectedThemeClass()
	{
		return PlatformHelper.getThemeClass(optStringProperty("@unselectedClass"));
	}
}
