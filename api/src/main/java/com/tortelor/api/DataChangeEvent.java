package com.tortelor.api;

import java.util.Date;

/**
 * Event raised when a relevant data value of a process instance changes.
 */
public class DataChangeEvent extends Event
{
	DataChangeEvent(GXBase gxbase)
	{
		super(gxbase);
	}

	/**
	 * Each getter loads first; the values come from the bulk Load.
	 */
	public String getData() { LoadIfNeeded(); return _data; }
	public String getOldValue() { LoadIfNeeded(); return _oldValue; }
	public String getNewValue() { LoadIfNeeded(); return _newValue; }

	/**
	 * Data values are stored as given, without trimming.
	 */
	void Load(long id, Date timestamp, short type, String source, short targetType, String argument, String userId, String data, String oldValue, String newValue)
	{
		super.Load(id, timestamp, type, source, targetType, argument, userId);
		_data = data;
		_oldValue = oldValue;
		_newValue = newValue;
	}

	private String _data;
	private String _oldValue;
	private String _newValue;
}
