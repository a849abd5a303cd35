// Stand-in for the handheld's API class net.rim.device.api.browser.field.RenderingOptions: option values per (group id, option id).
package net.rim.device.api.browser.field;

import java.util.HashMap;
import java.util.Map;

public class RenderingOptions
{
	private final Map<String, Object> mValues = new HashMap<String, Object>();

	RenderingOptions()
	{
	}

	public void setProperty(long group, int option, boolean value) { mValues.put(group + "/" + option, Boolean.valueOf(value)); }

	public void setProperty(long group, int option, String value) { mValues.put(group + "/" + option, value); }
}
