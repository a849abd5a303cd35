/*
 * Static holder for localized strings, looked up by integer key through two native getString
 * methods, one also taking arguments.
 */
package net.jalrinor.blackberry.api.advertising.app.i18n;

import net.rim.device.api.i18n.ResourceBundle;

public final class Messages
{
    private static ResourceBundle bundle;

    private Messages(){
        // static class
    }

    public static native String getString(int key);
    public static native String getString(int key, String[] args);
}
