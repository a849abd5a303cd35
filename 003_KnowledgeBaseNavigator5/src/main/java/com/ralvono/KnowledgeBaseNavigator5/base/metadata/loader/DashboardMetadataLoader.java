package com.ralvono.flexibleclient_461.base.metadata.loader;

import com.ralvono.flexibleclient_461.base.metadata.DashboardItem;
import com.ralvono.flexibleclient_461.base.metadata.DashboardMetadata;
import com.ralvono.flexibleclient_461.base.metadata.IPatternMetadata;
import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.base.services.IContext;

/**
 * Loader for dashboard metadata. Reading, JSON parsing and item parsing are all native.
 */
public class DashboardMetadataLoader extends MetadataLoader
{
	/**
	 * Fixed kind value exposed for this component.
	 */
	public static final short COMPONENT_KIND = 100;

	public native IPatternMetadata load(IContext context, String fileName);

	/**
	 * Converts a serialized node into DashboardMetadata. Each item goes through loadDashboardItem.
	 */
	private native DashboardMetadata loadJSON(INodeObject node);

	private native DashboardItem loadDashboardItem(INodeObject node);
}
