/*
 * Turns the JSON array stored on an entity into a table of string values per control and answers
 * per-control questions about class, visibility, enablement and focus. create is the usual entry
 * point; it strips '&' from control names, so setPropertiesFor strips them the same way before
 * lookup. The has...For methods report whether a value exists at all, and the matching getters
 * read it as true only for a case-insensitive "true", so an absent value and "false" both give
 * false.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.model;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.DoubleMap;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import org.json.JSONArray;
import org.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator5.utils.ControlProperties;

import java.util.Enumeration;
import java.util.Hashtable;

import net.rim.device.api.ui.Field;

/**
 * Holds per-control property values read from an entity's dynamic-properties JSON, keyed by
 * control name and then by property name. Callers may hold it as ControlProperties.
 */
public class DynamicProperties extends ControlProperties
{
	/**
	 * Entity property name under which the serialized JSON array is stored.
	 */
	private static final String DYNAMIC_PROPERTIES = "Gxdynprop";
	
	private DoubleMap mProperties;
	public static boolean sSetFocus = false;
	public static Field sDynamicFocusField = null;
	
	public DynamicProperties()
	{
		mProperties = new DoubleMap();
	}

	public String getClass(String controlName) 
	{
		return mProperties.get(controlName, "Class");
	}

	/**
	 * Scans every control's table and returns true at the first non-empty Class value; with no
	 * controls it returns false.
	 */
	public boolean hasClassProperties() {
		for (Enumeration enPropertiesElements = mProperties.elements(); enPropertiesElements.hasMoreElements();)
		{
			Hashtable htControlValues = (Hashtable) enPropertiesElements.nextElement();

			if (Services.Strings.hasValue((String) htControlValues.get("Class")))
				return true;
		}

		return false;
	}

	public boolean hasSetFocusProperties() {
		for (Enumeration enPropertiesElements = mProperties.elements(); enPropertiesElements.hasMoreElements();)
		{
			Hashtable htControlValues = (Hashtable) enPropertiesElements.nextElement();

			if (Services.Strings.hasValue((String) htControlValues.get("SetFocus")))
				return true;
		}

		return false;
	}

	
	public boolean hasVisibleFor(String controlName)
	{
		Hashtable htControlValues = mProperties.get(controlName);
		
		return (htControlValues != null) && (htControlValues.get("Visible") != null); 
	}
	
	/**
	 * Yields false both when no Visible value exists and for any text but "true" in any case, e.g.
	 * "TRUE" gives true and "1" gives false; use hasVisibleFor to tell these apart.
	 */
	public boolean getVisible(String controlName)
	{
		String strValue = mProperties.get(controlName, "Visible");
		return ((strValue != null) && (strValue.equalsIgnoreCase("true")));
	}
	
	public boolean hasEnableFor(String controlName)
	{
		Hashtable htControlValues = mProperties.get(controlName);
		
		return (htControlValues != null) && (htControlValues.get("Enabled") != null); 
	}
	
	public boolean getEnabled(String controlName)
	{
		String strValue = mProperties.get(controlName, "Enabled");
		return ((strValue != null) && (strValue.equalsIgnoreCase("true")));
	}
	
	public boolean hasSetFocusFor(String controlName)
	{
		Hashtable htControlValues = mProperties.get(controlName);
		
		return (htControlValues != null) && (htControlValues.get("SetFocus") != null); 
	}
	
	public boolean getSetFocus(String controlName)
	{
		String strValue = mProperties.get(controlName, "SetFocus");
		return ((strValue != null) && (strValue.equalsIgnoreCase("true")));
	}
	
	// Each entry is a [control, property, value] triple.
	public static DynamicProperties create(Entity entity)
	{
		DynamicProperties result = new DynamicProperties();
		
		// A null entity or an empty property yields an empty instance rather than null.
		if (entity != null)
		{
			String serialized = (String)entity.getProperty(DYNAMIC_PROPERTIES);
			if (Services.Strings.hasValue(serialized))
			{
				try 
				{
					JSONArray properties = new JSONArray(serialized);

					for (int i = 0; i < properties.length(); i++) 
					{
						JSONArray property = properties.getJSONArray(i);
						
						// Entries of any other length are skipped without a warning.
						if (property.length() == 3) 
						{
							// Strips every '&', so "&Save" is stored as "Save".
							String controlName = Services.Strings.replace(property.getString(0), "&", "");
							String propertyName = property.getString(1);
							String propertyValue = property.getString(2);
							
							// Only Caption values pass through translation; the rest are kept as
							// given.
							if (propertyName.equalsIgnoreCase("Caption"))
								propertyValue = Services.Resources.getTranslation(propertyValue);
							result.mProperties.put(controlName, propertyName, propertyValue);
						}	
					}
				}
				catch (JSONException je)
				{
					// Entries stored before the failing one stay in the returned result.
					Services.Log.warning("Error reading dynamic properties.", je);
				}					
			}
		}
		return result;
	}
	
	public void setPropertiesFor(String name, IGxThemeField field)
	{
		// Strips '&' the same way create did so the name matches the stored key; a control without
		// entries passes a null table to ControlProperties.set.
		name = Services.Strings.replace(name, "&", "");
		Hashtable controlProperties = mProperties.get(name);
		
		ControlProperties.set(field, controlProperties);
	}
}
