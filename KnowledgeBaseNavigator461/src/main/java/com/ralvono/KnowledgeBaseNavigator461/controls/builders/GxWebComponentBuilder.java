/*
 * Builds web component controls. When enabled, the result is an editable text field holding the
 * formatted value, registered in the attribute list. Otherwise it is a GxWebComponentField showing
 * the raw value, sized to the layout cell. List mode reuses the detail path.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxWebComponentField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;

import net.rim.device.api.system.Display;

public class GxWebComponentBuilder extends GxUserControlBuilder {
	/**
	 * Build the user control implementation.
	 */
	protected IGxEdit buildDetailUserControl() {
		if (mIsEnabled) {
			GxEditText rcontrol = new GxEditText("", mFormatedValue, 1000000, 0x10000000000000L);
			addEditableField(rcontrol);
			setTheme(rcontrol, 0);

			return createFieldManager(rcontrol);
		} else {
			// Defaults are the full screen width and a height of 150, or 300 in portrait. Positive
			// cell sizes in dip override them after conversion to pixels.
			int width = Display.getWidth();
			int height = 150;
			
			if (Display.getHeight() > Display.getWidth())
				height = 300;
		    CellDefinition def = (CellDefinition) mItemLayout.getParent();
		    if (def.AbsoluteHeight > 0)
		    	height = LayoutHelper.convertDipToPixels(def.AbsoluteHeight);
		    if (def.AbsoluteWidth > 0)
		    	width = LayoutHelper.convertDipToPixels(def.AbsoluteWidth);
		   
		    return createFieldManager(getWebField(width, height));
		}
	}

	@Override
	public IGxEdit buildListUserControl() {
		return buildDetailUserControl();
	}

	protected IGxThemeField getWebField(int width, int height) {
		return new GxWebComponentField(mRawValue, true, width, height);
	}
}
