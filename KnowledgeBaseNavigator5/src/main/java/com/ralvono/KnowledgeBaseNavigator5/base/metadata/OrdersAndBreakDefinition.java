package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;

import java.util.Vector;

/**
 * The orders of a data source, and the groups ("break by") each order makes.
 */
@SuppressWarnings("serial")
public class OrdersAndBreakDefinition extends ExtendedVector
{
	public boolean hasBreakBy(OrderDefinition order)
	{
		// A null order has no break rather than throwing.
		return order != null && order.hasBreakBy();
	}

	/**
	 * The items the rows are grouped by; unknown names are left out.
	 */
	public Vector getBreakByAttributes(OrderDefinition order)
	{
		// Unlike hasBreakBy, this needs a non-null order.
		return order.getBreakByItems(false);
	}

	/**
	 * Same items as getBreakByItems(true), put into a new ExtendedVector on each call.
	 */
	public ExtendedVector getBreakByDescriptionAttributes(OrderDefinition order)
	{
		ExtendedVector items = new ExtendedVector();
		items.addAll(order.getBreakByItems(true));
		return items;
	}
}
