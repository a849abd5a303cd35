/*
 * Holds the outcome of a service call: the HTTP and status codes, parsed nodes or raw bytes, user
 * and system messages, a redirect target and a last-modified date. Every status helper reads only
 * HttpCode. A 2xx code means OK and 304 means up to date. 401 or 403 is a GAM error, 303 with a
 * Redirect value is a GAM redirect, and 504 is a timeout.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.services;

import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;

import java.util.Date;
import java.util.Vector;

public class ServiceResponse
{
	private INodeCollection mData;
	private byte[] mByteData;

	public int HttpCode;
	public int StatusCode;
	public String ErrorCode;

	private Vector Messages = new Vector();
	public Vector SystemMessages = new Vector();
	public String Redirect;

	private Date mLastModified;

	public static final int RESPONSE_CREATED = 201;

	public ServiceResponse()
	{
		HttpCode = 0;
		StatusCode = 0;
	}

	public boolean getResponseOk()
	{
		return getResponseOk(HttpCode);
	}

	public boolean isUpToDate()
	{
		return HttpCode == 304;
	}

	public boolean getResponseGAMError()
	{
		return (HttpCode == 401 || HttpCode == 403);
	}

	/**
	 * Relies on Services.Strings having been assigned, so a 303 without a redirect value gives
	 * false.
	 */
	public boolean getResponseGAMRedirect()
	{
		return (HttpCode == 303) && Services.Strings.hasValue(Redirect);
	}

	public boolean isTimeout()
	{
		return HttpCode == 504;
	}

	public static boolean getResponseOk(int httpCode)
	{
		if (httpCode >= 200 && httpCode < 300)
			return true;
		else
			return false;
	}

	/**
	 * Puts "; " only between entries, so A and B give "A; B" and an empty list gives "".
	 */
	public String getMessage()
	{
		StringBuffer output = new StringBuffer();
		String separator = "";
		for (int i = 0; i < Messages.size(); i++)
		{
			output.append(separator).append(Messages.elementAt(i));
			separator = "; ";
		}

		return output.toString();
	}

	public Vector getMessages()
	{
		return Messages;
	}

	public void addMessage(String message)
	{
		Messages.addElement(message);
	}

	public void clearMessages()
	{
		Messages.removeAllElements();
	}

	/**
	 * Unlike getMessage, this appends ";  " after every entry, including the last one.
	 */
	public String getSystemMessage()
	{
		StringBuffer output = new StringBuffer();
		for (int i = 0; i < SystemMessages.size(); i++)
		{
			output.append(SystemMessages.elementAt(i)).append(";  ");
		}
		return output.toString();
	}

	public void setLastModified(Date date)
	{
		mLastModified = date;
	}

	public Date getLastModified()
	{
		return mLastModified;
	}

	public void setData(INodeCollection data)
	{
		mData = data;
	}

	public INodeCollection getCollectionData()
	{
		return mData;
	}

	/**
	 * Assumes setData was called with a collection that holds at least one node.
	 */
	public INodeObject getNodeData()
	{
		return mData.getNode(0);
	}

	public String get(String key)
	{
		// Uses optNode, so an empty collection gives null here instead of throwing as getNodeData
		// does.
		return mData.optNode(0) != null ? mData.optNode(0).optString(key) : null;
	}
	
	public void setByteData(byte[] data)
	{
		mByteData = data;
	}

	public byte[] getByteData()
	{
		return mByteData;
	}

}
