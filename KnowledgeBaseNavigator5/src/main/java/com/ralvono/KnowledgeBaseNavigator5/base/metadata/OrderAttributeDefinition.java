/*
 * Describes one attribute of a sort order, read from a serialized node when constructed, and
 * resolves it to a data item through the owning order's row structure.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

public class OrderAttributeDefinition
{
	private final OrderDefinition mOrder;

	private String mName;
	private boolean mIsAscending;

	/**
	 * Only code in this package can create instances; both fields are read from the node before
	 * the constructor returns.
	 */
	OrderAttributeDefinition(OrderDefinition order, INodeObject node)
	{
		mOrder = order;
		deserialize(node);
	}

	public OrderDefinition getOrder()
	{
		return mOrder;
	}

	public String getName()
	{
		return mName;
	}

	public boolean isAscending()
	{
		return mIsAscending;
	}
	
	public DataItem getAttribute()
	{
		return getOrder().getRowStructure().getAttribute(mName);
	}
	
	// Serialization
    private void deserialize(INodeObject node)
    {
    	// "@Id" holds the attribute name that getAttribute later looks up, and "@Asc" the sort
    	// direction.
    	mName = node.getString("@Id");
    	mIsAscending = node.getBoolean("@Asc");
    }
}
