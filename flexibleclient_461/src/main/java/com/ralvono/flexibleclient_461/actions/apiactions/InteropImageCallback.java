/*
 * WebDataCallback tied to an ApiInterop. It receives an EncodedImage through callback, reports an
 * expected width, height and display type, tracks a downloading flag and answers whether to update
 * on failure.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.controls.WebDataCallback;

import net.rim.device.api.system.EncodedImage;

class InteropImageCallback implements WebDataCallback {
    final ApiInterop owner;

    InteropImageCallback(ApiInterop owner) {
        this.owner = owner;
    }

    public native void callback(EncodedImage image);

    public native int getExpectedWidth();

    public native int getExpectedHeight();

    public native int getDisplayType();

    public native void setDownloading(boolean value);

    public native boolean isDownloading();

    public native boolean updateOnFail();
}
