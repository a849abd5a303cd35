/*
 * Builds star-rating controls. The list version is a display-only row of stars sized from the
 * parent cell. The detail version works out the star count from the "@RatingMaxValue" and
 * "@RatingStep" control properties. The search control makes sure an item layout exists, then
 * reuses the detail build and returns the bare stars container instead of a wrapped one.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.StarRatingField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;

public class GxStarRatingBuilder extends GxUserControlBuilder {

	public GxStarRatingBuilder() {
	}

	/**
	 * Standalone setup: enabled, label on the left, with raw and formatted values both set to
	 * rawValue, and the given data item stored.
	 */
	public GxStarRatingBuilder(AttributeDefinition att, DataItem dataItem, String rawValue) {
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = rawValue;
		mFormatedValue = rawValue;
		mDataItem = dataItem;
	}

	@Override
	public IGxEdit getSearchUserControl()
	{
		// A search control may be built without an item layout; setFilterItemLayout supplies one
		// before buildDetailUserControl reads mItemLayout.
		if (mItemLayout == null)
			setFilterItemLayout();
		return buildDetailUserControl();
	}
	
	@Override
	public IGxEdit buildListUserControl() {
		CellDefinition parent = (CellDefinition)mItemLayout.getParent();
		StarRatingField starField = null;
		int width = LayoutHelper.convertDipToPixels(parent.AbsoluteWidth);
		int height = LayoutHelper.convertDipToPixels(parent.AbsoluteHeight);
		// The width is capped at the height, and both are then split into fifths, e.g. a 300x50 px
		// cell gives 10x10 px stars.
		if(height < width)
			width = height;
		
		// An empty value shows no rating; a decimal value is truncated.
		starField = new StarRatingField(Services.Strings.hasValue(mRawValue) ? (int)Float.parseFloat(mRawValue) : 0, false);
		starField.setSingleImageWidth(width/5);		
		starField.setSingleImageHeight(height/5);
		starField.initializeControlData();		
		return createFieldManager(starField.getStarsContainer());
	}

	@SuppressWarnings("unused")
	@Override
	protected IGxEdit buildDetailUserControl() {
		StarRatingField starField = null;
        ControlInfo controlInfo = mItemLayout.getControlInfo();
        String maxValue = controlInfo.optStringProperty("@RatingMaxValue");
        String step = controlInfo.optStringProperty("@RatingStep");
        // A missing step or a step of "0" becomes 1, which keeps the division below from dividing
        // by zero. In the same way, a missing or zero maximum defaults to 5.
        if (!Services.Strings.hasValue(step) || step.equals("0"))
        	step = "1";
		if (!Services.Strings.hasValue(maxValue) || maxValue.equals("0"))
        	maxValue = "5";
		
        // Integer division gives the star count: max 10 and step 2 give 5, while max 5 and step 2
        // give 2.
        int numberOfStars = (Integer.parseInt(maxValue))/(Integer.parseInt(step));
        
        if (mIsEnabled)
        {
        	starField = new StarRatingField(numberOfStars, mIsEnabled);
        	// An editable field is registered so its value is collected with the other editable
        	// fields.
        	addEditableField(starField);
        }
        else
        {
        	// Read-only with an empty value or "0" uses the computed star count; otherwise the raw
        	// value is parsed as the count, and a decimal value is truncated.
        	if (!Services.Strings.hasValue(mRawValue) || mRawValue.equals("0"))
        	    starField =	new StarRatingField(numberOfStars, mIsEnabled);
        	else
        		starField =	new StarRatingField((int)Float.parseFloat(mRawValue), mIsEnabled);
        }
        // The step string is passed as the scale after the star count is chosen and before the
        // control data is initialized.
        starField.setScale(step);
		starField.initializeControlData();
		starField.setGx_Value(mRawValue);
		starField.setGXId(mItemLayout.getDataId());
		GxHorizontalFieldManager starsContainer = starField.getStarsContainer();
		// Search mode returns the container without the label/field manager wrapper.
		if(mIsSearchControl)
			return starsContainer;
		return createFieldManager(starsContainer);
	}
	
	
}
