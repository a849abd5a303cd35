package com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IPatternMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IContext;

/**
 * Loader for dashboard metadata: reads the dashboard's file and builds its definition.
 */
public class DashboardMetadataLoader extends MetadataLoader
{
	/**
	 * Fixed kind value exposed for this component.
	 */
	public static final short COMPONENT_KIND = 100;

	/**
	 * null when the file is missing.
	 */
	public IPatternMetadata load(IContext context, String fileName)
	{
		INodeObject node = getDefinition(context, fileName);
		return (node != null ? loadJSON(node) : null);
	}

	/**
	 * Converts a serialized node into DashboardMetadata, which reads its own items.
	 */
	private DashboardMetadata loadJSON(INodeObject node)
	{
		return new DashboardMetadata(node);
	}

	private DashboardItem loadDashboardItem(INodeObject node)
	{
		return new DashboardItem(node);
	}
}
