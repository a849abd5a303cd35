/*
 * Wraps one piece of media under an id, holding it as raw bytes, an EncodedImage or a
 * WebBitmapField, together with a type code. getByteData and getEncodedImage unwrap whichever form
 * is held. updateContent either pushes another blob's image into a held WebBitmapField or replaces
 * the content and type outright.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;

import java.io.IOException;
import java.io.InputStream;

import net.rim.device.api.system.EncodedImage;

public class BlobMedia
{
	public static final int FILE_TYPE_IMAGE = 1;
	public static final int FILE_TYPE_SOUND = 2;
	public static final int FILE_TYPE_VIDEO = 3;
	public static final int FILE_TYPE_LOCAL_IMAGE = 4; 
	protected Object mObject;
	protected int mObjectType;
	protected String mId;

	public String getGxId()
	{
		return mId;
	}

	public int getObjectType()
	{
		return mObjectType;
	}

	public BlobMedia (String id, int objectType, Object content)
	{
		mId = id;
		mObjectType = objectType;
		mObject = content;
	}

	/**
	 * Shares the other blob's content object rather than copying it.
	 */
	public BlobMedia(String id, BlobMedia media)
	{
		mId = id;
		mObjectType = media.mObjectType;
		mObject = media.mObject;
	}

	public BlobMedia(String id, EncodedImage image)
	{
		this.mId = id;
		mObjectType = FILE_TYPE_IMAGE;
		mObject = image;
	}

	public BlobMedia(String id, WebBitmapField image)
	{
		this.mId = id;
		mObjectType = FILE_TYPE_LOCAL_IMAGE;
		mObject = image;
	}

	public BlobMedia(String id, int objectType, String fileName)
	{
		// The byte[1] is replaced below; if reading the file fails, data stays null and so does
		// the content.
		this (id, objectType, new byte[1]);
		byte[] data = null;
		InputStream s = null;
		try
		{
			s = FileHelper.openFileInput(fileName);
			data = Utils.convertStreamToBytes(s);
		}
		catch (IOException e)
		{
			Services.Log.Error("Error Loading From Cache: ", fileName, e);
		}
		finally
		{
			if (s != null)
			{
				try
				{
					s.close();
				}
				catch (IOException e)
				{
				}
			}
		}

		mObject = data;
	}

	public byte[] getByteData(){
		if (mObject instanceof EncodedImage){
			return ((EncodedImage)mObject).getData();
		}
		if (mObject instanceof WebBitmapField){
			return ((WebBitmapField)mObject).getEncodedImage().getData();
		}
		// Content of any type other than these three forms makes this cast throw.
		return (byte[]) mObject;
	}

	public EncodedImage getEncodedImage()
	{
		try
		{
			if (mObject instanceof EncodedImage){
				return (EncodedImage)mObject;
			}
			if (mObject instanceof WebBitmapField){
				return ((WebBitmapField) mObject).getEncodedImage();				
			}
			// Null content or a non-byte[] object throws here, and the catch turns that into a
			// null return.
			byte[] data = (byte[]) mObject;
			return EncodedImage.createEncodedImage(data, 0, data.length);
		}
		catch (Exception ex)
		{
			return null;
		}

	}

	public Object getContent()
	{
		return mObject;
	}

	public void updateContent(BlobMedia other)
	{
		boolean set = false;
		try{
			// A held WebBitmapField keeps its identity and only takes the other image; otherwise,
			// or if that throws, this blob adopts the other's object and type while keeping its
			// own id.
			if (mObject instanceof WebBitmapField){
				((WebBitmapField)mObject).setEncodedImageOnUI(other.getEncodedImage());
				set = true;
			}

		}
		catch(Exception ex){
			Services.Log.debug("error setting image");
			Services.Log.debug(ex.getClass().getName());
		}

		if (!set){
			mObject = other.mObject;
			mObjectType = other.mObjectType;
		}
	}
}
