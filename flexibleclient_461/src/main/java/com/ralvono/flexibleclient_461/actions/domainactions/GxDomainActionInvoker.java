/*
 * Base for domain actions that add action controls to a field: each subclass fills a Vector with
 * icons for a field, its value, a callback and a form mode. The control factory is taken from the
 * application singleton at construction.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.builders.GxUserControlBuilder;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

import java.util.Vector;

public abstract class GxDomainActionInvoker {

	/**
	 * Every subclass constructor runs this first, so the application instance must already exist
	 * before any action is created.
	 */
	public GxDomainActionInvoker()
	{
		mControlFactory = MyApplication.getInstance().getControlsFactory();
	}

	public native void setParentBuilder(GxUserControlBuilder parent);

	/**
	 * Implementers add controls to the given Vector rather than returning them, so the caller
	 * supplies and owns the list.
	 */
	public abstract void makeActionIcons(Vector actionControls, LayoutItemDefinition itemDefinition
			, IGxEdit field, String value, IScreenClosedCallBack callback, short formMode);

	protected GxControlFactory mControlFactory;
	protected GxUserControlBuilder mParentControlBuilder;

}
