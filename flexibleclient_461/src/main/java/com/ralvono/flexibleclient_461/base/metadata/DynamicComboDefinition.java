/*
 * Reads a combo box's data-loading settings from a layout item's control info: the service to
 * call, its comma-separated input names, whether and how to show an empty entry, and the item
 * value and description properties.
 */
package com.ralvono.flexibleclient_461.base.metadata;

import com.ralvono.flexibleclient_461.base.metadata.layout.ControlInfo;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.base.services.Services;

import java.util.Vector;

public class DynamicComboDefinition
{
	public final LayoutItemDefinition LayoutItem;
	public final String Service;
	public final Vector ServiceInput;
	public final boolean AddEmptyItem;
	public final String EmptyItemText;
	public String mControlItemValues;
	public String mControlItemDescription;

	public DynamicComboDefinition(LayoutItemDefinition item)
	{
		ServiceInput = new Vector();
		LayoutItem = item;

		ControlInfo controlInfo = item.getControlInfo();
		if (controlInfo != null)
		{
			this.Service = controlInfo.optStringProperty("@service");			
			String serviceInput = controlInfo.optStringProperty("@serviceInputs");
			// For example, "@serviceInputs" of "A,B" yields two inputs, A and B; otherwise the
			// vector stays empty.
			if (Services.Strings.hasValue(serviceInput))
			{
				String[] inputs = Services.Strings.split(serviceInput, ",");
				for (int i = 0; i < inputs.length; i++)
				{
					ServiceInput.addElement(inputs[i]);
				}
			}
			
			AddEmptyItem = controlInfo.optBooleanProperty("@AddEmptyItem");

			EmptyItemText = controlInfo.getTranslatedProperty("@EmptyItemText");

			mControlItemValues = controlInfo.optStringProperty("@ControlItemValues");
			mControlItemDescription = controlInfo.optStringProperty("@ControlItemDescription");
		}
		else
		{
			// Without control info the final fields get defaults, while the two item-property
			// fields stay null.
			Service = null;
			AddEmptyItem = false;
			EmptyItemText = null;
		}
	}
}
