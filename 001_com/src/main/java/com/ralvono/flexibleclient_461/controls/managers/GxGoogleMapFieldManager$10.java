package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.screen.map.MapLocation;

/**
 * Click callback for a location pin that opens the info screen for that location, always at index
 * 0.
 */
class GxGoogleMapFieldManager$10
    extends GxFieldActionsCallback
{

    public boolean navigationClick(int status, int time)
    {
        mManager.openInfoScreen(mLocation, 0);
        // Returning true marks the click as consumed.
        return true;
    }

    final GxGoogleMapFieldManager mManager;
    private final MapLocation mLocation;

    GxGoogleMapFieldManager$10(GxGoogleMapFieldManager manager, MapLocation location)
    {
        mManager = manager;
        mLocation = location;
    }
}
