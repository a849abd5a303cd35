/*
 * Edit field limited by a PhoneTextFilter; the int constructor turns the number into its decimal
 * text first.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import net.rim.device.api.ui.text.PhoneTextFilter;

public class GxEditTextPhone extends GxEditText implements IGxEdit
{
	
	public GxEditTextPhone(String label, String text, int maxChars, long style)
	{
		super(label,text, maxChars, style);
		setFilter(new PhoneTextFilter());	
	}
	public GxEditTextPhone(String label, int value, int maxChars, long style)
	{
		super(label, value+"", maxChars, style);
		setFilter(new PhoneTextFilter());	
	}
}
