/*
 * Holds the in-memory state for one data source: the definition it was built from, the loaded
 * result (an EntityList or a single Entity), the active order, filter values, and paging counters.
 * Callers store a result through setData and read it back through the typed getters. Each typed
 * getter casts the same stored object, so the caller must ask for the shape that was stored.
 */
package com.ralvono.flexibleclient_461.screen.layout;

import com.ralvono.flexibleclient_461.base.metadata.IDataSourceDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.GridDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.EntityList;
import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

/**
 * Clase que contiene el modelo en memoria necesario para el control de un GXDataProvider.
 *
 */
public class DataSourceData {
	protected int mRecordCount = 0;
	/**
	 * Page size defaults to 40 records until setRecordPerPage changes it.
	 */
	protected int mRecordPerPage = 40;
	protected int mRecordStart = 0;

	protected IDataSourceDefinition mDataSourceDefinition;
	protected int mActiveOrder;
	protected ExtendedVector mFiltersValues;// vector con las direcciones de memoria de los controles de filtros
	protected Object mData;// EntityList o Entity

	protected boolean mHasMoreRecords;
	protected boolean mRememberOldData;

	public DataSourceData(IDataSourceDefinition dataSourceDefinition) {
		mDataSourceDefinition = dataSourceDefinition;
	}

	/**
	 * @return the DataSourceDefinition
	 */
	public IDataSourceDefinition getDataSourceDefinition() {
		return mDataSourceDefinition;
	}

	/**
	 * @param data EntityList o Entity
	 */
	public void setData(Object data) {
		mData = data;
		// Storing a fresh result clears the more-records flag, so a caller that knows more pages
		// exist must call setHasMoreRecors after setData, not before.
		setHasMoreRecors(false);

	}

	public EntityList getListData() {
		// If the stored object is not an EntityList, the cast fails at runtime; when nothing was
		// stored, null is returned.
		return (EntityList)mData;
	}

	public Entity getSingleData() {
		return (Entity)mData;
	}

	public EntityList getListData(GridDefinition grid) {
		EntityList entityList = getListData();
		if (entityList != null)
			return entityList.filter(grid.getOrderId());
		return null;
	}

	public Object getData() {
		return mData;
	}

	public void setActiveOrder(int activeOrder) {
		this.mActiveOrder = activeOrder;
	}

	public int getActiveOrder() {
		return mActiveOrder;
	}

	public int getRecordCount() {
		return mRecordCount;
	}

	public int getRecordStart() {
		return mRecordStart;
	}

	public int getRecordPerPage() {
		return mRecordPerPage;
	}

	public void setRecordPerPage(int recordsPerPage) {
		mRecordPerPage = recordsPerPage;
	}

	public void setRecordCount(int recordCount) {
		this.mRecordCount = recordCount;
	}

	public void setRecordStart(int recordStart) {
		this.mRecordStart = recordStart;
	}

	public void setHasMoreRecors(boolean hasMoreRecords) {
		mHasMoreRecords = hasMoreRecords;
	}

	public boolean hasMoreRecords() {
		return mHasMoreRecords;
	}

}
