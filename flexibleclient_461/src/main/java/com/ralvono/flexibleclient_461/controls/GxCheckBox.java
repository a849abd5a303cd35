/*
 * Extends the platform checkbox so its checked state maps to two configurable strings, "true" and
 * "false" by default. User changes are reported to the action callback. setChecked raises
 * mIsCodeChange around the base call, and the change listener skips reporting while it is set.
 * This keeps code-driven changes from being reported. Space toggles directly and then reports once
 * itself.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.system.Characters;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.CheckboxField;

public class GxCheckBox extends CheckboxField implements IGxThemeField
{
	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData;

	/**
	 * Replaced only by a non-null callback, so calls on it never meet null.
	 */
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	
	protected ThemeClassDefinition mClassDefinition;
	
	protected boolean mVisible = true;
	protected String mCheckedValue = "true";
	protected String mUnCheckedValue = "false";
	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;
	/**
	 * True only during setChecked; read by GxCheckBoxChangeListener.
	 */
	protected boolean mIsCodeChange;
	
	public GxCheckBox(long style) 
	{
		super(null, false, style);
		setChangeListener();
	}
	
	private void setChangeListener()
	{
		setChangeListener(new GxCheckBoxChangeListener(this));
	}
	
	@Override	
	public void setChecked(boolean checked)
	{
		// The flag is reset right after the base call, so only changes made inside it are
		// silenced.
		mIsCodeChange = true;
		super.setChecked(checked);
		mIsCodeChange = false;
	}
	
	@Override
	public void setGxFieldActions(GxFieldActionsCallback actionCallback)
	{
		if (actionCallback != null)
			mActions = actionCallback;
	}

	@Override
	protected boolean navigationClick(int status, int time)
	{
		// A click while focused that the base accepts triggers onEnter.
		if (this.isFocus() && super.navigationClick(status, time))
		{
			mActions.onEnter();
			return true;
		} 
		else 
		{
			return false;
		}
	}

	@Override
	public boolean keyChar(char key, int status, int time)
	{
		// The base class sees every key but space. Space is always reported as handled, but toggles
		// only when editable.
		boolean handled = (key == Characters.SPACE) ? false : super.keyChar(key, status, time);
		
		if (key == Characters.SPACE)
		{
			// setChecked silences the listener, so doValueChanged is called here to report the
			// toggle exactly once.
			if (isEditable())
			{
				this.setChecked(!this.getChecked());
				doValueChanged();
			}
	            
            return true;
		}

		return handled;
	}
	
	@Override
	public String getGx_Value()
	{
		return this.getChecked() ? mCheckedValue : mUnCheckedValue;
	}

	@Override
	public void setGx_Value(String sValue)
	{
			// Case-insensitive match on the checked string; any other value, null included,
			// unchecks. Example: with "S" and "N", "s" checks and "N" unchecks.
			if (GxCheckBox.this.mCheckedValue.equalsIgnoreCase(sValue))
				this.setChecked(true);
			else
				this.setChecked(false);	
	}
	
	public void setCheckedValue(String checkedValue)
	{
		mCheckedValue = checkedValue;
	}
	
	public void setUnCheckedValue(String unCheckedValue)
	{
		mUnCheckedValue = unCheckedValue;
	}

	@Override
	public String getGxId()
	{
		return mFieldId;
	}

	@Override
	public void setGXId(String sControlId)
	{
		mFieldId = sControlId;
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
	public Field getField()
	{
		return this;
	}
	
	@Override
	public void setCaptionField(IGxThemeField caption)
	{
		mCaptionDelegate = caption;
	}
	
	@Override
	public void setCaption(String sCaption)
	{
		// nothing here
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		applyTheme(themeClass, VisualState.ENABLED);
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int state)
	{
		mClassDefinition = themeClass;
		ThemeUtils.setSelectionStyle(mClassDefinition, this, state);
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
		if (mCellDelegate != null && !mCellDelegate.getVisibility())
			return false;
		return mVisible;
		
	}
	
	@Override
	public void setPropertyValue(String sPropertyName, Object oValue) 
	{
	}

	protected void doValueChanged()
	{
		// Only an editable box marks itself dirty and passes its current string value to the
		// callback.
		if(isEditable())
		{
			setDirty(true);
			this.mActions.callValueChanged(this.getGx_Value());
		}
	}
}
