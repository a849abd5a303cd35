package com.genexus.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stand-in for the runtime's read-only cursor: a query whose rows are read one by one through JDBC.
 */
public class ForEachCursor extends Cursor
{
	private int fetchSize;
	private PreparedStatement statement;
	private ResultSet resultSet;

	public ForEachCursor(String name, String sqlSentence, boolean forUpdate, int errorMask, boolean hold,
			ILocalDataStoreHelper helper, int fetchSize, boolean dynamic)
	{
		super(name, sqlSentence);
		this.fetchSize = fetchSize;
	}

	void prepare(Connection connection) throws SQLException
	{
		statement = connection.prepareStatement(sqlSentence);
		statement.setFetchSize(fetchSize);
		fields = new FieldAccess();
	}

	void execute() throws SQLException
	{
		resultSet = statement.executeQuery();
		fields.resultSet = resultSet;
	}

	boolean next() throws SQLException
	{
		return resultSet.next();
	}

	void close() throws SQLException
	{
		if (statement != null)
			statement.close();
		statement = null;
		resultSet = null;
		fields = null;
	}
}
