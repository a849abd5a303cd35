/*
 * Builds a location control as a vertical manager holding an embedded map sized to the parent
 * cell, with a themed label showing the raw value below it. List and detail modes produce the same
 * control.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEmbeddedMapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

import net.rim.device.api.ui.Manager;

public class GxLocationControlBuilder extends GxDomainBaseBuilder
{

	@Override
	protected String getImage()
	{
		// Image name used by the base builder for this domain's action icon.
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
		CellDefinition c = (CellDefinition) mItemLayout.getParent();
		// Pin image taken from the layout item and passed straight to the map field.
		String pinImage = mItemLayout.optStringProperty("@Pin image"); // PinImage
		
		GxVerticalFieldManager manager = new GxVerticalFieldManager();
		int w = LayoutHelper.convertDipToPixels(c.AbsoluteWidth);
		int h = LayoutHelper.convertDipToPixels(c.AbsoluteHeight);
		// The map receives the raw value as its location, and the label below shows the same text.
		GxEmbeddedMapField control = new GxEmbeddedMapField(w, h, mRawValue, pinImage);
		
		((Manager) manager).add(control.getField());

		// Label text is the raw value; it gets theme level 0 rather than the item's field theme.
		GxLabelField addressField = new GxLabelField(mRawValue, 0L );
		setTheme(addressField, 0);
		((Manager) manager).add(addressField);
		
		return createFieldManager(manager) ;
	}
	
	
	
}
