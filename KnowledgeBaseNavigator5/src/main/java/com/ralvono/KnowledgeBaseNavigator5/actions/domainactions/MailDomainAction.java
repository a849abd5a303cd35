/*
 * Adds a single mail icon, only in input mode 0. Tapping it passes the field's current address to
 * processMail, or the build-time value when the field is empty.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

public class MailDomainAction extends GxDomainActionInvoker {
	@Override
	public void makeActionIcons(final Vector bmpFields,
			LayoutItemDefinition fieldDefinition,  final IGxEdit finalField, final String value, IScreenClosedCallBack callBack, short inputMode) {

		IGxEdit wbf = null;

		if (inputMode == 0) {
			wbf = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_MAIL,null);
			bmpFields.addElement(wbf.getField());
			wbf.setGxFieldActions(new GxFieldActionsCallback()
			{ 
				@Override
				public boolean navigationClick(int status, int time) 
				{
					// The live field value is preferred so an address edited on screen is used. A
					// null or empty field falls back to the value captured when the icon was
					// built.
					String mail = finalField.getGx_Value();
					if (mail == null || mail.length() == 0)
						mail = value;
					// Short-circuit: the inherited click handler runs only if processMail returns
					// false.
					return Utils.processMail(mail) || super.navigationClick(status, time);
				}
			});
		}
	}
}
