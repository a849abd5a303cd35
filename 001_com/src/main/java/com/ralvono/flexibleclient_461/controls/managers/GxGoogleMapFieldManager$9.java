package com.ralvono.flexibleclient_461.controls.managers;

/**
 * Runnable bound to a manager whose run body performs no work.
 */
class GxGoogleMapFieldManager$9
    implements Runnable
{

    public void run()
    {

    }

    final GxGoogleMapFieldManager mManager;

    GxGoogleMapFieldManager$9(GxGoogleMapFieldManager manager)
    {
        mManager = manager;
    }
}
