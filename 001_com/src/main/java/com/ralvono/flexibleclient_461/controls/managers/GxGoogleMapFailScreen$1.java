package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * Button callback bound, at construction, to the fail screen that created it.
 */
class FirstNavigationCallback extends GxFieldActionsCallback
{
    final GxGoogleMapFailScreen mScreen;
    
    FirstNavigationCallback(GxGoogleMapFailScreen googlemapfailscreen)
    {
        mScreen = googlemapfailscreen;
    }

    public native boolean navigationClick(int status, int time);
}
