/*
 * Contract for a control that exposes a string value, an id, layout data, field actions, its
 * screen Field and named properties.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import net.rim.device.api.ui.Field;

public interface IGxEdit
{

	String getGx_Value();
	void setGx_Value(String value);
	
	String getGxId();
	void setGXId(String Id);
	
	GxControlLayoutData getControlLayoutData();
	void setControlLayoutData(GxControlLayoutData controlLayout);
	
	void setGxFieldActions(GxFieldActionsCallback callback);
	
	Field getField();
	
	void setPropertyValue(String propertyName, Object value);
}
