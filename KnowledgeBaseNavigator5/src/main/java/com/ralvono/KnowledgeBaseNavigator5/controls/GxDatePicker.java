/*
 * A date, date-time or time input built on the platform DateField that exchanges its value as a
 * server-format string produced by DateUtil, chosen by the type code given to the constructor. The
 * constructor parses the initial string and then picks a display format for that type from the
 * picture. When the field is enabled, invokeAction compares the string value before and after an
 * edit and fires ".ControlValueChanged" through the shared GxFieldActionsCallback if it differs.
 * The context menu's clear and now items fire that action directly. Theme colors are recorded by
 * applyTheme and applied in paint.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateUtil;

import java.util.Date;

import net.rim.device.api.i18n.DateFormat;
import net.rim.device.api.ui.ContextMenu;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.DateField;

public class GxDatePicker extends DateField implements IGxThemeField {
	/**
	 * Type code handed to DateUtil for both parsing and formatting; the constructor overwrites
	 * this default before anything reads it.
	 */
	private short									DateType				= DateUtil.DATE;
	/**
	 * Replaced by the constructor, so it is null when the four-argument constructor is used.
	 */
	private String									mPicture				= "99/99/99";
	/**
	 * Set only when setGx_Value throws and never cleared afterwards.
	 */
	private boolean									HasError				= false;
	private String									mFieldId;
	protected GxControlLayoutData					mControlLayoutData;
	private DateFormat								mDateFormat;
	protected GxFieldActionsCallback				mActions				= new GxFieldActionsCallback();
	/**
	 * -1 means the theme gave no color or alpha, and paint then leaves the Graphics setting as it
	 * is.
	 */
	private int										mFontColor				= -1;
	private int										mFontAlpha				= -1;
	private ThemeClassDefinition					mClassDefinition;
	protected boolean								mVisible				= true;
	/**
	 * Gates the default date on click, the value-changed events and the clear and now menu items;
	 * setEditable keeps it in step.
	 */
	protected boolean								mEnabled;
	protected IGxThemeField							mCaptionDelegate;
	/**
	 * null means no edit is being tracked. navigationClick sets it to "" so that a seeded default
	 * date still counts as a change once the picker confirms it.
	 */
	protected String								mOldVisualValue;
	protected IGxThemeField							mCellDelegate;

    public void setPropertyValue(String propertyId, Object value) {
    }
	
	public GxDatePicker(short type, String name, String value, long style) {
		this(type, name, null, value, style);
	}
	
	/**
	 * DateType is assigned before setGx_Value because parsing depends on it, while mDateFormat is
	 * only chosen afterwards.
	 */
	public GxDatePicker(short type, String picture, String name, String value, long style) {
		super(name, 0, style);

		mPicture = picture;
		DateType = type;
		this.setGx_Value(value);
		// 0: date, 1: date-time, 2: time
		if (DateType == DateUtil.DATE) {
			// A type matching none of the three cases leaves mDateFormat null, and the platform's
			// default format is then kept.
			mDateFormat = DateUtil.getFormatInstance().getDateFormat(mPicture);
		} else if (DateType == DateUtil.DATETIME) {
			mDateFormat = DateUtil.getFormatInstance().getDateTimeFormat(mPicture);
		} else if (DateType == DateUtil.TIME) {
			mDateFormat = DateUtil.getFormatInstance().getTimeFormat(mPicture);
		}
		if (mDateFormat != null)
			setFormat(mDateFormat);
		
		// Enabled unless the style's focus bits mark the field as non-focusable.
		mEnabled = (style & Field.EDITABLE_MASK) != Field.READONLY;


	}

	/**
	 * Long.MIN_VALUE is treated as "no date" and maps to the empty string.
	 */
	public String getGx_Value() {
		if (getDate() == Long.MIN_VALUE) return "";

		Date selectedDate = new Date(getDate());
		return DateUtil.getFormatInstance().getServerFormatedDate(selectedDate, DateType);
	}

	/**
	 * Null or empty text, or text that parseDateToLong rejects with Long.MIN_VALUE, clears the
	 * date. An exception keeps the current date and sets HasError.
	 */
	public void setGx_Value(String text) {
		try {
			if (!Services.Strings.hasValue(text))
				this.setDate(null);
			else {
				long value = DateUtil.parseDateToLong(text, DateType);
				if (value == Long.MIN_VALUE)
					this.setDate(null);
				else
					this.setDate(value);
			}
		} catch (Exception ex) {
			HasError = true;
		}
	}

	@Override
	public void setCaptionField(IGxThemeField field) {
		mCaptionDelegate = field;
	}
	
	public void setCaption(String text){
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(text);
	}
	
	public boolean HasError() {
		return HasError;
	}

	public String getGxId() {
		return mFieldId;
	}
	@Override
	public void setGXId(String id) {
		mFieldId = id;
	}
	
	public GxControlLayoutData getControlLayoutData()
	{
		return mControlLayoutData;
	}
	public void setControlLayoutData(GxControlLayoutData layoutData)
	{
		mControlLayoutData = layoutData;
	}
	
	public Field getField() {
		return this;
	}
	
	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}
	
	/**
	 * On an empty, enabled field, today is seeded before the picker opens. The actions callback
	 * sees the click first, and the platform handles it only if the callback declines.
	 */
	protected boolean navigationClick(int status, int time) {
		// Set a default date value, if requested.
		if (mEnabled && getDate() == Long.MIN_VALUE) {
			setDate(new Date());
			
			// Don't send value changed events until the date is actually selected.
			mOldVisualValue = "";
		}
		
		return mActions.navigationClick(status, time) || super.navigationClick(status, time);
	}
	
	/**
	 * Captures the value before the platform action unless navigationClick already did. For
	 * example, on an empty field, a click stores "" and the picker confirms today; the new string
	 * differs from "", so the event fires. Resetting to null afterwards lets the next action start
	 * fresh.
	 */
	protected boolean invokeAction(int action) {
		if (mOldVisualValue == null)
			mOldVisualValue = getGx_Value();

		boolean handled = super.invokeAction(action);
		String newVisualValue = getGx_Value();
		
		if (handled && !mOldVisualValue.equals(newVisualValue))
			doValueChanged();

		mOldVisualValue = null;
		return handled;
	}
	
	protected void doValueChanged() {
		if (mEnabled) mActions.forceGXAction(".ControlValueChanged");
	}
	
	public boolean keyChar(char key, int status, int time) {
		return mActions.keyChar(key, status, time) || super.keyChar(key, status, time);
	}
	
	/**
	 * Both items fire the value-changed action unconditionally, even when the date was already
	 * empty or current.
	 */
	protected void makeContextMenu(ContextMenu contextMenu)
	{
		if (mEnabled) {
			contextMenu.addItem(new MenuItem(MyApplication.getString(AppStringsResource.DATE_CLEAR_VALUE) , 1 , 10){
				public void run() {
					setDate(null);
					doValueChanged();
				}
			});	
			contextMenu.addItem(new MenuItem(MyApplication.getString(AppStringsResource.DATE_NOW) , 2 , 10){
				public void run() {
					setDate(DateUtil.Now());
					doValueChanged();
				}
			});
		}
		super.makeContextMenu(contextMenu);
	}

	/**
	 * Applies only the font part of the theme.
	 */
	public void applyTheme(ThemeClassDefinition definition) {
		applyTheme(definition, IGxThemeField.FONT);
	}
	
	/**
	 * The definition is stored even when null, and a null one skips every step. A color or alpha
	 * of -1 keeps the previously applied value.
	 */
	public void applyTheme(ThemeClassDefinition definition, int themeFlags)
	{
		this.mClassDefinition = definition;
		if (this.mClassDefinition != null) {
			// Font
			if ((themeFlags & IGxThemeField.FONT) == IGxThemeField.FONT) {
				int color = ThemeUtils.getColorId(this.mClassDefinition.getColor());
				if (color != -1) {
					this.mFontColor = color;
				}
				int alpha = ThemeUtils.getColorAlpha(this.mClassDefinition.getColor());
				if (alpha != -1) {
					this.mFontAlpha = alpha;
				}
				Font myFont = getFont();
				setFont(ThemeUtils.getFontFamily(this.mClassDefinition
						.getFontFamily(), this.mClassDefinition.getFontSize(),
						this.mClassDefinition.getFontWeight(), this.mClassDefinition
								.getFontStyle(), myFont));
			}
			// Background
			if ((themeFlags & IGxThemeField.BACKGROUND) == IGxThemeField.BACKGROUND){
				ThemeUtils.setBackgroundColor(this.mClassDefinition, this);
			}
			// Borders
			if ((themeFlags & IGxThemeField.BORDER) == IGxThemeField.BORDER) {
				ThemeUtils.setBorders(this.mClassDefinition, this);
			}
		}
	}

	/**
	 * Records the flag and forwards it to the caption and cell delegates so that they show or hide
	 * together with this field.
	 */
	@Override
	public void setVisible(boolean visible) {
		mVisible = visible;
		if (this.mCaptionDelegate != null)
			mCaptionDelegate.setVisible(mVisible);
		if (this.mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);

	}

	@Override
	public void setCellField(IGxThemeField field) {
		mCellDelegate = field;
	}
	@Override
	public boolean getVisibility() {
		return mVisible;
	}
	
	/**
	 * Keeps mEnabled equal to the platform editable state.
	 */
	@Override
	public void setEditable(boolean editable) {
		mEnabled = editable;
		super.setEditable(editable);
	}
	
	public void paint(Graphics g) {
		if (this.mFontColor != -1) {
		g.setColor(this.mFontColor);
		}
		if (this.mFontAlpha != -1) {
			g.setGlobalAlpha(this.mFontAlpha);
		}
		super.paint(g);
	}

}
