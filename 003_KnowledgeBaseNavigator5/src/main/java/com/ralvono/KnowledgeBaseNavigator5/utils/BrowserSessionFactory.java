package com.ralvono.flexibleclient_461.utils;

import net.rim.blackberry.api.browser.BrowserSession;
import net.rim.device.api.servicebook.ServiceBook;
import net.rim.device.api.servicebook.ServiceRecord;

/**
 * Static native factories, one per BlackBerry transport; each returns null when that transport is
 * not available, except the default one.
 */
public class BrowserSessionFactory
{
    /**
     * Cached service book and records shared by the native factory methods.
     */
    private static ServiceBook sb;
    private static ServiceRecord[] records;

    /**
     * Creates and returns a BIS Browser Session, if available.
     * @return BrowserSession, or null.
     */
    public static native BrowserSession createBISBrowserSession();
    
    /**
     * Creates and returns a WAP Browser Session, if available.
     * @return BrowserSession, or null.
     */
    public static native BrowserSession createWAPBrowserSession();
             
    /**
     * Creates and returns a BES Browser Session, if available.
     * @return BrowserSession, or null.
     */
    public static native BrowserSession createBESBrowserSession();
    
    /**
     * Creates and returns a Wi-Fi Browser Session if Wi-Fi is enabled, or null.
     * @return BrowserSession if Wi-Fi is enabled, or null.
     */
    public static native BrowserSession createWiFiBrowserSession();
    
    /**
     * Creates and returns a BrowserSession which leverages unite browsing, if available.
     * @return BrowserSession if available, or null.
     */
    public static native BrowserSession createUniteBrowserSession(); 
    
    /**
     * Creates and returns the default BrowserSession.
     * @return Browser Session.
     */
    public static native BrowserSession createDefaultBrowserSession(); 
};
