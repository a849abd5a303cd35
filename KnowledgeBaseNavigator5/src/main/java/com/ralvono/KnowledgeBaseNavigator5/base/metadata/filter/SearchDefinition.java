package com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

/**
 * The full-text search of a filter: "@caption" and "@alwaysVisible".
 */
public class SearchDefinition
{
	/**
	 * Both are read once at construction, unlike FilterAttributeDefinition, which reads its node
	 * again on each call.
	 */
	private final String mCaption;
	private final boolean mAlwaysVisible;

	public SearchDefinition(INodeObject node)
	{
		mCaption = node.optString("@caption");
		mAlwaysVisible = node.optBoolean("@alwaysVisible");
	}

	public String getCaption()
	{
		// The stored caption is the untranslated key; it is translated on every call.
		return Services.Resources.getTranslation(mCaption);
	}

	public boolean isAlwaysVisible()
	{
		return mAlwaysVisible;
	}
}
