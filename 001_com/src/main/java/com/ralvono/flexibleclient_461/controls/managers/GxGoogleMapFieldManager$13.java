package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.screen.map.MapLocation;

/**
 * Runnable that performs a deferred updateMap call with the center and zoom captured at
 * construction time.
 */
class GxGoogleMapFieldManager$13
    implements Runnable
{

    public void run()
    {
        mManager.updateMap(mCenter, mZoom);
    }

    final GxGoogleMapFieldManager mManager;
    private final MapLocation mCenter;
    private final int mZoom;

    GxGoogleMapFieldManager$13(GxGoogleMapFieldManager manager, MapLocation center, int zoom)
    {
        mManager = manager;
        mCenter = center;
        mZoom = zoom;
    }
}
