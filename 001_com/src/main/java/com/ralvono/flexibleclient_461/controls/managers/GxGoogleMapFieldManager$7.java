package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.screen.map.MapMarker;

/**
 * Click callback for a cluster marker that asks the manager to zoom to that marker.
 */
class GxGoogleMapFieldManager$7
    extends GxFieldActionsCallback
{

    public boolean navigationClick(int status, int time)
    {
        mManager.zoomMarker(mMarker);
        // Returning true marks the click as consumed.
        return true;
    }

    final GxGoogleMapFieldManager mManager;
    private final MapMarker mMarker;

    GxGoogleMapFieldManager$7(GxGoogleMapFieldManager manager, MapMarker marker)
    {
        mManager = manager;
        mMarker = marker;
    }
}
