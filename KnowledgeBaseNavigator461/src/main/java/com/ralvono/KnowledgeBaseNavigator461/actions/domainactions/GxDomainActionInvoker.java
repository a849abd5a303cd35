/*
 * Base for field domain actions: each subclass adds a context-menu entry and action icons for a
 * field, using the control factory captured at construction and an optional parent builder.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.domainactions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;

import java.util.Vector;

import net.rim.device.api.ui.component.Menu;

public abstract class GxDomainActionInvoker
{
	protected GxControlFactory mControlFactory;	
	/**
	 * Null until setParentBuilder is called; VideoDomainAction checks it for null before each use.
	 */
	protected GxUserControlBuilder mParentControlBuilder;

	public GxDomainActionInvoker()
	{
		mControlFactory = MyApplication.getInstance().getControlsFactory();	
	}
	public void setParentBuilder(GxUserControlBuilder parentControlBuilder)
	{
		mParentControlBuilder = parentControlBuilder;
	}
	public abstract void makeMenu(Menu parentMenu, int menuOrdinal, LayoutItemDefinition definition, final String value, IScreenClosedCallBack callBack);
	/**
	 * In the subclasses formMode 0 is display, 1 is create, and 3 is also treated as editing.
	 */
	public abstract void makeActionIcons(Vector fields, final LayoutItemDefinition definition, final IGxEdit field, final String value, final IScreenClosedCallBack callBack, short formMode);
}
