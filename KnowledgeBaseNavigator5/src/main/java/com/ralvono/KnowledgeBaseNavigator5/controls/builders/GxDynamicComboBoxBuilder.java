/*
 * Builds a detail combo whose choices come from a DynamicComboDefinition made from the item
 * layout. The combo loads its values, takes the formatted value as its preloaded selection, and is
 * registered as editable. It is placed in an aligned manager with its caption, themed, and given
 * the default actions. Unlike the enum builder it extends, the same wrapped form is returned for
 * search controls.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DynamicComboDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxDynamicEnumComboBox;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

//Extends enum builder so we can reuse most of its stuff.
public class GxDynamicComboBoxBuilder extends GxEnumBuilder 
{	
	protected String mStringChildrenObject;
	/**
	 * Holds the combo from the latest detail build so the builder can reach it after
	 * buildDetailUserControl returns.
	 */
	protected GxDynamicEnumComboBox mDynamicCombo;
	
	protected IGxEdit buildDetailUserControl()
	{                
		DynamicComboDefinition dcd = new DynamicComboDefinition(mItemLayout);
        mDynamicCombo = new GxDynamicEnumComboBox(mItemLayout.getDataId(), dcd, mFormatedValue, mController, 00000L);
        mDynamicCombo.setEditable(mIsEnabled);
        // Load the combo values before applying the preloaded value.
        mDynamicCombo.updateControlValues();
        mDynamicCombo.setGx_PreLoadValue(mFormatedValue);
        addEditableField(mDynamicCombo);

        // A non-search combo with no visible caption (label position "none" in any case, or no
        // caption text) is fixed to the parent cell's absolute width, converted from dips to
        // pixels.
        if (!mIsSearchControl && (mLabelPosition.equalsIgnoreCase("none") || !Services.Strings.hasValue(mItemLayout.getCaption())))
        {
        	CellDefinition parentCell = (CellDefinition) mItemLayout.getParent();
        	mDynamicCombo.setFixedWidth(LayoutHelper.convertDipToPixels(parentCell.AbsoluteWidth));
        }

        GxAllignedFieldsManager mgr = createFieldManager(mDynamicCombo);
        mDynamicCombo.setCaptionField(mLabelField);
		setTheme(mDynamicCombo, 0);

		setDefaultControlActions(mDynamicCombo);
        return mgr;
	}

}
