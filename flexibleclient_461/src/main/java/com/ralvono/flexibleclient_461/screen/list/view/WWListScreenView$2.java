/*
 * A Runnable holding a WWListScreenView reference for its run method.
 */
package com.ralvono.flexibleclient_461.screen.list.view;

class WWListScreenView$2 implements Runnable
{
    final WWListScreenView view;

    WWListScreenView$2(WWListScreenView view)
    {
        this.view = view;
    }

    public native void run();
}
