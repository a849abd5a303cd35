/*
 * Password input field that plugs into the theme and action framework. In numeric mode, chosen by
 * a style bit, a numeric filter restricts input and empty text reads and writes as "0". applyTheme
 * copies font colour, alpha and font from a theme class, and optionally background and borders;
 * paint applies the stored colour and alpha before the platform draws. Clicks and keys go to the
 * actions callback first. setVisible only records the flag, which isFocusable and the caption and
 * cell delegates read.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.PasswordEditField;

public class GxPasswordEditField extends PasswordEditField implements IGxThemeField {
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;

	/**
	 * Text draws in colour 0 at full opacity until a theme supplies values; a -1 from the theme
	 * helpers keeps the current value.
	 */
	private int mFontColor = 0;
	private int mFontAlpha = 255;
	private ThemeClassDefinition mClassDefinition;

	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private boolean mIsNumeric = false;
	/**
	 * When false, setGx_Value leaves an empty numeric field empty instead of writing "0".
	 */
	protected boolean mUseZeroAsEmpty = true;
	protected IGxThemeField mCaptionDelegate;
	protected boolean mVisible = true;
	protected boolean mEnabled;
	protected IGxThemeField mCellDelegate;

	@Override
	public Field getField() {

		return this;
	}

	public GxPasswordEditField(String value, int maxChars, long style, boolean signed, boolean decimal) {
		super(null, value, maxChars, style);
		// style bit 0x1000000 marks a numeric field
		if ((style & 0x1000000L) == 0x1000000L) {
			mIsNumeric = true;
			setFilter(ThemeUtils.getNumericFilter(signed, decimal));

		}

	}

	@Override
	public String getGx_Value() {

		// A cleared numeric field still reads as "0", so callers never get empty text in numeric
		// mode.
		if (mIsNumeric && !Services.Strings.hasValue(getText()))
			return "0";
		return getText();
	}

	public void UseZeroAsEmpty(boolean useZero) {
		mUseZeroAsEmpty = useZero;
	}

	@Override
	public void setGx_Value(String value) {

		// Values are trimmed first, so "  " becomes empty and, in numeric mode with
		// mUseZeroAsEmpty set, is stored as "0". A null value skips trimming and reaches setText
		// as null unless that substitution applies.
		if (null != value)
			value = value.trim();
		if (mIsNumeric && !Services.Strings.hasValue(value) && mUseZeroAsEmpty)
			value = "0";

		setText(value);
	}

	@Override
	public String getGxId() {
		return mFieldId;
	}

	@Override
	public void setGXId(String id) {
		mFieldId = id;

	}

	public GxControlLayoutData getControlLayoutData() {

		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData controlLayoutData) {
		mControlLayoutData = controlLayoutData;
	}

	@Override
	public void setCaptionField(IGxThemeField delegate) {
		mCaptionDelegate = delegate;

	}

	@Override
	public void setCaption(String value) {
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(value);
	}

	@Override
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;

	}

	@Override
	protected boolean navigationClick(int status, int time) {
		// The actions callback goes first; the platform handler runs only when the callback does
		// not consume the event.
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	@Override
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}

	@Override
	public void applyTheme(ThemeClassDefinition classDefinition) {
		// 1: appearance
		applyTheme(classDefinition, IGxThemeField.FONT);

	}

	@Override
	public void applyTheme(ThemeClassDefinition classDefinition, int apply) {
		mClassDefinition = classDefinition;

		// A null definition is recorded but changes nothing. Each part is applied only when its
		// bit is set in apply, and the current font is passed to ThemeUtils as the base for the
		// themed font.
		if (mClassDefinition != null) {
			// appearance
			if ((apply & IGxThemeField.FONT) == IGxThemeField.FONT) {
				int colorId = ThemeUtils.getColorId(mClassDefinition.getColor());

				if (colorId != -1)
					mFontColor = colorId;

				int colorAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());

				if (colorAlpha != -1)
					mFontAlpha = colorAlpha;

				Font mDefaultFont = getFont();
				mDefaultFont = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),
						mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(),
						mDefaultFont);

				setFont(mDefaultFont);
			}

			// background
			if ((apply & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
				ThemeUtils.setBackgroundColor(mClassDefinition, this);

			// borders
			if ((apply & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				ThemeUtils.setBorders(mClassDefinition, this);
		}

	}

	@Override
	public void setVisible(boolean visible) {
		mVisible = visible;
		if (mCaptionDelegate != null) {
			mCaptionDelegate.setVisible(mVisible);
		}
		if (mCellDelegate != null) {
			mCellDelegate.setVisible(mVisible);
		}

	}

	@Override
	public void setCellField(IGxThemeField cellDelegate) {
		mCellDelegate = cellDelegate;

	}

	@Override
	public boolean getVisibility() {

		return mVisible;
	}

	@Override
	public void setEditable(boolean enabled) {
		mEnabled = enabled;
		// The stored flag is also read by the touch subclass, which checks it before showing the
		// keyboard.
		super.setEditable(mEnabled);

	}

	/**
	 * Colour and alpha are set on the Graphics before the platform paints, so they apply to the
	 * field's drawn content.
	 */
	@Override
	public void paint(Graphics graphics) {

		if (mFontColor != -1) {
			graphics.setColor(mFontColor);
		}

		if (mFontAlpha != -1) {
			graphics.setGlobalAlpha(mFontAlpha);
		}
		super.paint(graphics);
	}

	@Override
	public void setPropertyValue(String property, Object value) {

	}

	@Override
	public boolean isFocusable() {
		// setVisible(false) neither removes nor repaints the field; its only effect here is to
		// stop the field taking focus.
		return mVisible && super.isFocusable();
	}
}
