/*
 * Text builder whose edit control gets a fixed style value, and whose detail and list builds both
 * end in buildText.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;

public class GxTextBuilderNonFocusable extends GxTextBuilder
{
	@Override
	protected GxEditText getGxEditText(int iFontSize)
	{
		return new GxEditText( mFormatedValue, iFontSize, 45035996273704963L);
	}
	
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		return buildText();
	}
	
	@Override
	public IGxEdit buildListUserControl()
	{
		// List rows reuse the detail path, so both render the same plain text control.
		return buildDetailUserControl();
	}
}
