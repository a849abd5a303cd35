/*
 * Wraps a browser manager, made for the given URL by GxBrowserContentManager, as a themed field.
 * It has no value: getGx_Value returns an empty string. Setting the value, actions, visibility,
 * editability or theme does nothing, and only the id is stored.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.screen.GxBrowserContentManager;

import net.rim.device.api.ui.Field;

public class GxHTMLComponentField implements IGxThemeField {

	private String mId;
	public Field mField;

	public GxHTMLComponentField(String url, boolean isENDSimpleViewer) {
		GxBrowserContentManager browserManager = GxBrowserContentManager.createHTMLComponentManager("", url, isENDSimpleViewer);
		mField = browserManager.getBrowserManager();
	}

	@Override
	public String getGx_Value() {
		return "";
	}

	@Override
	public void setGx_Value(String value) {
	}

	@Override
	public String getGxId() {
		return mId;
	}

	@Override
	public void setGXId(String idField) {
		mId=idField;
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
	}

	@Override
	public Field getField() {
		return mField;
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass) {
		// The flags value 6 goes to the two-argument overload, which ignores it.
		applyTheme(themeClass, 6);
		
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int flags) {
		
	}

	@Override
	public void setVisible(boolean state) {

	}

	@Override
	public boolean getVisibility() {
		// Always reports visible, since setVisible records nothing.
		return true;
	}

	@Override
	public void setEditable(boolean state) {
	}

}
