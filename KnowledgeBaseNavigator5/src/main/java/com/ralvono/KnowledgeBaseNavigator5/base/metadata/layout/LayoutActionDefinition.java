package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;

/**
 * A button in a layout: "@actionElement" (the name of the view's action) and its "@width" and
 * "@height" in dips (0 = the cell's).
 */
public class LayoutActionDefinition extends LayoutItemDefinition
{
	public LayoutActionDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		super(parentLayout, parentItem);
	}

	public ActionDefinition getAction()
	{
		// Null when the item has no view or the view has no action named by "@actionElement".
		return (getView() != null ? getView().getAction(optStringProperty("@actionElement")) : null);
	}

	public int getWidth()
	{
		// Zero when not given, meaning the cell's width.
		return optIntProperty("@width");
	}

	public int getHeight()
	{
		return optIntProperty("@height");
	}
}
