/*
 * Reads a combo's settings once, at construction, from its layout item's control properties: the
 * service name, its comma-separated inputs, the empty-item flag and text, and the item value and
 * description properties. Without control info, the service and text stay null, the empty-item
 * flag is false and the input list stays empty.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

public class DynamicComboDefinition
{
	public final LayoutItemDefinition LayoutItem;

	public final String Service;
	public final Vector ServiceInput = new Vector();
	public final boolean AddEmptyItem;
	public final String EmptyItemText;
	public String mControlItemValues;
	public String mControlItemDescription;

	public DynamicComboDefinition(LayoutItemDefinition item)
	{
		LayoutItem = item;

		ControlInfo info = item.getControlInfo();
		if (info != null)
		{
			Service = info.optStringProperty("@service");
			String serviceInputs = info.optStringProperty("@serviceInputs");
			if (Services.Strings.hasValue(serviceInputs))
			{
				// An input string such as "a,b" adds two inputs in that order; with no value, no
				// inputs are added.
				String[] inputs = Services.Strings.split(serviceInputs, ",");
				for (int i = 0; i < inputs.length; i++)
				{
					ServiceInput.addElement(inputs[i]);
				}
			}

			AddEmptyItem = info.optBooleanProperty("@AddEmptyItem");
			// Unlike the other properties, the empty-item text is read already translated.
			EmptyItemText = info.getTranslatedProperty("@EmptyItemText");
			mControlItemValues = info.optStringProperty("@ControlItemValues");
			mControlItemDescription = info.optStringProperty("@ControlItemDescription");
		}
		else
		{
			Service = null;
			AddEmptyItem = false;
			EmptyItemText = null;
		}
	}
}
