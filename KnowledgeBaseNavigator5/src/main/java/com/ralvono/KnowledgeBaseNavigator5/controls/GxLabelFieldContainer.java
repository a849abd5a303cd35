/*
 * Adapts a GxLabelField that sits inside a GxAllignedFieldsManager so that the pair acts as one
 * themed field. Value, id, layout data and caption go to the label, while getField returns the
 * container. Theme parts are split: font and bounds are applied to the label, and background and
 * border to the container. Visibility and editability are set on both, and visibility is also
 * forwarded to the cell delegate.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;

import net.rim.device.api.ui.Field;

public class GxLabelFieldContainer implements IGxThemeField{

	protected GxLabelField label;
	protected GxAllignedFieldsManager container;
	
	protected IGxThemeField mCellDelegate;
	
	public GxLabelFieldContainer(GxAllignedFieldsManager fieldsManager, GxLabelField labelField){
		container = fieldsManager;
		label = labelField;
	}
	public String getGx_Value(){
		return label.getGx_Value();
	}
	public void setGx_Value(String value){
		label.setGx_Value(value);
	}
	public String getGxId() {
		return label.getGxId();
	}
	public void setGXId(String id){
		label.setGXId(id);
	}
	public GxControlLayoutData getControlLayoutData() {
		return label.getControlLayoutData();
	}
	
	public void setControlLayoutData(GxControlLayoutData layoutData){
		label.setControlLayoutData(layoutData);
	}

	@Override
	public void setCaption(String text) {
		// The label itself serves as the caption, so setting the caption replaces the label's
		// text.
		setGx_Value(text);
		
	}
	@Override
	public void setCaptionField(IGxThemeField field) {
		//do nothing			
	}	

	@Override
	public void setGxFieldActions(GxFieldActionsCallback callback) {
		// Both receive the callback, so clicks on the container and on the label reach the same
		// handler.
		container.setGxFieldActions(callback);
		label.setGxFieldActions(callback);
	}

	@Override
	public Field getField(){
		return container;
	}
	
	public void applyTheme(ThemeClassDefinition cssClass){
		// font, border, background and padding
		applyTheme(cssClass, 15);
	}
	@Override
	public void applyTheme(ThemeClassDefinition cssClass, int options) {
		// A null theme class leaves both parts untouched; each requested flag is passed on alone,
		// one call per flag.
		if (cssClass != null){
			
			// font
			if ((options & IGxThemeField.FONT) == IGxThemeField.FONT){
				label.applyTheme(cssClass, IGxThemeField.FONT);
			}
			// padding
			if ((options & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS){
				label.applyTheme(cssClass, IGxThemeField.BOUNDS);
			}
			// background
			if ((options & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND){
				 container.applyTheme(cssClass, IGxThemeField.BACKGROUND);
			}
							
			
			// border
			if ((options & IGxThemeField.BORDER) == IGxThemeField.BORDER){
				container.applyTheme(cssClass, IGxThemeField.BORDER);
			}			
		}

	}

	@Override
	public void setVisible(boolean value) {
		container.setVisible(value);
		label.setVisible(value);	
		
		if (mCellDelegate != null)
			mCellDelegate.setVisible(value);
	}
	@Override
	public void setCellField(IGxThemeField parentManager) {
		mCellDelegate = parentManager;
		
	}
	
	/**
	 * Visibility is read from the container, while editability is read from the label.
	 */
	public boolean getVisibility() {
		return container.getVisibility();
	}
	@Override
	public void setEditable(boolean value) {
		container.setEditable(value);
		label.setEditable(value);	
	}
	
	public boolean isEditable() {
		return label.isEditable();
	}
	@Override
	public void setPropertyValue(String name, Object value) {
		
	}	
}
