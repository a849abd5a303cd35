/*
 * Wraps the platform button so layout and theme code can drive it through IGxThemeField: the label
 * serves as the value, a theme class can set font, color, background, borders, margins and
 * padding, and an action callback gets first chance at clicks and key presses. A hidden button is
 * not removed here but reports zero preferred size and no focus, and positive fixed sizes replace
 * the platform's preferred size. setVisible notifies the buttons manager when the platform reports
 * the field on screen, and mirrors the flag to a linked cell.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxButtonsManager;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.decor.Border;

public class GxButtonField extends ButtonField implements IGxThemeField
{

	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	/**
	 * A default callback, so clicks and keys are handled before setGxFieldActions is called.
	 */
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected int mFixedWidth;
	protected int mFixedHeight;
	/**
	 * -1 means no themed color; paint then leaves the graphics color as it is.
	 */
	private int mFontColor = -1;
	private int mFontAlpha = -1;
	private ThemeClassDefinition mClassDefinition;
	protected boolean mVisible = true;
	protected boolean mEnabled = true;
	protected IGxThemeField mCellDelegate;
	protected GxButtonsManager mManager;

	protected GxButtonField(String label, long style) {
		super(label, style);
	}

	protected GxButtonField(String label, int fixedWidth, int fixedHeight, long style) {
		this(label, style);
		this.mFixedWidth = fixedWidth;
		this.mFixedHeight = fixedHeight;
	}

	public Field getField() {
		return this;
	}

	public String getGx_Value() {
		// Buttons hold no value, so this is null; setGx_Value writes the label instead.
		return null;
	}

	public void setGx_Value(String value) {
		setLabel(value);
	}

	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String aFieldID) {
		mFieldId = aFieldID;
	}

	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData aFieldLayout) {
		mControlLayoutData = aFieldLayout;
	}

	public void setGxFieldActions(GxFieldActionsCallback aFieldActions) {
		mActions = aFieldActions;
	}

	protected boolean navigationClick(int status, int time) {
		// A disabled button consumes the click, so neither the action callback nor the platform
		// reacts; keyChar has no such check.
		if (!mEnabled)
			return true;

		if (mActions.navigationClick(status, time))
			return true;

		return super.navigationClick(status, time);
	}

	public boolean keyChar(char key, int status, int time) {
		if (mActions.keyChar(key, status, time))
			return true;

		return super.keyChar(key, status, time);
	}

	public void setFixedWidth(int fixedWidth) {
		this.mFixedWidth = fixedWidth;
	}

	public void setFixedHeight(int fixedHeight) {
		this.mFixedHeight = fixedHeight;
	}

	public boolean isFocusable() {
		return mVisible ? super.isFocusable() : false;
	}

	public int getPreferredWidth() {
		if (!mVisible)
			return (0);

		// Example: mFixedWidth 120 gives 120 whatever the label; 0 falls back to the platform
		// width.
		if (mFixedWidth > 0)
			return mFixedWidth;

		return super.getPreferredWidth();
	}

	public int getPreferredHeight() {
		if (!mVisible)
			return (0);

		if (mFixedHeight > 0)
			return mFixedHeight;

		return super.getPreferredHeight();
	}

	public void applyTheme(ThemeClassDefinition classDefinition) {
		// text, border and background
		applyTheme(classDefinition, 7);
	}

	public void applyTheme(ThemeClassDefinition classDefinition, int applyStyle) {
		mClassDefinition = classDefinition;

		if (mClassDefinition != null) {
			if ((applyStyle & IGxThemeField.FONT) == IGxThemeField.FONT) {
				// Overwritten unconditionally, unlike GxComboField, which keeps earlier values
				// when ThemeUtils returns -1.
				mFontColor = ThemeUtils.getColorId(mClassDefinition.getColor());
				mFontAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				Font currentFont = getFont();
				setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(),
						mClassDefinition.getFontStyle(), currentFont));
			}

			if ((applyStyle & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
				ThemeUtils.setBackgroundColor(mClassDefinition, this, true);
			if ((applyStyle & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				ThemeUtils.setBorders(mClassDefinition, this);
			if ((applyStyle & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS) {
				ThemeUtils.setMargin(mClassDefinition, this);
				ThemeUtils.setPadding(mClassDefinition, this);
			}
		}
	}

	public void setVisible(boolean visible) {
		mVisible = visible;

		// Hiding works through zero preferred size and no focus, so a redraw is requested for the
		// change to show.
		this.invalidate();

		// Gated by the platform's isVisible(), a separate check from mVisible.
		if (isVisible() && mManager != null)
			mManager.notifyButtonChanged();

		if (mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);

	}

	public void setCellField(IGxThemeField cell) {
		mCellDelegate = cell;
	}

	public void setButtonManager(GxButtonsManager manager) {
		mManager = manager;
	}

	public boolean getVisibility() {
		return mVisible;
	}

	public void setEditable(boolean editable) {
		mEnabled = editable;
		super.setEditable(editable);
	}

	public void setPropertyValue(String aProperty, Object aValue) {

	}

	public void paint(Graphics g) {
		if (mVisible) {
			if (mFontColor != -1)
				g.setColor(mFontColor);
			if (mFontAlpha != -1)
				g.setGlobalAlpha(mFontAlpha);

			super.paint(g);
		} else {
			super.paint(g);
		}
	}

	public void setCaption(String caption) {
		setGx_Value(caption);
	}

	public void setCaptionField(IGxThemeField label) {

	}
	
	/**
	 * Turns fixed sizes that included the outer box into content sizes: height loses top and
	 * bottom margins plus the top border width, width loses left and right margins, each clamped
	 * at 0. Example: height 40, margins 4 and 4, top border 2 gives 30; width 100, margins 5 and 5
	 * gives 90. Each call subtracts again, so call it once after margins and border are set.
	 */
	public void adjustFixedSizeWithMargins()
	{
		XYEdges _margin = new XYEdges();
		getMargin(_margin);
		Border mBorder = getBorder();
		int borderTop = 0;
		if (mBorder != null)
			borderTop = mBorder.getTop();
		
		mFixedHeight = mFixedHeight - (_margin.top + _margin.bottom + borderTop);
		if (mFixedHeight < 0)
			mFixedHeight = 0;
		mFixedWidth = mFixedWidth - (_margin.left + _margin.right);
		if (mFixedWidth < 0)
			mFixedWidth = 0;
	}

}
