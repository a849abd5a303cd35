/*
 * Builds a caption-only control for a layout item: a label showing the item's caption, wrapped in
 * an aligned field manager from its parent cell, themed, and placed in a container. The
 * container's visibility comes from the layout item, dynamic properties are applied to it, and it
 * is registered as an editable field. The list and detail paths both lead to the same build.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelFieldContainer;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxAllignedFieldsManager;

public class GxTextBlockBuilder extends GxUserControlBuilder
{
	protected String getLabel()
	{
		return "";
	}

	@Override
	public IGxEdit buildListUserControl()
	{
		return buildUserControl(true);
	}

	@Override
	protected IGxEdit buildDetailUserControl()
	{
		return buildUserControl(false);
	}

	/**
	 * The flag is not read here, so list and detail controls come out the same.
	 */
	public IGxEdit buildUserControl(boolean mIsListControl)
	{
		String caption = mItemLayout.getCaption();
		CellDefinition cellParent = (CellDefinition) mItemLayout.getParent();
		long properties = 45035996273704960L;
		// The manager mask keeps the label's property bits and ORs in extra bits on top of them.
		long mask = 0x3000000000000000L | properties;

		GxLabelField label = new GxLabelField(caption, properties);
		label.setGXId(mItemLayout.getName());
		label.setText(caption);

		// The manager is created before either element is themed, so each setTheme call styles an
		// object that already exists.
		GxAllignedFieldsManager afm = createFieldManager(label, null, cellParent, true, mask);

		setTheme(label, 9);
		setTheme(afm, 6);

		GxLabelFieldContainer field = new GxLabelFieldContainer(afm, label);
		field.setVisible(mItemLayout.getVisibility());

		applyDynamicProperties(field);
		addEditableField(field);

		return field;
	}
}
