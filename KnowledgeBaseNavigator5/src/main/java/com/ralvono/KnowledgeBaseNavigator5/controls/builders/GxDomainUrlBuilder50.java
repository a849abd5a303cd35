/*
 * Replaces the base URL builder's HTML component with a GxWebComponentField50, passing it the
 * width and height the base builder computed.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxWebComponentField50;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;

public class GxDomainUrlBuilder50 extends GxDomainUrlBuilder {
	protected IGxThemeField getHTMLComponentField(String url, boolean autoDetectUrl, int width, int height) {
		return new GxWebComponentField50(mRawValue, width, height);
	}
}
