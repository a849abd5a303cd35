package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import java.util.Vector;

/**
 * A row of a table: "@rowHeight" and its cells ("Items").
 */
public class RowDefinition extends LayoutItemDefinition
{
	/**
	 * The same Vector as the child items, not a copy, so cells added by deserialize appear here.
	 */
	public final Vector<LayoutItemDefinition> Cells = getChildItems();

	public RowDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		super(parentLayout, parentItem);
	}

	public int getDipHeight()
	{
		// Zero until TableDefinition.calculateBounds places the row.
		return AbsoluteHeight;
	}
}
