package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

import java.util.Vector;

/**
 * An order of a data source: "@Name", its "Attributes" ("@Id", "@Asc") and an optional "BreakBy"
 * node with the "Attributes" the rows are grouped by and the "Descriptions" shown for each group.
 */
public class OrderDefinition extends DataSourceMemberDefinition
{
	private final String mName;
	private final Vector mAttributes = new Vector();
	/**
	 * Kept apart from the lists because a "BreakBy" node with no attributes or descriptions still
	 * counts as a break.
	 */
	private final boolean mHasBreakBy;
	private final Vector mBreakBy = new Vector();
	private final Vector mBreakByDescriptions = new Vector();

	public OrderDefinition(IDataSourceDefinition parent, INodeObject node)
	{
		super(parent);
		mName = node.getString("@Name");

		INodeCollection attributes = node.optCollection("Attributes");
		if (attributes != null)
		{
			// Without an "Attributes" collection the order simply has no attributes.
			for (int i = 0; i < attributes.length(); i++)
				mAttributes.addElement(new OrderAttributeDefinition(this, attributes.getNode(i)));
		}

		INodeObject breakBy = node.getChild("BreakBy");
		mHasBreakBy = (breakBy != null);
		if (breakBy != null)
		{
			readIds(breakBy.optCollection("Attributes"), mBreakBy);
			readIds(breakBy.optCollection("Descriptions"), mBreakByDescriptions);
		}
	}

	private static void readIds(INodeCollection ids, Vector target)
	{
		if (ids != null)
		{
			for (int i = 0; i < ids.length(); i++)
				target.addElement(ids.getNode(i).getString("@Id"));
		}
	}

	public String getName()
	{
		return mName;
	}

	public StructureDefinition getRowStructure()
	{
		return getParent().getStructure();
	}

	public Vector getAttributes()
	{
		return mAttributes;
	}

	boolean hasBreakBy()
	{
		return mHasBreakBy;
	}

	/**
	 * Names are resolved against the row structure on every call. A name not found there is
	 * skipped, so the result can be shorter than the name list.
	 */
	Vector getBreakByItems(boolean descriptions)
	{
		Vector names = (descriptions ? mBreakByDescriptions : mBreakBy);
		Vector items = new Vector();
		for (int i = 0; i < names.size(); i++)
		{
			DataItem item = getRowStructure().getAttribute((String)names.elementAt(i));
			if (item != null)
				items.addElement(item);
		}
		return items;
	}
}
