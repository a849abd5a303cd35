/*
 * Wraps a vertical column manager for the themed, callback-driven field system. Click and key
 * events first go to a replaceable actions callback, falling back to the standard manager when it
 * returns false. Themes are applied in groups selected by flag bits. Nonzero fixed dimensions
 * override both the reported preferred size and the space used for layout.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxVerticalFieldManager extends VerticalFieldManager implements IGxEdit, IGxThemeField
{
	/**
	 * Starts as a fresh callback so the event handlers have something to consult before
	 * setGxFieldActions is ever called.
	 */
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private String mFieldId;
	
	protected ThemeClassDefinition	mClassDefinition;
	protected boolean				mVisible;
	protected boolean				mEnabled;
	protected int mWidth;
	protected int mHeight;
	
	
	public GxVerticalFieldManager()
	{
		super();
		
		mVisible = true;
		mEnabled = false;
	}
	
	public GxVerticalFieldManager(long style)
	{
		super(style);
		
		mVisible = true;
		mEnabled = false;
	}

	// IGxEdit interface
	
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
	
	// Keyboard and touchpad navigation handling

	@Override
	protected boolean navigationClick(int status, int time)
	{
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	@Override
	public boolean keyChar(char key, int status, int time)
	{
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}

	// IGxThemeField interface
	
	@Override
	public String getGxId() { return mFieldId; }

	@Override
	public void setGXId(String id) { mFieldId = id; }

	/**
	 * No value is stored: the getter always returns null and the setter ignores its argument.
	 */
	public String getGx_Value() { return null; }
	public void setGx_Value(String value) {}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		// borders (2) and colors (4)
		applyTheme(themeClass, 6);
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int flags)
	{
		// The theme class is stored even when null, in which case no group is applied.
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
	
	@Override
	public void setVisible(boolean visible)	{ mVisible = visible; }
	
	@Override
	public boolean getVisibility() { return mVisible; }
	
	@Override
	public void setEditable(boolean enabled)
	{
		mEnabled = enabled;
		super.setEditable(enabled);
	}
	
	/**
	 * Zero for either dimension means no fixed size. Nothing here requests a new layout, so the
	 * change shows at the next layout.
	 */
	public void setFixedSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}
	
	@Override
	public int getPreferredHeight()
	{
		// A fixed height wins over the computed preference.
		if (mHeight!=0)
			return mHeight;
		return super.getPreferredHeight();
	}
	
	@Override
	public int getPreferredWidth()
	{
		if (mWidth!=0)
			return mWidth;
		return super.getPreferredWidth();
	}

	
	@Override
	protected void sublayout(int width, int height)
	{
		// Fixed sizes replace the space offered by the parent, so children are laid out inside the
		// fixed box even when the parent offers more or less.
		if (mWidth!=0)
			width = mWidth;
		if (mHeight!=0)
			height = mHeight;
		super.sublayout(width, height);
	}
}
