/*
 * Wraps a horizontal row manager so it can take part in the themed, callback-driven field system.
 * Click and key events go first to a replaceable actions callback, and they reach the standard
 * manager only when the callback returns false. A theme class is stored and then applied in groups
 * selected by a flag mask. An id, a string value, a visibility flag and an editable flag are kept
 * in fields for callers to read back.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.container.HorizontalFieldManager;

public class GxHorizontalFieldManager extends HorizontalFieldManager implements IGxEdit, IGxThemeField
{
	/**
	 * Starts as a fresh callback so the event handlers have something to consult before
	 * setGxFieldActions is ever called.
	 */
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private String mFieldId;
	private String mFieldValue;
	
	protected ThemeClassDefinition	mClassDefinition;
	protected boolean				mVisible;
	protected boolean				mEnabled;
	
	public GxHorizontalFieldManager()
	{
		super();
		
		mVisible = true;
		// Editability is tracked as false here until setEditable is called, whatever style was
		// passed to the manager.
		mEnabled = false;
	}
	
	public GxHorizontalFieldManager(long style)
	{
		super(style);
		
		mVisible = true;
		mEnabled = false;
	}
	
	@Override
	public Field getField()
	{
		return this;
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		mActions = actions;
	}
	
	@Override
	protected boolean navigationClick(int status, int time)
	{
		// Short-circuit or: when the callback reports the click as handled, the standard handling
		// is skipped.
		return mActions.navigationClick(status, time)
				|| super.navigationClick(status, time);
	}

	@Override
	public boolean keyChar(char key, int status, int time)
	{
		return mActions.keyChar(key, status, time) 
			|| super.keyChar(key, status, time);
	}

	// IGxThemeField interface

	public String getGxId() { return mFieldId; }
	public void setGXId(String id) { mFieldId = id; }
	
	public String getGx_Value() { return mFieldValue; }
	public void setGx_Value(String value) { mFieldValue = value; }

	public void applyTheme(ThemeClassDefinition themeClass)
	{
		// borders (2) and colors (4)
		applyTheme(themeClass, 6);
	}
	
	/**
	 * Keeps the theme class even when it is null; a null theme then changes nothing on screen.
	 * Otherwise only the groups whose flag bits are all present in flags are applied.
	 */
	public void applyTheme(ThemeClassDefinition themeClass, int flags)
	{
		mClassDefinition = themeClass;
		
		if (mClassDefinition != null)
		{
			if ((flags & IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				Font currentFont = getFont();
				Font newFont = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),
						mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(),
						mClassDefinition.getFontStyle(), currentFont);
				
				setFont(newFont);
			}
			
			if ((flags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
			{
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}
			
			if ((flags & IGxThemeField.BORDER) == IGxThemeField.BORDER)
			{
				ThemeUtils.setBorders(mClassDefinition, this);
			}
			
			if ((flags & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS)
			{
				ThemeUtils.setMargin(mClassDefinition, this);
				ThemeUtils.setPadding(mClassDefinition, this);
			}
			
		}
	}

	/**
	 * Only records the flag; nothing here hides or shows the manager itself.
	 */
	public void setVisible(boolean visible) { mVisible = visible; }
	public boolean getVisibility() { return mVisible; }
	
	public void setEditable(boolean enabled)
	{
		mEnabled = enabled;
		super.setEditable(enabled);
	}

}
