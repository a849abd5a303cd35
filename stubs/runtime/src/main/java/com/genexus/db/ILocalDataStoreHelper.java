package com.genexus.db;

import java.sql.SQLException;

/**
 * Stand-in for the runtime's per-object data access helper: its cursors, their parameters and how
 * a row is copied into the object's buffer.
 */
public interface ILocalDataStoreHelper
{
	Cursor[] getCursors();
	void setParameters(int cursorNumber, IFieldSetter setter, Object[] parms) throws SQLException;
	void getResults(int cursorNumber, IFieldGetter getter, Object[] dataBuffer) throws SQLException;
	/** Name of the data store whose connection the cursors run on. */
	String getDataStoreName();
}
