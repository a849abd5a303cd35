/*
 * Holds the ordered list of section definitions for one level's detail view, and gets its owning
 * pattern and its name by walking up from that level.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;

import java.util.Vector;

@SuppressWarnings("serial")
public class DetailDefinition extends DataViewDefinition
{
	private final WWLevelDefinition mParent;
	private final Vector mSections;
	
	public DetailDefinition(WWLevelDefinition parent)
	{
		mSections = new ExtendedVector();
		this.mParent = parent;
	}
	
	@Override
	public String getName()
	{
		// The name joins the pattern name, the level name and "Detail" with dots; pattern
		// "Customer" and level "General" give "Customer.General.Detail".
		StringBuffer sb = new StringBuffer(getPattern().getName());
		sb.append(".");
		sb.append(this.mParent.getName());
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
		// Returns the field itself, so changes made through it change this definition.
		return mSections;
	}
	
	public SectionDefinition getSection(String code)
	{
		for (int i = 0; i < mSections.size(); i++)
		{
			SectionDefinition s = (SectionDefinition)mSections.elementAt(i);
			// Linear scan that returns the first section whose code matches; it returns null when
			// none matches or the list is empty.
			if (s.getCode().equals(code))
				return s;
		}
		return null;
	}
}
