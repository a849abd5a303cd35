/*
 * Shows as its field the browser manager that GxBrowserContentManager builds from the source and
 * editable flag, with a null source replaced by an empty string.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.screen.GxBrowserContentManager;

import net.rim.device.api.ui.Field;

public class GxWebComponentField extends GxNonFieldControl {	
	protected Field mField;
	
	public GxWebComponentField(String source, boolean editable, int initialWidth, int initialheight){
		if (source==null)
			source="";
		mField=GxBrowserContentManager.createWebComponentManager("",source,editable).getBrowserManager();
	}

	public Field getField() {
		return mField;
	}
}
