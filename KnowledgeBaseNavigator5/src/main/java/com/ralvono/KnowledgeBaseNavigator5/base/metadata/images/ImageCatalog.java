package com.ralvono.KnowledgeBaseNavigator5.base.metadata.images;

import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import java.util.Hashtable;

/**
 * The images of the application by name: each either a resource shipped with the client or a
 * file on the server (a location relative to the application's root URI, or a full URI).
 */
public class ImageCatalog
{
	private final Hashtable mLocations = new Hashtable();
	private final Hashtable mResources = new Hashtable();

	public void put(String name, String location, boolean isResource)
	{
		// Names are keyed in lower case, so "Logo" and "logo" are the same image, and a later put
		// replaces the earlier one.
		String key = name.toLowerCase();
		mLocations.put(key, location);
		if (isResource)
			mResources.put(key, Boolean.TRUE);
		else
			mResources.remove(key);
	}

	public boolean isResource(String image)
	{
		// A null name is never a resource.
		return image != null && mResources.containsKey(image.toLowerCase());
	}

	/**
	 * The resource an image is shipped as; null when it is a file on the server. A name the
	 * catalog does not know is one of the client's own resources (a marker, the stub) and is
	 * returned as it is.
	 */
	public String getImageResourceName(String image)
	{
		if (image != null && !mLocations.containsKey(image.toLowerCase()))
			return image;
		return (isResource(image) ? (String)mLocations.get(image.toLowerCase()) : null);
	}

	/**
	 * Where to download the image from; a name the catalog does not know is returned as it is.
	 */
	public String getImageUri(String image)
	{
		String location = (image != null ? (String)mLocations.get(image.toLowerCase()) : null);
		if (location == null)
			return image;
		// A location containing "://" is already a full URI. Any other location is relative:
		// "img/logo.png" becomes the root URI, then "/", then "img/logo.png".
		if (isResource(image) || location.indexOf("://") >= 0)
			return location;
		return MyApplication.getApp().UriMaker.getRootUri() + "/" + location;
	}
}
