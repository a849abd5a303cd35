package com.ralvono.flexibleclient_461.base.metadata.loader;

import com.ralvono.flexibleclient_461.base.metadata.IPatternMetadata;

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

	public IPatternMetadata load()
	{ return null;
	}

	public String getInstanceName()
	{ return mInstanceName;
	}

}
