/*
 * Declares an indexed, persistable collection of nodes. Callers read its size with length(), fetch
 * entries by index as nodes, strings, ints or nested collections, and append nodes with put.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.serialization;

import net.rim.device.api.util.Persistable;

public interface INodeCollection extends Persistable{
	public int length();

	public INodeObject getNode(int index);
	
	public INodeObject optNode(int index);

	public String getString(int index);

	public int optInt(int index, int defaultValue);
	
	public INodeCollection optCollection(int index);
	
	public void put(INodeObject value);

	public Object getCollection();
	
}
