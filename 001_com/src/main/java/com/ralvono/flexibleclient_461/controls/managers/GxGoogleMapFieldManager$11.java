package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.screen.map.MapLocation;

/**
 * Click callback for a location pin that opens the info screen with the index captured when the
 * pin was built.
 */
class GxGoogleMapFieldManager$11
    extends GxFieldActionsCallback
{

    public boolean navigationClick(int status, int time)
    {
        mManager.openInfoScreen(mLocation, mIndex);
        // Returning true marks the click as consumed.
        return true;
    }

    final GxGoogleMapFieldManager mManager;
    private final MapLocation mLocation;
    private final int mIndex;

    GxGoogleMapFieldManager$11(GxGoogleMapFieldManager manager, MapLocation location, int index)
    {
        mManager = manager;
        mLocation = location;
        mIndex = index;
    }
}
