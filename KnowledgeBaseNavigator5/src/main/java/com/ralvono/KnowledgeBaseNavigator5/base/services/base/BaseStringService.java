package com.ralvono.KnowledgeBaseNavigator5.base.services.base;

import com.ralvono.KnowledgeBaseNavigator5.base.services.IStringUtil;

/**
 * Abstract base for the string utility service; subclasses inherit these operations rather than
 * defining them.
 */
abstract public class BaseStringService implements IStringUtil
{
	/**
	 * Null when the value is missing or not an integer.
	 */
	public Integer tryParseInt(String value)
	{
		if (value == null)
			return null;
		try
		{
			return new Integer(Integer.parseInt(value.trim()));
		}
		catch (NumberFormatException e)
		{
			return null;
		}
	}

	public int tryParseInt(String value, int defaultValue)
	{
		Integer result = tryParseInt(value);
		return (result != null ? result.intValue() : defaultValue);
	}

	/**
	 * Index of the value among values, ignoring case; -1 when it is not one of them.
	 */
	public int parseEnum(String value, String[] values)
	{
		if (value != null)
		{
			for (int i = 0; i < values.length; i++)
			{
				if (values[i].equalsIgnoreCase(value.trim()))
					return i;
			}
		}
		return -1;
	}

	/**
	 * Number written before the unit suffix, e.g. "12dip" with suffix "dip" gives 12; null for any other form.
	 */
	public Integer parseMeasureValue(String value, String measureSuffix)
	{
		if (value == null || !value.trim().endsWith(measureSuffix))
			return null;
		value = value.trim();
		return tryParseInt(value.substring(0, value.length() - measureSuffix.length()));
	}

	public boolean isNullOrEmpty(String value)
	{
		return (value == null || value.length() == 0);
	}

	public boolean hasValue(String text)
	{
		return (text != null && text.trim().length() != 0);
	}

	/**
	 * Server dates are taken in the device's time zone.
	 */
	public boolean useUtcConversion()
	{
		return false;
	}
}
