package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

/**
 * A work with pattern instance: "Name", "@bc" (its business component), "InstanceProperties" and
 * its "Levels".
 */
public class WorkWithDefinition implements IPatternMetadata
{
	private String mName;
	private final String mBCName;
	private final InstanceProperties mInstanceProperties = new InstanceProperties();
	private final Vector mLevels = new Vector();

	public WorkWithDefinition(INodeObject node)
	{
		mName = node.getString("Name");
		// Only the object name from "@bc" is kept; getBusinessComponent looks it up again on every
		// call.
		mBCName = MetadataLoader.getObjectName(node.optString("@bc"));
		// Fills the properties object created with the field, so isSecure reads these values.
		MetadataLoader.readProperties(node.getChild("InstanceProperties"), mInstanceProperties);

		INodeCollection levels = node.optCollection("Levels");
		if (levels != null)
		{
			for (int i = 0; i < levels.length(); i++)
				mLevels.addElement(new WWLevelDefinition(this, levels.getNode(i)));
		}
	}

	public String getName()
	{
		return mName;
	}

	public void setName(String value)
	{
		mName = value;
	}

	public InstanceProperties getInstanceProperties()
	{
		return mInstanceProperties;
	}

	public boolean isSecure()
	{
		// Secure unless the security level is exactly "none"; a missing level counts as "none".
		return !mInstanceProperties.notSecureInstance();
	}

	public String getBusinessComponentName()
	{
		return mBCName;
	}

	public StructureDefinition getBusinessComponent()
	{
		return Services.Application.getBusinessComponent(mBCName);
	}

	public Vector getLevels()
	{
		return mLevels;
	}

	public WWLevelDefinition getLevel(int index)
	{
		// Throws when index is outside 0 to size - 1; getLevel(String) does not throw and returns
		// null instead.
		return (WWLevelDefinition)mLevels.elementAt(index);
	}

	/**
	 * Matched ignoring case; a null or empty name gives the first level. null when there is no such level.
	 */
	public WWLevelDefinition getLevel(String name)
	{
		if (name == null || name.length() == 0)
			return (mLevels.size() != 0 ? getLevel(0) : null);

		for (int i = 0; i < mLevels.size(); i++)
		{
			WWLevelDefinition level = getLevel(i);
			// When several levels share a name, the first one wins.
			if (level.getName().equalsIgnoreCase(name))
				return level;
		}
		return null;
	}
}
