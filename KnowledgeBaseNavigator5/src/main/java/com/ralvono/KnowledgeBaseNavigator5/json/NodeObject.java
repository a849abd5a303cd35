package com.ralvono.KnowledgeBaseNavigator5.json;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

import java.util.Iterator;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps a JSONObject so callers work through INodeObject; the wrapped object is shared, not
 * copied. A name holding "/" that is not itself a key walks into child objects.
 */
public class NodeObject implements INodeObject
{
	private final JSONObject mNode;

	public NodeObject(JSONObject node)
	{
		mNode = node;
	}

	public JSONObject getInner()
	{
		return mNode;
	}

	private Object lookup(String name)
	{
		// The direct key is tried first, so a key that itself contains "/" wins over a path. A key
		// holding JSON null returns JSONObject.NULL rather than null, so it never falls through to
		// the path.
		Object value = mNode.opt(name);
		if (value == null)
		{
			int slash = name.indexOf('/');
			// A leading "/" is not treated as a path. A name like "a/b/c" recurses one segment at
			// a time.
			if (slash > 0)
			{
				JSONObject child = mNode.optJSONObject(name.substring(0, slash));
				if (child != null)
					return new NodeObject(child).lookup(name.substring(slash + 1));
			}
		}
		// JSON null is reported as missing, so the get methods throw on it and the opt methods use
		// their defaults.
		return (value == JSONObject.NULL ? null : value);
	}

	private Object require(String name)
	{
		Object value = lookup(name);
		if (value == null)
			throw new JSONException("JSONObject[" + JSONObject.quote(name) + "] not found.");
		return value;
	}

	public String getString(String name)
	{
		return require(name).toString();
	}

	public String optString(String name)
	{
		// A missing name gives the empty string, not null.
		return optString(name, "");
	}

	public String optString(String name, String defaultValue)
	{
		Object value = lookup(name);
		return (value != null ? value.toString() : defaultValue);
	}

	public int optInt(String name)
	{
		Object value = lookup(name);
		// Numbers are truncated, so 3.7 gives 3.
		if (value instanceof Number)
			return ((Number)value).intValue();
		if (value != null)
		{
			try
			{
				// Text such as " 12.9 " gives 12. Unparseable text falls through and gives 0.
				return (int)Double.parseDouble(value.toString().trim());
			}
			catch (NumberFormatException e) { }
		}
		return 0;
	}

	public boolean optBoolean(String name)
	{
		Object value = lookup(name);
		// A missing name gives false, but a present value that is neither boolean nor
		// "true"/"false" text still throws.
		return (value != null && toBoolean(name, value));
	}

	public boolean getBoolean(String name)
	{
		return toBoolean(name, require(name));
	}

	private static boolean toBoolean(String name, Object value)
	{
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue();
		// The comparison ignores case, so "TRUE" and "False" are accepted.
		if ("true".equalsIgnoreCase(value.toString()))
			return true;
		if ("false".equalsIgnoreCase(value.toString()))
			return false;
		throw new JSONException("JSONObject[" + JSONObject.quote(name) + "] is not a Boolean.");
	}

	public boolean has(String name)
	{
		return lookup(name) != null;
	}

	public INodeObject getNode(String name)
	{
		// This returns null when the name is missing or is not an object. Unlike getCollection, it
		// does not throw.
		return getChild(name);
	}

	public INodeCollection getCollection(String name)
	{
		Object value = require(name);
		if (!(value instanceof JSONArray))
			throw new JSONException("JSONObject[" + JSONObject.quote(name) + "] is not a JSONArray.");
		return new NodeCollection((JSONArray)value);
	}

	public INodeCollection optCollection(String name)
	{
		Object value = lookup(name);
		// A value that is not an array gives null rather than an exception.
		return (value instanceof JSONArray ? new NodeCollection((JSONArray)value) : null);
	}

	public Vector names()
	{
		Vector names = new Vector();
		for (Iterator keys = mNode.keys(); keys.hasNext();)
			names.addElement(keys.next());
		return names;
	}

	public void put(String name, Object value)
	{
		if (value instanceof NodeObject)
			value = ((NodeObject)value).getInner();
		else if (value instanceof NodeCollection)
			value = ((NodeCollection)value).getInner();
		else if (value == null)
			value = JSONObject.NULL;
		mNode.put(name, value);
	}

	public INodeObject getChild(String name)
	{
		Object value = lookup(name);
		return (value instanceof JSONObject ? new NodeObject((JSONObject)value) : null);
	}

	public INodeObject getExistingChild(String name)
	{
		INodeObject child = getChild(name);
		if (child == null)
			throw new JSONException("JSONObject[" + JSONObject.quote(name) + "] has no child node.");
		return child;
	}

	public INodeObject getChildByPath(String path)
	{
		// Paths are already resolved by lookup, so this matches getChild exactly.
		return getChild(path);
	}

	/**
	 * This goes one level deep only. Objects inside arrays are included, and array elements that
	 * are not objects are skipped.
	 */
	public Vector<INodeObject> getChildCollection()
	{
		Vector<INodeObject> children = new Vector<INodeObject>();
		for (Iterator keys = mNode.keys(); keys.hasNext();)
		{
			Object value = mNode.opt((String)keys.next());
			if (value instanceof JSONObject)
				children.addElement(new NodeObject((JSONObject)value));
			else if (value instanceof JSONArray)
			{
				JSONArray array = (JSONArray)value;
				for (int i = 0; i < array.length(); i++)
					if (array.opt(i) instanceof JSONObject)
						children.addElement(new NodeObject(array.getJSONObject(i)));
			}
		}
		return children;
	}

	public String getProperty(String name)
	{
		// A missing name gives null here, unlike optString(name), which gives the empty string.
		return optString(name, null);
	}

	@Override
	public String toString()
	{
		return mNode.toString();
	}
}
