/*
 * Holds one data source's definition together with the last data loaded for it, plus its paging
 * state (start, page size, count and a more-records flag). The loaded data sits in one untyped
 * slot as either an Entity or an EntityList. LayoutController keeps one holder per source name,
 * reads the paging values before each fetch and updates them afterwards. It sets mRememberOldData
 * around a load so the new rows go into the held list instead of replacing it.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.layout;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;

/**
 * Para no perder los datos recibidos del servidor.
 *
 */

public class DataSourceData
{
	protected IDataSourceDefinition mDataSourceDefinition;
	
	/**
	 * Holds an Entity or an EntityList, depending on whether the definition is a collection; the
	 * typed getters cast without checking, so asking for the wrong kind throws ClassCastException.
	 */
	protected Object mData;
	
	protected int mActiveOrder;

        protected ExtendedVector mFiltersValues;

	protected int mRecordCount = 0;
	/**
	 * Default page size; a fetch that returns exactly this many rows sets the more-records flag.
	 */
	protected int mRecordPerPage = 20;
	
	protected int mRecordStart = 0;


	
	protected boolean mHasMoreRecords;
	
	protected boolean mRememberOldData;
	
	public DataSourceData(IDataSourceDefinition dataSourceDefinition)
	{
		mDataSourceDefinition = dataSourceDefinition;
	}

	public IDataSourceDefinition getDataSourceDefinition() { return mDataSourceDefinition; } 
	
	public void setData(Object data)
	{
		mData = data;
	}

	public EntityList getListData()
	{
		return (EntityList) mData;
	}
	
	public Entity getSingleData()
	{
		return (Entity) mData;
	}
	
	/**
	 * For a non-collection source, the list is the held entity's property named by the grid's data
	 * source member; a new empty list is returned when there is no entity or no such property.
	 */
	public EntityList getListData(GridDefinition grid)
	{
		if (!mDataSourceDefinition.isCollection())
		{
			EntityList content = null;
			Entity workingEntity = getSingleData();
			if (workingEntity !=null)
			{
				Object entityContent = workingEntity.getProperty(grid.getDataSourceMember());
				content = (EntityList)entityContent;
			}
			if (content == null)
				return new EntityList();
			else
				return content;
		}
		else
			return getListData();
	}
	
	public Object getData()
	{
		return mData;
	}
	
	public void setActiveOrder(int activeOrder) { mActiveOrder = activeOrder; }
	public int getActiveOrder() { return mActiveOrder; }

	public int getRecordCount() { return mRecordCount; }
	
	public int  getRecordStart() { return mRecordStart; }

	public int getRecordPerPage() { return mRecordPerPage; }
	public void setRecordPerPage(int recPerPage) { mRecordPerPage = recPerPage; }
	
	public void setRecordCount(int count) { mRecordCount = count; }
	public void setRecordStart(int recordStart) { mRecordStart = recordStart; }
	
	public void setHasMoreRecors(boolean hasMoreRecords) { mHasMoreRecords = hasMoreRecords; }
	public boolean hasMoreRecords() { return mHasMoreRecords; }

}
