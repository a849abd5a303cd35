/*
 * Describes the list of a work-with level; its name and pattern are both read through the parent
 * level given at construction.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

@SuppressWarnings("serial")
public class WWListDefinition extends DataViewDefinition
{
	private final WWLevelDefinition mParent;
	public WWLevelDefinition getParent() { return mParent; }

	public WWListDefinition(WWLevelDefinition parent)
	{
		mParent = parent;
	}

	public String getName()
	{
		// For example, pattern Customers and level Main give Customers.Main.List.
		StringBuffer name = new StringBuffer(getPattern().getName());
		name.append(".");
		name.append(mParent.getName());
		name.append(".List");
		return name.toString();
	}
	
	public WorkWithDefinition getPattern() { return mParent.getParent(); }
}
