package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.screen.map.MapLocation;

import java.util.TimerTask;

/**
 * Timer task that holds a center and zoom; its run body performs no work.
 */
class GxGoogleMapFieldManager$14 extends TimerTask
{

    public void run()
    {

    }

    final GxGoogleMapFieldManager mManager;
    private final MapLocation mCenter;
    private final int mZoom;

    GxGoogleMapFieldManager$14(GxGoogleMapFieldManager manager, MapLocation center, int zoom)
    {
        mManager = manager;
        mCenter = center;
        mZoom = zoom;
    }
}
