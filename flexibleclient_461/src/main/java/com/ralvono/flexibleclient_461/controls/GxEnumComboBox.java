/*
 * A drop-down choice control for enumerated values, built on ObjectChoiceField and exposed through
 * IGxThemeField. It also listens for its own changes through FieldChangeListener. The constructor
 * records the id and domain definition, starts with an empty choice array and then loads choices
 * from the domain. Choice loading, value and preload handling, theming, clicks, keys and change
 * notification are declared native and work on the fields below.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.DomainDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.ObjectChoiceField;

public class GxEnumComboBox extends ObjectChoiceField implements IGxThemeField, FieldChangeListener
{
	/**
	 * Color and alpha both start at 0xffffffff, unlike the black, opaque defaults in the edit
	 * controls.
	 */
	private int mFontColor = 0xffffffff, mFontAlpha = 0xffffffff;
	protected int mFixedWidth;
	
	private String mFieldId;
	private DomainDefinition mEnumDef;
	protected GxControlLayoutData mControlLayoutData;
	/**
	 * Holds the choice objects currently offered, kept alongside the parent's own choice list.
	 */
	protected GxComboChoice[] mGxChoices;
	protected boolean mVisible = true;
	protected boolean mEnabled = false;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	private ThemeClassDefinition mClassDefinition;
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;	
	protected String mOldVisualValue;
	protected String mPreLoadValue;

	public GxEnumComboBox(String fieldId, DomainDefinition enumDef, String p_szStyleClass, long lStyle)
	{
		// Null label and null choice list, with -1 passed as the initial selection index.
		super(null, null, -1, lStyle);
		// The id is set before setChoices runs.
		setGXId(fieldId);
		// An empty array instead of null, so code that reads mGxChoices before choices load finds
		// zero entries.
		mGxChoices = new GxComboChoice[0];
		mEnumDef = enumDef;
		// Uses the setChoices(DomainDefinition, String) overload, so p_szStyleClass arrives as its
		// value argument.
		setChoices(enumDef, p_szStyleClass);
	}

	public native void setChoices(DomainDefinition enumDomain);

	public native void setChoices(DomainDefinition enumDomain, String value);

	public native void setChoices(GxComboChoice[] gxChoices, String value);

	public native void setChoices(GxComboChoice[] gxChoices);

	public native Field getField();

	public native String getGx_Value();

	public native void setGx_PreLoadValue(String value);

	public native void setGx_Value(String value);

	public native String getGxId();

	public native void setGXId(String id);

	public native GxControlLayoutData getControlLayoutData();

	public native void setControlLayoutData(GxControlLayoutData controlLayoutData);

	public native void setCaptionField(IGxThemeField delegate);

	public native void setCaption(String caption);

	public native void setGxFieldActions(GxFieldActionsCallback callback);

	protected native boolean navigationClick(int status, int time);

	public native boolean keyChar(char key, int status, int time);

	protected native boolean invokeAction(int event);

	protected native void doValueChanged();

	public native void paint(Graphics graphics);

	public native void applyTheme(ThemeClassDefinition classDefinition);

	public native void applyTheme(ThemeClassDefinition classDefinition, int fontSize);

	public native void setVisible(boolean isVisible);

	public native void setCellField(IGxThemeField cellField);

	public native boolean getVisibility();

	public native void setEditable(boolean isEnabled);

	public native void fieldChanged(Field field, int context);

	public native void setFixedWidth(int fixedWidth);

	public native void setPropertyValue(String propertyName, Object propertyValue);
}
