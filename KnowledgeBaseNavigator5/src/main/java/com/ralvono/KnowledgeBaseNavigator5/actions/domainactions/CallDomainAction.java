/*
 * Adds a single call icon to a field's action row, only when the input mode is 0. Tapping it dials
 * the field's current value, or the value given at build time when the field is empty.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

public class CallDomainAction extends GxDomainActionInvoker {
	@Override
	public void makeActionIcons(final Vector bmpFields,
			LayoutItemDefinition fieldDefinition, final IGxEdit finalField, final String value, IScreenClosedCallBack callBack, short inputMode) {
		IGxEdit wbf = null;

		if (inputMode == 0) {
			wbf = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_CALL,null);
			bmpFields.addElement(wbf.getField());
			wbf.setGxFieldActions(new GxFieldActionsCallback()
			{ 
				@Override
				public boolean navigationClick(int status, int time)
				{
					// The live field value comes first, so a number edited on screen is dialled.
					// The build-time value is used only when the field is null or empty.
					String phone = finalField.getGx_Value();
					if (phone == null || phone.length() == 0)
						phone = value;
					// The || short-circuits, so the inherited click handling runs only when
					// processCall returns false.
					return Utils.processCall(phone) || super.navigationClick(status, time);
				}
			});
		}
	} 
}
