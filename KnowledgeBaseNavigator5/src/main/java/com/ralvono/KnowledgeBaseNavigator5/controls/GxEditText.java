/*
 * Wraps a device auto-text edit field with app-level value handling: a hint shown while the value
 * is empty, an optional input picture that formats the text when focus leaves and restores the raw
 * value when focus returns, theme colors and fonts, and visibility shared with caption and cell
 * fields. setGx_Value stores the raw value in mValue, then shows either that value or the hint
 * through setDisplayValue, which widens read-only fields to fit their text. Focus changes drive
 * the rest: onFocus records mOldValue and installs mTextFilter, and onUnfocus removes the filter,
 * reformats and fires the value-changed action when an editable field's text differs from
 * mOldValue.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.utils.FormatHelper;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.AutoTextEditField;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.text.TextFilter;
import net.rim.device.api.ui.text.UppercaseTextFilter;

public class GxEditText extends AutoTextEditField implements IGxThemeField
{
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	/**
	 * Colors and alphas start at -1 to mean unset; paint only applies values other than -1, so an
	 * unthemed field keeps the inherited drawing state.
	 */
	private int mFontColor=-1;
	private int mFontAlpha=-1;
	private int mHighlightedFontColor=-1;
	private int mHighlightedFontAlpha=-1;
	/**
	 * Recomputed from the visual state on every paint, and also set by the focus handlers.
	 */
	private boolean mIsFocused = false;
	/**
	 * Text captured when focus arrives, never null; onUnfocus compares against it to decide
	 * whether the value changed.
	 */
	protected String mOldValue;
	protected boolean mVisible = true;
	protected boolean mIsReadOnly = false;
	/**
	 * Text advance in pixels for read-only fields, or -1; layout caps the offered width to it.
	 */
	protected int mFixedWidth= -1;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private ThemeClassDefinition mClassDefinition;
	/**
	 * Raw value as last set or typed, kept apart from the displayed text, which may be the hint or
	 * the picture-formatted output.
	 */
	protected String mValue;
	protected String mInputPicture;
	protected TextFilter mTextFilter;
	protected String mHintText;
	/**
	 * True while the displayed text is the hint rather than a value; getGx_Value then reports an
	 * empty string.
	 */
	protected boolean mIsHintText;
	protected boolean mWordCapitalize;
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	
	/**
	 * Set after a space is typed while word capitalization is on, so the next typed character is
	 * upper-cased.
	 */
	private boolean mApplyCap = false;
	
	public GxEditText(String label, 
			String value,
			int maxChars,
			long style,
			 boolean isFormattedView)
	{
		// A formatted view adds extra style bits to the given style
		super(label,value,maxChars,isFormattedView ? (style | 0x80000L | 0x200000L | 0x20000L) : style);
		
		// This style bit marks the field as read-only
		if ((style & Field.READONLY) == Field.READONLY)
			mIsReadOnly = true;
		mInputPicture = "";
		
		mValue = value;
		mWordCapitalize = false;
		// mValue may stay null, but mOldValue falls back to an empty string so the equals call in
		// onUnfocus cannot fail.
		mOldValue=mValue;
		if (mOldValue==null)
			mOldValue="";
	}
	public GxEditText(String label, 
									String value, 
									int maxChars, 
									long style)
	{
		this(label,value,maxChars,style, true);
	}
	public GxEditText(String value, 
			int maxChars, 
			long style)
	{
		this(null,value,maxChars,style);
	}
	
	/**
	 * The font color is set directly, bypassing theme lookup, and the background is applied at
	 * once as a solid fill.
	 */
	public GxEditText(String label, 
			String value, 
			int maxChars, 
			long style,
			int fontColor,
			int backgroundColor)
	{
		this(label,value,maxChars,style);

		mFontColor = fontColor;
		setBackColor(backgroundColor);

	}
	
	public void setWordCapitalize(boolean capitalized)
	{
		mWordCapitalize = capitalized;
	}
	
	/**
	 * The filter is only stored here; onFocus installs it and doTextFormat removes it, so it is
	 * active only while the field has focus.
	 */
	public void setUppercaseTextFilter()
	{
		mTextFilter = new UppercaseTextFilter();
	}

	public void setNumericFilter(boolean includeDecimalChar, boolean includeNegativeSign)
	{
		mTextFilter =  ThemeUtils.getNumericFilter(includeDecimalChar, includeNegativeSign);
	}
	
	public Field getField() {
		return this;
	}
	/**
	 * Returns an empty string while the hint shows, so callers never see the hint as the value.
	 */
	@Override
	public String getGx_Value()
	{
		if (mIsHintText)
			return "";
		else
			return getText();
	}
	
	/**
	 * Protected so subclasses can redefine what counts as empty for hint display.
	 */
	protected boolean isEmptyValue(String value)
	{
		return !Services.Strings.hasValue(value);
	}
	
	public void setGx_Value(String value)
	{
		// An empty value with no hint is passed through unchanged; mValue takes the value before
		// a hint replaces it, so an emptied field stays empty when onFocus restores it.
		mValue = value;
		if (isEmptyValue(value))
		{
			if (mHintText!=null)
			{
				value = mHintText;
				mIsHintText = true;
			}
		}
		else
		{
			// Any non-empty value clears the hint state, even one whose text equals the hint.
			mIsHintText = false;
		}
		
		setDisplayValue(value);
	}
	
	/**
	 * Width is read before mFixedWidth is reset. For a read-only field the text advance becomes
	 * the fixed width, and the field grows only when the text is wider. Example: a 120 pixel field
	 * showing text 150 wide is widened to 150; with text 80 wide it stays 120 here, and layout
	 * later caps it to 80.
	 */
	protected void setDisplayValue(String value)
	{
		setText(value);
        int IWidth = getWidth();
        
        mFixedWidth = -1;
        
        
       if ( value != null && mIsReadOnly)
       {
        mFixedWidth = getFont().getAdvance(value);
        if ( mFixedWidth > IWidth)
        	 changewidth(mFixedWidth);
       }
      
       invalidate();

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

	public void setControlLayoutData(GxControlLayoutData data) {
		mControlLayoutData = data;
	}
	public void setCaptionField(IGxThemeField captionDelegate) {
		mCaptionDelegate = captionDelegate;
	}
	
	/**
	 * The text goes to the attached caption field; with none attached it is dropped.
	 */
	public void setCaption(String text) {
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(text);
	}
	
	
	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		mActions = actions;
	}
	/**
	 * The action callback gets first refusal; the base click handling runs only if the callback
	 * does not consume the event.
	 */
	protected boolean navigationClick(int status, int time) {

		return mActions.navigationClick(status, time) || super.navigationClick(status,time);
	}
	public boolean keyChar( char key, int status, int time ) 
    {
		// The first key typed while the hint shows clears the hint text before the key is
		// inserted.
		if (mIsHintText)
		{
			mIsHintText = false;
			setText("");
		}
		
		// The key is upper-cased when the previous key was a space. mApplyCap is then recomputed
		// from this key, so only the character right after each space is capitalized.
		if (mApplyCap)
			key = Character.toUpperCase(key);
					
		mApplyCap = mWordCapitalize && (key == ' ');
		boolean bProcess = mActions.keyChar(key, status, time)  || super.keyChar(key, status, time);
		
		// With an input picture, mValue follows the typed text so that onFocus can restore the raw
		// value instead of the formatted one.
		if (Services.Strings.hasValue(mInputPicture))
		{
			mValue = getGx_Value();
		}
		
		return bProcess;
    }
	
	
	public void paint(Graphics graphics) {
      
		
		// Invisible fields draw nothing; colors are set on the graphics before the base paint so
		// that the text uses them.
		if (!mVisible)
			return;
		
		
		
		//============================= Font Color & Highlight Section ========================================
		
		if (mIsHintText)
		{
			graphics.setColor(0x808080);
			graphics.setGlobalAlpha(200);
		}
		else
		{
			if (mFontColor!=-1)
				graphics.setColor(mFontColor);
			if (mFontAlpha!=-1)
				graphics.setGlobalAlpha(mFontAlpha);
		}	
		

		 int vState = this.getVisualState();

	     mIsFocused = false;
	     if ( vState == 2 || vState == 4)
	     {
	    	 mIsFocused = true;
	     }
	     
	     // The highlighted color and alpha are set after the normal ones, so they take over while
	     // the field is focused.
	     if (mIsFocused)
	     {
	    	 if (mHighlightedFontColor!=-1)
	    		 graphics.setColor(mHighlightedFontColor);
	    	 if (mHighlightedFontAlpha!=-1)
	    		 graphics.setGlobalAlpha(mHighlightedFontAlpha);
	     }
	     
		
		super.paint(graphics);
	}
	

	
	/**
	 * Both sides of the change check are in formatted form: onFocus captures mOldValue before
	 * restoring the raw value, and doTextFormat has reformatted the text here. Read-only fields
	 * never fire the change action.
	 */
	@Override
	protected void onUnfocus()
	{
		mIsFocused = false;
		doTextFormat();
		super.onUnfocus();
		
		String aux = getGx_Value();
		if (aux==null)
			aux="";
		if (!mIsReadOnly && !mOldValue.equals(aux))
			mActions.forceGXAction(".ControlValueChanged");
	}
	/**
	 * The filter is removed so it applies only while the field is focused. With a hint set,
	 * re-applying the current value brings the hint back if the field was emptied. The picture is
	 * applied only to a real value, and mValue keeps the unformatted text.
	 */
	public void doTextFormat()
	{
		setFilter(null);
		if (mHintText!=null)
			setGx_Value(getGx_Value());
		if (!mIsHintText &&  Services.Strings.hasValue(mInputPicture))
		{
			mValue = getGx_Value();
			setDisplayValue(FormatHelper.formatNumber(mValue, mInputPicture));
		}
	}
	
	@Override
	protected void onFocus(int direction)
	{
		// mOldValue is taken from the displayed, possibly formatted, text before the raw mValue is
		// shown again for editing.
		mOldValue=getGx_Value();
		if (mOldValue==null)
			mOldValue="";
		
		setFilter(mTextFilter);
		if (Services.Strings.hasValue(mInputPicture))
			setGx_Value(mValue);
		
		mIsFocused = true;
		super.onFocus(direction);
		
	}
	
	public void setInputPicture(String value)
	{
		mInputPicture = value;
	}
	
	public void setBackColor(int color)
	{
		setBackground(BackgroundFactory.createSolidBackground(color));
	}
	
	/**
	 * Keeps the current height; only the width changes.
	 */
	public void changewidth(int width)
	{
		  setExtent(width, getHeight());
	}
	
	 /**
	  * The single-argument form applies only the font section.
	  */
	 public void applyTheme(ThemeClassDefinition theme)
		{
			applyTheme(theme, IGxThemeField.FONT);
		}
		
		@Override
		public void applyTheme(ThemeClassDefinition theme, int sectionMask) {
			
			// A null theme skips every section but still runs the read-only width step below.
			// Colors and alphas keep their previous values wherever the theme yields -1.
			mClassDefinition = theme;
			if (mClassDefinition != null)
			{
				// Section bits: 1 = color and font, 2 = borders, 4 = background, 8 = margins and paddings
				if ((sectionMask & IGxThemeField.FONT) == IGxThemeField.FONT)
				{
					if (ThemeUtils.getColorId(mClassDefinition.getColor()) != -1)
						mFontColor = ThemeUtils.getColorId(mClassDefinition.getColor());
					int alpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
					if (alpha!=-1)
						mFontAlpha = alpha;
				
					
					if (ThemeUtils.getColorId(mClassDefinition.getHighlightedForecolor()) != -1)
						mHighlightedFontColor = ThemeUtils.getColorId(mClassDefinition.getHighlightedForecolor());
					
					int talpha = ThemeUtils.getColorAlpha(mClassDefinition.getHighlightedForecolor());
					if (talpha!=-1)
						mHighlightedFontAlpha = talpha;
					
					Font tmpFont = this.getFont();
					
					setFont(
							ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),
									mClassDefinition.getFontSize(), 
									mClassDefinition.getFontWeight(), 
									mClassDefinition.getFontStyle(), tmpFont)
						);
				}
			
				if ((sectionMask & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND)
				{
					ThemeUtils.setBackgroundColor(mClassDefinition, this);
		
				}

				if ((sectionMask & IGxThemeField.BORDER) == IGxThemeField.BORDER)
				{
					ThemeUtils.setBorders(mClassDefinition, this);
				}				
		
				if ((sectionMask & IGxThemeField.BOUNDS) == IGxThemeField.BOUNDS)
				{
					ThemeUtils.setPadding(mClassDefinition, this);
					ThemeUtils.setMargin(mClassDefinition, this);
				}
			}
			
			// A read-only field without a label takes the advance of its current value as its
			// fixed width; unlike setDisplayValue, this does not widen the field.
			if (mIsReadOnly)
			{
				//ReadOnly Controls must Have a fixed width!! 
				if (!Services.Strings.hasValue(getLabel()))
				{
					String test = getGx_Value();
					mFixedWidth = getFont().getAdvance(test);
				}
	
			}
			
		}
		
		/**
		 * Accepts no properties; any name and value are ignored.
		 */
		public void setPropertyValue(String name, Object value)
		{
			
		}
	/* (non-Javadoc)
	 * @see com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		// Visibility also passes to the caption and cell fields, so they hide and show together.
		mVisible = visible;
		if (mCaptionDelegate!=null)
			mCaptionDelegate.setVisible(mVisible);		
		if (mCellDelegate!=null)
			mCellDelegate.setVisible(mVisible);	
	}
	public void setCellField(IGxThemeField cellDelegate) {
		mCellDelegate = cellDelegate;		
	}
	
	public boolean getVisibility()
	{
		return mVisible;
	}
	
	@Override
	public boolean isFocusable()
	{
		// Hidden fields cannot take focus.
		return mVisible && super.isFocusable();
	}
	
	@Override
	public void setEditable(boolean editable)
	{
		// Keeps mIsReadOnly in step, so the change action, the fixed width and the numeric touch
		// handling follow the editable state.
		mIsReadOnly = !editable;
		super.setEditable(editable);
	}
	//********************************************** Layout Manager Section **************************
	
	@Override
	
	protected void layout(int width, int height)
	{
		// Hidden fields lay out at zero size. A fixed width narrower than the offered width caps
		// it, and a wider one leaves the offered width unchanged.
		if (!mVisible)
		{
			super.layout(0, 0);
			return;
		}
		if (mFixedWidth!=-1 && mFixedWidth < width)
				width=mFixedWidth;
		super.layout(width, height);
	}

	public void setHint(String hint) {
		// An empty hint is stored as null, which turns hint display off. Clearing mIsHintText
		// makes getGx_Value return the displayed text, which setGx_Value re-applies so the new
		// hint shows if that text is empty.
		mHintText = null;
		if (Services.Strings.hasValue(hint))
		{
			mHintText = hint;
		}
		
		mIsHintText = false;
		setGx_Value(getGx_Value());
	}

}
