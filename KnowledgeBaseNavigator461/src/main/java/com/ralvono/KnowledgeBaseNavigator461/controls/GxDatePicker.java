/*
 * Date, date-time or time field that reads and writes its value as a server-format string
 * according to its date type. The constructor stores the picture and type, parses the initial
 * value, then picks a display format from DateUtil for the type. Long.MIN_VALUE from getDate means
 * no date; it reads as an empty string, and empty input writes it. When the field is editable,
 * clicking an empty field fills in the current date, and the context menu adds entries to clear
 * the date or set it to now. Theme fonts, text color and alpha are stored by applyTheme and
 * applied in paint.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateUtil;

import java.util.Date;

import net.rim.device.api.i18n.DateFormat;
import net.rim.device.api.ui.ContextMenu;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.DateField;

/**
 * Date, date-time or time field whose value is exchanged in server format.
 */
public class GxDatePicker extends DateField implements IGxThemeField
{
	private DateFormat mDateFormat;
	/**
	 * Chooses both the server string format and the display format; the constructor replaces it.
	 */
	private short DateType = DateUtil.DATE;
	/**
	 * Picture string passed to DateUtil to build the display format; the constructor replaces it
	 * with its dateFormat argument.
	 */
	private String mPicture="99/99/99";
	/**
	 * Set to true when setGx_Value throws.
	 */
	private boolean HasError = false;
	protected boolean mVisible=true;
	protected boolean mEnabled;
	private ThemeClassDefinition mClassDefinition;  
	private String mFieldId;

	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private int mFontColor = -1;
	private int mFontAlpha = -1;

	public GxDatePicker(short dateType, String dateFormat, String label, String value, long style)
	{
		// The field starts at time 0, and setGx_Value replaces that with the initial value.
		super(label, 0L, style);
		mPicture=dateFormat;
		DateType = dateType;
		// Parsing depends only on DateType, which is already assigned here, so it can run before
		// the display format is chosen.
		setGx_Value(value);

		// 0 = date, 1 = date and time, 2 = time
		if (DateType == DateUtil.DATE)
		{
			mDateFormat = DateUtil.getFormatInstance().getDateFormat(mPicture);
		}
		else if (DateType == DateUtil.DATETIME)
		{
			mDateFormat = DateUtil.getFormatInstance().getDateTimeFormat(mPicture);
		}
		else if (DateType == DateUtil.TIME)
		{
			mDateFormat = DateUtil.getFormatInstance().getTimeFormat(mPicture);
		}
		// A type other than the three handled ones leaves the format null, and the field keeps the
		// platform format.
		if (mDateFormat != null)
			this.setFormat(mDateFormat);
		
		// Editable unless the style's edit bits mark the field read-only
		mEnabled = ((style & Field.EDITABLE_MASK) != Field.READONLY);
	}

	public String getGx_Value()
	{
		// Long.MIN_VALUE is the field's empty state, returned after setDate(null).
		if (getDate() == Long.MIN_VALUE)
			return "";
		Date date = new Date(super.getDate());
		// The millisecond value is formatted for the current DateType, for example as a date alone
		// when the type is DATE.
		return DateUtil.getFormatInstance().getServerFormatedDate(date, DateType);
	}

	public void setGx_Value(String value)
	{
		try
		{
			// A missing or blank value clears the field instead of parsing.
			if (!Services.Strings.hasValue(value))
			{
				super.setDate(null);
			}
			else
			{
				long otherDate = DateUtil.parseDateToLong(value, DateType);
				// DateUtil signals an unparseable value with Long.MIN_VALUE, which also clears the
				// field.
				if (otherDate == Long.MIN_VALUE)
				{
					super.setDate(null);
				}
				else
				{
					super.setDate(otherDate);
				}
			}
		}
		catch (Exception e)
		{
			// On an exception the previous date stays and only the error flag records the failure.
			HasError = true;
		}
	}

	public short getDateType() {
		return DateType;
	}

	/**
	 * Only the exchange format changes; the display format chosen in the constructor stays.
	 */
	public void setDateType(short dateType) {
		DateType = dateType;
	}

	public boolean HasError()
	{
		return HasError;
	}

	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String id) {
		mFieldId = id;
	}

	public Field getField() {
		return this;
	}
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}

	protected boolean navigationClick(int status, int time) {
		// Read-only fields bypass the actions callback and go straight to the platform click
		// handling.
		if (mEnabled)
		{
			// Seeding an empty field with the current date gives the picker a starting value.
			if (getDate() == Long.MIN_VALUE)
				this.setDate(new Date());
			return mActions.navigationClick(status, time) || super.navigationClick(status, time);
		}
		else
			return super.navigationClick(status, time);
	}

	@Override
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}

	@Override
	protected void makeContextMenu(ContextMenu contextMenu)
	{
		// Clear and set-now are offered only while the field is editable; the platform's own menu
		// items are added afterwards in both cases.
		if(mEnabled){
			MenuItem clear = new MenuItem(MyApplication.getString(125), 1, 10) {
				public void run() {
					// setDate(null) puts the field in its empty state, which getGx_Value reads as
					// an empty string.
					GxDatePicker.this.setDate(null);
				}
			};
			
			MenuItem set = new MenuItem(MyApplication.getString(126), 2, 10) {
				public void run() {
					GxDatePicker.this.setDate(DateUtil.Now());
				}
			};
			
			contextMenu.addItem(clear); 
			contextMenu.addItem(set); 
		}
		super.makeContextMenu(contextMenu);
	}
	
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		// By default only fonts and text color are themed.
		applyTheme(themeClass, ThemeUtils.THEME_FONTS);
	}

	public void applyTheme(ThemeClassDefinition themeClass, int applyFlags)
	{
		mClassDefinition = themeClass;
		if (mClassDefinition != null)
		{
			if ((applyFlags & ThemeUtils.THEME_FONTS) == ThemeUtils.THEME_FONTS)
			{
				// A lookup result of -1 keeps the previously stored color or alpha.
				int colorId = ThemeUtils.getColorId(mClassDefinition.getColor());
				if (colorId != -1)
					mFontColor = colorId;
				int colorAlpha = ThemeUtils.getColorAlpha(mClassDefinition.getColor());
				if (colorAlpha != -1)
					mFontAlpha = colorAlpha;
				Font currentFont =this.getFont();
				this.setFont(ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(), mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(), mClassDefinition.getFontStyle(), currentFont));
			}
			if ((applyFlags & ThemeUtils.THEME_BACK_COLOR) == ThemeUtils.THEME_BACK_COLOR)
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
			if ((applyFlags & ThemeUtils.THEME_BORDERS) == ThemeUtils.THEME_BORDERS)
				ThemeUtils.setBorders(mClassDefinition, this);
		}
	}

	public void setVisible(boolean value) {
		mVisible = value;
	}

	public boolean getVisibility() {
		return mVisible;
	}

	/**
	 * mEnabled drives the click seeding and the context menu, and super.setEditable changes the
	 * platform field's editability.
	 */
	public void setEditable(boolean isEditable) {
		mEnabled = isEditable;
		super.setEditable(isEditable);
	}
	
	public void paint(Graphics graphics)
	{
		// The color and alpha are set before super.paint so the date text is drawn with them; -1
		// means leave the defaults.
		if (mFontColor != -1)
			graphics.setColor(mFontColor);
		if (mFontAlpha != -1)
			graphics.setGlobalAlpha(mFontAlpha);
		super.paint(graphics);
	}
}
