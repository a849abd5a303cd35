package net.jalrinor.blackberry.api.advertising.app.util;

public final class DeviceInfo
{
    /**
     * Returns a device information string.
     */
    public static native String a();
    public static native String b();
}
