/*
 * Base for named members of a data source, keeping a fixed reference to the owning definition.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

public abstract class DataSourceMemberDefinition 
{
	private final IDataSourceDefinition mParent;

	public DataSourceMemberDefinition(IDataSourceDefinition parent)
	{
		mParent = parent;
	}
	
	public abstract String getName();
	
	public IDataSourceDefinition getParent()
	{
		return mParent;
	}	
}
