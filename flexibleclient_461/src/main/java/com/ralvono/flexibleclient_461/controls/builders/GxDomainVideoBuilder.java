/*
 * Video domain builder that overrides the image, the multimedia-action flag, the detail control,
 * the file extensions and current-item processing.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class GxDomainVideoBuilder extends GxDomainBaseBuilder
{

	protected native String getImage();

	protected native boolean isMultimediaDomainAction();
    
    protected native IGxEdit buildDetailUserControl();
    
	protected native String getFileExtensions();
	
	public native boolean processCurrentItem(String mediaFingerPrint);
}
