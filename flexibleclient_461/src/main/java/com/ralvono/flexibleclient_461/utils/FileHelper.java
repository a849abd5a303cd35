/*
 * Declares native static file operations on string paths: creating a directory, writing a byte
 * array, opening an input stream and deleting a path, plus loading a Bitmap by resource name.
 */
package com.ralvono.flexibleclient_461.utils;

import java.io.IOException;
import java.io.InputStream;

import net.rim.device.api.io.FileNotFoundException;
import net.rim.device.api.system.Bitmap;


public final class FileHelper {
    public native static void makeDir(String path) throws IOException;
    public native static void writeFile(String path, byte[] toRMS) throws IOException;
    /**
     * This throws the platform's FileNotFoundException from net.rim.device.api.io, not the java.io
     * one.
     */
    public native static InputStream openFileInput(String path) throws FileNotFoundException;
    public native static Bitmap getBitmapFromResource(String image);
    public native static void deletePath(String path) throws IOException;
    
}
