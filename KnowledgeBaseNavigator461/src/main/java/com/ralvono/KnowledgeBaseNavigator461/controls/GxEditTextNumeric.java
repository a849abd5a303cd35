/*
 * Numeric edit field built on the plain edit field. A NumericTextFilter chosen from the negative
 * and decimal flags restricts input. Values set from code are normalised: empty becomes "0",
 * unless that is turned off, and any zero form becomes "0". The first keystroke on a zero value
 * clears it so typing replaces the zero.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import net.rim.device.api.ui.text.NumericTextFilter;

public class GxEditTextNumeric extends GxEditText implements IGxEdit
{
	protected boolean mIsOriginal;
	protected boolean mUseZeroAsEmpty;

	public GxEditTextNumeric(String label, String text, int maxChars, long style, boolean allowNegative,boolean allowDecimal)
	{
		super(label,text, maxChars, style);
		// Filter flags: 1 allows negative values, 2 allows decimals
		if (allowNegative && allowDecimal)
		{
			mTextFilter = new NumericTextFilter(3);
		}
		else if (allowNegative)
		{
			mTextFilter = new NumericTextFilter(1);
		}
		else if (allowDecimal)
		{
			mTextFilter = new NumericTextFilter(2);
		}
		else
		{
			mTextFilter = new NumericTextFilter();
		}
		// Also kept in mTextFilter so the parent's onFocus can put it back after input-picture
		// formatting removed it.
		this.setFilter(mTextFilter);
		
		mIsOriginal = true;
		
		// On by default, so an empty value is shown and stored as "0".
		mUseZeroAsEmpty = true;
		
	}
	public void UseZeroAsEmpty(boolean use)
	{
		mUseZeroAsEmpty = use;
	}
	
	/**
	 * Overrides the parent fully, so hint and read-only width logic do not run. With
	 * mUseZeroAsEmpty off, an empty value reaches parseDouble, fails, is logged and becomes "".
	 * Values such as "0.00" or "-0" parse as zero and become "0".
	 */
	public void setGx_Value(String value)
	{
		if (!Services.Strings.hasValue(value) && mUseZeroAsEmpty)				
			value = "0";
		else
		{
			try
			{
				double val = Double.parseDouble(value);
	
				if (val == 0)
					value = "0";
	
			}
			catch (Exception e)
			{
				Services.Log.Error("Error Parsing numeric value"+value);
				value = "";
			}
		}
		if (Services.Strings.hasValue(value))
			value = value.trim();
		
		mValue = value;
		this.setText(value);
	}

	@Override
	public String getGx_Value()
	{
		String retVal="";
		// An empty field reads as "0" instead of an empty string.
		if (!Services.Strings.hasValue(this.getText()))
			retVal="0";
		else
			retVal = super.getGx_Value();

		return retVal;
	}
	
	//Workaround :IF 0 remove all value on first change
	@Override
	public boolean keyChar(char key, int status, int time)
	{
		// Runs on the field's first keystroke only. If the value is zero the text is cleared, so
		// typing 5 over "0" gives "5", not "05". The flag is cleared even when the value is not
		// zero or cannot be parsed.
		if (mIsOriginal && Services.Strings.hasValue(getGx_Value()))
		{
			try
			{
				double intValue=Double.parseDouble(getGx_Value());
				if (intValue==0)
					setText(null);
			}
			catch (Exception e) { }
			
			mIsOriginal = false;
		}
		return super.keyChar(key, status, time);
	}
}
