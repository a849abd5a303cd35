/*
 * Builds a check box for an attribute, taking its checked and unchecked values from the layout's
 * control info, with "true" and "false" as defaults. The detail path sets the data id and
 * registers the box as editable only when the builder is enabled. In search mode, the detail path
 * returns the bare box instead of a field manager. The list path builds a box from the formatted
 * value without reading the control info.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxCheckBox;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;

///////////////////////////////////////////////////////////////////
//
// GxCheckBuilder
//
/**
 * This is a Builder class that generate an "User Control" for a transaction or
 * standalone attribute.
 * 
 */
public class GxCheckBuilder extends GxUserControlBuilder {
	/*
	 * Empty constructor
	 */
	public GxCheckBuilder() {
		
	}
	

	/*
	 * Creates an enabled builder holding the given data item and raw value.
	 */
	public GxCheckBuilder (AttributeDefinition definition,DataItem dataItem,String value) {		
			// Instances built this way are editable, keep the data item, and use the raw value as
			// the formatted value.
			mIsEnabled = true;
			mLabelPosition = "Left";
			mRawValue = value;
			mFormatedValue = mRawValue;			
			mDataItem = dataItem;
	}	

	/**
	 * Creates the filter layout on first use, because the detail builder reads mItemLayout.
	 */
	public IGxEdit getSearchUserControl() {
		if(mItemLayout == null)
			setFilterItemLayout(); //need to be created here, because we do not know the fieldSeparator yet.
		return buildDetailUserControl();
	}
	
	@Override
	public IGxEdit buildListUserControl() {
		long theme=45035996273704960L;		
		GxCheckBox check = new GxCheckBox("",theme);		
		
		check.setGx_Value(mFormatedValue);		
				
		setTheme(check, 0);
		return createFieldManager(check);
	}
	
	protected IGxEdit buildDetailUserControl() {
		long theme;
		GxCheckBox check;
		int size = 0;
		
		String checkValue = "";
		String unCheckValue = "";

		ControlInfo controlInfo = mItemLayout.getControlInfo(); 
		
		// The strings resolved here are the ones the box is given as its checked and unchecked
		// values.
		if(controlInfo.optStringProperty("@ControlCheckValue")!= "")
			checkValue =controlInfo.optStringProperty("@ControlCheckValue");
		else
			checkValue = "true";
		
		if(controlInfo.optStringProperty("@ControlUnCheckValue")!= "")
			unCheckValue =controlInfo.optStringProperty("@ControlUnCheckValue");
		else
			unCheckValue = "false";
					
		// Only an enabled box gets the data id and is registered as an editable field.
		if (mIsEnabled){
			theme = 4503599627370496L;
			check = new GxCheckBox("",theme);		
			check.setGXId(mItemLayout.getDataId());
			addEditableField(check);
		}
		else{
			theme = 9007199254740992L;
			check = new GxCheckBox("",theme);					
		}
		
		check.setCheckedValue(checkValue);
		check.setUnCheckedValue(unCheckValue);
		
		// The value is set only after the checked and unchecked strings are in place.
		check.setGx_Value(mFormatedValue);		
		
		setTheme(check, size);
		
		// Search controls are returned without a field manager.
		if (!mIsSearchControl)
			return createFieldManager(check);
		else
			return check;
		       
	}
}
