package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DetailDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.SectionDefinition;

/**
 * Shows a section of the detail the layout belongs to: "@section" (its code) and "@display"
 * ("Inline" or "Link").
 */
public class ContentDefinition extends LayoutItemDefinition
{
	public ContentDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		super(parentLayout, parentItem);
	}

	public String getDisplayType()
	{
		return optStringProperty("@display");
	}

	/**
	 * The section named by "@section"; the layout's own view when it names none or the view has no
	 * such section.
	 */
	public IDataViewDefinition getDataView()
	{
		IDataViewDefinition view = getView();
		// Only a detail has sections; any other view is returned as it is, whatever "@section"
		// says.
		if (view instanceof DetailDefinition)
		{
			// An empty or unknown section code gives null here and falls through to the view.
			SectionDefinition section = ((DetailDefinition)view).getSection(optStringProperty("@section"));
			if (section != null)
				return section;
		}
		return view;
	}
}
