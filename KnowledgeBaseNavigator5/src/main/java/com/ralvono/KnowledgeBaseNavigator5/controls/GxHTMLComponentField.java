/*
 * Wraps a browser field built by GxBrowserContentManager for a given content type so that it can
 * sit in the themed-field layout as an IGxThemeField. The wrapper itself is not a Field: getField
 * hands out the browser field that the manager created, while the id, layout data and delegates
 * are stored here. Value, theme, editability and property calls do nothing, and visibility is only
 * pushed to the caption and cell delegates.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.screen.GxBrowserContentManager;

import net.rim.device.api.ui.Field;

public class GxHTMLComponentField implements IGxThemeField {

	public Field mField;
	
	private String mId;
	
	protected GxControlLayoutData mControlLayoutData;
	
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	
	public GxHTMLComponentField(String contentType, boolean navigationToolBarEnabled){
		GxBrowserContentManager manager = GxBrowserContentManager.createHTMLComponentManager("", contentType, navigationToolBarEnabled);
		// Only the browser field is kept; the manager object is not retained after construction.
		mField = manager.getBrowserManager();
	}

	@Override
	public String getGx_Value() {
		return "";
	}

	@Override
	public void setGx_Value(String parameter) {

	}

	@Override
	public String getGxId() {
		return mId;
	}

	@Override
	public void setGXId(String fieldId) {
		mId = fieldId;
		
	}

	@Override
	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	@Override
	public void setControlLayoutData(GxControlLayoutData layout) {

		mControlLayoutData = layout;
		
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback callback) {
		
	}

	@Override
	public Field getField() {
		return mField;
	}

	public void setCaptionField(IGxThemeField field) {
		mCaptionDelegate = field;		
	}
	/**
	 * Caption text goes to the field set through setCaptionField; with no such field the text is
	 * dropped.
	 */
	@Override
	public void setCaption(String text) {
		if (mCaptionDelegate != null)
		  mCaptionDelegate.setGx_Value(text);
	}

	@Override
	public void applyTheme(ThemeClassDefinition cssClass) {
		// border and background
		applyTheme(cssClass, 6);
	}

	@Override
	public void applyTheme(ThemeClassDefinition cssClass, int options) {
		
	}

	/**
	 * Hiding is done through the delegates alone, so getVisibility keeps reporting true whatever
	 * was passed here.
	 */
	@Override
	public void setVisible(boolean visible) {
		if (mCaptionDelegate != null)
			mCaptionDelegate.setVisible(visible);
		
		if (mCellDelegate != null)
			mCellDelegate.setVisible(visible);		
	}

	@Override
	public void setCellField(IGxThemeField parentManager) {
		mCellDelegate = parentManager;
		
	}

	@Override
	public boolean getVisibility() {
		return true;
	}

	@Override
	public void setEditable(boolean editable) {
		
	}

	@Override
	public boolean isEditable() {
		return true;
	}

	@Override
	public void setPropertyValue(String name, Object value) {
		
	}

}
