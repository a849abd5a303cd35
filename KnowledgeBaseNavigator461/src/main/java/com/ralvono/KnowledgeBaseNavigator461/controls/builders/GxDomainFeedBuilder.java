/*
 * Feed domain builder: list rows show the feed icon, and detail views use the shared domain text
 * field or label.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;

public class GxDomainFeedBuilder extends GxDomainBaseBuilder {
	@Override
	protected String getImage() {
		return "action_feed.png";
	}

	@Override
	protected IGxEdit buildDetailUserControl() {
		return buildBaseDetailUserControl();
	}
}
