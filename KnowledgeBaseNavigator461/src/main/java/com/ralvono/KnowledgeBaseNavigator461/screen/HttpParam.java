/*
 * Gathers one request's settings as public fields, and adds helpers that join the URL to the
 * connection string and test the connection string's prefix.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;

public class HttpParam {
	
	public String mURL;
	public String mConnectionString;
	public String mAppType;
	public byte[] mPostData;
	public ServiceResponse mObjectResponse;
	public boolean mGetJson = false;
	public boolean mParseList = false;
	public String mMethod;
	public int mTimeOut;

	public String getFullUrl()
	{
		// A null part becomes the text "null", because StringBuffer.append(String) writes that for
		// null.
		return new StringBuffer().append(mURL).append(mConnectionString).toString();
	}
	
	public boolean isConnection(String connectionString)
	{
		// Returns false when no connection string is set, so callers need no null check.
		return mConnectionString != null && mConnectionString.startsWith(connectionString);
	}
}
