package com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IPatternMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

/**
 * Refers to a metadata file, and can be loaded to get the real metadata.
 */
public class ProxyMetadata
{
	private MetadataLoader mLoader;
	private String mFileName;
	private String mInstanceName;

	/**
	 * Keeps the loader and file name for later loading. Only the instance name is exposed.
	 */
	public ProxyMetadata(MetadataLoader loader, String fileName, String instanceName)
	{
		mLoader = loader;
		mFileName = fileName;
		mInstanceName = instanceName;
	}

	/**
	 * Reads the file and registers what it holds with the application; null when it is missing.
	 */
	public IPatternMetadata load()
	{
		IPatternMetadata metadata = mLoader.load(MyApplication.getInstance().getContext(), mFileName);
		if (metadata != null)
			Services.Application.putPattern(metadata);
		return metadata;
	}

	public String getInstanceName()
	{ return mInstanceName;
	}

}
