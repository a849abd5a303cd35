/*
 * Button field that takes font, text color, border and background from a theme class and can be
 * pinned to a fixed width or height. Clicks and key presses go first to a replaceable actions
 * callback and reach the platform button only when the callback does not consume them. The theme's
 * text color and alpha are stored by applyTheme and applied in paint before the button draws
 * itself.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.ButtonField;

public class GxButtonField extends ButtonField implements IGxThemeField{
	protected boolean mVisible=true;
	protected boolean mEnabled;
	private ThemeClassDefinition mClassDefinition;  
	/**
	 * Fixed sizes of 0 or less mean the platform's preferred size is used instead.
	 */
	protected int mFixedWidth;
	protected int mFixedHeight;
	/**
	 * A value of -1 means no theme color or alpha has been stored, and paint leaves the graphics
	 * context as it is.
	 */
	private int mFontColor = -1;
	private int mFontAlpha = -1;

	protected String mFieldId;
	/**
	 * A default callback is created so the event handlers have one to call before
	 * setGxFieldActions is used.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	
	public GxButtonField(String label,long style)
	{
		super(label, style);
	}
	
	public GxButtonField(String label,int width, long style)
	{
		super(label, style);
		mFixedWidth = width;
	}

	public GxButtonField(String label)
	{
		super(label);
	}
	
	public Field getField() {
		return this;
	}
	
	/**
	 * The value is write-only: setGx_Value replaces the button label, and reading it gives null.
	 */
	public String getGx_Value() {
		return null;
	}

	public void setGx_Value(String value) {
		this.setLabel(value);
	}

	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String id) {
		mFieldId = id;
	}
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}

	protected boolean navigationClick(int status, int time) {
		// Because of the short-circuit OR, when the callback returns true the button's own click
		// handling does not run.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}
	
	@Override
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}
	
	public void setFixedWidth(int width) {
		mFixedWidth = width;
	}
	public void setFixedHeight(int height) {
		mFixedHeight = height;
	}
	
	
	@Override
	public int getPreferredWidth() {
		// For example, after setFixedWidth(120) this returns 120, and after setFixedWidth(0) it
		// falls back to the platform width.
		if (mFixedWidth > 0)
			return mFixedWidth;
		else 
			return super.getPreferredWidth(); 
	}
	
	@Override
	public int getPreferredHeight() {
		if (mFixedHeight > 0)
			return mFixedHeight;
		else 
			return super.getPreferredHeight(); 
	}

	public void applyTheme(ThemeClassDefinition themeClass)
	{
		// The default flags are fonts, borders and background; margins are not applied.
		applyTheme(themeClass, ThemeUtils.THEME_FONTS | ThemeUtils.THEME_BORDERS | ThemeUtils.THEME_BACK_COLOR);
	}

	public void applyTheme(ThemeClassDefinition themeClass, int applyFlags)
	{
		// The theme class is stored even when it is null, and a null class skips all styling,
		// leaving the earlier font and colors in place.
		mClassDefinition = themeClass;
		if (mClassDefinition != null)
		{
			if ((applyFlags & ThemeUtils.THEME_FONTS) == ThemeUtils.THEME_FONTS)
			{
				// Color and alpha are overwritten even when the lookup gives -1, which turns the
				// paint override off.
				mFontColor = ThemeUtils.getColorId(mClassDefinition.getColor());
				mFontAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				Font currentFont =this.getFont();
				this.setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), 
							mClassDefinition.getFontStyle(), currentFont));
			}
			if ((applyFlags & ThemeUtils.THEME_BACK_COLOR) == ThemeUtils.THEME_BACK_COLOR)
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
			
			if ((applyFlags & ThemeUtils.THEME_BORDERS) == ThemeUtils.THEME_BORDERS)
				ThemeUtils.setBorders(mClassDefinition, this);
		}
		
	}

	public void setVisible(boolean value) {
		mVisible = value;
	}

	public boolean getVisibility() {
		return mVisible;
	}
	
	/**
	 * The flag is stored and also passed to the platform field, so editing really changes.
	 */
	public void setEditable(boolean isEditable) {
		mEnabled = isEditable;
		super.setEditable(isEditable);
	}
	
	public void paint(Graphics graphics)
	{
		// The color and alpha have to be set before super.paint so the button's own drawing uses
		// them.
		if (mFontColor != -1)
			graphics.setColor(mFontColor);
		if (mFontAlpha != -1)
			graphics.setGlobalAlpha(mFontAlpha);
		super.paint(graphics);
	}
}
