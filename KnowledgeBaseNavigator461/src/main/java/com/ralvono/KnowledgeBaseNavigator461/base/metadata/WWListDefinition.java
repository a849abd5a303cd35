/*
 * A list view definition tied to one WWLevelDefinition. Its pattern is that level's parent, and
 * its name joins the pattern and level names.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

public class WWListDefinition extends DataViewDefinition {
	private final WWLevelDefinition mParent;
	
	public WWListDefinition(WWLevelDefinition parent){
		mParent = parent;
	}
	
	/**
	 * For example, pattern "Customers" and level "General" give "Customers.General.List".
	 */
	public String getName() {
		StringBuffer buffer = new StringBuffer(getPattern().getName());
		buffer.append(".");
		buffer.append(mParent.getName());
		buffer.append(".List");
		return buffer.toString();
	}

	public WorkWithDefinition getPattern() {
		return mParent.getParent();
	}

	public WWLevelDefinition getParent() {
		return mParent;
	}	
}
