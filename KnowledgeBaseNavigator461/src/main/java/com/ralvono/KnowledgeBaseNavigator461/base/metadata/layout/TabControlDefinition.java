/*
 * Describes a tab container in the layout tree and sizes its tabs. Each TabItemDefinition child
 * gets the container area minus a fixed strip height and side padding, with both clamped at zero.
 * Children of other kinds are skipped by both the image check and the sizing.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import java.util.Vector;

public class TabControlDefinition extends LayoutItemDefinition
{
	public TabControlDefinition(LayoutDefinition layout, LayoutItemDefinition parent)
	{
		super(layout, parent);
	}

	/**
	 * Public and non-final, so other code can change the height that getTabWidgetHeight reports.
	 */
	public static int TabControlWidgetSizeInDip = 58;
	private static final int TabControlWidgetPaddingInDip = 2;

	public static int getTabWidgetHeight()
	{
		return TabControlWidgetSizeInDip;
	}

	private int tabsPadding()
	{
		return TabControlWidgetPaddingInDip;
	}
	public boolean tabsHasImages()
	{
		Vector<LayoutItemDefinition> children = getChildItems();
		for (int i = 0; i < children.size(); i++)
		{
			LayoutItemDefinition item = children.elementAt(i);
			if (item instanceof TabItemDefinition)
			{
				TabItemDefinition tab = (TabItemDefinition) item;
				// Returns at the first tab with an image. With no tab children it returns false.
				if (Services.Strings.hasValue(tab.getImage()))
					return true;
			}
		}
		return false;
	}

	public void calculateBounds(int containerWidth, int containerHeight)
	{
		// Space left for tab contents after the tab widget strip and padding
		int tabHeight = containerHeight - getTabWidgetHeight();
		// A container 40 tall gives 0 rather than -18.
		if (tabHeight < 0) tabHeight = 0;

		int tabWidth = containerWidth - tabsPadding();
		if (tabWidth < 0) tabWidth = 0;

		Vector<LayoutItemDefinition> children = getChildItems();
		for (int i = 0; i < children.size(); i++)
		{
			LayoutItemDefinition item = children.elementAt(i);
			if (item instanceof TabItemDefinition)
			{
				TabItemDefinition tab = (TabItemDefinition) item;
				// Every tab child gets the same width and height.
				tab.getTable().calculateBounds(tabWidth, tabHeight);
			}
		}
	}
}
