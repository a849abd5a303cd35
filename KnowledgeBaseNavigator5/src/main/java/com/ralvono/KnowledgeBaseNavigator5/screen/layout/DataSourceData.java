/*
 * Holds the data loaded for one data source definition, together with its paging counters and
 * active order index. The data is kept as a plain Object. It is a single Entity or an EntityList,
 * depending on whether the definition is a collection. getListData(grid) turns either form into
 * the list a grid should show.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;

public class DataSourceData {
	
	protected IDataSourceDefinition mDataSourceDefinition;

	/**
	 * Either an Entity or an EntityList. The typed getters cast without checking, so calling the
	 * wrong one for the stored kind throws ClassCastException.
	 */
	protected Object mData;
	protected int mActiveOrder;

	protected ExtendedVector mFiltersValues;

	//Paging related
	protected int mRecordCount = 0;
	/**
	 * Paging starts at offset 0 with 40 records per page and a count of 0 until the setters change
	 * them.
	 */
	protected int mRecordPerPage = 40;
	protected int mRecordStart = 0;

	protected boolean mHasMoreRecords;


	protected boolean mRememberOldData;

	public DataSourceData(IDataSourceDefinition dataSourceDefinition)
	{
		mDataSourceDefinition = dataSourceDefinition;
	}

	public IDataSourceDefinition getDataSourceDefinition()
	{
		return mDataSourceDefinition;
	}

	public void setData(Object data)
	{
		mData = data;
	}

	public EntityList getListData()
	{
		return (EntityList)mData;
	}

	public Entity getSingleData()
	{
		return (Entity)mData;
	}

	/**
	 * A collection source returns the stored list as is, which may be null. A single-entity source
	 * reads the grid's data source member off the entity instead. When the entity is null or the
	 * property is missing, it returns a fresh empty EntityList, so this path never yields null.
	 */
	public EntityList getListData(GridDefinition grid)
	{
		if (!mDataSourceDefinition.isCollection())
		{
			Entity data = getSingleData();
			EntityList list = null;
			if (data != null)
			{
				// Throws ClassCastException if the named property holds something other than an
				// EntityList.
				list = (EntityList)data.getProperty(grid.getDataSourceMember());
			}

			//If the list is null, return an empty list
			if (list == null)
				return new EntityList();

			return list;
		}

		return getListData();
	}

	public Object getData()
	{
		return mData;
	}

	public void setActiveOrder(int activeOrder)
	{
		this.mActiveOrder = activeOrder;
	}

	public int getActiveOrder()
	{
		return this.mActiveOrder;
	}

	public int getRecordCount()
	{
		return mRecordCount;
	}

	public int getRecordStart()
	{
		return mRecordStart;
	}

	public int getRecordPerPage()
	{
		return mRecordPerPage;
	}

	public void setRecordPerPage(int value)
	{
		mRecordPerPage = value;
	}

	public void setRecordCount(int value)
	{
		mRecordCount = value;
	}

	public void setRecordStart(int value)
	{
		mRecordStart = value;
	}

	public void setHasMoreRecors(boolean value)
	{
		mHasMoreRecords = value;
	}

	public boolean hasMoreRecords()
	{
		return mHasMoreRecords;
	}


}
