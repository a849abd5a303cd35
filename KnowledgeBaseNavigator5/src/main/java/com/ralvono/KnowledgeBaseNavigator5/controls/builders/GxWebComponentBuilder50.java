package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxWebComponentField50;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

/**
 * Web component builder whose viewer is the GxWebComponentField50 type. It passes the raw value
 * through getFieldContent, which wraps embeddable video addresses in an iframe sized to the
 * estimated height.
 */
public class GxWebComponentBuilder50 extends GxWebComponentBuilder {
	protected IGxThemeField getWebField(int width, int height) {
		return new GxWebComponentField50(getFieldContent(mRawValue, width, height), width, height);
	}

	protected String getFieldContent(String fieldContent, int estimatedWidth, int estimatedHeight) {
		if (!Services.Strings.hasValue(fieldContent)) return "";
		if (StringUtil.contains(fieldContent.toLowerCase(), "youtube") &&
			StringUtil.contains(fieldContent.toLowerCase(), "embed") &&
			(fieldContent.toLowerCase().startsWith("http:") || fieldContent.toLowerCase().startsWith("https:") || fieldContent.toLowerCase().startsWith("www."))) {
			StringBuffer result = new StringBuffer();
			result.append("<iframe "+"align='center' ");			
			result.append(" width='100%' height='" + estimatedHeight + "'");
			result.append(" src='" + fieldContent + "'");
			result.append(" frameborder='0'");
			result.append(" style='border-style:none;width: 100%;height:" + estimatedHeight  + ";padding:0px' ");
			result.append("></iframe>");			
			return result.toString();
		}
		else
			return fieldContent;
	}
}
