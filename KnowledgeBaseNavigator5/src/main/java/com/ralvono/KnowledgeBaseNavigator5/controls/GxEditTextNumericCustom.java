/*
 * Numeric field variant whose setGx_Value writes the text directly, bypassing hint and
 * stored-value handling: zero values show as empty, other numbers are trimmed, and empty input
 * clears the text.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class GxEditTextNumericCustom extends GxEditTextNumeric
{
	public GxEditTextNumericCustom(String label, String value, int maxChars, long style, boolean includeDecimalChar, boolean includeNegativeSign)
	{
		super(label, value, maxChars, style,includeDecimalChar,includeNegativeSign);
	}
	
	@Override
	public void setGx_Value(String value)
	{
		if (Services.Strings.hasValue(value))
		{
			try 
			{
				// "0.0" shows as empty and " 12 " as "12"; unparseable text is logged and the
				// displayed text is left unchanged.
				if (Double.parseDouble(value)==0)
					value = "";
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
}
