/*
 * Builds JSON-backed node and collection wrappers from nothing, from JSON text, or from objects
 * already of a supported type. Parse failures are printed through Services.Exceptions and return
 * null instead of throwing. The Object overloads try each accepted type in a fixed order and
 * return null for any other input, including null.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ISerialization;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;

public class SerializationServices implements ISerialization {

	public INodeObject createNode() {
		return new NodeObject(new JSONObject());
	}

	public INodeObject createNode(String doc) {
		try {
			return new NodeObject(new JSONObject(doc));
		} catch (JSONException e) {
			Services.Exceptions.printStackTrace(e);
			return null;			// TODO return empty node ??
		}
	}

	public INodeObject createNode(Object docObject) {

		// Checked in order: an existing INodeObject is returned as is, a JSONObject is wrapped,
		// and a String is parsed; an Integer, for example, yields null.
		INodeObject node = (docObject instanceof INodeObject ? (INodeObject)docObject : null);
		if (node == null && docObject instanceof JSONObject)
			node = new NodeObject((JSONObject)docObject);
		
		if (node == null && docObject instanceof String)
			node = createNode((String)docObject);
		
		return node;
	}

	public INodeCollection createCollection() {
		return new NodeCollection();
	}

	public INodeCollection createCollection(String docArray) {
		try {
			return new NodeCollection(docArray);
		} catch (JSONException e) {
			Services.Exceptions.printStackTrace(e);
			return null;			// TODO return empty node ??
		}
	}

	public INodeCollection createCollection(Object docObjects) {
		
		INodeCollection col = (docObjects instanceof INodeCollection ? (INodeCollection)docObjects : null);
		if (col == null && docObjects instanceof INodeObject) {
			// A single node becomes a one-element collection built through Services.Serializer.
			col = Services.Serializer.createCollection();
			col.put((INodeObject) docObjects);
		}

		if (col == null && docObjects instanceof JSONArray)
			col = new NodeCollection((JSONArray)docObjects);
				
		// Strings are parsed as a JSON array, so invalid text yields null.
		if (col == null && docObjects instanceof String)
			col = createCollection((String)docObjects);
		
		return col;
	}

	public String makeFileName(String objectName) {
		// Handle all names as lowercase.
		return objectName.toLowerCase().replace('.', '_');
	}
	
	public boolean serializeObject(Object obj, String localFile)
	{
		return !true; //TODO: Implement Object Serialization
	}

	public Object deserializeObject(String localFile)
	{
		return null; //TODO: Implement Object Deserialization
	}

}
