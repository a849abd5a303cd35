/*
 * Base for browser-type domain actions. It declares the icon-building step itself and leaves each
 * subclass to supply multimedia controls per field; a subclass may also replace the image style
 * code, as UrlDomainAction does.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.flexibleclient_461.controls.GxMultimediaControl;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

import java.util.Vector;

public abstract class GxDomainBrowserInvoker extends GxDomainActionInvoker
{
	/**
	 * The only abstract member, so every concrete subclass must give a control for each field
	 * passed in.
	 */
	protected abstract GxMultimediaControl getMultimediaActions(IGxEdit field);

	public native void makeActionIcons(Vector controlList, LayoutItemDefinition fieldDefinition, IGxEdit field
			, String value, IScreenClosedCallBack callback, short formMode);

	protected native boolean hasMultimediaActions();
	protected native short getStyleDomImage();

}
