/*
 * Numeric field variant that writes text directly: zero values show as "0", other numbers are
 * trimmed, and empty input clears the text. getGx_Value returns the raw text, so empty text stays
 * empty instead of reading as "0".
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class GxEditTextNumericString  extends GxEditTextNumeric
{
	public GxEditTextNumericString(String label, String value, int maxChars, long style, boolean includeDecimalChar, boolean includeNegativeSign)
	{
		super(label, value, maxChars, style, includeDecimalChar, includeNegativeSign);
	}
	
	@Override
	public void setGx_Value(String value)
	{
		if (Services.Strings.hasValue(value))
		{
			try 
			{
				// "0.00" shows as "0"; unparseable text is logged and the display is left
				// unchanged.
				if (Double.parseDouble(value)==0)
					value = "0";
				setText(value.trim());
			}
			catch (Exception e) 
			{
				Services.Log.Error("Error Parsing numeric value" + value);
			}
		}
		else
		{
			setText("");
		}
	}
	
	@Override
	public String getGx_Value()
	{
		// Returns the displayed text as is, with no hint or empty-to-zero handling.
		return getText();
	}	
}
