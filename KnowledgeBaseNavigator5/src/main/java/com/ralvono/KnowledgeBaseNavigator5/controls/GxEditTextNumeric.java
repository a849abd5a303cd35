/*
 * Numeric edit field built on the themed text field. A numeric filter is installed at
 * construction, empty and zero values are normalized on set, empty text reads back as "0", and the
 * first key typed clears an initial zero so the typed digit replaces it.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class GxEditTextNumeric extends GxEditText
{
	/**
	 * True until the first key press; only that first press may clear a zero value.
	 */
	protected boolean mIsOriginal;
	/**
	 * When true, empty and zero values display as "0"; when false, zero displays as empty.
	 */
	protected boolean mUseZeroAsEmpty;
	
	public GxEditTextNumeric(String label, String value, int maxChars, long style, boolean includeDecimalChar, boolean includeNegativeSign)
	{
		super(label, value, maxChars, style);
		setNumericFilter(includeDecimalChar, includeNegativeSign);
		mIsOriginal = true;
		mUseZeroAsEmpty = true;
	}
	
	public void UseZeroAsEmpty(boolean value)
	{
		mUseZeroAsEmpty = value;
	}
	
	@Override
	public void setGx_Value(String value)
	{
		// With mUseZeroAsEmpty true, null or "" becomes "0" and "0.00" becomes "0". With it false,
		// "0.00" becomes "". An empty value also goes through the parse, which throws, gets logged
		// and leaves "".
		if ((!Services.Strings.hasValue(value)) && mUseZeroAsEmpty)
			value ="0";
		else
		{
			try 
			{
				if (Double.parseDouble(value)==0)
				{
					if (mUseZeroAsEmpty)
						value = "0";
					else
						value = "";
				}
			} 
			catch (Exception e) 
			{
				// Unparseable text is logged and displayed as empty.
				Services.Log.Error("Error Parsing numeric value" + value);
				value = "";
			}
		}
		
		if (Services.Strings.hasValue(value))
			value = value.trim();
		
		super.setGx_Value(value);
	}
	
	@Override
	public String getGx_Value()
	{
		// Empty text reads as "0"; otherwise the base rules apply, so a displayed hint still reads
		// as an empty string.
		if (!Services.Strings.hasValue(getText()))
			return "0";
		return super.getGx_Value();
	}


	@Override
	public boolean keyChar( char key, int status, int time ) 
	{
		// On the first key only, a value that parses to zero is cleared so the typed digit
		// replaces it instead of being appended; parse failures are ignored.
		if (mIsOriginal && Services.Strings.hasValue(getGx_Value()))
		{
			try
			{
				if (Double.parseDouble(getGx_Value())==0)
				{
					setText(null);
				}
			}
			catch (Exception e)
			{
				
			}
			mIsOriginal = false;
		}

		return super.keyChar(key, status, time);
	}
	
	
	public void doInitialTextFormat()
	{
		if ((!Services.Strings.hasValue(mValue) || mValue.equals("0")) 
				&& mHintText!=null)
		{
			// Show the hint instead of an empty or zero value
			super.setGx_Value("");
		}
		// Then formats as usual, removing the filter and applying any input picture.
		doTextFormat();
	}
}
