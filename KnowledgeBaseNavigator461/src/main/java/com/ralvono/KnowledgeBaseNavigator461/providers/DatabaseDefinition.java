/*
 * Describes a database schema: a name, an integer version and an ordered vector of TableDefinition
 * objects. It is built either empty or from a parsed node tree, and the tables are kept in the
 * order of that tree's collection.
 */
package com.ralvono.KnowledgeBaseNavigator461.providers;

import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;

import java.util.Vector;

public class DatabaseDefinition {
	
	private String mName;
	private int mVersion;
	private Vector mTables;
	
	public DatabaseDefinition(String name, int version)
	{
		mName = name;
		mVersion = version;
		mTables = new Vector();
	}
	
	/**
	 * Expects the string fields name and version and a tables collection; a version that is not
	 * numeric makes Integer.parseInt throw NumberFormatException.
	 */
	public DatabaseDefinition(INodeObject database)
	{
		this
		(
			database.getString("name"),
			Integer.parseInt(database.getString("version"))
		);
		
		INodeCollection tables = database.getCollection("tables");
		
		for (int i = 0; i < tables.length(); i++)
			mTables.addElement(new TableDefinition(tables.getNode(i)));
	}
	

	public String getName()
	{
		return mName;
	}
	
	public int getVersion()
	{
		return mVersion;
	}
	
	public Vector getTables()
	{
		return mTables;
	}
	
	/**
	 * Scans the tables in order and returns the first whose name matches exactly (case-sensitive),
	 * or null when none does.
	 */
	public TableDefinition getTable(String name)
	{
		Vector tables = getTables();
		for (int i = 0; i < tables.size(); i++)
		{
			TableDefinition table = (TableDefinition)tables.elementAt(i);
			if (table.getName().equals(name))
				return table;
		}
		
		return null;
	}
}
