/*
 * Adapts the inherited object collection, with Add, getCount and Item each delegating straight to
 * the superclass.
 */
package com.tortelor.api;

public abstract class GXCollection extends com.tortelor.GxObjectCollection
{
	void Add(java.lang.Object object) { super.add(object); }
	public int getCount() { return super.getItemCount(); }
	public java.lang.Object Item(int index) { return super.item(index); }
}
