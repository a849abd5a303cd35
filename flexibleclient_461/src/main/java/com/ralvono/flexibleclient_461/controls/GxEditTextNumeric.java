/*
 * A numeric edit field that accepts only digits, minus, decimal point and editing keys. While
 * zero-as-empty is on, it stores and reports "0" instead of an empty value. mIsOriginal stays true
 * until the first accepted key, and getGx_Value maps empty text to "0" only before that key.
 */
package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.system.Characters;

public class GxEditTextNumeric extends GxEditText
{
	protected boolean mIsOriginal;
	protected boolean mUseZeroAsEmpty;
	
	public GxEditTextNumeric(String fieldId, String p_szStyleClass, int iMaxNumOfChars, long lStyle, boolean allowDecimals, boolean allowNegative)
	{
		super(fieldId, p_szStyleClass , iMaxNumOfChars, lStyle);
		setNumericFilter(allowDecimals, allowNegative);
		mIsOriginal = true;
		mUseZeroAsEmpty = true;
	}
	
	public void UseZeroAsEmpty(boolean newValue)
    {
        mUseZeroAsEmpty = newValue;
    }
	
	public void setGx_Value(String value)
	{
		// value must not be null, because length() is called on it. For example, "" with
		// mUseZeroAsEmpty true is stored as "0".
		if (value.length() == 0 && mUseZeroAsEmpty)
		{
			value = "0";
		}
		super.setGx_Value(value);
	}
	
	 public String getGx_Value()
     {
         String value = super.getGx_Value();
         // Once the user has typed, an empty text is returned as "", so a field the user cleared
         // reads as empty.
         if (mIsOriginal && value.length() == 0 && mUseZeroAsEmpty)
         {
             value = "0";
         }
         return value;
     }
	 
	public boolean keyChar(char key, int status, int time)
	{
		// Any key not listed here is swallowed without reaching the parent.
		if (key == '-' || key == '.' || (key >= '0' && key <= '9') || key == Characters.BACKSPACE || key == Characters.DELETE || (key == Characters.LATIN_CAPITAL_LETTER_D_WITH_STROKE && mUseZeroAsEmpty))
		{
			mIsOriginal = false;
			return super.keyChar(key, status, time);
		}

		// By default return true to avoid changing focus.
		return true;
	}

	public void doInitialTextFormat()
	{
		if (length() == 0 && mUseZeroAsEmpty)
		{
			setText("0");
		}
	}
}
