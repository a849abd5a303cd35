/*
 * Lays out a tab control by taking the tab-strip height off its assigned height and a fixed
 * padding off its width. It then passes that remaining area to the table of each tab-item child.
 * It can also report whether any tab item has an image.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

public class TabControlDefinition extends LayoutItemDefinition
{
	/**
	 * Public and mutable, so callers can change the strip height from its default of 58.
	 */
	public int mWidgetHeight = 58;

	public TabControlDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		super(parentLayout, parentItem);
	}

	public void calculateBounds(int assignedWidth, int assignedHeight)
	{
		// Space left for the tab pages once the tab strip and padding are taken off.
		int tabHeight = assignedHeight - getTabWidgetHeight();
		// Clamped at zero: an assigned height of 40 gives 40 - 58 = -18, so the pages get 0.
		if (tabHeight < 0)
			tabHeight = 0;

		int tabWidth = assignedWidth - tabsPadding();
		if (tabWidth < 0)
			tabWidth = 0;

		Vector<LayoutItemDefinition> items = getChildItems();
		for (int i = 0; i < items.size(); i++)
		{
			LayoutItemDefinition item = items.elementAt(i);
			// Children that are not tab items are skipped and get no bounds.
			if (item instanceof TabItemDefinition)
			{
				TabItemDefinition tabItem = (TabItemDefinition)item;
				tabItem.getTable().calculateBounds(tabWidth, tabHeight);
			}
		}
	}

	public boolean tabsHasImages()
	{
		Vector<LayoutItemDefinition> items = getChildItems();
		for (int i = 0; i < items.size(); i++)
		{
			LayoutItemDefinition item = items.elementAt(i);
			if (item instanceof TabItemDefinition)
			{
				TabItemDefinition tabItem = (TabItemDefinition)item;
				// Returns at the first tab whose image has a value.
				if (Services.Strings.hasValue(tabItem.getImage()))
					return true;
			}
		}

		return false;
	}

	public int getTabWidgetHeight()
	{
		return mWidgetHeight;
	}

	private int tabsPadding()
	{
		return 2;
	}
}
