/*
 * Browser action for URL fields that keeps the inherited browser launch and changes only the icon
 * style and the localized menu label.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;

public class UrlDomainAction extends GxDomainBrowserInvoker
{
	@Override
	protected short getStyleDomImage()
	{
		return GxControlFactory.STYLE_DOM_ACT_URL;
	}
	@Override
	protected String getActionName()
	{
		return MyApplication.getString(6);
	}
}
