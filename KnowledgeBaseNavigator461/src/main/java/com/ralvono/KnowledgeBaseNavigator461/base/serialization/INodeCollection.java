package com.ralvono.KnowledgeBaseNavigator461.base.serialization;

import net.rim.device.api.util.Persistable;

/**
 * Persistable, so collections can be kept in the device's persistent store.
 */
public interface INodeCollection extends Persistable
{
	/**
	 * Number of nodes held; getNode throws for any index outside this range.
	 */
	public int length();

	/// <summary>
	/// Gets the node that contains the item at the specified index.
	/// Throws an exception if <paramref name="index"/> is invalid.
	/// </summary>
	public INodeObject getNode(int index);

	/// <summary>
	/// Gets the node that contains the item at the specified index, or null if <paramref name="index"/> is invalid.
	/// </summary>
	public INodeObject optNode(int index);
	
	public void put(INodeObject node);
}
