/*
 * Builds enum controls whose choices are shown with images. Values come from the application
 * domain for the data type, or otherwise from the "@SDComboImagesValues" control property. The
 * images come from "@SDComboImagesImages", split on ';'. The detail combo may gain an empty item,
 * and its selected index is worked out from the formatted value. The list form shows the
 * translated description of the raw value.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataTypeName;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEnumImageField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;
import net.rim.device.api.ui.Field;

public class GxEnumImageBuilder extends GxEnumBuilder 
{	
	public IGxEdit buildListUserControl()
	{
		// Any exception in the lookup, such as a missing domain or no entry for the raw value,
		// falls back to showing the raw value itself.
		String custom = "";		
		try
		{
			DomainDefinition dd = getEnumValues(mItemLayout.getDataTypeName());
			EnumValuesDefinition value = dd.getEnumValueByValue(mRawValue);
			custom = Services.Resources.getTranslation(value.getDescription());

		}
		catch(Exception ex)
		{
			custom = mRawValue;
		}

		GxLabelField labelField = new GxLabelField(custom, 00);

		setTheme(labelField,0);

		return createFieldManager(labelField);
	}

	protected DomainDefinition getEnumValues(DataTypeName dataTypeName)
	{
		// The application's domain for the data type comes first; the control property is parsed
		// only when the application has none.
		DomainDefinition dd = Services.Application.getDomain(dataTypeName.GetDataType());
		
		if (dd == null)
		{
			String enumImagesValues = getControlStringProperty("@SDComboImagesValues");
			dd = Utils.getControlValues(enumImagesValues);
		}
		
		return dd;
	}

	protected IGxEdit buildDetailUserControl()
	{
		DomainDefinition dd = getEnumValues(mItemLayout.getDataTypeName());
        String imagesString = this.getControlStringProperty("@SDComboImagesImages");
        String[] imagesArray = Services.Strings.split(imagesString, ';', true);
		// Unlike the parent builder, a missing domain makes this method return null instead of a
		// GxNullField.
		if (dd == null)
			return null;

		int currentIdx = -1;		
		
		// The count is taken before addEnumEmptyValue, so the size check below can tell whether an
		// empty item was added.
		int ddCount = dd.getEnumValues().size();
		
		dd = Utils.addEnumEmptyValue(dd, mControlInfo);

		// Select the added empty item when the current value has no matching entry.
		EnumValuesDefinition evd = dd.getEnumValueByValue(mFormatedValue);		
		// For example, 3 values plus an added empty item give a size of 4. An unmatched formatted
		// value then selects index 3.
		if (ddCount < dd.getEnumValues().size() && evd == null)
			currentIdx = dd.getEnumValues().size()-1;
		
		GxEnumImageField combo = new GxEnumImageField(mItemLayout.getDataId(), dd, imagesArray, mFormatedValue,Field.FOCUSABLE, mIsEnabled);

		// A disabled combo with no index yet is searched case-insensitively for the formatted
		// value. An enabled combo with a matching value keeps index -1, so setSelectedIndex is
		// skipped.
		if (!mIsEnabled && currentIdx < 0)
		{
			for (int i = 0; i < dd.getEnumValues().size();i++)
			{
				if (dd.getEnumValues().elementAt(i).getValue().equalsIgnoreCase(mFormatedValue)){
					currentIdx = i;
					break;
				}
			}

		}
		
		combo.setEditable(mIsEnabled);
		if (currentIdx >= 0)
			combo.setSelectedIndex(currentIdx);

		addEditableField(combo);
		
		// A search control gets no manager but still has its caption set. The bare combo is
		// returned for search, and the manager otherwise.
		GxAllignedFieldsManager mgr = mIsSearchControl ? null : createFieldManager(combo);

		combo.setCaptionField(mLabelField);

		setTheme(combo,0);

		if (mIsSearchControl)
			return combo;
		return mgr;

	}

}
