/*
 * A Runnable holding a WWListScreenView reference for its run method.
 */
package com.ralvono.flexibleclient_461.screen.list.view;

class WWListScreenView$5 implements Runnable
{
    final WWListScreenView view;

    WWListScreenView$5(WWListScreenView view)
    {
        this.view = view;
    }

    public native void run();
}
