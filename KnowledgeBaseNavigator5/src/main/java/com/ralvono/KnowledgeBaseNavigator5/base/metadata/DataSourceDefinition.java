package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.FilterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

import java.util.Vector;

/**
 * Reads "@Name", "@isCollection", "@bc" (the business component it reads), "@definitionOnly",
 * "Attributes" and "Variables" (the row items), "Orders" and "Filter".
 */
public class DataSourceDefinition implements IDataSourceDefinition
{
	private final IDataViewDefinition mParent;
	private final String mName;
	private final boolean mIsCollection;
	private final boolean mIsDefinitionOnly;
	private final String mBCName;
	private final StructureDefinition mStructure = new StructureDefinition();
	private final OrdersAndBreakDefinition mOrders = new OrdersAndBreakDefinition();
	private final FilterDefinition mFilter;

	public DataSourceDefinition(IDataViewDefinition parent, INodeObject node)
	{
		mParent = parent;
		// The name also names the structure root.
		mName = node.getString("@Name");
		mIsCollection = node.optBoolean("@isCollection");
		mIsDefinitionOnly = node.optBoolean("@definitionOnly");
		mBCName = node.optString("@bc");
		mStructure.Root.setName(mName);

		INodeCollection attributes = node.optCollection("Attributes");
		if (attributes != null)
		{
			// Attributes are added before variables, so getDataItem finds an attribute before a
			// variable with the same name.
			for (int i = 0; i < attributes.length(); i++)
				mStructure.Root.addItem(new DataSourceAttributeDefinition(attributes.getNode(i)));
		}

		INodeCollection variables = node.optCollection("Variables");
		if (variables != null)
		{
			for (int i = 0; i < variables.length(); i++)
				mStructure.Root.addItem(new DataSourceVariableDefinition(variables.getNode(i)));
		}

		INodeCollection orders = node.optCollection("Orders");
		if (orders != null)
		{
			for (int i = 0; i < orders.length(); i++)
				mOrders.addElement(new OrderDefinition(this, orders.getNode(i)));
		}

		// A filter object is always created; the node passed is null when there is no "Filter"
		// child.
		mFilter = new FilterDefinition(this, node.getChild("Filter"));
	}

	public IDataViewDefinition getParent()
	{
		return mParent;
	}

	public String getName()
	{
		return mName;
	}

	public StructureDefinition getStructure()
	{
		return mStructure;
	}

	@SuppressWarnings("unchecked")
	public Vector<DataItem> getItems()
	{
		// The structure's items are returned as they are, not copied.
		return mStructure.getItems();
	}

	public DataItem getDataItem(String name)
	{
		// Searches nested items too, ignoring case and an "agg_" prefix.
		return DataItemHelper.find(this, name);
	}

	public OrdersAndBreakDefinition getOrders()
	{
		return mOrders;
	}

	public FilterDefinition getFilter()
	{
		return mFilter;
	}

	public boolean isCollection()
	{
		return mIsCollection;
	}

	/**
	 * A data source only declared for its structure; no data is requested for it.
	 */
	public boolean isDefinitionOnly()
	{
		return mIsDefinitionOnly;
	}

	public String getAssociatedBCName()
	{
		return mBCName;
	}
}
