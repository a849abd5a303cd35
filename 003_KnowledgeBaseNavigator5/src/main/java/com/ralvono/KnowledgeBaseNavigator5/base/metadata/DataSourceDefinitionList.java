package com.ralvono.flexibleclient_461.base.metadata;

import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

public class DataSourceDefinitionList extends ExtendedVector<IDataSourceDefinition> 
{	
	/**
	 * Names match ignoring case and the first match wins. A null name returns null without
	 * scanning.
	 */
	public IDataSourceDefinition get(String name)
	{
		if (name != null)
		{
			for (IDataSourceDefinition dataSource : this)
			{
				if (dataSource.getName().equalsIgnoreCase(name))
					return dataSource;
			}
		}
		
		return null;
	}
}
