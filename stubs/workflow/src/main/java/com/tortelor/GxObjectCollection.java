package com.tortelor;

import java.util.ArrayList;

/**
 * Stand-in for the workflow engine's collection type: a list whose items are numbered from 1.
 */
public class GxObjectCollection
{
	private final ArrayList<java.lang.Object> items = new ArrayList<java.lang.Object>();

	public void add(java.lang.Object item)
	{
		items.add(item);
	}

	public int size()
	{
		return items.size();
	}

	public int getItemCount()
	{
		return items.size();
	}

	public java.lang.Object item(int index)
	{
		return items.get(index - 1);
	}
}
