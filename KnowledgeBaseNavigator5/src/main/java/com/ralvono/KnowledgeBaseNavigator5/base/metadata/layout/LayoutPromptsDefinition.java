/*
 * Keeps the layout definition passed to its constructor in a final field.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

public class LayoutPromptsDefinition
{
	private final LayoutDefinition mLayout;

	public LayoutPromptsDefinition(LayoutDefinition layoutDefinition)
	{
		mLayout = layoutDefinition;
	}
}
