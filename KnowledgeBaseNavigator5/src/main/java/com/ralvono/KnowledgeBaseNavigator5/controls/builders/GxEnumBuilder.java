/*
 * Builds enum-domain controls. The list form shows a themed label with the description of the
 * current domain value. The detail form shows a combo filled from the domain choices, or a
 * GxNullField when there is no domain. A search control returns the bare combo, with no manager,
 * caption or default actions. The three-argument constructor sets up a stand-alone enabled builder
 * whose control info adds an empty first choice.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxComboChoice;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEnumComboBox;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;

public class GxEnumBuilder extends GxUserControlBuilder {
	public IGxEdit buildListUserControl() {
		String domainValue = getDomainValueDescription();
		GxLabelField labelField = new GxLabelField(domainValue, 0);
		setTheme(labelField, 0);

		return createFieldManager(labelField);
	}

	protected IGxEdit buildDetailUserControl() {
		DomainDefinition dd = getDomainValues();

		// Without a domain definition, no combo is built and a GxNullField is returned.
		if (dd != null) {
			GxComboChoice[] choices = getDomainComboChoices();

			GxEnumComboBox combo = new GxEnumComboBox(mItemLayout.getDataId(), dd, mRawValue, 0x40000100000000L);
			// The raw value is passed both to the constructor and to setChoices, so the selection
			// is matched against the domain's choice values.
			combo.setChoices(choices, mRawValue);
			combo.setEditable(mIsEnabled);

			addEditableField(combo);

			// Same rule as the dynamic combo: without a visible caption, a non-search combo takes
			// the parent cell's absolute width as a fixed pixel width.
			if (!mIsSearchControl && (mLabelPosition.equalsIgnoreCase(("none")) || !Services.Strings.hasValue(mItemLayout.getCaption()))) {
				int size = ((CellDefinition) mItemLayout.getParent()).AbsoluteWidth;
				combo.setFixedWidth(LayoutHelper.convertDipToPixels(size));
			}
			GxAllignedFieldsManager mgr = null;
			if (!mIsSearchControl) {
				mgr = createFieldManager(combo);
				combo.setCaptionField(mLabelField);
			}

			setTheme(combo, 0);

			// A search control returns here, before setDefaultControlActions, and mgr is still
			// null on this path.
			if (mIsSearchControl)
				return combo;

			setDefaultControlActions(combo);

			return mgr;
		} else
			return new GxNullField();
	}

	public GxEnumBuilder() {
	}

	/**
	 * A search builder may have no item layout yet. setFilterItemLayout supplies one before the
	 * detail control is built.
	 */
	public IGxEdit getSearchUserControl() {
		if (mItemLayout == null)
			setFilterItemLayout();
		return buildDetailUserControl();
	}

	public GxEnumBuilder(AttributeDefinition message, DataItem dataItem, String instanceId) {
		mIsEnabled = true;
		mLabelPosition = "Left";
		mRawValue = instanceId;
		mFormatedValue = instanceId;
		mDataItem = dataItem;
		mControlInfo = new ControlInfo();
		mControlInfo.setProperty("@AddEmptyItem", true);
		mControlInfo.setProperty("@EmptyItemText", "");
	}
}
