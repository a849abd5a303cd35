/*
 * Enum builder variant whose detail control uses a dynamic enum combo box, with a string for its
 * children object.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.GxDynamicEnumComboBox;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class GxDynamicComboBoxBuilder extends GxEnumBuilder
{
	protected GxDynamicEnumComboBox mDynamicCombo;
	protected String mStringChildrenObject;
	
	protected native IGxEdit buildDetailUserControl();
}
