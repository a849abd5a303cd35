package net.jalrinor.blackberry.api.advertising.app.util;

public final class StringUtil
{
    /**
            Encode a byte array to a string.
    **/
    public static native String a(byte[] bytes);
    /**
     * Splits on a single delimiter character.
     */
    public static native String[] split(String s, char delim);
    /**
     * Splits on a delimiter string; Url relies on this for "&" and "=".
     */
    public static native String[] split(String s, String delim);
}
