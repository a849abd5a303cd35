package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * A second click callback with the same effect, so that two fields can each open the location.
 */
class GxGoogleMapInfoScreen$2
    extends GxFieldActionsCallback
{

    public boolean navigationClick(int status, int time)
    {
        mScreen.openLocation();
        return true;
    }

    final GxGoogleMapInfoScreen mScreen;

    GxGoogleMapInfoScreen$2(GxGoogleMapInfoScreen screen)
    {
        mScreen = screen;
    }
}
