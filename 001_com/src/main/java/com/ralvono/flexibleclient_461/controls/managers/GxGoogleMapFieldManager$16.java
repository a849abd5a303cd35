package com.ralvono.flexibleclient_461.controls.managers;

/**
 * Runnable that cancels the manager's timer when it is run.
 */
class GxGoogleMapFieldManager$16
    implements Runnable
{

    public void run()
    {
        mManager.cancelTimer();
    }

    final GxGoogleMapFieldManager mManager;

    GxGoogleMapFieldManager$16(GxGoogleMapFieldManager manager)
    {
        mManager = manager;
    }
}
