/*
 * Builds no signature pad. The detail form is a themed label saying the control is not supported
 * on non-touchscreen devices.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;

public class GxSignatureCaptureBuilder extends GxUserControlBuilder
{
	protected IGxEdit buildDetailUserControl()
	{
		GxLabelField label = new GxLabelField("Control not supported in Non-touchscreen Blackberry smartphones.");
		label.applyTheme(mItemLayout.getThemeClass());
		return label;
	}

}
