/*
 * Stores per-control settings in a two-level map: a control name leads to a Hashtable whose keys
 * are property or event names and whose values are Strings from putProperty or Vectors from
 * putMethod. Getters read that inner table and return null when either level is missing, and the
 * boolean getters count only the string "1" as true. setPropertiesFor passes a control's whole
 * inner table to the native set.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.base.utils.DoubleMap;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;

import java.util.Hashtable;
import java.util.Vector;

public class ControlProperties
{
	public static final String PROPERTY_CLASS="Class";
	public static final String PROPERTY_ENABLED="Enabled";
	public static final String PROPERTY_FOCUSED="SetFocus";
	public static final String PROPERTY_VISIBLE="Visible";
	public static final String PROPERTY_CAPTION="Caption";

	/**
	 * get yields the Hashtable stored for a control name, or null when none has been put.
	 */
	private DoubleMap mProperties;

	public ControlProperties()
	{
		mProperties = new DoubleMap();
	}

	public Object getProperty (String controlName, String propertyname)
	{
		Hashtable properties = mProperties.get (controlName);
		return (properties == null) ? null : properties.get (propertyname);
	}

	public String getStringProperty(String controlName, String propertyName) {
		// Throws ClassCastException if the name holds an event body Vector stored by putMethod.
		return (String)getProperty(controlName, propertyName);
	}

	public void putProperty (String controlName, String propertyName, String propertyValue)
	{
		Hashtable properties = mProperties.get (controlName);

		// The inner table is created on the first put for a control, so later puts for that
		// control share it; a repeated name replaces the earlier value, and Hashtable throws
		// NullPointerException for a null name or value.
		if (properties == null)
			mProperties.put (controlName, properties = new Hashtable());

		properties.put (propertyName, propertyValue);
	}

	public void putMethod (String controlName, String eventName, Vector eventBody)
	{
		Hashtable properties = mProperties.get (controlName);

		if (properties == null)
			mProperties.put (controlName, properties = new Hashtable());

		properties.put (eventName, eventBody);
	}

	public String getClass (String controlName)
	{
		return getStringProperty (controlName, PROPERTY_CLASS);
	}

	public boolean hasSetFocusProperties()
	{
		// Looks up the SetFocus constant as a control name at the outer level, not as a property
		// of any control.
		return mProperties.get(PROPERTY_FOCUSED) != null;
	}

	public boolean hasVisibleFor(String name)
	{
		return getProperty(name, PROPERTY_VISIBLE) != null;
	}

	public boolean getVisible(String name)
	{
		// Example: "1" gives true, while "0", "true" or a missing entry all give false, so callers
		// use hasVisibleFor to tell missing from off.
		return "1".equals(getStringProperty(name, PROPERTY_VISIBLE));
	}

	public boolean hasEnableFor(String name)
	{
		return getProperty(name, PROPERTY_ENABLED) != null;
	}

	public boolean getEnabled(String name)
	{
		return "1".equals(getStringProperty(name, PROPERTY_ENABLED));
	}

	public boolean hasSetFocusFor(String name)
	{
		// Same test as getSetFocus: true only when SetFocus is stored as "1".
		return "1".equals(getStringProperty(name, PROPERTY_FOCUSED));
	}

	public boolean getSetFocus(String name)
	{
		return "1".equals(getStringProperty(name, PROPERTY_FOCUSED));
	}

	public boolean hasClassProperties()
	{
		return mProperties.get(PROPERTY_CLASS) != null;
	}


	public void setPropertiesFor (String controlName, IGxThemeField control)
	{
		Hashtable properties = mProperties.get (controlName);
		// A control with no stored properties is skipped without calling the native set.
		if (properties == null)
			return;

		set (control, properties);

	}

	public static native void set ( IGxThemeField toControl, Hashtable properties);

	public static native boolean set(IGxThemeField toControl, String name, String value);

	private static native void internalSet(IGxThemeField toControl, String name, String value);
}
