/*
 * Extends the platform choice field as a themed combo over an object array. Values are the
 * elements' toString text: getGx_Value reads the selected one, and setGx_Value selects the first
 * case-insensitive match. Key handling runs the base field first, then raises onEnter for enter, a
 * click for space, or a value change for other keys while focused.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.system.Characters;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.ObjectChoiceField;

@SuppressWarnings("deprecation")
public final class GxComboField extends ObjectChoiceField implements IGxThemeField
{
	private int mFontColor = -1;
	private int mFontAlpha = -1;
	private ThemeClassDefinition mClassDefinition;
	
	protected boolean mVisible = true;
	private String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	/**
	 * The same array handed to setChoices; value lookups read it directly, so it must not be
	 * empty.
	 */
	private Object[] mArray;
	protected IGxThemeField mCaptionDelegate;
	private GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected IGxThemeField mCellDelegate;
	
	public GxComboField(String label, Object [] array, int selectedIndex, long style)
	{
		super(label, null, 0, style);
		mArray = array;
		setChoices(mArray);
		// Only a non-zero index is applied explicitly after the choices are set.
		if (selectedIndex != 0)
			setSelectedIndex(selectedIndex);
	}
	
	@Override
	public Field getField()
	{
		return this;
	}
	
	@Override
	public String getGx_Value() 
	{
		return mArray[getSelectedIndex()].toString();
	}

	@Override
	public void setGx_Value(String sValue) 
	{
		int nSize = mArray.length;
		
		// Stops at the first match; with no match the selection stays as it was.
		for (int i = 0; i < nSize; ++i)
		{
			if (mArray[i].toString().equalsIgnoreCase(sValue))
			{
				this.setSelectedIndex(i);
				break;
			}
		}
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
	public void setCaptionField(IGxThemeField caption) 
	{
		mCaptionDelegate = caption;
	}

	@Override
	public void setCaption(String sCaption) 
	{
		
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
		 if (this.isFocus() && super.navigationClick(status, time))
		 {
			 mActions.onEnter();
			 return true;
		 }
	     return false;
	}
	
	@Override
	public boolean keyChar(char key, int status, int time) 
	{
		// The base field handles the key first, so a value reported below already reflects any
		// selection change it made.
		boolean handled = super.keyChar(key, status, time);
		boolean applyEvent = false;
        
		if (this.isFocus() && key == Characters.SPACE)
		{
            // Space acts as a click, which calls onEnter only if the base click handling accepts
            // it.
            navigationClick(0, 1);
            applyEvent = true;
		}
		else if (key == Characters.ENTER)
		{
			// Invoke the permanent handler
			mActions.onEnter();
			applyEvent = true;
		}
		else if (this.isFocus())
		{
			// Other keys while focused report the current value even when the selection did not
			// change, and are not counted as applied events.
			mActions.callValueChanged(this.getGx_Value());
		}
		
		// True if either the base field or this method handled the key.
		return handled ? handled : applyEvent;
	}
	
	@Override
	public void paint(Graphics graphics)
	{
		super.paint(graphics);
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass)
	{
		applyTheme(themeClass, VisualState.ENABLED);
	}
	
	@Override
	public void applyTheme(ThemeClassDefinition themeClass, int state)
	{
		// The visual state is applied first, and the selection style after it, for the same state.
		ThemeUtils.setVisualState(this, getField(), null, themeClass, state);
		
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
}
