package com.genexus.db;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stand-in for the runtime's cursor: one SQL statement of a data access helper.
 */
public abstract class Cursor
{
	protected String name;
	protected String sqlSentence;
	/** Parameters of the prepared statement and columns of the current row. */
	FieldAccess fields;

	protected Cursor(String name, String sqlSentence)
	{
		this.name = name;
		this.sqlSentence = sqlSentence;
	}

	/** Prepares the statement on the connection, ready for its parameters. */
	abstract void prepare(Connection connection) throws SQLException;

	abstract void execute() throws SQLException;

	/** Moves to the next row; false when there is none. */
	abstract boolean next() throws SQLException;

	abstract void close() throws SQLException;
}
