/*
 * Links a layout item definition to a field specifier and an optional data id, and defines
 * equality on them: specifiers must match, then data ids are compared if this side has one, else
 * layout item names.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;

public class GxControlLayoutData {
	private String mControlDataId;
	private final int mFieldSpecifier;
	private final LayoutItemDefinition mLayoutItemDefinition;

	public GxControlLayoutData(LayoutItemDefinition layoutItemDefinition, int fieldSpecifier) {
		mLayoutItemDefinition = layoutItemDefinition;
		mFieldSpecifier = fieldSpecifier;
	}

	public String getControlName() {
		return mLayoutItemDefinition.getName();
	}

	public String getControlDataId() {
		return mControlDataId;
	}

	public void setControlDataId(String fieldId) {
		mControlDataId = fieldId;
	}

	public int getFieldSpecifier() {
		return mFieldSpecifier;
	}

	public LayoutItemDefinition getLayoutItemDefinition() {
		return mLayoutItemDefinition;
	}

	public boolean equals(Object o) {
		// Any exception, such as a null or another type failing the cast, or a null name, is
		// caught and gives false.
		try {
			GxControlLayoutData other = (GxControlLayoutData) o;
			if (other.mFieldSpecifier != mFieldSpecifier)
				return false;

			if (this.mControlDataId != null)
				return this.mControlDataId.equals(other.mControlDataId);
			else
				return this.mLayoutItemDefinition.getName().equals(other.mLayoutItemDefinition.getName());

		} catch (Exception e) {
			return false;
		}
	}
}
