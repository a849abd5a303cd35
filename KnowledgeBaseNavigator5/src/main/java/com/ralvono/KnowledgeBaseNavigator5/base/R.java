package com.ralvono.KnowledgeBaseNavigator5.base;

import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;

/**
 * Resource ids by kind, under the names the controls ask for; string ids are keys of the app's
 * string bundle.
 */
public final class R
{
	public static final class string
	{
		public static final int SpinnerEmptyValue = AppStringsResource.EMPTY_ITEM;
	}
}
