/*
 * Vertical layout manager that carries an untyped metadata object and a menu callback. When the
 * framework builds a context menu, it passes the metadata, menu and instance to the callback, so
 * the callback decides the items.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxFieldVerticalContainer extends VerticalFieldManager
{

	/**
	 * Held only to be handed back to the callback in makeMenu; it is never inspected here.
	 */
	private Object mGxMetadata;
	private IGxFieldContainerCallBack mCallBack;

	public GxFieldVerticalContainer()
	{
	    super();
	}

	public GxFieldVerticalContainer(long style)
	{
	    super(style);
	}

	public GxFieldVerticalContainer(Object gxMetadata, long style)
	{
	    super(style);
		mGxMetadata = gxMetadata;
    }

	public GxFieldVerticalContainer(Object gxMetadata, IGxFieldContainerCallBack callBack, long style)
	{
	    super(style);
	    mGxMetadata = gxMetadata;
	    mCallBack = callBack;
	}

	public void setGxMetadata(Object gxMetadata)
	{
		mGxMetadata = gxMetadata;
	}

	public Object getGxMetadata()
	{
		return mGxMetadata;
	}

	public void setCallBack(IGxFieldContainerCallBack callBack)
	{
		mCallBack = callBack;
	}

	public IGxFieldContainerCallBack getCallBack()
	{
		return mCallBack;
	}

	/**
	 * super.makeMenu is not called, and with no callback nothing is added to the menu.
	 */
	protected void makeMenu(Menu menu, int instance)
	{
		if (mCallBack != null)
			mCallBack.MakeMenu(mGxMetadata, menu, instance);
	}

}
