/*
 * Works on JSR-75 FileConnection URLs to create directories, write and read files and delete files
 * or directory trees, and also loads bitmaps from resources. Each file method opens its own
 * connection and closes it in finally. FileIOException, or FileNotFoundException when reading, is
 * rethrown, while other exceptions are printed or logged and swallowed, so callers get no error
 * for them.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import net.rim.device.api.io.FileNotFoundException;
import net.rim.device.api.io.file.FileIOException;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.EncodedImage;

public final class FileHelper
{
	/**
	 * Creates the directory only when it is absent; an existing one is left as it is.
	 */
	public static void makeDir(String _strPath) throws IOException
	{
		FileConnection fc = null;
		try
		{
			fc = (FileConnection) Connector.open(_strPath, Connector.READ_WRITE);
			if (!fc.exists())
			{
				fc.mkdir();
			}
		}
		catch (FileIOException fioe)
		{
			throw fioe;
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage());
		}
		finally
		{
			if (fc != null)
			{
				try
				{
					fc.close();
					fc=null;
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	/**
	 * The stream writes from the start of the file; an existing file is truncated first, so no old
	 * bytes remain past the new data.
	 */
	public static void writeFile(String _strFileName, byte[] data) throws IOException
	{
		FileConnection fc = null;
		DataOutputStream dos = null;
		try
		{
			fc = (FileConnection) Connector.open(_strFileName, Connector.READ_WRITE);
			if (!fc.exists())
			{
				fc.create();
			}
			else
			{
				fc.truncate(0);
			}
			dos = fc.openDataOutputStream();
			dos.write(data);
		}
		catch (FileIOException fioe)
		{
			throw fioe;
		}
		catch (Exception e)
		{
			Services.Exceptions.printStackTrace(e);
			Services.Log.Error("Error Writing", "",e);
		}
		finally
		{
			// Closes the connection first, then the stream in a nested finally, so the stream is
			// still closed if closing the connection throws.
			if (fc != null)
			{
				try
				{
					fc.close();
					fc = null;
				}
				catch (Exception e)
				{
				}
				finally
				{
					try
					{
						if (dos != null) dos.close();
						dos = null;
					}
					catch (Exception e)
					{
					}
				}

			}
		}
	}

	/**
	 * Opens a read stream on the file; on any other exception it logs the path and returns null,
	 * since the stream is assigned just before the return.
	 */
	public static InputStream openFileInput(String _strFileName) throws FileNotFoundException
	{
		FileConnection fc = null;
		DataInputStream dis = null;
		try
		{
			fc = (FileConnection) Connector.open(_strFileName, Connector.READ);
			dis = fc.openDataInputStream();
			return (InputStream) dis;
		}
		catch (FileNotFoundException fnfe)
		{
			throw fnfe;
		}
		catch (Exception e)
		{
			Services.Log.info("Error Loading File: ",_strFileName);
			return dis;
		}
		finally
		{
			// The connection is closed in finally on success too, after the stream has been opened
			// from it.
			if (fc != null)
			{
				try
				{
					fc.close();
					fc=null;
				}
				catch(Exception e)
				{
				}
			}
		}
	}

	/**
	 * Tries a plain bitmap resource first and falls back to decoding an encoded image; null when
	 * neither exists.
	 */
	public static Bitmap getBitmapFromResource(String name)
	{
		Bitmap bmResource = Bitmap.getBitmapResource(name);
		if (bmResource == null)
		{
			EncodedImage encImage = EncodedImage.getEncodedImageResource(name);
			if (encImage != null) bmResource = encImage.getBitmap();
		}

		return bmResource;
	}
	
	/**
	 * Deletes a file, or a whole directory tree depth first; a directory path must end with a
	 * slash, since child names are appended to it directly.
	 */
	public static void deletePath(String path) throws IOException
	{
		FileConnection fc=null;
		try 
		{
			fc = (FileConnection) Connector.open(path, Connector.READ_WRITE);
			if (fc.exists())
			{
				//I don't know if a "folder" always ends with a /
				if (fc.isDirectory())
				{
					// Children go first because FileConnection.delete fails on a non-empty
					// directory.
					Enumeration children = fc.list();
					
					while (children.hasMoreElements())
					{
						String element = (String) children.nextElement();
						// Directory names from list() already end with a slash; file names keep
						// none.
						deletePath(path + element);
					}
				}
				 
				//This should work for folders and files.
				fc.delete();
			} 
		}
		catch(FileIOException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			System.err.println(e.getMessage());
		}
		finally
		{
			if (fc!=null)
			{
				try { fc.close(); fc=null;} catch(Exception e) {};
			}
		}
	}

}
