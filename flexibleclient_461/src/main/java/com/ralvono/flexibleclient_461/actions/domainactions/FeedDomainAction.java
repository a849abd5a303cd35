/*
 * Browser-invoker domain action for feeds that supplies its own multimedia-actions lookup and
 * domain image style.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.GxMultimediaControl;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class FeedDomainAction extends GxDomainBrowserInvoker
{
	protected native GxMultimediaControl getMultimediaActions(IGxEdit control);
	protected native short getStyleDomImage();
}
