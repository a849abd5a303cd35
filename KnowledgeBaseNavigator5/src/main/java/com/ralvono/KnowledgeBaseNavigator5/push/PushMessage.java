package com.ralvono.KnowledgeBaseNavigator5.push;

/**
 * One pushed message: its id (null when the sender gave none), content type and body.
 */
public class PushMessage
{
	private final String mId;
	private final String mContentType;
	/**
	 * Kept as given; getData returns this same array.
	 */
	private final byte[] mData;

	public PushMessage(String id, String contentType, byte[] data)
	{
		mId = id;
		mContentType = contentType;
		mData = data;
	}

	public String getId()
	{
		return mId;
	}

	public byte[] getData()
	{
		return mData;
	}

	/**
	 * Text when the content type is missing or is a text type.
	 */
	public boolean isTextMesasge()
	{
		// Lower-cased first, so "Text/HTML" also counts as text.
		return (mContentType == null || mContentType.toLowerCase().startsWith("text/"));
	}
}
