/*
 * Passes each change of the owning check box on to its value-changed handling, except while its
 * code-change flag is set.
 */
package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;

class GxCheckBoxChangeListener implements FieldChangeListener
{
	final GxCheckBox owner;
	
	GxCheckBoxChangeListener(GxCheckBox box)
	{
		owner = box;
	}
	
	@Override
	public void fieldChanged(Field field, int context) 
	{
		if (!owner.mIsCodeChange)
			owner.doValueChanged();
	}
}
