package com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

import java.util.Vector;

/**
 * The filter of a data source: its "Attributes" and an optional "Search". A missing node gives an
 * empty filter.
 */
public class FilterDefinition
{
	private final IDataSourceDefinition mParent;
	private final Vector mAttributes = new Vector();
	/**
	 * Stays null unless the node has a "Search" child.
	 */
	private SearchDefinition mSearch;

	public FilterDefinition(IDataSourceDefinition parent, INodeObject node)
	{
		mParent = parent;
		if (node != null)
		{
			INodeCollection attributes = node.optCollection("Attributes");
			if (attributes != null)
			{
				// Attributes keep their node order.
				for (int i = 0; i < attributes.length(); i++)
					mAttributes.addElement(new FilterAttributeDefinition(attributes.getNode(i)));
			}

			INodeObject search = node.getChild("Search");
			if (search != null)
				mSearch = new SearchDefinition(search);
		}
	}

	public IDataSourceDefinition getParent()
	{
		return mParent;
	}

	public Vector getAttributes()
	{
		return mAttributes;
	}

	/**
	 * null when the filter has no full-text search.
	 */
	public SearchDefinition getSearch()
	{
		return mSearch;
	}
}
