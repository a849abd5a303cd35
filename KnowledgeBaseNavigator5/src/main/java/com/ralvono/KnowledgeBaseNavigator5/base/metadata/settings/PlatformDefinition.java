package com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

/**
 * A target platform: "@Name", "@OS" and "@Size" (device codes, 0 = any) and "@Theme".
 */
public class PlatformDefinition
{
	private final String mName;
	private final int mOS;
	private final int mSize;
	private final String mTheme;

	public PlatformDefinition(String name, int os, int size, String theme)
	{
		mName = name;
		mOS = os;
		mSize = size;
		mTheme = theme;
	}

	public PlatformDefinition(INodeObject node)
	{
		// A node missing "@Name" or "@Theme" gives "" through optString, so a platform read from a
		// node never has the null theme that unknown() has.
		this(node.optString("@Name"), node.optInt("@OS"), node.optInt("@Size"), node.optString("@Theme"));
	}

	/**
	 * Matches any device and names no theme.
	 */
	public static PlatformDefinition unknown()
	{
		return new PlatformDefinition("", 0, 0, null);
	}

	public String getName()
	{
		return mName;
	}

	public int getOS()
	{
		return mOS;
	}

	public int getSize()
	{
		return mSize;
	}

	public String getTheme()
	{
		return mTheme;
	}
}
