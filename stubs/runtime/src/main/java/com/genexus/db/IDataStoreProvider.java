package com.genexus.db;

/**
 * Stand-in for the runtime's data store provider: runs an object's cursors by number.
 */
public interface IDataStoreProvider
{
	/** Status of a cursor that has no more rows. */
	int EOF = 101;

	void execute(int cursor);
	int getStatus(int cursor);
	void readNext(int cursor);
	void close(int cursor);
}
