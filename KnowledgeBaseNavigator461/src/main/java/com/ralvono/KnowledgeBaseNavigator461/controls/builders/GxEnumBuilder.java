/*
 * Builds enumerated-domain attribute controls. List rows show the domain description of the value
 * as a label. Detail and search views show a combo box over the domain values, or an empty
 * placeholder field when getDomainValues returns null.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEnumComboBox;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;

public class GxEnumBuilder extends GxUserControlBuilder {
	
	public GxEnumBuilder() {
	}

	public GxEnumBuilder(AttributeDefinition attribute, DataItem dataItem, String value) {
		
		mIsEnabled = true;
		this.mLabelPosition = "Left";
		this.mRawValue = value;
		this.mFormatedValue = value;
		this.mDataItem = dataItem;
	
	}
	/**
	 * buildDetailUserControl needs mItemLayout for the combo box id, so a filter layout is set
	 * first when none exists.
	 */
	public IGxEdit getSearchUserControl() {

		if (mItemLayout == null)
			setFilterItemLayout();
		
		return buildDetailUserControl();
	}
	
	@Override
	public IGxEdit buildListUserControl() {
		long style = 0;
		String value = getDomainValueDescription();
		GxLabelField field = new GxLabelField(value, style);
		setTheme(field, 0);
		return createFieldManager(field);
		 
	}


	@Override
	protected IGxEdit buildDetailUserControl() {
		DomainDefinition domainValues = getDomainValues();

		if (domainValues != null) {
			GxEnumComboBox enumComboBox = new GxEnumComboBox(mItemLayout.getDataId(), null, domainValues, mRawValue, 18014398509481984L);
			// The combo box is registered as editable even when disabled; editing is turned off
			// through setEditable instead.
			enumComboBox.setEditable(mIsEnabled);		
			addEditableField(enumComboBox);
			setTheme(enumComboBox, 0);
			
			if (mIsSearchControl) {
				return enumComboBox;
			} else {
				return createFieldManager(enumComboBox);
			}
			
		} else {
			return new GxNullField();
		}
	}
	
}
