/*
 * Email-address edit field that follows the same IGxEdit and theme contract as the plain edit
 * field, but more simply. The Gx value is the raw text with no hint or picture handling. Clicks
 * and keys go to the actions callback first. Themes can change the font colour, alpha, font,
 * background and border, and paint always applies the stored colour and alpha.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.EmailAddressEditField;

public class GxEditTextMail extends EmailAddressEditField implements IGxEdit, IGxThemeField
{

	/**
	 * Starts as opaque black, so paint sets a colour even before a theme is applied.
	 */
	private int mFontColor = 0x000000;
	private int mFontAlpha = 0xFF;
	protected boolean mVisible = true;
	/**
	 * Tracks the last value given to setEditable.
	 */
	protected boolean mEnabled = false;

	public GxEditTextMail(String label, String initialValue, int maxNumChars, long style)
	{
		super(label, initialValue, maxNumChars, style);

	}

	public GxEditTextMail(String label, String initialValue, int maxNumChars)
	{
		super(label, initialValue, maxNumChars);

	}

	public GxEditTextMail(String label, String initialValue)
	{
		super(label, initialValue);

	}

	public Field getField()
	{
		return this;
	}

	public String getGx_Value()
	{
		return this.getText();
	}

	public void setGx_Value(String value)
	{
		this.setText(value);
	}

	private String mFieldId;
	public String getGxId()
	{
		return mFieldId;
	}
	public void setGXId(String id)
	{
		mFieldId = id;
	}
	
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();

	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		mActions = actions;
	}

	@Override
	protected boolean navigationClick(int status, int time)
	{
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	@Override
	public boolean keyChar(char key, int status, int time)
	{
		// Characters go to the callback first; the email field's own key handling runs only if the
		// callback returns false.
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}
	
	private ThemeClassDefinition mClassDefinition;

	public void applyTheme(ThemeClassDefinition classDefinition)
	{
		applyTheme(classDefinition, IGxThemeField.FONT);
	}

	/**
	 * Same bit-mask handling as the plain edit field, but without highlight colours or read-only
	 * width sizing. A null theme is stored and changes nothing.
	 */
	public void applyTheme(ThemeClassDefinition classDefinition, int aspect)
	{

		mClassDefinition = classDefinition;

		if (mClassDefinition != null)
		{
			// Text aspect
			if ((aspect & IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				// -1 from ThemeUtils means the theme has no usable colour, so the current colour
				// is kept.
				if (ThemeUtils.getColorId(mClassDefinition.getColor()) != -1)
					mFontColor = ThemeUtils.getColorId(mClassDefinition.getColor());

				int fontAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				if (fontAlpha != -1)
					mFontAlpha = fontAlpha;
				
				Font font = this.getFont();
				this.setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(),
						mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), font));
			}

			// Background color aspect
			if ((aspect & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
			{
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
			}

			// Border aspect
			if ((aspect & IGxThemeField.BORDER) == IGxThemeField.BORDER)
			{
				ThemeUtils.setBorders(mClassDefinition, this);
			}
		}

	}

	public void setVisible(boolean visible)
	{
		mVisible = visible;
	}

	public boolean getVisibility()
	{
		return mVisible;
	}

	public void setEditable(boolean val)
	{
		mEnabled = val;
		super.setEditable(val);
	}
	
	@Override
	public void paint(Graphics graphics)
	{
		// These checks only skip on -1, which applyTheme never stores, so the colour and alpha are
		// always set here.
		if (mFontColor != -1)
			graphics.setColor(mFontColor);

		if (mFontAlpha != -1)
			graphics.setGlobalAlpha(mFontAlpha);

		super.paint(graphics);
	}

}
