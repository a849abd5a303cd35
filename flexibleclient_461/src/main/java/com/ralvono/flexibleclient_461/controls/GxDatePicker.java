/*
 * Date, date-time or time input built on BlackBerry's DateField that also implements the client's
 * themed-field contract. The constructor picks a display format from DateUtil by date type and
 * picture and applies it. getGx_Value always returns the field's current date as a LONG_ISO
 * string, whatever the display format. Editable state lives both in the DateField and in mEnabled,
 * which setEditable keeps in step. Hiding is recorded only in mVisible.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.utils.DateUtil;

import net.rim.device.api.i18n.DateFormat;
import net.rim.device.api.ui.ContextMenu;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.DateField;

public class GxDatePicker extends DateField implements IGxThemeField
{
	/**
	 * Both field initializers run after the DateField super call and are then overwritten by the
	 * constructor.
	 */
	private short DateType = 0;
	private String mPicture = "99/99/99";
	
	public GxDatePicker(short type, String picture, String value, long style)
	{
		// Chains to the full constructor with a null label.
		this (type, picture, null, value, style);
	}

	public GxDatePicker(short type, String picture, String label, String value, long style)
	{
		// 0 is DateField's initial date in milliseconds; setGx_Value replaces it right after.
		super(label, 0, style);
		mPicture = picture;
		DateType = type;
		// This runs before any format is chosen, so mDateFormat is still null here, since its
		// field has no initializer.
		setGx_Value( value);
		
		// Pick the display format that matches the date type.
		if (DateType == 0)
        {
        	mDateFormat = DateUtil.getFormatInstance().getDateFormat(mPicture);
        }   
		else if (DateType ==1)
		{
			mDateFormat = DateUtil.getFormatInstance().getDateTimeFormat(mPicture);
		}
        else if (DateType == 2)
        {	
        	mDateFormat = DateUtil.getFormatInstance().getTimeFormat(mPicture);
        }
        	
        // A DateType other than 0, 1 or 2 (or a null from DateUtil) leaves mDateFormat null, and
        // DateField's default format stays.
        if (mDateFormat != null)
        	setFormat(mDateFormat);
        
        // Disabled when the style's editable bits mark the field as read-only.
        mEnabled = ((style & Field.EDITABLE_MASK) != Field.READONLY);

	}
	
	@Override
	public String getGx_Value()
	{
		// Reads the DateField's millisecond date and formats it with LONG_ISO, ignoring mPicture
		// and mDateFormat.
		return DateUtil.format(getDate(), DateUtil.LONG_ISO);
	}

	@Override
	public native void setGx_Value(String strDate);

	private DateFormat mDateFormat;

	private boolean HasError = false;
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
    private int mFontColor = -1;
    private int mFontAlpha = -1;
    private ThemeClassDefinition mClassDefinition;

    public boolean HasError()
	{
		
		return HasError;
	}

	@Override
	public String getGxId()
	{
		return mFieldId;
	}
	
	@Override
	public void setGXId(String Id)
	{
		mFieldId = Id;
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

	public void setCaptionField(IGxThemeField captionField)
    {
		mCaptionDelegate = captionField;
    }

	public void setCaption(String text)
	{
		// Does nothing until setCaptionField has supplied a delegate.
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(text);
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
	protected native boolean navigationClick(int status, int t);

    @Override
    protected boolean invokeAction(int action)
	{
        // The actions callback gets the first chance; only when it returns false does DateField's
        // own handling run. mActions starts as a fresh callback, and setGxFieldActions replaces it
        // without a null check, so it must not be given null.
        if (mActions.invokeAction(action))
            return true;

        return super.invokeAction(action);
	}

    @Override
	protected native void doValueChanged ();

	@Override
	public native boolean keyChar(char key, int status, int time);
	
	@Override
    protected native void makeContextMenu(ContextMenu contextMenu);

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
        // A false value is stored but not forwarded, so hiding leaves the underlying Field's
        // visibility unchanged while getVisibility reports false.
        mVisible = visible;
        if (mVisible)
        	super.setVisible(visible);
    }
    
    protected boolean mVisible = true;
	protected IGxThemeField mCaptionDelegate;
	protected boolean mEnabled;
	protected IGxThemeField mCellDelegate;

	@Override
	public void setCellField(IGxThemeField captionField)
	{
		mCellDelegate = captionField;
	}

	public boolean getVisibility()
	{
		return mVisible;
	}

	@Override
	public void setEditable(boolean enabled)
	{
        // Updates both the DateField and mEnabled so the two agree after construction.
        super.setEditable(enabled);
        
        mEnabled = enabled;
	}

	@Override
    public native void paint(Graphics g);

    protected String mOldVisualValue;    

	@Override
    public native void setPropertyValue(String name, Object value);

	/**
	 * Static menu item that reaches its picker through the explicit mPicker reference.
	 */
	static class ClearDateMenuItem extends MenuItem {
		final GxDatePicker mPicker;

		ClearDateMenuItem(GxDatePicker picker, String text, int ordinal, int priority) {
			super(text, ordinal, priority);
			mPicker = picker;
		}

		public native void run();
	}

	/**
	 * Same pattern as ClearDateMenuItem, holding the picker it acts on.
	 */
	static class SetDateToNowMenuItem extends MenuItem {
		final GxDatePicker mPicker;

		SetDateToNowMenuItem(GxDatePicker picker, String text, int ordinal, int priority) {
			super(text, ordinal, priority);
			mPicker = picker;
		}

		public native void run();
	}
}
