package com.ralvono.KnowledgeBaseNavigator461.base.services;

import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;

/// <summary>
/// Provides the node collection / node object infrastructure and functionality that is needed by the upper layers.
/// </summary>
public interface ISerialization
{
	/**
	 * Nodes and collections can be created empty, parsed from JSON text, or wrapped around an
	 * existing native object.
	 */
	public INodeObject createNode();
	public INodeObject createNode(String json);
	public INodeObject createNode(Object nodeNative);
	public INodeCollection createCollection();
	public INodeCollection createCollection(String json);
	public INodeCollection createCollection(Object collNative);
	
	/**
	 * makeFileName turns a guid into a file name. serializeObject returns a boolean to report
	 * success.
	 */
	public String makeFileName(String guid);
	public boolean serializeObject(Object toSerialize, String fileName);
	public Object deserializeObject(String fileName);
	
}
