/*
 * Declares one static native method taking a byte array and returning a String.
 */
package net.jalrinor.blackberry.api.advertising.app.util;

public final class ByteEncoder
{
    /**
            Encode byte string.
    **/
    public static native String a(byte[] bytes);
}
