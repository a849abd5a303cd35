// Stand-in for the handheld's API class net.rim.device.api.io.http.HttpHeaders: an ordered list of header names and values.
package net.rim.device.api.io.http;

import java.util.ArrayList;
import java.util.List;

public class HttpHeaders
{
	public static final String HEADER_CONTENT_TYPE = "Content-Type";

	private final List<String[]> mHeaders = new ArrayList<String[]>();

	public HttpHeaders()
	{
	}

	/** Adds a header, keeping any earlier one of the same name. */
	public void addProperty(String key, String value)
	{
		mHeaders.add(new String[] { key, value });
	}

	/** Replaces the first header of this name (names compare ignoring case), or adds it. */
	public void setProperty(String key, String value)
	{
		int i = indexOf(key);
		if (i < 0)
			addProperty(key, value);
		else
			mHeaders.get(i)[1] = value;
	}

	private int indexOf(String key)
	{
		for (int i = 0; i < mHeaders.size(); i++)
			if (mHeaders.get(i)[0].equalsIgnoreCase(key))
				return i;
		return -1;
	}

	public int size() { return mHeaders.size(); }

	public String getPropertyKey(int index) { return mHeaders.get(index)[0]; }

	public String getPropertyValue(int index) { return mHeaders.get(index)[1]; }

	/** Value of the first header of this name, null when absent. */
	public String getPropertyValue(String key)
	{
		int i = indexOf(key);
		return i < 0 ? null : mHeaders.get(i)[1];
	}

	public void removeProperty(int index)
	{
		mHeaders.remove(index);
	}

	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		for (String[] h : mHeaders)
			sb.append(h[0]).append(": ").append(h[1]).append("\r\n");
		return sb.toString();
	}
}
