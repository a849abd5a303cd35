package com.ralvono.flexibleclient_461.controls.managers;

/**
 * Runnable bound to a manager whose run body performs no work.
 */
class GxGoogleMapFieldManager$8
    implements Runnable
{

    public void run()
    {

    }

    final GxGoogleMapFieldManager mManager;

    GxGoogleMapFieldManager$8(GxGoogleMapFieldManager manager)
    {
        mManager = manager;
    }
}
