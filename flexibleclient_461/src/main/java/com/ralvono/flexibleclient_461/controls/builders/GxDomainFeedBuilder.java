/*
 * Feed domain builder that overrides only the image and the detail control.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class GxDomainFeedBuilder extends GxDomainBaseBuilder
{
	protected native String getImage();
	protected native IGxEdit buildDetailUserControl();
}
