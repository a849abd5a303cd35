package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;

/**
 * Click callback that opens the location shown on the info screen and consumes the click.
 */
class GxGoogleMapInfoScreen$1
    extends GxFieldActionsCallback
{

    public boolean navigationClick(int status, int time)
    {
        mScreen.openLocation();
        return true;
    }

    final GxGoogleMapInfoScreen mScreen;

    GxGoogleMapInfoScreen$1(GxGoogleMapInfoScreen screen)
    {
        mScreen = screen;
    }
}
