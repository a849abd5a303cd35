package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

/**
 * A group with a caption around a table, its first "Items" entry.
 */
public class GroupDefinition extends LayoutItemDefinition
{
	public GroupDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		super(parentLayout, parentItem);
	}

	public TableDefinition getContent()
	{
		// Null when the group holds no table; TableDefinition.calculateBounds then leaves the
		// group unsized.
		for (int i = 0; i < getChildItems().size(); i++)
		{
			if (getChildItems().elementAt(i) instanceof TableDefinition)
				return (TableDefinition)getChildItems().elementAt(i);
		}
		return null;
	}
}
