/*
 * Builds a radio-button control whose options come from the comma-separated @ControlValues
 * property and whose direction comes from @ControlDirection. The list form is always read-only.
 * The detail form follows mIsEnabled, registers the field as editable, and sets its id, caption,
 * theme and default actions. The search control reuses the detail form.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxRadioButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;

public class GxRadioButtonBuilder extends GxUserControlBuilder
{
	public GxRadioButtonBuilder()
	{
		
	}
	public GxRadioButtonBuilder(AttributeDefinition item, String rawValue)
	{
        // Starts enabled with the label on the left and the formatted value equal to the raw
        // value.
        mIsEnabled = true;
        mLabelPosition = "Left";
        mRawValue = rawValue;
	    mFormatedValue = mRawValue;
	}

	public IGxEdit getSearchUserControl(){
		
		return buildDetailUserControl();
	}
	
	private String[] getControlValues(String sontrolValues) {
		String[] stValues = new String[1];
		if (sontrolValues != ""){
			// Options are split on commas; for example, "Yes,No,Maybe" gives three options.
			stValues = Services.Strings.split(sontrolValues, ',', true);
		}
		return stValues;
	}
	
	@Override
	public IGxEdit buildListUserControl()
	{
		String controlDir = getControlStringProperty("@ControlDirection");		
		String stValues = getControlStringProperty("@ControlValues");
		String[] strValues=getControlValues(stValues);
		
		// Passing false makes list rows read-only whatever mIsEnabled holds. Only the detail form
		// passes mIsEnabled.
		GxRadioButtonField radioB=new GxRadioButtonField(strValues,false,controlDir, mRawValue);
		radioB.initializeControlData();
		setTheme(radioB, 0);
		
		return createFieldManager(radioB);
	}
	
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		String controlDir=getControlStringProperty("@ControlDirection");
		String stValues = getControlStringProperty("@ControlValues");
		String[] strValues=getControlValues(stValues);
		
	
		GxRadioButtonField radioB=new GxRadioButtonField(strValues,mIsEnabled,controlDir, mRawValue);
		radioB.initializeControlData();
		if (mIsEnabled) 
			radioB.setGx_Value(mRawValue);
		
		
		radioB.setGXId(mItemLayout.getDataId());
		
		addEditableField(radioB);
		GxAllignedFieldsManager radioManager= createFieldManager(radioB);
		radioB.setCaptionField(mLabelField);
		
		setTheme(radioB, 0);
		setDefaultControlActions(radioB);
		
		return radioManager;
	}
	
}
