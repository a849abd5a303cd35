package com.genexus.db;

import com.genexus.GXRuntimeException;
import com.genexus.ModelContext;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Stand-in for the runtime's data store provider: hands each cursor's SQL to the JDBC connection
 * set for the helper's data store (see Namespace) and copies every row read into the cursor's
 * slot of the buffers through the helper.
 */
public class DataStoreProvider implements IDataStoreProvider
{
	private ModelContext context;
	private ILocalDataStoreHelper helper;
	private Object[] buffers;
	private Cursor[] cursors;
	private boolean[] open;
	private int[] status;
	private Connection connection;

	public DataStoreProvider(ModelContext context, int remoteHandle, ILocalDataStoreHelper helper, Object[] buffers)
	{
		this.context = context;
		this.helper = helper;
		this.buffers = buffers;
		this.cursors = helper.getCursors();
		this.open = new boolean[cursors.length];
		this.status = new int[cursors.length];
	}

	public void execute(int cursor)
	{
		try
		{
			if (connection == null)
				connection = Namespace.getNamespace(context.getNAME_SPACE()).connect(helper.getDataStoreName());
			cursors[cursor].prepare(connection);
			open[cursor] = true;
			helper.setParameters(cursor, cursors[cursor].fields, new Object[0]);
			cursors[cursor].execute();
			fetch(cursor);
		}
		catch (SQLException e)
		{
			throw new GXRuntimeException(e);
		}
	}

	public int getStatus(int cursor)
	{
		return status[cursor];
	}

	public void readNext(int cursor)
	{
		try
		{
			fetch(cursor);
		}
		catch (SQLException e)
		{
			throw new GXRuntimeException(e);
		}
	}

	private void fetch(int cursor) throws SQLException
	{
		if (cursors[cursor].next())
		{
			helper.getResults(cursor, cursors[cursor].fields, (Object[])buffers[cursor]);
			status[cursor] = 0;
		}
		else
			status[cursor] = EOF;
	}

	/** Closes the cursor, and the connection once no cursor is open. */
	public void close(int cursor)
	{
		try
		{
			cursors[cursor].close();
			open[cursor] = false;
			for (boolean isOpen : open)
			{
				if (isOpen)
					return;
			}
			if (connection != null)
				connection.close();
			connection = null;
		}
		catch (SQLException e)
		{
			throw new GXRuntimeException(e);
		}
	}
}
