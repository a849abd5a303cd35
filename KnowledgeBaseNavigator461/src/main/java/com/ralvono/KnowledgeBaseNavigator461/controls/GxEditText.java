/*
 * Single-line edit field that keeps a raw value apart from what it shows: a grey hint when empty,
 * and number text formatted by an input picture while unfocused. setGx_Value is the central path.
 * It records mValue, puts the hint in place of an empty value, sets the text, and for read-only
 * fields computes mFixedWidth, which layout uses to cap the width. onFocus and onUnfocus switch
 * between the raw value with its filter and the formatted text without it. Theme colours use -1
 * for "not set", and paint applies the highlight colours over the normal ones when the field is
 * focused.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.utils.FormatHelper;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.BasicEditField;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.text.TextFilter;

/**
 * Implementation of BasicEditField
 * 
 * With attribute values data type string
 * 
 */
public class GxEditText extends BasicEditField implements IGxEdit, IGxThemeField
{
	private String mFieldId;
	/**
	 * -1 in any of these colour and alpha fields makes paint leave the graphics setting unchanged.
	 */
	private int mFontColor = -1;
	private int mFontAlpha = -1;
	private int mHighlightedFontColor = -1;
	private int mHighlightedFontAlpha = -1;
	protected boolean mVisible = true;

	private boolean mIsFocused = false;
	protected boolean mIsReadOnly = false;
	protected int mFixedWidth = -1;
	/**
	 * Raw value as last given, never the hint or the formatted picture text; onUnfocus puts it
	 * back after formatting so onFocus can show it again.
	 */
	protected String mValue;
	protected String mInputPicture;
	protected TextFilter mTextFilter;
	protected String mHintText;
	/**
	 * True while the shown text is the hint; getGx_Value then reports an empty string.
	 */
	protected boolean mIsHintText;
	protected boolean mAvoidEnter;

	public GxEditText(String label, String text, int maxChars, long style)
	{
		super(label, text, maxChars, style);

		// Style bit marking the field as read-only
		if (((style & Field.READONLY) == Field.READONLY))
			mIsReadOnly = true;
		mInputPicture = "";
		mValue = text;
	}
	
	public GxEditText(String label, String text, int maxChars, long style, int fontColor, int backColor)
	{
		this(label, text, maxChars, style);
		mFontColor = fontColor;
		this.setBackColor(backColor);
	}

	public Field getField()
	{
		return this;
	}

	public String getGx_Value()
	{
		if (mIsHintText)
			return "";
		else
			return this.getText();
	}

	//Read-only fields are sized to the width of their text.
	//The width is recalculated in applyTheme() too.
	public void setGx_Value(String value)
	{
		mValue = value;
		if (Services.Strings.hasValue(value))
			mIsHintText = false;
		else
		{
			// With no hint set, the empty value is shown as is and mIsHintText keeps its previous
			// state.
			if (mHintText!=null)
			{
				value = mHintText;
				mIsHintText = true;
			}
		}
		

		this.setText(value);

	
		// Width is read after setText. A read-only field only grows here: at width 80 with a text
		// advance of 120 it becomes 120 wide. With an advance of 50 the extent stays, and layout
		// later caps it at 50.
		int origWidth = this.getWidth();

		// Reset first so editable fields and null values lose any earlier width cap.
		mFixedWidth = -1;
		if (value != null && mIsReadOnly)
		{
			Font font = this.getFont();
			mFixedWidth = font.getAdvance(value);
			if (mFixedWidth > origWidth)
			{
				changewidth(mFixedWidth);
			}
		}
	}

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

	public void setAvoidEnter(boolean avoidEnter)
	{
		mAvoidEnter = avoidEnter;
	}
	@Override
	protected boolean navigationClick(int status, int time)
	{
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}

	@Override
	public boolean keyChar(char key, int status, int time)
	{
		// The first keystroke over a hint clears it before the key is handled, so the typed
		// character replaces the hint instead of being appended.
		if (mIsHintText)
		{
			mIsHintText = false;
			setText("");
		}
		// Enter is swallowed before the actions callback is asked, so neither the callback nor the
		// field sees it.
		if (mAvoidEnter && key=='\n')
			return true;
		
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}

	@Override
	public void paint(Graphics graphics)
	{
		// The hint is drawn grey at alpha 200 instead of the theme colours, but a focus highlight
		// set below still overrides it.
		if (mIsHintText)
		{
			graphics.setColor(0x808080);
			graphics.setGlobalAlpha(200);
		}
		else
		{
			if (mFontColor != -1)
				graphics.setColor(mFontColor);

			if (mFontAlpha != -1)
				graphics.setGlobalAlpha(mFontAlpha);
		}
		int state = getVisualState();

		// Recomputed on every paint from the visual state, overriding what onFocus and onUnfocus
		// stored.
		mIsFocused = false;
		// Focused visual states
		if (state == 2 || state == 4)
		{
			mIsFocused = true;

		}

		if (mIsFocused)
		{

			if (mHighlightedFontColor != -1)
				graphics.setColor(mHighlightedFontColor);
			if (mHighlightedFontAlpha != -1)
				graphics.setGlobalAlpha(mHighlightedFontAlpha);
		}
		super.paint(graphics);
	}

	@Override
	protected void onUnfocus()
	{
		// Passing the current value back through setGx_Value shows the hint again when the user
		// leaves the field empty.
		if (mHintText!=null)
			this.setGx_Value(getGx_Value());
		
		if (Services.Strings.hasValue(mInputPicture))
		{
			// The unformatted text is captured first. The filter is removed so the formatted text
			// can be set. mValue is then reset to the raw text because setGx_Value overwrote it
			// with the formatted one.
			String rawValue = this.getGx_Value();
			this.setFilter(null);
			setGx_Value(FormatHelper.formatNumber(rawValue, mInputPicture));
			mValue = rawValue;
		}

		mIsFocused = false;
		super.onUnfocus();
		this.invalidate();
	}

	@Override
	protected void onFocus(int direction)
	{
		if (Services.Strings.hasValue(mInputPicture))
		{
			// Reinstates the filter taken off in onUnfocus and shows the raw value again for
			// editing.
			this.setFilter(mTextFilter);
			setGx_Value(mValue);
		}
		mIsFocused = true;
		super.onFocus(direction);
	}

	public void setInputPicture(String pictureFormat)
	{
		mInputPicture = pictureFormat;
	}

	public void setFontColor(int foreColor)
	{
		mFontColor = foreColor;
	}

	public void setBackColor(int backColor)
	{
		// Replaces any existing background, including one set by a theme.
		Background background = BackgroundFactory.createSolidBackground(backColor); 
		this.setBackground(background);
	}

	public void changewidth(int fixedWidth)
	{
		this.setExtent(fixedWidth, this.getHeight());
	}

	private ThemeClassDefinition mClassDefinition;


	public void applyTheme(ThemeClassDefinition classDefinition)
	{
		applyTheme(classDefinition,IGxThemeField.FONT);
	}

	/**
	 * aspect is a bit mask of FONT, BACKGROUND and BORDER; the one-argument overload applies only
	 * FONT. A theme colour that ThemeUtils reports as -1 keeps the previous value.
	 */
	public void applyTheme(ThemeClassDefinition classDefinition, int aspect)
	{

		mClassDefinition = classDefinition;

		if (mClassDefinition != null)
		{
			// Text aspect
			if ((aspect & IGxThemeField.FONT) == IGxThemeField.FONT)
			{
				if (ThemeUtils.getColorId(mClassDefinition.getColor()) != -1)
					mFontColor = ThemeUtils.getColorId(mClassDefinition.getColor());

				int fontAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				if (fontAlpha != -1)
					mFontAlpha = fontAlpha;

				int highlightColor = ThemeUtils.getColorId(mClassDefinition.getHighlightedForecolor());
				if (highlightColor != -1)
					mHighlightedFontColor = highlightColor;

				int highlightAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getHighlightedForecolor());
				if (highlightAlpha != -1)
					mHighlightedFontAlpha = highlightAlpha;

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
		// Read-only fields without a label are sized again from the current value, using the font
		// just applied.
		if (mIsReadOnly && !Services.Strings.hasValue(getLabel()))
		{
			Font font = this.getFont();
			String sValue = this.getGx_Value();
			mFixedWidth = font.getAdvance(sValue);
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
		// Keeps mIsReadOnly in step so the width sizing in setGx_Value follows the current
		// editability.
		mIsReadOnly = !val;
		super.setEditable(val);
	}
	protected void layout(int width, int height)
	{
		
		// The cap only narrows the field: with mFixedWidth 50 and 200 offered, layout uses 50; an
		// offered width of 40 stays 40.
		if (mFixedWidth!=-1 && mFixedWidth<width)
			width = mFixedWidth;
		
		super.layout(width, height);
	}

	public void setHint(String hintText) {
		
		this.mHintText = hintText;
		mIsHintText = false;
		// mValue is saved and restored because setGx_Value would replace it with the displayed
		// text; the call shows the new hint if the field is empty.
		String rawValue = mValue;
		setGx_Value(getGx_Value());
		mValue = rawValue;
	}

	
}
