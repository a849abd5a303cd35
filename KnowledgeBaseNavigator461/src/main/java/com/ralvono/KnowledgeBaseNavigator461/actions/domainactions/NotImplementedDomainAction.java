/*
 * Placeholder domain action whose menu and icon hooks add nothing, so a field using it gets
 * neither a menu entry nor action icons.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;

import java.util.Vector;

import net.rim.device.api.ui.component.Menu;

public class NotImplementedDomainAction extends GxDomainActionInvoker
{
	/**
	 * fields is left untouched, so the field is laid out without any extra icon.
	 */
	@Override
	public void makeActionIcons(Vector fields, final LayoutItemDefinition definition, final IGxEdit field, final String value,final IScreenClosedCallBack callBack, short formMode)
	{
	}
	@Override
	public void makeMenu(Menu parentMenu, int menuOrdinal, final LayoutItemDefinition definition, final String value, final IScreenClosedCallBack callBack)
	{
		
	}

}
