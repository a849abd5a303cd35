package net.jalrinor.blackberry.api.advertising.app.util;

import net.rim.device.api.servicebook.ServiceRecord;

/**
        Singleton holding service records from the service book.
**/
public final class ServiceBook2
{
    private ServiceRecord mdsRecord;
    private ServiceRecord browserRecord;
    private ServiceRecord wapRecord;
    private ServiceRecord tcpRecord;

    private static ServiceBook2 instance;

    /**
     * Private so instances only come from a(), which holds the single instance; records load at
     * construction.
     */
    private ServiceBook2(){
        a_3();
    }
    /**
     * Returns the shared instance.
     */
    public static native ServiceBook2 a();
    private native void a_3();

    public final native String a_4();
}
