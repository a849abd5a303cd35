/*
 * Abstract base for custom fields that carries an id, a replaceable input callback, a theme
 * definition and a visibility flag. Key and click events go to the callback first and reach Field
 * only when it does not consume them. Theme color and alpha are stored in protected fields for
 * subclasses to use.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;

public abstract class GxField extends Field implements IGxEdit, IGxThemeField 
{
	
	private String mFieldId;

	/**
	 * The default callback consumes nothing, so input reaches Field until setGxFieldActions
	 * installs another callback.
	 */
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	
	public GxField()
	{
	}

	public GxField(String fieldId)
	{
		mFieldId = fieldId;
	}

	public GxField(long style)
	{
		super(style);
	}

	public GxField(String fieldId, long style)
	{
		super(style);
		mFieldId = fieldId;
	}


	public String getGxId()
	{
		return mFieldId;
	}
	
	public void setGXId(String gxId)
	{
		mFieldId = gxId;
	}
	public void setGxFieldActions(GxFieldActionsCallback callback)
	{
		mActions = callback;
	}

	protected boolean navigationClick(int status, int time)
	{
		if (mActions.navigationClick(status, time))
			return true;

		return super.navigationClick(status, time);
	}

	public boolean keyChar(char key, int status, int time)
	{
		if (mActions.keyChar(key, status, time))
			return true;

		return super.keyChar(key, status, time);
	}

	protected ThemeClassDefinition mClassDefinition;

	/**
	 * Defaults to 0 with full alpha 255, unlike the combo box's -1 markers, so a subclass always
	 * has a usable color.
	 */
	protected int mFontColor = 0;
	protected int mFontAlpha = 255;

	/**
	 * Color and alpha are taken whenever tClass is non-null, whatever the mask holds; only the
	 * font, background and border steps depend on the mask bits. A null tClass clears
	 * mClassDefinition and changes nothing else.
	 */
	public void applyTheme(ThemeClassDefinition tClass, int aplicaciones)
	{
		mClassDefinition = tClass;
		if (mClassDefinition != null)
		{
			int fontColorId = ThemeUtils.getColorId(mClassDefinition.getColor());
			if (fontColorId != -1)
				mFontColor = fontColorId;

			int fontAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
			if (fontAlpha != -1)
				mFontAlpha = fontAlpha;

			if ((aplicaciones&IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				Font current = this.getFont();
				this.setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), current));
			}
			if ((aplicaciones&IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
			{
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
			}
			if ((aplicaciones&IGxThemeField.BORDER) == IGxThemeField.BORDER)
			{
				ThemeUtils.setBorders(mClassDefinition, this);
			}
		}
	}

	/**
	 * Stored only; setVisible does not call any Field method, so it has no effect on layout here.
	 */
	protected boolean mVisible = true;
	protected boolean mEnabled = false;

	public void setVisible(boolean visible)
	{
		mVisible = visible;
	}

	public boolean getVisibility()
	{
		return mVisible;
	}

	public void setEditable(boolean enable)
	{
		mEnabled = enable;
		super.setEditable(enable);
	}
}
