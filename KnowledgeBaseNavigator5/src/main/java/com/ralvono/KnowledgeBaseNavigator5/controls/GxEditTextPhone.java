/*
 * A GxEditText whose typed input is limited by the platform PhoneTextFilter, attached after
 * construction.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import net.rim.device.api.ui.text.PhoneTextFilter;

public class GxEditTextPhone extends GxEditText
{
	public GxEditTextPhone(String value, int maxChars, long style)
	{
		super(value,maxChars, style);
		setFilter(new PhoneTextFilter());
	}

}
