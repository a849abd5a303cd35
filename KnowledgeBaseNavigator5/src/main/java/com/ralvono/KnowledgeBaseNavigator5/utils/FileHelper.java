/*
 * Wraps JSR-75 FileConnection calls to create a directory, write a whole file, open a read stream
 * and delete a tree, and also loads bundled images as Bitmaps. Each file method opens its own
 * connection from a file URL, does one operation and closes the connection in a finally block, so
 * the calls share no state. FileIOException, or FileNotFoundException when reading, reaches the
 * caller, while other exceptions are logged or printed and then swallowed.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import net.rim.device.api.io.FileNotFoundException;
import net.rim.device.api.io.file.FileIOException;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;

public final class FileHelper {

	/**
	 * An existing path is left as is; a failure other than FileIOException is only printed to
	 * stderr, and the method returns normally.
	 */
	public static void makeDir(String sPath) throws IOException {
		FileConnection fconn = null;
		try {
			fconn = (FileConnection) Connector.open (sPath, Connector.READ_WRITE);
			if(!fconn.exists()) fconn.mkdir();
		} catch(FileIOException ex)  {
			throw ex;
		} catch (Exception ex) {
			System.err.println(ex.getMessage());
		} finally {
			// Close errors are ignored so they cannot replace an exception already on its way out
			// of the try block.
			if(fconn != null)
				try {
					((Connection) fconn).close();
					fconn = null;
				} catch (Exception e) { }
		}
	}
	
	/**
	 * An existing file is truncated first, so a shorter buffer leaves none of the old bytes.
	 */
	public static void writeFile(String sPath, byte[] buffer) throws IOException {
		FileConnection fconn = null;
		DataOutputStream fos = null;
		
		try {
			fconn = (FileConnection) Connector.open (sPath, Connector.READ_WRITE);
			//Create file if it doesn't exist
			if(!fconn.exists()) fconn.create();
			else fconn.truncate(0);
			fos = fconn.openDataOutputStream();
			
			fos.write(buffer);
		} catch(FileIOException ex)  {
			throw ex;
		} catch (Exception ex) {
			Services.Exceptions.printStackTrace(ex);
			Services.Log.Error("Error Writing", "", ex);
		} finally {
			if(fconn != null)
				try {
					((Connection) fconn).close();
					fconn = null;
				} catch (Exception e) { 
					
				} finally {
					if(fos != null)
						try {
							fos.close();
						} catch (Exception e) { 
							
						}
				}
		}
	}
	
	/**
	 * Returns null when opening fails with anything other than FileNotFoundException, because fis
	 * is still unassigned then, so callers must check the result.
	 */
	public static InputStream openFileInput(String sPath) throws FileNotFoundException {
		FileConnection fconn = null;
		DataInputStream fis = null;
		
		try {
			fconn = (FileConnection) Connector.open (sPath, Connector.READ);
			fis = fconn.openDataInputStream();
		} catch(FileNotFoundException ex)  {
			throw ex;
		} catch (Exception ex) {
			Services.Log.info("Error Loading File: ", sPath);
		} finally {
			if(fconn != null)
				try {
					((Connection) fconn).close();
					fconn = null;
				} catch (Exception e) { }
		}
		return fis;
	}
	
	/**
	 * Returns null when neither a Bitmap resource nor an EncodedImage resource has this name.
	 */
	public static Bitmap getBitmapFromResource(String resourceName) {
		// Try Bitmap.
		Bitmap bmp = Bitmap.getBitmapResource(resourceName);
		if (bmp != null)
			return bmp;
		
		// Fall back to EncodedImage.
		EncodedImage image = EncodedImage.getEncodedImageResource(resourceName);
		if (image != null)
			return image.getBitmap();
		
		return null;
	}
	
	public static void deletePath(String sURL) throws IOException {
		FileConnection fc = null;
		
		try {
			fc = (FileConnection) Connector.open(sURL, Connector.READ_WRITE);
			if (fc.exists()) {
				if (fc.isDirectory()) {
					Enumeration e = fc.list();

					while (e.hasMoreElements()) {
						String entry = (String)e.nextElement();
						// Directory names from list() already end with a slash; file names keep
						// none.
						deletePath(sURL + entry);
					}
				}
				
				// Children are deleted first because FileConnection.delete fails on a non-empty
				// directory.
				fc.delete();
			}
		} catch(FileIOException ex)  {
			throw ex;
		} catch (Exception ex) {
			System.err.println(ex.getMessage());
		} finally {
			if(fc != null)
				try {
					((Connection) fc).close();
					fc = null;
				} catch (Exception e) { }
		}
	}
}
