/*
 * Bundles the inputs of one HTTP request (address, connection string, method, app type, body
 * bytes, timeout, retries) with a ServiceResponse object and two parsing flags.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.base.services.ServiceResponse;

public class HttpParam
{
	public String mURL;
	public String mConnectionString;
	public String mMethod;
	public String mAppType;
	public byte[] mPostData;
	public ServiceResponse mObjectResponse;
	public boolean mGetJson;
	public boolean mParseList;
	public int mTimeOut;
	public int mRetries;

	public boolean isConnection(String connectionString)
	{
		return false;
	}

	public String getFullUrl()
	{
		return null;
	}

}
