/*
 * Builds star-rating controls from a raw value and the @RatingMaxValue and @RatingStep properties.
 * The star count is max divided by step, with max defaulting to 5 and step to 1 when empty or "0".
 * The list form draws a read-only row sized to the cell, filling stars in proportion to the value.
 * The detail form builds an editable or read-only StarRatingField, registers it as editable, and
 * wraps it in a captioned manager. Search controls get the bare star row.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.StarRatingField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

public class GxStarRatingBuilder extends GxUserControlBuilder
{

	public GxStarRatingBuilder()
	{
		
	}
	/**
	 * Used without layout metadata. It sets enabled state, left label and both raw and formatted
	 * values from the given value.
	 */
	public GxStarRatingBuilder(AttributeDefinition attdef, DataItem dataItem, String value)
	{	
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = value;
		mFormatedValue = value;
		this.mDataItem = dataItem;
	}
	/**
	 * Creates a filter layout when none exists, then reuses the detail builder.
	 */
	public IGxEdit getSearchUserControl()
	{
		if (mItemLayout == null)
			setFilterItemLayout();

		return buildDetailUserControl();		
	}
	public IGxEdit buildListUserControl(){
		CellDefinition fieldBound = (CellDefinition)mItemLayout.getParent();
		
		int width = LayoutHelper.convertDipToPixels(fieldBound.AbsoluteWidth);
		int height = LayoutHelper.convertDipToPixels(fieldBound.AbsoluteHeight);
		
		// Each star is a fifth of the cell's smaller side wide and a fifth of its height tall,
		// whatever the star count.
		int imgDimension = (height < width) ? height : width;
		
		String ratingMax = getControlStringProperty("@RatingMaxValue");
		String ratingStep = getControlStringProperty("@RatingStep");
		
		 if (!Services.Strings.hasValue(ratingStep) || ratingStep.equals("0"))
			 ratingStep = "1";
		 
		int starNumber;
		 if (!Services.Strings.hasValue(ratingMax) || ratingMax.equals("0"))
			 ratingMax = "5";
		 
		  // Both properties must be integer strings, since parseInt runs outside the try. Example:
		  // max 10, step 2 gives 5 stars.
		  starNumber = Integer.parseInt(ratingMax)/Integer.parseInt(ratingStep);

		
		 float rating = 0f;
		 float maxRating = 0f;
		 try {
			 rating = Float.parseFloat(mRawValue);
			 maxRating = Float.parseFloat(ratingMax);
		} catch (Exception e) {
			Services.Log.Error("[StarRating]","could not parse star value");
		}
		 
		 // Guards the division below. If parsing fails, both values stay 0, so the row shows no
		 // filled stars.
		 if (maxRating == 0){
			 maxRating = 1;
		 }
		 // Filled stars = rating × stars ÷ max, truncated. Example: rating 7, max 10, 5 stars
		 // gives 3.5, so 3.
		 StarRatingField starField = new StarRatingField((int)(rating * starNumber/maxRating), false);
		 starField.setSingleImageWidth(imgDimension/5);
		 starField.setSingleImageHeight(height/5);
		 starField.initializeControlData();
	 	 starField.setGXId(mItemLayout.getDataId());
		 
		 return createFieldManager(starField.getStarsContainer());
	}

	@Override
	protected IGxEdit buildDetailUserControl()
	{
		String ratingMax = getControlStringProperty("@RatingMaxValue");
		String ratingStep = getControlStringProperty("@RatingStep");

		if (!Services.Strings.hasValue(ratingStep) || ratingStep.equals("0"))
			ratingStep = "1";
		int starNumber;
		if (!Services.Strings.hasValue(ratingMax) || ratingMax.equals("0"))
			ratingMax = "5";

		starNumber = Integer.parseInt(ratingMax)/Integer.parseInt(ratingStep);

		StarRatingField starField;
		// An editable field is sized to the full star count, with the value applied afterwards.
		if (mIsEnabled)
			starField = new StarRatingField(starNumber,mIsEnabled);
		else{
			// When read-only with a non-zero value, the raw value itself is passed as the star
			// argument, so it must be numeric; a decimal value is truncated.
			if (!Services.Strings.hasValue(mRawValue) || mRawValue.equals("0")){
				starField = new StarRatingField(starNumber,mIsEnabled);
			}else{
				starField =   new StarRatingField((int)Float.parseFloat(mRawValue),mIsEnabled);
			}
		}
		starField.setScale(ratingStep);
		starField.initializeControlData();
		starField.setGx_Value(mRawValue);
		
		starField.setGXId(mItemLayout.getDataId());

		GxHorizontalFieldManager buttons = starField.getStarsContainer();
		// Registers the field as an editable control of this builder.
		addEditableField(starField);

		GxAllignedFieldsManager container = null;
		// Search controls skip the caption and wrapping manager and return the star row directly.
		if (!mIsSearchControl){
			container = createFieldManager(buttons);
			starField.setCaptionField(mLabelField);
		}

		setTheme(starField, 0);

		if (mIsSearchControl)
			return buttons;

		return container;
	}

}
