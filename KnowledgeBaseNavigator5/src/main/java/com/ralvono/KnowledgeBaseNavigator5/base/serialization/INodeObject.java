package com.ralvono.KnowledgeBaseNavigator5.base.serialization;

import java.util.Vector;

/**
 * A node of structured data (metadata or server answers): named values, child nodes and
 * collections. Names may be paths ("Attribute/@val") that walk into child nodes.
 */
public interface INodeObject
{
	/** Throws when the name is missing. */
	String getString(String name);

	/** "" when the name is missing. */
	String optString(String name);

	/**
	 * defaultValue replaces the "" that the one-argument form gives for a missing name.
	 */
	String optString(String name, String defaultValue);

	int optInt(String name);

	boolean optBoolean(String name);

	/** Throws when the name is missing or is not a boolean. */
	boolean getBoolean(String name);

	boolean has(String name);

	/** null when the name is missing or is not a node. */
	INodeObject getNode(String name);

	/** Throws when the name is missing or is not a collection. */
	INodeCollection getCollection(String name);

	/** null when the name is missing or is not a collection. */
	INodeCollection optCollection(String name);

	/** The value names, in document order. */
	Vector names();

	/**
	 * Entity.serialize passes an INodeObject for a nested entity, an INodeCollection for a list,
	 * or the stored value as it is.
	 */
	void put(String name, Object value);

	/** null when there is no such child node. */
	INodeObject getChild(String name);

	/** The child node; throws when there is none. */
	INodeObject getExistingChild(String name);

	/** The node at the end of a "/" separated path of child names, or null. */
	INodeObject getChildByPath(String path);

	/** Every child node, with the nodes of child collections in place of the collections. */
	Vector<INodeObject> getChildCollection();

	/** The value as text, or null when missing. */
	String getProperty(String name);
}
