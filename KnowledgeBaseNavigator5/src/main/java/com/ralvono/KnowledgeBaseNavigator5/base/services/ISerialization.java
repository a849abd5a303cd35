/*
 * Declares a serializer that builds empty nodes and node collections or builds them from a String
 * or Object. It also derives a file name from text and writes objects to files or reads them back.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

public interface ISerialization {

	INodeObject createNode();

	INodeObject createNode(String value);

	INodeObject createNode(Object value);

	INodeCollection createCollection();

	INodeCollection createCollection(String value);

	INodeCollection createCollection(Object value);

	String makeFileName(String info);

	/**
	 * Reports the outcome as a boolean rather than through a declared checked exception.
	 */
	boolean serializeObject(Object value, String filename);

	Object deserializeObject(String value);

}
