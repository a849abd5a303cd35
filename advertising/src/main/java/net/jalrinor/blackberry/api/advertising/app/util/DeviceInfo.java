/*
 * Builds a browser agent string from MIDP system properties and caches it in a static field. init
 * must run first, since getBrowserAgent returns null until then.
 */
package net.jalrinor.blackberry.api.advertising.app.util;

public final class DeviceInfo
{
    private static String browserAgent;

    public static native String a();
    public static native String b();

    /**
     * Reads the platform properties once and builds the agent string from them.
     */
    public static void init(){
        if(browserAgent == null){
            String platform = System.getProperty("microedition.platform");
            // A missing platform becomes 'Device', while missing profiles or configuration appear
            // as 'null' through string concatenation.
            browserAgent = (platform != null ? platform : "Device") + " Profile/" + System.getProperty("microedition.profiles")
                + " Configuration/" + System.getProperty("microedition.configuration");
        }
    }

    public static String getBrowserAgent(){
        return browserAgent;
    }
}
