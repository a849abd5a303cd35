package com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IContext;

/**
 * One metadata file of the application (e.g. "attributes", "procedures"), read once.
 */
public class MetadataFile
{
	private final String mName;
	private final INodeObject mData;

	public MetadataFile(IContext context, String name)
	{
		mName = name;
		// The file is read once, here; getData keeps returning this node and later changes to the
		// file are not seen.
		mData = MetadataLoader.getDefinition(context, name);
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * null when the file could not be read.
	 */
	public INodeObject getData()
	{
		return mData;
	}
}
