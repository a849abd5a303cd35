/*
 * An auto-text edit field implementing the client's themed-field contract. It tracks a raw value
 * and an old value, a read-only flag, an input picture, and a hint shown while the value is empty.
 * Every constructor chains into the five-argument one. layout can force a fixed width set by
 * changewidth. Only four-way navigation clicks reach the actions callback. Hiding is recorded in
 * mVisible but not forwarded, and the field always reports itself focusable.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.system.Keypad;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.AutoTextEditField;
import net.rim.device.api.ui.text.TextFilter;

public class GxEditText extends AutoTextEditField implements IGxThemeField {

    private String mFieldId;
    private boolean mIsFocused;
	protected GxControlLayoutData mControlLayoutData;
	protected String mOldValue;
    protected boolean mVisible = true;
    protected boolean mIsReadOnly;

    protected int mFixedWidth = -1;

    private int mFontColor = -1;
    private int mFontAlpha = -1;

    private int mHighlightedFontColor = -1;
    private int mHighlightedFontAlpha = -1;

    protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
    private ThemeClassDefinition mClassDefinition;
    protected String mValue;
	protected String mInputPicture;
	private boolean mApplyCap;
	protected TextFilter mTextFilter;
	protected String mHintText;
	protected boolean mIsHintText;
	protected boolean mWordCapitalize;

    /**
     * All other constructors reach this one with capitalize true, so they all add the extra style
     * bits. The read-only test uses the caller's style, not the widened one.
     */
    public GxEditText(String label, String value, int rows, long style, boolean capitalize)
	{
		// Capitalizing fields get extra edit style bits.
		super(label, value, rows, capitalize ? style | 0x80000L | 0x200000L | 0x20000L : style);
		
		// Read-only bit of the style.
		if((style & Field.READONLY) == Field.READONLY)
			mIsReadOnly = true;
		
		// Starts as the empty string, so the picture is never null unless setInputPicture is given
		// null.
		mInputPicture ="";
		
		// mValue keeps null as given, while mOldValue is set to "" in that case. For example, a
		// null value leaves mValue null and mOldValue "".
		this.mValue = value; 
		// Set to false even when capitalize is true; the constructor's style bits and this flag
		// are separate.
		this.mWordCapitalize = false;
		mOldValue = mValue;
		
		if (mOldValue == null)
			mOldValue = "";
	}

	public GxEditText(String label, String value, int rows, long style)
	{
		this(label, value, rows, style,true);
	}

	public GxEditText(String label, String value, int rows, long style, int fontColor, int backColor)
	{
		this(label, value, rows, style);
		// Assigned after the chain finishes, and setBackColor runs only once the base constructors
		// are done.
		mFontColor = fontColor;
		setBackColor(backColor);
	}

	public GxEditText(String value, int rows, long style)
	{
		this(null, value, rows, style);
	}

    public native void setWordCapitalize(boolean capitalize);

    public native void setUppercaseTextFilter();

    /**
     * Sets the input format for numerical values.
     * 
     * @param allowDecimal Allows decimal values.
     * @param allowNegative Allows negative values.
     */
    public native void setNumericFilter(boolean allowDecimal, boolean allowNegative);

    @Override
	public Field getField() {
		return this;
	}

    @Override
    public native String getGx_Value();

    protected native boolean isEmptyValue(String value);
    
	@Override
	public native void setGx_Value(String value);

	protected void setDisplayValue(String value)
	{
		// Any value isEmptyValue accepts is shown as "", and anything else is shown as it is.
		if (isEmptyValue(value))
			setText("");
		else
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
	
	@Override
	public GxControlLayoutData getControlLayoutData()
	{
		return mControlLayoutData;
	}
	
	@Override
	public void setControlLayoutData(GxControlLayoutData value)
	{
		mControlLayoutData = value;
	}

	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	public void setCaptionField(IGxThemeField captionField)
	{
		mCaptionDelegate = captionField;		
	}
	public void setCaption(String value)
	{
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(value);
	}
    
    @Override
    public void setGxFieldActions(GxFieldActionsCallback actions)
    {
        mActions = actions;
    }

    @Override
    protected boolean navigationClick(int status, int time)
    {
        // Keypad.status extracts the status bits; only four-way clicks go to mActions. Other
        // clicks return false, so the event is not consumed here.
        if (Keypad.status(status) == Keypad.STATUS_FOUR_WAY)
            return mActions.navigationClick(status, time);

        return false;
    }


	public native boolean keyChar(char key, int status, int time);

	protected native void onFocus(int direction);

	protected native void onUnfocus();
	
	public native void doTextFormat();

	public void setInputPicture(String picture)
	{
		mInputPicture = picture;
	}
	
	public native void setBackColor(int backColor);
	
	public void setHint(String hintText)
	{ 
		mHintText = hintText; 

		// The hint is shown only while mValue is null or "". Otherwise it is just stored. It goes
		// through setDisplayValue, so a hint that isEmptyValue treats as empty still displays "".
		if ((mValue==null) || mValue.equals (""))
		{				
			mIsHintText = true;
	        setDisplayValue(mHintText);	  
		}
				
	}

	public void changewidth(int width)
    {
		// -1 means no fixed width. The value is read on the next layout pass.
		mFixedWidth = width;
    }

    @Override
	public void applyTheme(ThemeClassDefinition themeclass)
	{			
		// -1 is passed as canvasAlpha.
		applyTheme(themeclass, -1);
	}
    
	@Override
	public native void applyTheme(ThemeClassDefinition tcd, int canvasAlpha);

	public void setVisible(boolean visible)
    {
        // A false value is stored but not forwarded, so the field stays in its current visibility
        // while getVisibility reports false.
        mVisible = visible;
        if (mVisible)
        	super.setVisible(visible);
    }
    
	@Override
	public void setCellField(IGxThemeField captionField)
	{
		mCellDelegate = captionField;
	}

	@Override
	public void setEditable(boolean enabled)
	{
        // Only the base field changes; mIsReadOnly keeps the value set by the constructor.
        super.setEditable(enabled);
	}

	public boolean getVisibility()
	{
		return mVisible;
	}

	@Override
	protected void layout(int width, int height)
	{
		// A fixed width replaces the offered width while the height is passed through. For
		// example, after changewidth(120), layout(320, h) lays out at 120.
		if (mFixedWidth != -1)
			width = mFixedWidth;
			
		super.layout(width, height);
	}

	
	 @Override
	 public native void paint(Graphics g);
	  
	 @Override
	 public native void setPropertyValue(String name, Object value);
	
	@Override
	public boolean isFocusable()
	{
		// Returns true whether or not the field is read-only or hidden.
		return true;
		
	}
}
