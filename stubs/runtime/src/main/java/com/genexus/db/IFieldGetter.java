package com.genexus.db;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;

/**
 * Stand-in for the runtime's reader of the current row's columns; columns count from 1.
 */
public interface IFieldGetter
{
	boolean getBoolean(int column) throws SQLException;
	String getLongVarchar(int column) throws SQLException;
	BigDecimal getBigDecimal(int column, int scale) throws SQLException;
	long getLong(int column) throws SQLException;
	Date getGXDate(int column) throws SQLException;
	Date getGXDateTime(int column) throws SQLException;
}
