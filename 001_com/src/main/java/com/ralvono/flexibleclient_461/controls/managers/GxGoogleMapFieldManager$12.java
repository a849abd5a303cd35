package com.ralvono.flexibleclient_461.controls.managers;

/**
 * Runnable that applies a size later, using the width and height captured when it was created.
 */
class GxGoogleMapFieldManager$12
    implements Runnable
{

    public void run()
    {
        mManager.setSize(mFieldWidth, mFieldHeight);
    }

    final GxGoogleMapFieldManager mManager;
    private final int mFieldWidth;
    private final int mFieldHeight;

    GxGoogleMapFieldManager$12(GxGoogleMapFieldManager manager, int width, int height)
    {
        mManager = manager;
        mFieldWidth = width;
        mFieldHeight = height;
    }
}
