package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxBarCodeScannerField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditText;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import net.rim.device.api.system.Display;

///////////////////////////////////////////////////////////////////
//
// GxBarCodeScannerBuilder
//
/**
 * This is a Builder class that generate an "User Control" for a transaction or
 * standalone attribute.
 * 
 */
public class GxBarCodeScannerBuilder extends GxUserControlBuilder {
	/*
	 * Empty constructor
	 */
	public GxBarCodeScannerBuilder() {
		
	}
	

	/*
	 * Creates an enabled builder holding the given raw value.
	 */
	public GxBarCodeScannerBuilder (AttributeDefinition definition,String value) {		
			mIsEnabled = true;
			mLabelPosition = "Left";
			mRawValue = value;
			mFormatedValue = mRawValue;
			
			// This constructor gives the builder its own context table.
			mContext=new GxIntHashtable();
			
			
	}	

	public IGxEdit getSearchUserControl() {
		if(mItemLayout == null)
			setFilterItemLayout(); //need to be created here, because we do not know the fieldSeparator yet.
		return buildDetailUserControl();
	}
	
	protected IGxEdit buildDetailUserControl() {
		// The button column is 10% of the display width plus 4 px; for example, 360 px gives 40.
		int buttonSize =(int) (Display.getWidth()*0.1) +4;
		if (mIsEnabled){
			// Two columns hold the text box and the scan button.
			TableLayoutManager fm = new TableLayoutManager(new int[] { 4, 8 }, new int[] { 0, buttonSize }, 5, 1152921504606846976L);
			GxBarCodeScannerField bcsf = new GxBarCodeScannerField();
			
			bcsf.setGx_Value(mRawValue);
			
			bcsf.setGXId(mItemLayout.getDataId());
			
			GxEditText gx_control = bcsf.getGx_TextBox();
			fm.add(gx_control);
			
	        fm.add(bcsf.getGx_Button());
			// The scanner field is registered as editable, while the theme goes to its text box.
			addEditableField(bcsf);
			setTheme(gx_control, 0);
	        return createFieldManager(fm);

		}else
		{
			// A disabled control shows the raw value as a label, without a scan button.
			GxLabelField gx_control = new GxLabelField(mRawValue,0L);
			return createFieldManager(gx_control);
		}

	}
}
