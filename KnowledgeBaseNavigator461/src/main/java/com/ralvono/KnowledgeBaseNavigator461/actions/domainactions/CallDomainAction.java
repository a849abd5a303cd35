/*
 * Offers a phone call for a field's number through an icon button and a menu item, both passing
 * the number to Utils.processCall. The icon is built only in control mode 0 and, when clicked,
 * prefers the edit's current text over the value captured at build time; the menu item always uses
 * the captured value.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;

public class CallDomainAction extends GxDomainActionInvoker
{
	@Override
	public void makeActionIcons(Vector images, final LayoutItemDefinition fldDef, final IGxEdit fld, final String value, final IScreenClosedCallBack parent, short cntrlMode)
	{
		// In any other control mode no icon is added for this action.
		if (cntrlMode == 0)
		{
			Object icon = null;
			final IGxEdit icoButton = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_CALL, icon);
			images.addElement(icoButton.getField());
			icoButton.setGxFieldActions(new GxFieldActionsCallback()
			{
				@Override
				public boolean navigationClick(int status, int time)
				{
					String expValue = fld.getGx_Value();
					if (expValue == null || expValue.length() == 0)
					{
						expValue = value;
					}
					// If processCall reports false, the click falls through to the callback's
					// default handling.
					return Utils.processCall(expValue) || super.navigationClick(status, time);
				}
			});
		}
	}

	@Override
	public void makeMenu(Menu menuBuilder, int id, final LayoutItemDefinition fldDef, final String value, final IScreenClosedCallBack parent)
	{
		menuBuilder.add(new MenuItem(MyApplication.getString(4), id, 10)
		{
			public void run()
			{
				Utils.processCall(value);
			}
		});
	}
}
