package com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

import java.util.Vector;

/**
 * The pattern settings of the application (file "settings"): its "Platforms".
 */
public class WorkWithSettings
{
	private final Vector mPlatforms = new Vector();

	public WorkWithSettings(INodeObject node)
	{
		INodeCollection platforms = node.optCollection("Platforms");
		// A settings node without "Platforms" leaves the list empty instead of failing.
		if (platforms != null)
		{
			for (int i = 0; i < platforms.length(); i++)
				mPlatforms.addElement(new PlatformDefinition(platforms.getNode(i)));
		}
	}

	public Vector getPlatforms()
	{
		// Returns the list itself, not a copy, so changes made through it are seen by both
		// getPlatform methods.
		return mPlatforms;
	}

	public PlatformDefinition getPlatform(int index)
	{
		return (PlatformDefinition)mPlatforms.elementAt(index);
	}

	/**
	 * Matched ignoring case; null when no platform has that name.
	 */
	public PlatformDefinition getPlatform(String name)
	{
		for (int i = 0; i < mPlatforms.size(); i++)
		{
			PlatformDefinition platform = getPlatform(i);
			// When names repeat, the first platform wins. A null name matches nothing, because
			// equalsIgnoreCase(null) is false.
			if (platform.getName().equalsIgnoreCase(name))
				return platform;
		}
		return null;
	}
}
