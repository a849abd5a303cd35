package com.ralvono.KnowledgeBaseNavigator5.utils;

import net.rim.blackberry.api.browser.Browser;
import net.rim.blackberry.api.browser.BrowserSession;
import net.rim.device.api.servicebook.ServiceBook;
import net.rim.device.api.servicebook.ServiceRecord;
import net.rim.device.api.system.WLANInfo;

/**
 * Static factories, one per BlackBerry transport; each returns null when that transport is
 * not available, except the default one.
 */
public class BrowserSessionFactory
{
    /**
     * Cached service book and records shared by the factory methods.
     */
    private static ServiceBook sb;
    private static ServiceRecord[] records;

    /**
     * Session on the first valid browser configuration record whose uid holds uidPart, or null.
     */
    private static BrowserSession createSession(String uidPart)
    {
        if (sb == null)
        {
            sb = ServiceBook.getSB();
            records = sb.getRecords();
        }
        for (int i = 0; i < records.length; i++)
        {
            ServiceRecord record = records[i];
            if (record.isValid() && !record.isDisabled()
                    && record.getCid().toLowerCase().indexOf("browserconfig") != -1
                    && record.getUid().toLowerCase().indexOf(uidPart) != -1)
                return Browser.getSession(record.getUid());
        }
        return null;
    }

    /**
     * Creates and returns a BIS Browser Session, if available.
     * @return BrowserSession, or null.
     */
    public static BrowserSession createBISBrowserSession()
    {
        return createSession("bis");
    }
    
    /**
     * Creates and returns a WAP Browser Session, if available.
     * @return BrowserSession, or null.
     */
    public static BrowserSession createWAPBrowserSession()
    {
        return createSession("wap");
    }
             
    /**
     * Creates and returns a BES Browser Session, if available.
     * @return BrowserSession, or null.
     */
    public static BrowserSession createBESBrowserSession()
    {
        return createSession("mds");
    }
    
    /**
     * Creates and returns a Wi-Fi Browser Session if Wi-Fi is enabled, or null.
     * @return BrowserSession if Wi-Fi is enabled, or null.
     */
    public static BrowserSession createWiFiBrowserSession()
    {
        if (WLANInfo.getWLANState() != WLANInfo.WLAN_STATE_CONNECTED)
            return null;
        return createSession("wifi");
    }
    
    /**
     * Creates and returns a BrowserSession which leverages unite browsing, if available.
     * @return BrowserSession if available, or null.
     */
    public static BrowserSession createUniteBrowserSession()
    {
        return createSession("unite");
    }
    
    /**
     * Creates and returns the default BrowserSession.
     * @return Browser Session.
     */
    public static BrowserSession createDefaultBrowserSession()
    {
        return Browser.getDefaultSession();
    }
};
