/*
 * Supplies the feed domain control: the detail view reuses the base builder's standard control,
 * and the action icon is action_feed.png.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;

public class GxDomainFeedBuilder extends GxDomainBaseBuilder
{

	@Override
    protected IGxEdit buildDetailUserControl()
    {
    	return buildBaseDetailUserControl();
    }

	
	protected String getImage()
	{
		return "action_feed.png";
	}
}
