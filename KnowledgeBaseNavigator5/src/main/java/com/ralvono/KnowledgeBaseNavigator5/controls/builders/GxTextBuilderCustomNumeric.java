/*
 * Builds numeric controls for a text builder. Editing uses GxEditTextNumericCustom with the
 * formatted value and the data item's signed flag. The read-only label is left blank when the
 * value is zero or has no value.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextNumericCustom;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;

public class GxTextBuilderCustomNumeric extends GxTextBuilder
{
	@Override
	protected IGxThemeField getGxEditTextNumeric(int iFontSize, boolean bIsReadOnly)
	{
		return new GxEditTextNumericCustom(null, mFormatedValue, iFontSize, 4503599627370496L, mDataItem.getSigned(), bIsReadOnly);	
	}
	
	@Override
	protected IGxThemeField getGxEditLabelNumeric()
	{
		GxLabelField oEmpty = new GxLabelField("", 27021597764222983L);
		try
		{
			// For example, "0.00" parses to 0.0 and returns the blank label. A non-numeric value
			// such as "abc" throws, is logged, and falls through to the hasValue check below.
			double dValue = Double.parseDouble(mFormatedValue);
			if (dValue == 0)
			{
				return oEmpty;
			}
		}
		catch(Exception e)
		{
			Services.Log.Error("Error Parsing numeric value" + mFormatedValue);
		}
		
		//If is not empty we return the base class control
		if (Services.Strings.hasValue(mFormatedValue))
			return super.getGxEditLabelNumeric();

		// Reached only when Services.Strings.hasValue rejects the formatted value.
		return oEmpty;
	}
}
