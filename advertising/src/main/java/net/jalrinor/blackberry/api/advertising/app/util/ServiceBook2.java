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
     * Private so instances only come from getInstance(), which holds the single instance; records load at
     * construction.
     */
    private ServiceBook2(){
        loadRecords();
    }
    /**
     * Returns the shared instance.
     */
    public static native ServiceBook2 getInstance();
    private native void loadRecords();

    public final native String a_4();
}
