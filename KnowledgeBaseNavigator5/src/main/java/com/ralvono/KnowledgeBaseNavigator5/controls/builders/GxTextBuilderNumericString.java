/*
 * Numeric builder that edits through GxEditTextNumericString and puts the formatted value in the
 * read-only label unchanged.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextNumericString;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;

public class GxTextBuilderNumericString extends GxTextBuilder
{
	@Override
	protected IGxThemeField getGxEditTextNumeric(int iFontSize, boolean bIsReadOnly)
	{
		return new GxEditTextNumericString(null, mFormatedValue, iFontSize, 4503599627370496L, mDataItem.getSigned(),bIsReadOnly);	
	}
	
	@Override
	protected IGxThemeField getGxEditLabelNumeric()
	{		
		// No parsing or blanking happens here, so values such as "0" or an empty string are shown
		// exactly as given.
		return new GxLabelField(mFormatedValue, 27021597764222983L);
	}
}
