package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.screen.map.MapLocation;

/**
 * Runnable that calls retryOnError later, using the captured center and zoom.
 */
class GxGoogleMapFieldManager$15
    implements Runnable
{

    public void run()
    {
        mManager.retryOnError(mZoom, mCenter, mZoom);
    }

    final GxGoogleMapFieldManager mManager;
    private final MapLocation mCenter;
    private final int mZoom;

    GxGoogleMapFieldManager$15(GxGoogleMapFieldManager manager, MapLocation center, int zoom)
    {
        mManager = manager;
        mCenter = center;
        mZoom = zoom;
    }
}
