package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

import java.io.IOException;
import java.io.InputStream;

import net.rim.device.api.system.EncodedImage;

/**
 * Holds a media value by id and type; images are held as an EncodedImage, sounds, videos and other
 * types as raw bytes.
 */
public class BlobMedia 
{
	public static final int FILE_TYPE_IMAGE = 1;
	public static final int FILE_TYPE_SOUND = 2;
	public static final int FILE_TYPE_VIDEO = 3;
	
	protected String mId;
	protected int mObjectType;
	protected Object mObject;
	
	public String getGxId() { return mId; }
	public int getObjectType() { return mObjectType; }
	        
	public BlobMedia(String Id, int objectType, Object fileObject)
	{
		mId= Id;
		mObjectType= objectType;
		mObject= fileObject;
	}
	
	public BlobMedia(String id, int objectType, String fileName)
	{
		// The placeholder array is replaced below; if reading fails the held object ends up null.
		this(id, objectType, new byte[1]);
		byte[] fileData= null;
		InputStream fileIs= null;
		try
		{
			fileIs = FileHelper.openFileInput(fileName);
			fileData= Utils.convertStreamToBytes(fileIs);
		}
		catch (IOException e)
		{
			Services.Log.Error("Error Loading From Cache: ", fileName, e);
		}
		finally
		{
			if (fileIs != null)
			{
				try{ fileIs.close(); }
				catch (IOException ignored) { }
			}
		}
		// Runs after the stream is closed, so a failed read leaves null rather than the
		// placeholder.
		if (fileData != null && objectType == FILE_TYPE_IMAGE)
			mObject= EncodedImage.createEncodedImage(fileData, 0, fileData.length);
		else
			mObject= fileData;
	}
	
	/**
	 * Gets the bytes with the image data;
	 * @return byte[] with the data or null if there are none
	 */
	public byte[] getByteData()
	{
		switch(mObjectType)
		{
		// Images are held as an EncodedImage, including those built from a file name.
		case FILE_TYPE_IMAGE:
			return ((EncodedImage)mObject).getData();
		case FILE_TYPE_SOUND:
		case FILE_TYPE_VIDEO:
		default:
			return (byte[])mObject;
		}
	}
	
	/**
	 * Gets the encoded image
	 * @return the held object as an EncodedImage
	 */
	public EncodedImage getEncodedImage()
	{
		return (EncodedImage)mObject;
	}
}
