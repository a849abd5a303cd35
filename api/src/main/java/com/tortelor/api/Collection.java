package com.tortelor.api;

/**
 * Base of the typed collections: a list that the API hands back to callers as an ArrayList.
 */
public class Collection extends java.util.ArrayList
{
	public java.util.ArrayList toList()
	{
		// Returns this same object, not a copy, so changes to the list change the collection.
		return this;
	}
}
