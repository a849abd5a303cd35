/*
 * Stores per-control dynamic property values as strings in a two-level map, keyed by control name
 * and then property name, and applies them to themed fields. Values come in through putProperty
 * and are read back raw or as booleans. To apply a property, the static set overloads hand each
 * change to the application's event thread and wait for it to finish. internalSet then dispatches
 * on the property name to theme, visibility, editability, focus, caption or a generic setter.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.model.DynamicProperties;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.DoubleMap;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.system.Application;

public class ControlProperties
{
	public static final String PROPERTY_CLASS = "Class";
	public static final String PROPERTY_ENABLED = "Enabled";
	public static final String PROPERTY_FOCUSED = "SetFocus";
	public static final String PROPERTY_VISIBLE = "Visible";	
	public static final String PROPERTY_CAPTION = "Caption";

	/**
	 * Maps control name to a Hashtable of property name to value; get with one key returns a
	 * control's whole table, with two keys a single value.
	 */
	private DoubleMap mProperties;
	
	public ControlProperties()
	{
		mProperties = new DoubleMap();
	}

	/**
	 * Removes '&' characters from the name before the lookup, so "&Save" finds the properties
	 * stored under "Save", then applies each stored entry to the control.
	 */
	public void setPropertiesFor(String sCtrlName, IGxThemeField control)
	{
		sCtrlName = Services.Strings.replace(sCtrlName, "&", "");		
		Hashtable<String,String> props = mProperties.get(sCtrlName);
		set(control, props);
	}

	public Object getProperty(String ctrlName, String propName)
	{
		return mProperties.get(ctrlName, propName);
	}

	public String getStringProperty(String ctrlName, String propName)
	{
		Object property = getProperty(ctrlName, propName);
		return property != null ? property.toString() : null;
	}
	
	public void putProperty(String ctrlName, String propName, String propValue)
	{
		mProperties.put(ctrlName, propName, propValue);
	}

	public void putMethod(String ctrlName, String method, Vector args)
	{
	}

	public String getClass(String controlName)
	{
		return mProperties.get(controlName, PROPERTY_CLASS);
	}

	/**
	 * Scans the tables of all controls and returns true at the first SetFocus value that passes
	 * Services.Strings.hasValue; false if none does.
	 */
	public boolean hasSetFocusProperties()
	{
		for (Enumeration e = mProperties.elements(); e.hasMoreElements();)
		{
			Hashtable<String, String> dynProp = (Hashtable<String, String>)e.nextElement();
			if (Services.Strings.hasValue(dynProp.get(PROPERTY_FOCUSED)))
				return true;
		}
		return false;
	}

	public boolean hasVisibleFor(String controlName)
	{
		Hashtable<String,String> controlProperties = mProperties.get(controlName);

		return (controlProperties != null && controlProperties.get(PROPERTY_VISIBLE) != null);
	}

	/**
	 * A missing value, or anything other than "true" in any letter case (such as "1" or "yes"),
	 * gives false.
	 */
	public boolean getVisible(String controlName)
	{
		String visibleValue = mProperties.get(controlName, PROPERTY_VISIBLE);

		return (visibleValue != null && visibleValue.equalsIgnoreCase("true"));
	}

	public boolean hasEnableFor(String controlName)
	{
		Hashtable<String,String> controlProperties = mProperties.get(controlName);

		return (controlProperties != null && controlProperties.get(PROPERTY_ENABLED) != null);
	}

	public boolean getEnabled(String controlName)
	{
		String enableValue = mProperties.get(controlName, PROPERTY_ENABLED);

		return (enableValue != null && enableValue.equalsIgnoreCase("true"));
	}

	public boolean hasSetFocusFor(String controlName)
	{
		Hashtable<String,String> controlProperties = mProperties.get(controlName);

		return (controlProperties != null && controlProperties.get(PROPERTY_FOCUSED) != null);
	}

	public boolean getSetFocus(String controlName)
	{
		String focusedValue = mProperties.get(controlName, PROPERTY_FOCUSED);

		return (focusedValue != null && focusedValue.equalsIgnoreCase("true"));
	}

	public boolean hasClassProperties()
	{
		for (Enumeration e = mProperties.elements(); e.hasMoreElements();)
		{
			Hashtable<String, String> dynProp = (Hashtable<String, String>)e.nextElement();
			if (Services.Strings.hasValue(dynProp.get(PROPERTY_CLASS)))
				return true;
		}
		return false;
	}	

	/**
	 * Applies each entry in enumeration order; every entry makes its own blocking trip to the
	 * event thread.
	 */
	public static void set(final IGxThemeField field, Hashtable<String,String> hashProperties)
	{	
		for (Enumeration e = hashProperties.keys(); e.hasMoreElements();)
		{
			String propertyName = (String)e.nextElement();
			set(field, propertyName, hashProperties.get(propertyName));
		}
	}

	/**
	 * Returns false and does nothing when the control, name or value is null; otherwise returns
	 * true after the change has run, because invokeAndWait waits for the runnable.
	 */
	public static boolean set(final IGxThemeField control, final String propertyName, final String propertyValue)
	{
		if (control == null || propertyName == null || propertyValue == null)
			return false;

		Application application = (Application) MyApplication.getInstance();

		Runnable action = new Runnable()
		{
			public void run()
			{
				internalSet(control, propertyName, propertyValue);
			}
		};

		// Property changes are applied on the event thread
		application.invokeAndWait(action);
		return true;
	}

	/**
	 * Names match case-insensitively, so "visible" reaches setVisible; any other name goes
	 * unchanged to setPropertyValue. Visible and Enabled values are parsed with
	 * Utils.parseBoolean, with true as its default argument.
	 */
	private static void internalSet(IGxThemeField field, String propertyName, String propertyValue)
	{
		if (propertyName.equalsIgnoreCase(PROPERTY_CLASS))	
		{
			field.applyTheme(PlatformHelper.getThemeClass(propertyValue));
		}
		else if (propertyName.equalsIgnoreCase(PROPERTY_VISIBLE))
		{
			field.setVisible(Utils.parseBoolean(propertyValue, true));
		}
		else if (propertyName.equalsIgnoreCase(PROPERTY_ENABLED))
		{
			field.setEditable(Utils.parseBoolean(propertyValue, true));
		}
		else if (propertyName.equalsIgnoreCase(PROPERTY_FOCUSED))
		{
			// The SetFocus value itself is not read: any non-null value requests focus, raises the
			// shared sSetFocus flag and clears a previously parked focus field.
			DynamicProperties.sSetFocus = true;
			DynamicProperties.sDynamicFocusField = null;
			// A field not yet on a screen is parked in DynamicProperties.sDynamicFocusField
			// instead of being focused now.
			if (field.getField().getScreen() != null)
				field.getField().setFocus();
			else
				DynamicProperties.sDynamicFocusField = field.getField();
		}
		else if (propertyName.equalsIgnoreCase(PROPERTY_CAPTION))
		{
			field.setCaption(propertyValue);
		}
		else
		{
			field.setPropertyValue(propertyName, propertyValue);
		}
	}
}
