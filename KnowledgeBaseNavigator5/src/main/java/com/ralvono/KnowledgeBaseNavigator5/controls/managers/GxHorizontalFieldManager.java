/*
 * A horizontal container that carries the same id, value, layout data, theme and visibility state
 * as the app's other themed fields. Clicks and key presses go first to a replaceable action
 * callback and fall back to the default handling only when the callback returns false. Visibility
 * changes are passed on to an optional caption field and an optional cell field. A nonzero mWidth
 * fixes both the preferred width and the width passed to the layout.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.container.HorizontalFieldManager;

public class GxHorizontalFieldManager extends HorizontalFieldManager implements IGxThemeField
{
	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	protected String mFieldValue;
	/**
	 * Starts as a default callback, so click and key handling work before any callback is set;
	 * passing null to setGxFieldActions would throw on the next click or key press.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled;
	
	/**
	 * Zero means no fixed width; any other value overrides the width reported and used in layout.
	 */
	protected int mWidth;

	/**
	 * Fields that follow this one's visibility; either may be null.
	 */
	protected IGxThemeField mCellDelegate;
	protected IGxThemeField mCaptionDelegate;

	public GxHorizontalFieldManager() {
		super();
	}

	public GxHorizontalFieldManager(long style) {
		super(style);
	}

	public Field getField(){
		return this;
	}
	public void setGxFieldActions(GxFieldActionsCallback actions){
		mActions = actions;
	}

	protected boolean navigationClick(int status, int time) {
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	public boolean keyChar(char key,int status, int time) {	
		return mActions.keyChar(key,status,time) || super.keyChar(key,status,time);
	}

	public String getGxId() {
		return mFieldId;
	}
	public void setGXId(String id) {
		mFieldId = id;
	}

	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}
	public void setControlLayoutData(GxControlLayoutData layoutData) {
		mControlLayoutData = layoutData;
	}

	public String getGx_Value(){
		return mFieldValue;
	}
	public void setGx_Value(String value){
		mFieldValue = value; 
	}

	public void setPropertyValue(String name, Object value){

	}

	public void setCaptionField(IGxThemeField captionFld){
		mCaptionDelegate = captionFld;
	}
	/**
	 * The text is sent to the caption field only; without one, the call does nothing.
	 */
	public void setCaption(String text){
		if(mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(text);
	}
	
	public void applyTheme(ThemeClassDefinition classDef) {
		// borders and colors
		applyTheme(classDef, 6);
	}
	
	public void applyTheme(ThemeClassDefinition classDef, int flags) {
		// The definition is stored even when it is null, which replaces any earlier theme; with
		// null, nothing else is applied.
		mClassDefinition = classDef;
		if(mClassDefinition != null)
		{
			// font
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				// The current font is passed along, presumably for getFontFamily to use when the
				// class leaves some font values unset.
				Font font = this.getFont();
				this.setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), 
						mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), font));
			}
			// colors
			if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
			{
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}
			// borders
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				ThemeUtils.setBorders(mClassDefinition, this);
			// spacing
			if ((flags & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS)
			{
				ThemeUtils.setMargin(mClassDefinition, this);
				ThemeUtils.setPadding(mClassDefinition, this);
			}
		}
	}
	
	/**
	 * The value is stored and passed to the caption and cell fields; getVisibility reports the
	 * stored flag.
	 */
	public void setVisible(boolean value){
		mVisible = value;
		if(mCaptionDelegate != null)
			mCaptionDelegate.setVisible(mVisible);

		if(mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);
	}
	public void setCellField(IGxThemeField fieldDelegate){
		mCellDelegate = fieldDelegate;
	}
	public boolean getVisibility(){
		return mVisible;
	}
	/**
	 * The flag is stored as well as passed to the superclass.
	 */
	public void setEditable(boolean enabled) {
		mEnabled = enabled;
		super.setEditable(mEnabled);
	}
	public ThemeClassDefinition getClassDefinition(){
		return mClassDefinition;
	}
	
	public int getPreferredWidth() 
	{ 
		if(mWidth != 0)
			return mWidth;
		else
			return super.getPreferredWidth();
	}

	/**
	 * With a fixed width, the available width is replaced by it, which can be larger or smaller
	 * than what the parent offered.
	 */
	protected void sublayout(int maxWidth, int maxHeight)
	{
		if(mWidth != 0)
			maxWidth = mWidth;
		
		super.sublayout(maxWidth, maxHeight);
	}
}
