/*
 * Builds radio-button controls whose options come from the comma-separated "@ControlValues"
 * property and whose layout direction comes from "@ControlDirection". The list version is always
 * disabled. The detail version follows mIsEnabled and, when enabled, sets the value, registers the
 * field as editable and binds its data id. The search control is the detail control.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxRadioButtonField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;

public class GxRadioButtonBuilder extends GxUserControlBuilder {

	public GxRadioButtonBuilder()
	{
	}
	
	/**
	 * Standalone setup: enabled, label on the left, with raw and formatted values both set to
	 * rawValue.
	 */
	public GxRadioButtonBuilder(AttributeDefinition att, String rawValue) {
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = rawValue;
		mFormatedValue = rawValue;
	}

	@Override
	public IGxEdit getSearchUserControl()
	{
		return buildDetailUserControl();
	}
	
	private String[] getControlValues(String controlValuesString)
	{
		// Defaults to a single null element, which is what is returned when no split is made.
		String[] elements = new String[1];
		if (controlValuesString != "")
			elements = Services.Strings.split(controlValuesString,',', true);
		
		return elements;
	}
	
	@Override
	public IGxEdit buildListUserControl() {
		ControlInfo controlInfo = mItemLayout.getControlInfo();
		String controlDirection = controlInfo.optStringProperty("@ControlDirection");
		String[] elements = getControlValues(controlInfo.optStringProperty("@ControlValues"));
		// Passing false here makes list rows display-only, whatever mIsEnabled says.
		GxRadioButtonField radioButton = new GxRadioButtonField(elements, false, controlDirection, mRawValue);
		radioButton.initializeControlData();
		setTheme(radioButton, 0);
		return createFieldManager(radioButton);
	}

	@Override
	protected IGxEdit buildDetailUserControl() {
		ControlInfo controlInfo = mItemLayout.getControlInfo();
		String controlDirection = controlInfo.optStringProperty("@ControlDirection");
		String[] elements = getControlValues(controlInfo.optStringProperty("@ControlValues"));
		GxRadioButtonField radioButton = new GxRadioButtonField(elements, mIsEnabled, controlDirection, mRawValue);
		radioButton.initializeControlData();
		// Only an enabled field takes the value, is tracked as editable and gets the data id; a
		// disabled one shows the value given to its constructor.
		if (mIsEnabled)
		{
			radioButton.setGx_Value(mRawValue);
			addEditableField(radioButton);
			radioButton.setGXId(mItemLayout.getDataId());
		}
		
		return createFieldManager(radioButton);	
	}
}
