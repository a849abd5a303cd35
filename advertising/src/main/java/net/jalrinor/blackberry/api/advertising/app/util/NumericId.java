/*
 * Declares one static native method taking a String and returning a long.
 */
package net.jalrinor.blackberry.api.advertising.app.util;

public final class NumericId
{
    public static native long a(String s);
}
