/*
 * A vector of data source definitions with lookup by case-insensitive name; a null name or no
 * match yields null.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;

public class DataSourceDefinitionList extends ExtendedVector 
{	
	public IDataSourceDefinition get(String name)
	{
		if (name != null)
		{
			for (Object item : this)
			{
				IDataSourceDefinition dataSource = (IDataSourceDefinition)item;
				if (dataSource.getName().equalsIgnoreCase(name))
					return dataSource;
			}
		}
		
		return null;
	}
}
