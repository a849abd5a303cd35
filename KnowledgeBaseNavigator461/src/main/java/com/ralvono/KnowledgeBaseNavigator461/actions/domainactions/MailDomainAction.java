/*
 * Mail domain action: an icon in display mode, and a menu item in any mode, pass an address to
 * Utils.processMail.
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

public class MailDomainAction extends GxDomainActionInvoker
{	
	@Override	
	public void makeActionIcons(Vector fields, final LayoutItemDefinition definition, final IGxEdit field, final String value, final IScreenClosedCallBack callBack, short formMode)
	{
	    // Only display mode (0) gets an icon; other modes add nothing to fields.
	    if (formMode == 0)
	    {
			IGxEdit domicon;
			
			domicon = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_MAIL, null);
			fields.addElement(domicon.getField());
			domicon.setGxFieldActions(new GxFieldActionsCallback() { 
				public boolean navigationClick(int status, int time)
				{
					// The field's current text wins; when it is null or empty the value captured
					// at build time is mailed instead.
					String fieldvalue = field.getGx_Value();
					if (fieldvalue == null || fieldvalue.length() == 0)
						fieldvalue = value;
					// A false result from processMail falls through to the default
					// navigationClick.
					return Utils.processMail(fieldvalue) || super.navigationClick(status, time);
				}
			});
	    }
	}

	@Override
	public void makeMenu(Menu parentMenu, int menuOrdinal, final LayoutItemDefinition definition, final String value, final IScreenClosedCallBack callBack)
	{
		parentMenu.add(new MenuItem(MyApplication.getString(5), menuOrdinal, 10) {
			public void run() {
				// The menu item uses only the captured value and ignores the result of
				// processMail.
				Utils.processMail(value);
			}
		});
	}

}
