/*
 * Audio domain builder that overrides the image, multimedia-action flag, file extensions, detail
 * control and current-item processing of GxDomainBaseBuilder.
 */
package com.ralvono.flexibleclient_461.controls.builders;

import com.ralvono.flexibleclient_461.controls.IGxEdit;

public class GxDomainAudioBuilder extends GxDomainBaseBuilder
{
    protected native String getImage();

    protected native boolean isMultimediaDomainAction();

    protected native String getFileExtensions();

    protected native IGxEdit buildDetailUserControl();
    
	public native boolean processCurrentItem(String mediaFingerPrint);
}
