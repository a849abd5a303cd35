/*
 * Describes the detail view of one work-with level. It keeps its owning level, reaches the pattern
 * through that level, and holds an ordered list of sections that can be looked up by code.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.metadata;

import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;

import java.util.Vector;

public class DetailDefinition extends DataViewDefinition
{
	private final WWLevelDefinition mParent;
	private final ExtendedVector mSections = new ExtendedVector();

	public DetailDefinition(WWLevelDefinition parent)
	{
		mParent = parent;
	}
	
	public String getName()
	{
		// Builds the name as pattern, level, then "Detail". For example, pattern "Customers" and
		// level "Main" give "Customers.Main.Detail".
		StringBuffer sb = new StringBuffer(getPattern().getName());
		sb.append('.');
		sb.append(mParent.getName());
		sb.append(".Detail");
		return sb.toString();
	}

	public WorkWithDefinition getPattern()
	{
		return mParent.getParent();
	}

	public WWLevelDefinition getParent()
	{
		return mParent;
	}
	
	public Vector getSections()
	{
		return mSections;
	}
	
	public SectionDefinition getSection(String code)
	{
		for(int i = 0; i < mSections.size(); i++)
		{
			SectionDefinition section = (SectionDefinition)mSections.elementAt(i);
			// The lookup is case-sensitive and returns the first match, or null if none matches.
			if (section.getCode().equals(code))
				return section;
		}
		return null;
	}
}
