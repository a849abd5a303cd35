/*
 * Builds a barcode-scanner input. When enabled, the scanner's text box and scan button sit side by
 * side in a two-column table whose button column is sized from the display width. When disabled,
 * the raw value is shown as a label. The second constructor presets an enabled, left-labelled
 * control holding the given value.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxBarCodeScannerField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import net.rim.device.api.system.Display;

public class GxBarCodeScannerBuilder extends GxUserControlBuilder
{
	public GxBarCodeScannerBuilder()
	{
		
	}
	
	public GxBarCodeScannerBuilder(AttributeDefinition att, String value)
	{
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;
		mContext = new GxIntHashtable();
	}
	
	public IGxEdit getSearchUserControl()
	{
		// The build reads mItemLayout for the data id, so a filter layout is supplied when none is
		// set.
		if (mItemLayout == null)
			setFilterItemLayout();
		
		return buildDetailUserControl();
	}
	
	protected IGxEdit buildDetailUserControl()
	{
		//10%
		int controlWidth = (int) (Display.getWidth() * 0.1) + 4;
		
		if (mIsEnabled)
		{
			TableLayoutManager manager = new TableLayoutManager(
					new int[]{4, 8},
					new int[]{0, controlWidth},
					5, 1152921504606846976l);
			
			GxBarCodeScannerField bar = new GxBarCodeScannerField();
			bar.setGx_Value(mRawValue);
			bar.setGXId(mItemLayout.getDataId());
			
			GxEditText text = bar.getGx_TextBox();
			manager.add(text);
			
			manager.add(bar.getGx_Button());

			addEditableField(bar);
			bar.setCaptionField(mLabelField);
			setTheme(text, 0);
			
			return createFieldManager(manager);
		}
		
		IGxThemeField field = new GxLabelField(mRawValue, 0L); 
		return createFieldManager(field);
	}
}
