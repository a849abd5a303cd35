/*
 * Base manager that lets a container act as a themed field: it stores an id, content, a theme
 * class and visible and enabled flags, and routes clicks and keys through a replaceable actions
 * callback. Subclasses read mVisible in their layout to collapse when hidden. getGx_Value returns
 * null and setGx_Value does nothing unless a subclass overrides them.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;

public abstract class GxFieldManager extends Manager implements IGxThemeField
{
	protected String mFieldId;
	protected Object mContent;

	/**
	 * A default callback lets input handling call it before setGxFieldActions is used.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();

	protected boolean mIsSingleControl;
	protected ThemeClassDefinition mClassDefinition;
	
	protected boolean mVisible = true;
	protected boolean mEnabled;
	
	public GxFieldManager(long style) {
		super(style);
		mEnabled = mVisible = true;
	}

	@Override
	public Field getField() {
		return this;
	}
	
	public void setGxFieldActions(GxFieldActionsCallback actions) {

		mActions = actions;
	}

	/**
	 * The manager's own click handling runs first, and the callback sees the click only if the
	 * manager did not consume it.
	 */
	protected boolean navigationClick(int status, int time) {

		return super.navigationClick(status, time) || mActions.navigationClick(status, time) ;
	}

	/**
	 * Keys go the other way: the callback runs first, and base handling runs only when the
	 * callback returns false.
	 */
	public boolean keyChar(char key, int status, int time) {

		return (mActions.keyChar(key, status, time) || super.keyChar(key, status, time));
	}
	
	/* 
	   Id that identifies the field independently from its position 
	   in the layout manager.
	*/
	@Override
	public String getGxId() {

		return mFieldId;
	}

	@Override
	public void setGXId(String name) {

		mFieldId = name;
	}
	
	@Override
	public Object getGxContent() {

		return mContent;
	}

	@Override
	public void setGXContent(Object content) {

		mContent = content;
	}

	@Override
	public String getGx_Value() {
		return null;
	}

	@Override
	public void setGx_Value(String value) {
		// Method to be overriden as necessary...
	}

	public void applyTheme(ThemeClassDefinition theme) {
		// Colors, borders and margin/padding; fonts are left as they are.
		applyTheme(theme, 14);
	}

	@Override
	public void applyTheme(ThemeClassDefinition theme, int filter) {

		// The theme is stored even when null. A null theme changes nothing else, and each filter
		// bit turns on one group of properties on its own.
		mClassDefinition = theme;

		if (mClassDefinition != null)
		{
			// Fonts.
			if((filter & IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				Font previousFont = getFont();
				
				setFont(ThemeUtils.getFontFamily(
						mClassDefinition.getFontFamily(), 
						mClassDefinition.getFontSize(), 
						mClassDefinition.getFontWeight(),
						mClassDefinition.getFontStyle(), previousFont));
			}

			// Colors.
			if((filter & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
			{
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}

			// Borders.
			if((filter & IGxThemeField.BORDER) == IGxThemeField.BORDER)
			{
				ThemeUtils.setBorders(mClassDefinition,this);
			}
			
			// Margin and padding.
			if((filter & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS)
			{
				ThemeUtils.setMargin(mClassDefinition,this);
				ThemeUtils.setPadding(mClassDefinition,this);
			}
		}
	}
	
	/*This is used to track the visibility of each control independently... */
	@Override
	public void setVisible(boolean visible) {

		// Only records the flag; the change appears when a subclass's sublayout next runs.
		mVisible = visible;
	}

	@Override
	public boolean getVisibility() {

		return mVisible;
	}

	@Override
	public void setEditable(boolean enabled) {

		// Keeps a local copy of the flag alongside the base editable state.
		mEnabled = enabled;
		super.setEditable(enabled);
	}
}
