/*
 * Describes the detail view of a work-with level, holding its sections and deriving its name and
 * pattern from the parent level.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

import java.util.Vector;

public class DetailDefinition extends DataViewDefinition
{
	private final WWLevelDefinition mParent;
	private final ExtendedVector<SectionDefinition> mSections;

	public DetailDefinition(WWLevelDefinition parent)
	{
		mSections = new ExtendedVector<SectionDefinition>();
		mParent = parent;
	}

	/**
	 * @return The detail name
	 */
	@Override
	public String getName()
	{
		// Precedence: the inherited name under static injection with the dynamic-detail flag on,
		// else the parent's detail property, else the pattern's Name.
		if(mParent.isStaticInjection() && FlexibleFeatureFlags.DYNAMIC_DETAIL_OPTION)
			return super.getName();
		if (mParent.hasDetailProperty())
			return mParent.getDetailProperty();
		
		return this.getPattern().getProperty("Name");
	}

	@Override
	public WorkWithDefinition getPattern()
	{
		// Assumes the parent level's own parent is a WorkWithDefinition; otherwise the cast
		// throws.
		return (WorkWithDefinition)mParent.getParent();
	}

	public WWLevelDefinition getParent()
	{
		return mParent;
	}
	
	public Vector<SectionDefinition> getSections()
	{
		return mSections;
	}
	

	public SectionDefinition getSection(String name)
	{
		for (SectionDefinition section : mSections)
		{
			if (section.getName().equals(name))
				return section;
		}
		return null;
	}
}
