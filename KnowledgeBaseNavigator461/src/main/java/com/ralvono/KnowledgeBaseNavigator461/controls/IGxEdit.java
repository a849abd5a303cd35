/*
 * Contract for an editable field: string value access, an id, an action callback and its UI Field.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import net.rim.device.api.ui.Field;

public interface IGxEdit
{
	public void setGx_Value(String value);

	public String getGx_Value();
	
	public String getGxId();
	
	public void setGXId(String id);
	
	void setGxFieldActions(GxFieldActionsCallback callback);

	public Field getField();
 
}
