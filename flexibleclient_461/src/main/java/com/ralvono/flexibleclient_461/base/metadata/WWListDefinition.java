/*
 * A list view within a level that takes its name from properties and reaches its pattern through
 * the parent level.
 */
package com.ralvono.flexibleclient_461.base.metadata;

public class WWListDefinition extends DataViewDefinition
{
	private final WWLevelDefinition mParent;

	public WWListDefinition(WWLevelDefinition parent)
	{
		mParent = parent;
	}

	public String getName()
	{
		// Empty string when no list name property is set.
		return getProperty(AppProperties.WWLIST_NAME, "");
	}
	
	public WorkWithDefinition getPattern()
	{
		return mParent.getPattern();
	}
	
	public WWLevelDefinition getParent()
	{
		return mParent;
	}
}
