/*
 * Adapts one bar action definition to the themed-field interface so an action bar can treat it
 * like a control. The constructor takes its id, caption, visibility and theme class from the
 * action. The value is always the action's name. Field access and theming go to the bar field set
 * through setButtonField, so getField returns null until one is set. Caption, property and value
 * setters change nothing.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.BarActionDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.base.services.Services;

import net.rim.device.api.ui.Field;

public class GxActionDefinitionButton implements IGxThemeField
{
	protected String mId;
	protected GxControlLayoutData mControlLayoutData = null;
	protected String mCaption;
	/**
	 * Starts from the action's own visibility and can be overridden by setVisible.
	 */
	protected boolean mVisible ;
	protected final BarActionDefinition mAction;
	/**
	 * Bar field that owns the on-screen Field; getField and both applyTheme methods go through it.
	 */
	protected IGxThemeField mActionBarField;
	protected ThemeClassDefinition mClassDef;
	
	protected IGxThemeField mCellDelegate;
	
	public void setButtonField(IGxThemeField field)
	{
		mActionBarField = field;
	}
	
	public GxActionDefinitionButton(BarActionDefinition action)
	{
		mAction = action;
		mId = mAction.getControlName();
		// An empty control name falls back to the action's name as the id.
		if (!Services.Strings.hasValue(mId))
			mId = mAction.getAction().getName();
		
		mCaption = mAction.getAction().getCaption();
		mVisible = mAction.getAction().isVisible();
		mClassDef = mAction.getAction().getThemeClass();
	}
	
	@Override
	public String getGx_Value()
	{
		return mAction.getAction().getName();
	}
	
	@Override
	public void setGx_Value(String sValue)
	{
			
	}
	
	@Override
	public void setCaption(String sCaption)
	{
		// nothing here
	}
	
	@Override
	public void setCaptionField(IGxThemeField caption)
	{
		// nothing here
	}
	@Override
	public String getGxId()
	{
		return mId;
	}
	
	@Override
	public void setGXId(String sControlId)
	{
		mId = sControlId;
	}
	
	@Override
	public GxControlLayoutData getControlLayoutData()
	{
		return mControlLayoutData;
	}
	
	@Override
	public void setControlLayoutData(GxControlLayoutData oLayoutData)
	{
		mControlLayoutData = oLayoutData;
	}

	@Override
	public void setPropertyValue(String sPropertyName, Object oValue)
	{
		
	}

	@Override
	public void setVisible(boolean sFlag)
	{
		mVisible = sFlag;
	}
	
	public void setCellField(IGxThemeField cellField)
	{
		mCellDelegate = cellField;
	}
	
	@Override
	public boolean getVisibility() 
	{
		return mVisible;
	}
	
	public ActionDefinition getAction()
	{
		return mAction.getAction();
	}
	public BarActionDefinition getActionBarDefinition()
	{
		return mAction;
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actionCallback) 
	{
		
	}

	@Override
	public Field getField()
	{
		if (mActionBarField != null)
			return mActionBarField.getField();
		else
			return null;
	}

	@Override
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		// Without an explicit state, the theme is applied in the read-only state.
		ThemeUtils.setVisualState(this, mActionBarField, null, themeClass, VisualState.READONLY);
	}
	
	public void applyTheme(ThemeClassDefinition themeClass, int state)
	{
		ThemeUtils.setVisualState(this, mActionBarField, null, themeClass, state);
	}

	@Override
	public void setEditable(boolean sIsEditable) 
	{
	
	}

	@Override
	public boolean isEditable() 
	{
		// Always false, whatever setEditable is given.
		return false;
	}

	
	public ThemeClassDefinition getClassDefinition()
	{
	   return mClassDef;
	}
}
