/*
 * Declares serialization services for the ISerialization interface with native bodies. Nodes and
 * collections are created by name, by a type object or blank. makeFileName maps a key to a file
 * name, and objects are written to or read back from a path.
 */
package com.ralvono.flexibleclient_461.services;

import com.ralvono.flexibleclient_461.base.serialization.INodeCollection;
import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.base.services.ISerialization;

public class SerializationServices implements ISerialization
{
	
	public native INodeObject createNode(String nodeName);
	public native INodeCollection createCollection(String collectionName);
	public native INodeObject createNode(Object gxType);
	public native INodeCollection createCollection(Object gxType);
	public native INodeObject createNode();
	
	public native INodeCollection createCollection();
	
	public native String makeFileName(String key);
	
	public native boolean serializeObject(Object obj, String path);
	public native Object deserializeObject (String path);
}
