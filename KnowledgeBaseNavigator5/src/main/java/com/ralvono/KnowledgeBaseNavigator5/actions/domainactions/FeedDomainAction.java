/*
 * A browser-style action with the feed icon style. hasMultimediaActions stays false, so only the
 * mode 0 open-in-browser icon is ever added.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxMultimediaControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;

public class FeedDomainAction extends GxDomainBrowserInvoker {
	@Override
	protected short getStyleDomImage() {
		return GxControlFactory.STYLE_DOM_ACT_FEED;
	}

	@Override
	protected GxMultimediaControl getMultimediaActions(IGxEdit field)
	{
		return null;
	}	
}
