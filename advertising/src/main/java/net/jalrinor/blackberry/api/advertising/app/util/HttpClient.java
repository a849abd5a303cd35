/*
 * Static HTTP helpers, all declared native. The overloads returning HttpConnection take a URL, and
 * one of them also takes HttpHeaders and a byte array.
 */
package net.jalrinor.blackberry.api.advertising.app.util;

import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.HttpConnection;

import net.rim.device.api.io.http.HttpHeaders;

public final class HttpClient
{
    public static native HttpConnection a(String url);
    public static native HttpConnection a(String url, HttpHeaders headers, byte[] data);
    public static native void a(Connection conn);
    public static native void a(InputStream iis);
    private static native String a_3(String url);
    public static native HttpConnection b(String url);
}
