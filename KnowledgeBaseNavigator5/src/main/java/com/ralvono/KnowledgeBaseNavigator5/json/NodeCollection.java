/*
 * Wraps an org.json JSONArray as an INodeCollection, so callers read elements by index as
 * NodeObject or nested NodeCollection wrappers, strings or ints. A collection can start empty,
 * wrap an existing array, wrap a single JSONObject as a one-element array, or be parsed from text.
 * get methods report failures to Services.Exceptions.handle and return null, while opt methods
 * return null or the default for absent or mistyped entries.
 */
package com.ralvono.KnowledgeBaseNavigator5.json;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NodeCollection implements INodeCollection {

	private JSONArray mCollection;

	public NodeCollection() {
		mCollection = new JSONArray();
	}
	
	public NodeCollection(JSONArray array) {
		
		// Keeps the given array itself, so changes through this wrapper and through the caller's
		// reference affect the same array.
		mCollection = array;
	}

	
	/*
	 * *Backward compatibility 
	 * For Datasource
	 * if the Datasource returns only a properties instead of collection. 
	 */
	public NodeCollection(String json) throws JSONException {
		
		// Array text parses directly; object text fails that parse and becomes the only element,
		// and text that is neither throws JSONException from the second parse.
		try {
			mCollection = new JSONArray(json);
		}
		catch (JSONException e) {
			mCollection = new JSONArray();
			mCollection.put(new JSONObject(json));
		}
	}

	public NodeCollection(JSONObject object) {
		
		mCollection = new JSONArray();
		mCollection.put(object);
	}

	@Override
	public INodeObject getNode(int index) {
	    
		try {
			return new NodeObject(mCollection.getJSONObject(index));
		}
		catch (Exception e) {
			Services.Exceptions.handle(e);
			return null;
		}
	}

	@Override
	public int length() {
	    
		return mCollection.length();
	}

	@Override
	public INodeObject optNode(int index) {
	    
		try {
			JSONObject inner = mCollection.optJSONObject(index);
			if (inner == null)
				return null;
			return new NodeObject(inner);
		}
		catch (Exception e) {
			Services.Exceptions.handle(e);
			return null;
		}
	}

	@Override
	public INodeCollection optCollection(int index) {
	    
		try {
			JSONArray collection = mCollection.optJSONArray(index);
			if (collection == null)
				return null;
			return new NodeCollection(collection);
		}
		catch (Exception e) {
			Services.Exceptions.handle(e);
			return null;
		}
	}

	public JSONArray getInner() {
	    
		return mCollection;
	}

	@Override
	public void put(INodeObject node) {
	    
		// Only NodeObject instances work here; the cast unwraps the node so the array holds plain
		// JSONObjects.
		mCollection.put(((NodeObject) node).getInner());
	}

	@Override
	public Object getCollection() {
	    
		return mCollection;
	}

	@Override
	public String getString(int index) {
	    
		try {
			// Any element type is turned into text with toString, so numbers and nested objects
			// also come back as strings.
			return mCollection.get(index).toString();
		}
		catch (Exception e) {
			Services.Exceptions.handle(e);
			return null;
		}
	}

	@Override
	public int optInt(int index, int defaultValue) {
	    
		return mCollection.optInt(index, defaultValue);
	}

	@Override
	public String toString() {
	    
		return mCollection.toString();
	}

}
