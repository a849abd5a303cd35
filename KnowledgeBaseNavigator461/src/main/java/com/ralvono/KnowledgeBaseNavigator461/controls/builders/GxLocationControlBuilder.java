/*
 * Shows a location value as an embedded map, with a themed text label of the raw value stacked
 * below it in a vertical manager, wrapped by createFieldManager. The map is sized to the parent
 * cell in pixels and uses the "@Pin image" property for its marker. List mode returns the same
 * control as detail mode, and getImage returns a marker icon name.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEmbeddedMapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;

/**
 * @brief The Location Builder.
 * 
 */
public class GxLocationControlBuilder extends GxDomainBaseBuilder
{	
	@Override
	protected String getImage()
	{
		return "action_marker.png";
	}
	
	@Override
	public IGxEdit buildListUserControl()
	{
		return buildDetailUserControl();
	}
	
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		CellDefinition parent = (CellDefinition)mItemLayout.getParent();
		String pinImage = mItemLayout.optStringProperty("@Pin image");
		
		GxVerticalFieldManager container = new GxVerticalFieldManager();
		
		// The map takes the parent cell's full width and height, converted from dip to pixels.
		int width = LayoutHelper.convertDipToPixels (parent.AbsoluteWidth);
		int height = LayoutHelper.convertDipToPixels (parent.AbsoluteHeight);
		
		// preparar map;
		GxEmbeddedMapField mapField = new GxEmbeddedMapField (width, height, mRawValue, pinImage);
	
		// The map wrapper isn't itself added; its underlying field from getField is.
		container.add (mapField.getField ());
		
		// agregar label con position
		GxLabelField lblPosition = new GxLabelField (mRawValue, 0L);
		setTheme (lblPosition, 0);
		
		container.add (lblPosition);
		
		// crear container y asi el user control;
		return createFieldManager(container);
	}
}
