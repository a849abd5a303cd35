/*
 * Builds the date, date-time or time picker for an attribute in detail, search and list form. The
 * picker kind comes from the layout's data type name, adjusted by the input picture. The stored
 * value has its quote characters replaced with nothing, is trimmed, and is then set on the picker.
 * When no picker kind fits, or the picker reports an error, a plain text box is returned instead.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxDatePicker;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateUtil;

import net.rim.device.api.ui.component.DateField;

public class GxDateBuilder extends GxUserControlBuilder {
	
	/**
	 * Cleared by buildListUserControl, and nothing in this class sets it back to true, so later
	 * detail builds on the same builder are also non-focusable.
	 */
	private boolean mIsFocusable = true;
	
	public GxDateBuilder() {
	}

	public GxDateBuilder(AttributeDefinition attribute, DataItem dataItem, String value) {
		
		mIsEnabled = true;
		this.mLabelPosition = "Left";
		this.mRawValue = value;
		this.mFormatedValue = value;
		this.mDataItem = dataItem;
		
	}

	/**
	 * buildDetailUserControl reads mItemLayout, which the constructors here do not set, so a
	 * filter layout is set first when it is missing.
	 */
	public IGxEdit getSearchUserControl() {
		if (mItemLayout == null)
			setFilterItemLayout();
		
		return buildDetailUserControl();
	}

	protected IGxEdit buildDetailUserControl() {
		GxDatePicker gxDatePicker = null;
		// base style flags; list rows add the non-focusable flag
		long style = 70L;
		if (!mIsFocusable) 
			style |= 0x80000000000000L;
		
		String pictureFormat = mItemLayout.getDataItem().getInputPicture();
		String attType = getAttributeType(pictureFormat);

		if (mIsEnabled){
			// Any type other than date, dtime or time leaves the picker null, which leads to the
			// text box fallback below.
			if (attType.equals("date")) 
				gxDatePicker = new GxDatePicker(DateUtil.DATE, pictureFormat, null, "" , style | DateField.DATE);
			else if (attType.equals("dtime"))
				gxDatePicker = new GxDatePicker(DateUtil.DATETIME, pictureFormat, null, "", style | DateField.DATE_TIME);
			else if (attType.equals("time")) 
				gxDatePicker = new GxDatePicker(DateUtil.TIME, pictureFormat, null, "", style | DateField.TIME);
			
			if (gxDatePicker != null)
				addEditableField(gxDatePicker);
		}
		else
		{
			if (attType.equals("date"))
				gxDatePicker = new GxDatePicker(DateUtil.DATE, pictureFormat, null, "", 0x20000000000010L | style);			
			else if (attType.equals("dtime"))
				gxDatePicker = new GxDatePicker(DateUtil.DATETIME, pictureFormat, null, "", 0x20000000000030L | style);			
			else if (attType.equals("time"))
				gxDatePicker = new GxDatePicker(DateUtil.TIME, pictureFormat, null, "", 0x20000000000020L | style);
		}

		// The cleaned value is written back to mRawValue; for example, a value of abc in double
		// quotes with a trailing space becomes abc.
		if (mRawValue != null) {
			mRawValue = Services.Strings.replace(mRawValue, "\"", "");			
			mRawValue = Services.Strings.replace(mRawValue, "'", "");
			mRawValue = mRawValue.trim();
		}
		if (gxDatePicker != null)
			gxDatePicker.setGx_Value(mRawValue);

		// If there is no picker or it rejects the value, a plain text box is returned instead.
		if (gxDatePicker == null || gxDatePicker.HasError())
		{
			return MyApplication.getInstance().getExtensionUtils().CreateDetailUserControl("TextBox",mContext);
		}
		
		
		gxDatePicker.setGXId(mItemLayout.getDataId());
		setTheme(gxDatePicker,0);
		
		if (mIsSearchControl) {
			return gxDatePicker;
		} else {
			return createFieldManager(gxDatePicker);
		}
		
	}

	private String getAttributeType(String pictureFormat) {
		// Example: an empty type name gives date, datetime gives dtime, and dtime with a
		// five-character picture gives time. The picture check runs before the datetime rename, so
		// it only matches the dtime spelling.
		String attType = this.mItemLayout.getDataTypeName().GetDataType();

		// Case when WebPanel has a Time attribute. Datatype is DateTime but 
		// the attribute picture does not show date portion of Datetime. Just time
		if (attType.equals("dtime") && pictureFormat != null && pictureFormat.length() == 5){
			attType = "time";
		}
		
		if (attType.length() == 0)
			attType = "date";
		
		if (attType.equals("datetime"))
			attType = "dtime";
			
		return attType;
	}

	@Override
	public IGxEdit buildListUserControl() {
		mIsFocusable = false;
		return buildDetailUserControl();
	}
}
