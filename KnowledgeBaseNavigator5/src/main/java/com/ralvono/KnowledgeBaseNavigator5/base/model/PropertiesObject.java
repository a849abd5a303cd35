package com.ralvono.KnowledgeBaseNavigator5.base.model;

import java.util.Hashtable;

/**
 * A bag of named values. Names go through getPropertyRealName before they are stored or read, so
 * subclasses can map the names callers use onto the names they hold.
 */
public class PropertiesObject
{
	private final Hashtable mProperties = new Hashtable();

	protected String getPropertyRealName(String automaticName)
	{
		return automaticName;
	}

	protected void putValue(String automaticName, Object value)
	{
		// Hashtable rejects null values, so null removes the entry instead; this is how
		// setProperty(name, null) clears a property.
		if (value == null)
			mProperties.remove(automaticName);
		else
			mProperties.put(automaticName, value);
	}

	public Object getProperty(String name)
	{
		if (name == null)
			return null;
		// The name goes through getPropertyRealName, so the stored name may differ from the one
		// asked for.
		return mProperties.get(getPropertyRealName(name));
	}

	/**
	 * The value as text, or defaultValue when it is not set.
	 */
	public String getProperty(String name, String defaultValue)
	{
		Object value = getProperty(name);
		return (value != null ? value.toString() : defaultValue);
	}

	/**
	 * A null value removes the property; false only for a null name.
	 */
	public boolean setProperty(String name, Object value)
	{
		if (name == null)
			return false;
		putValue(getPropertyRealName(name), value);
		return true;
	}

	/**
	 * "" when the property is not set.
	 */
	public String optStringProperty(String name)
	{
		return getProperty(name, "");
	}

	/**
	 * 0 when the property is not set or is not a number; decimals are truncated.
	 */
	public int optIntProperty(String name)
	{
		Object value = getProperty(name);
		if (value instanceof Number)
			return ((Number)value).intValue();
		if (value != null)
		{
			try
			{
				// The text is parsed as a double, so "3.9" gives 3, "-3.9" gives -3 and "1e3"
				// gives 1000. Values outside the int range clamp to Integer.MIN_VALUE or
				// Integer.MAX_VALUE.
				return (int)Double.parseDouble(value.toString().trim());
			}
			catch (NumberFormatException e) { }
		}
		return 0;
	}

	/**
	 * True only for a Boolean true or the text "true" in any letter case.
	 */
	public boolean optBooleanProperty(String name)
	{
		Object value = getProperty(name);
		if (value instanceof Boolean)
			return ((Boolean)value).booleanValue();
		// Any other text, such as "1" or "yes", gives false.
		return (value != null && value.toString().equalsIgnoreCase("true"));
	}

	/**
	 * The stored values keyed by their stored names; the table itself, not a copy.
	 */
	public Hashtable getInternalProperties()
	{
		return mProperties;
	}
}
