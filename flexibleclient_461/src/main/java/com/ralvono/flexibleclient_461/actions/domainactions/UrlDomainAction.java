/*
 * Browser-type domain action that supplies the multimedia controls for each field and replaces the
 * base image style code.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

import com.ralvono.flexibleclient_461.controls.GxMultimediaControl;
import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class UrlDomainAction extends GxDomainBrowserInvoker
{
	protected native GxMultimediaControl getMultimediaActions(IGxEdit field);
	protected native short getStyleDomImage();
}
