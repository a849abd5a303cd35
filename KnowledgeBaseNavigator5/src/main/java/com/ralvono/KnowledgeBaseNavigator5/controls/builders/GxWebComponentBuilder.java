/*
 * Builds the control for a web component item. An enabled item gets a text edit field holding the
 * formatted value. A disabled item gets a web view sized from the screen and the cell, each
 * wrapped with its caption by the base class. List cells use the same build as detail, and
 * subclasses can change the web view through getWebField.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxWebComponentField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

import net.rim.device.api.system.Display;

public class GxWebComponentBuilder extends GxUserControlBuilder
{
	protected IGxEdit buildDetailUserControl()
	{
        GxAllignedFieldsManager manager = null;
        if (mIsEnabled)
        {
            String  contents=mFormatedValue;
			// The edit field is registered in the attributes list so its value can be collected,
			// and is linked to the caption made by createFieldManager.
			GxEditText field = new GxEditText(contents, 1000000 , 4503599627370496L);            
			addEditableField(field);
			manager = createFieldManager(field);
			field.setCaptionField(mLabelField);
        	setTheme(field,0);
        }
        else
        {
        	// Default size is the full display width and 150 pixels high, or 300 when the display
        	// is taller than wide. Cell sizes over zero, given in dips, replace these after
        	// conversion to pixels.
        	int w = Display.getWidth();
        	int h = 150;
			if(Display.getHeight() > Display.getWidth())// we are in portrait mode
				h = 300;
        	CellDefinition cell = (CellDefinition)mItemLayout.getParent();
        	
        	if(cell.AbsoluteHeight > 0)
        		h = LayoutHelper.convertDipToPixels(cell.AbsoluteHeight);
        	
        	if(cell.AbsoluteWidth > 0)
        		w = LayoutHelper.convertDipToPixels(cell.AbsoluteWidth);
        	
        	IGxThemeField field = getWebField(w, h);
        	
        	manager = createFieldManager(field);
        }
         
		return manager;
	}

	public IGxEdit buildListUserControl() {
		return buildDetailUserControl();
	}
	
	/**
	 * Shows the raw value, not the formatted one.
	 */
	protected IGxThemeField getWebField(int width, int height){
		return new GxWebComponentField(mRawValue, true, width,height);
	}
}
