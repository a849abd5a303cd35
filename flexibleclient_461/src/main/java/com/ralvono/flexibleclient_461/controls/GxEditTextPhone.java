/*
 * A GxEditText that attaches the platform's PhoneTextFilter right after construction, so typed
 * characters are checked against phone-number rules.
 */
package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.ui.text.PhoneTextFilter;
import net.rim.device.api.ui.text.TextFilter;

public class GxEditTextPhone extends GxEditText
{
	public GxEditTextPhone(String fieldId, int iMaxNumOfChars, long lStyle)
	{
		super(fieldId, iMaxNumOfChars, lStyle);
		
		TextFilter filter = new PhoneTextFilter();
		setFilter(filter);
	}
}
