// Stand-in for the runtime library the API and the rule evaluator run on (not in this repository).
package com.genexus.db;

import com.genexus.GXutil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

/**
 * Reads the current row of a cursor's result set. A SQL null reads as the empty value of its type.
 */
class FieldAccess implements IFieldGetter, IFieldSetter
{
	ResultSet resultSet;

	public boolean getBoolean(int column) throws SQLException
	{
		return resultSet.getBoolean(column);
	}

	public String getLongVarchar(int column) throws SQLException
	{
		String value = resultSet.getString(column);
		return value == null ? "" : value;
	}

	public BigDecimal getBigDecimal(int column, int scale) throws SQLException
	{
		BigDecimal value = resultSet.getBigDecimal(column);
		return (value == null ? BigDecimal.ZERO : value).setScale(scale, RoundingMode.HALF_UP);
	}

	public long getLong(int column) throws SQLException
	{
		return resultSet.getLong(column);
	}

	public Date getGXDate(int column) throws SQLException
	{
		java.sql.Date value = resultSet.getDate(column);
		return value == null ? GXutil.nullDate() : new Date(value.getTime());
	}

	public Date getGXDateTime(int column) throws SQLException
	{
		java.sql.Timestamp value = resultSet.getTimestamp(column);
		return value == null ? GXutil.nullDate() : new Date(value.getTime());
	}
}
