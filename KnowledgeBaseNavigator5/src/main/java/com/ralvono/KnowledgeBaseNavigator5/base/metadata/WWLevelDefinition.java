package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

/**
 * A level of a work with pattern: "Name", its "List" panel and its "Detail" panel (with
 * "Sections"); either may be missing.
 */
public class WWLevelDefinition
{
	private final WorkWithDefinition mParent;
	private final String mName;
	private WWListDefinition mList;
	private DetailDefinition mDetail;

	public WWLevelDefinition(WorkWithDefinition parent, INodeObject node)
	{
		mParent = parent;
		// Read with getString, so every level needs a name; getLevel(String) compares against it.
		mName = node.getString("Name");

		INodeObject list = node.getChild("List");
		if (list != null)
		{
			// The list is created with this level as parent and then filled from its node.
			mList = new WWListDefinition(this);
			mList.deserialize(list);
		}

		INodeObject detail = node.getChild("Detail");
		if (detail != null)
		{
			// The detail is read first. Its sections then come from the same detail node, are
			// appended in node order and name themselves after this detail.
			mDetail = new DetailDefinition(this);
			mDetail.deserialize(detail);

			INodeCollection sections = detail.optCollection("Sections");
			if (sections != null)
			{
				for (int i = 0; i < sections.length(); i++)
				{
					SectionDefinition section = new SectionDefinition(mDetail);
					section.deserialize(sections.getNode(i));
					mDetail.getSections().addElement(section);
				}
			}
		}
	}

	public WorkWithDefinition getParent()
	{
		return mParent;
	}

	public String getName()
	{
		return mName;
	}

	public WWListDefinition getList()
	{
		return mList;
	}

	public DetailDefinition getDetail()
	{
		return mDetail;
	}
}
