/*
 * Pairs an id with media content and a FILE_TYPE code that tells which kind of object mObject
 * holds: bytes, an EncodedImage or a WebBitmapField. The path constructor reads a whole file into
 * bytes.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.controls.WebBitmapField;

import java.io.InputStream;

import net.rim.device.api.system.EncodedImage;

public class BlobMedia
{
	public static final int FILE_TYPE_IMAGE = 1;
	public static final int FILE_TYPE_SOUND = 2;
	public static final int FILE_TYPE_VIDEO = 3;
	public static final int FILE_TYPE_LOCAL_IMAGE= 4;

	protected String mId;
	protected int mObjectType;
	protected Object mObject;

	public BlobMedia(String gxId, int objectType, Object obj)
	{
		mId = gxId;
		mObjectType = objectType;
		mObject = obj;
	}
	
	/**
	 * Takes the type and the same content reference from copy, so both objects share one content
	 * instance.
	 */
	public BlobMedia(String gxId, BlobMedia copy)
	{
		mId = gxId;
		mObjectType = copy.mObjectType;
		mObject = copy.mObject;
	}
	
	public BlobMedia(String gxId, EncodedImage image)
	{
		mId = gxId;
		mObjectType = FILE_TYPE_IMAGE;
		mObject = image;
	}
	
	public BlobMedia(String gxId, WebBitmapField fileOnDevice)
	{
		mId = gxId;
		mObjectType = FILE_TYPE_LOCAL_IMAGE;
		mObject = fileOnDevice;
	}

	public BlobMedia(String gxId, int objectType, String path)
	{
		// Starts with a one-byte placeholder, which the file's bytes replace once they are read.
		this(gxId, objectType, new byte[1]);

		try
		{
			byte[] content = null;
			InputStream inputStream = FileHelper.openFileInput( path);
			content = Utils.convertStreamToBytes( inputStream);

			if (inputStream != null)
			{
				inputStream.close();
			}

			mObject = content;
		}
		catch (Throwable e)
		{
			// Any failure, checked ones included, is thrown unchanged, so callers may receive
			// exceptions that the constructor does not declare.
			throw rethrow(e);
		}
	}

	public String getGxId()
	{
		return mId;
	}

	public int getObjectType()
	{
		return mObjectType;
	}
	
	/**
	 * Valid only when the content is a byte array; any other content throws ClassCastException.
	 */
	public byte[] getByteData()
	{
		return (byte[])mObject;
	}
	
	public EncodedImage getEncodedImage()
	{
		EncodedImage ret = null;
		if (mObject instanceof EncodedImage)
		{
			ret = (EncodedImage)mObject;
		}
		return ret;
	}
	
	public Object getContent()
	{
		return mObject;
	}

	/**
	 * Replaces only the content; the id and type stay as they are.
	 */
	public void updateContent(BlobMedia media) 
	{
		mObject = media.mObject;	
	}

	// Rethrows the given exception unchanged, without having to declare checked exceptions.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast lets a checked exception be thrown from a method that does not
		// declare it. This method never returns normally.
		throw (T) thrown;
	}

}
