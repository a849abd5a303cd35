/*
 * Default browser action: the menu item and the display-mode icon open the field value in a
 * browser, labelled and styled through two overridable hooks. In modes 1 and 3, subclasses that
 * report multimedia support also get a file-picker icon and a second icon that runs the multimedia
 * control's action on itself. getMultimediaActions supplies that control and is called again on
 * every click.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxMultimediaControl;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;

public class GxDomainBrowserInvoker extends GxDomainActionInvoker
{
	protected short getStyleDomImage()
	{
		return GxControlFactory.STYLE_DOM_ACT_GEN;
	}
	protected String getActionName()
	{
		return MyApplication.getString(72);
	}
	@Override
	public void makeMenu(Menu parentMenu, int menuOrdinal, final LayoutItemDefinition definition, final String value, final IScreenClosedCallBack callBack) 
	{
		String actionName = getActionName();
		parentMenu.add(new MenuItem(actionName, menuOrdinal, 10) {
			public void run() {
				// Uses the value captured when the menu was built, not the field's current text.
				Utils.launchBrowser(value);
			}
		});
	}
	@Override
	public void makeActionIcons(Vector fields, final LayoutItemDefinition definition, final IGxEdit field, final String value, final IScreenClosedCallBack callBack, final short formMode)
	{
		IGxEdit domicon;
		
		// In display.
		if (formMode == 0)
		{
			domicon = mControlFactory.CreateDomainAction(getStyleDomImage(), null);
			fields.addElement(domicon.getField());
			domicon.setGxFieldActions(new GxFieldActionsCallback() { 
				public boolean navigationClick(int status, int time)
				{
					 // When the browser launch returns false, the default navigationClick result
					 // is returned instead.
					 return Utils.launchBrowser(value) || super.navigationClick(status, time);
				}
			});				
		}
		
		// In edition.
		if ((formMode == 1 || formMode == 3) && hasMultimediaActions())
		{
			domicon = mControlFactory.CreateDomainAction(GxControlFactory.STYLE_DOM_ACT_OPEN_PIC, null);
			fields.addElement(domicon.getField());
			domicon.setGxFieldActions(new GxFieldActionsCallback() { 
				public boolean navigationClick(int status, int time)
				{
					 return getMultimediaActions(field).openFilePicker(field, new Vector());
				}
			});				
			
			// wbf is final so its click handler can cast the icon itself to WebBitmapField and
			// pass it to processAction.
			final IGxEdit wbf = mControlFactory.CreateDomainAction(getStyleDomImage(), null);
			fields.addElement(wbf.getField());
			wbf.setGxFieldActions(new GxFieldActionsCallback() { 
				public boolean navigationClick(int status, int time)
				{
					 // Each click gets a new multimedia control and an empty handler list.
					 return getMultimediaActions(field).processAction((WebBitmapField) wbf, new Vector());
				}
	
			});				
		}
	}
	
	protected void invokeMultimediaAction()
	{
	}
	
	protected boolean openFilePicker(IGxEdit field)
	{
        return getMultimediaActions(field).openFilePicker(field, new Vector());
	}
	
	protected GxMultimediaControl getMultimediaActions(IGxEdit field)
	{
		return null;
	}
	
	protected boolean hasMultimediaActions()
	{
		return false;
	}
}
