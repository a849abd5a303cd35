/*
 * Runnable that stores a URL given at construction, for its native run method.
 */
package net.jalrinor.blackberry.api.advertising.app.util;

final class ConnectTask
    implements Runnable
{
    private final String url;

    ConnectTask(String url){
        this.url = url;
    }
    public final native void run();
}
