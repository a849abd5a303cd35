/*
 * Browser-style domain action that keeps the inherited menu and icon behaviour, changing only the
 * icon style and the localized action label.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

public class FeedDomainAction extends GxDomainBrowserInvoker
{
	protected short getStyleDomImage()
	{
		return GxControlFactory.STYLE_DOM_ACT_FEED;
	}
	protected String getActionName()
	{
		return MyApplication.getString(112);
	}
}
