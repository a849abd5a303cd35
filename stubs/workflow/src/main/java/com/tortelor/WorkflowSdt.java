package com.tortelor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the workflow engine's structured data types: the fields of one record by name.
 * A field never set reads as "", 0 or a null date.
 */
abstract class WorkflowSdt
{
	final Map<String, java.lang.Object> fields = new HashMap<String, java.lang.Object>();

	@SuppressWarnings("unchecked")
	<T extends WorkflowSdt> T set(String name, java.lang.Object value)
	{
		fields.put(name, value);
		return (T) this;
	}

	String s(String name)
	{
		java.lang.Object v = fields.get(name);
		return v == null ? "" : (String) v;
	}

	long n(String name)
	{
		java.lang.Object v = fields.get(name);
		return v == null ? 0 : ((Number) v).longValue();
	}

	Date d(String name)
	{
		return (Date) fields.get(name);
	}

	GxObjectCollection c(String name)
	{
		GxObjectCollection v = (GxObjectCollection) fields.get(name);
		if (v == null)
		{
			v = new GxObjectCollection();
			fields.put(name, v);
		}
		return v;
	}
}
