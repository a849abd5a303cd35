/*
 * Implements IHttpService mostly by forwarding each call to an HttpHelper built by the
 * constructor, with or without NavigatorSettings. The class keeps its own copies of the GAM token
 * state beside the helper's. Metadata loading, getCurrent and testConnection go through the
 * application-wide helper from MyApplication rather than through this instance. The version and
 * zip methods return fixed values.
 */
package com.ralvono.flexibleclient_461.services;

import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.model.PropertiesObject;
import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.base.services.IHttpService;
import com.ralvono.flexibleclient_461.base.services.ServiceResponse;
import com.ralvono.flexibleclient_461.json.JSONException;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.utils.NavigatorSettings;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.io.http.HttpHeaders;

public class ServiceHelper implements IHttpService
{
	private static int MinorVersion;
	private static int MajorVersion;
	private static String AppStoreUrl;
 

	public static String LastError;

	private long mRemoteMetadataVersion;
	
	private HttpHelper httpHelper;
	/**
	 * Mirror of the token state held by httpHelper. Only readGAMTokens, setToken and
	 * setAnonymousToken update it, so a change made directly on httpHelper is not seen here until
	 * readGAMTokens runs.
	 */
	private String mSecurityToken;
	private String mSecurityTokenRefresh;
	private boolean mIsAnonymousToken;
	private String mSecurityUserGUID;
	
	
	public String getToken(){ return mSecurityToken; }
	/**
	 * The helper must read its tokens first; the four getters that follow return what that read
	 * produced.
	 */
	private void readGAMTokens()
	{
		httpHelper.readGAMTokens();
		mSecurityToken = httpHelper.getSecurityToken();
		mSecurityTokenRefresh = httpHelper.getSecurityTokenRefresh();
		mSecurityUserGUID = httpHelper.getUserSecurityTokenGUID();
		mIsAnonymousToken = httpHelper.getIsAnonymousToken();
	}
	/**
	 * Hands the tokens to the helper first and then mirrors them, so getToken returns the token
	 * last set here.
	 */
	public void setToken(String securityToken, String securityTokenRefresh, String securityUserGuid)
	{
		httpHelper.setToken(securityToken, securityTokenRefresh, securityUserGuid);
		mSecurityToken = securityToken;
		mSecurityTokenRefresh = securityTokenRefresh;
		mSecurityUserGUID = securityUserGuid;
	}
	
	public void setAnonymousToken(boolean value)
	{
		mIsAnonymousToken = value;
		httpHelper.setAnonymousToken(mIsAnonymousToken);
	}
	
	public boolean isAnonymousToken()
	{
		return mIsAnonymousToken;
	}
	public void removeGAMCookies()
	{
		httpHelper.removeGAMCookies();
	}
	
	/**
	 * Each instance owns its own HttpHelper, so token state is not shared between separately built
	 * helpers.
	 */
	public ServiceHelper()
	{
		httpHelper = new HttpHelper();
	}
	public ServiceHelper(NavigatorSettings settings)
	{
		httpHelper = new HttpHelper(settings);
	}
	
	/**
	 * Picks the source by the USE_SERVER_METADATA flag and uses the application's helper, not this
	 * one. On the server path the name is appended to the running URL with no separator added, so
	 * the running URL must already end with one. On the other path getZipMetadata, as written
	 * here, yields null for any name.
	 */
	public INodeObject getMetadata( String metadata)
	{
		if (MyApplication.USE_SERVER_METADATA)
		{
			return MyApplication.GetApp().getServiceHelper().getDataFromUrl(MyApplication.GetApp().getRunningUrl() + metadata);
		}
		else
		{
			return MyApplication.GetApp().getServiceHelper().getZipMetadata(metadata);
		}
	}

	/**
	 * From here to callMultiProc, each method forwards its arguments unchanged to httpHelper;
	 * results, null returns and exceptions all come from there.
	 */
	public String GetStringFromGet(String applicationUrl, ServiceResponse answer, int timeout) throws IOException 
	{
		return httpHelper.GetStringFromGet(applicationUrl, answer, timeout);

	}

	public INodeObject GetOneData(String applicationUrl, Vector Params, ServiceResponse response) throws JSONException, IOException
	{
		return httpHelper.GetOneData(applicationUrl, Params, response);
	}
	
	public INodeObject getDataFromUrl( String url)
	{
		return httpHelper.getDataFromUrl(url);
	}
	
	public INodeObject getDataFromUrl( String url, int timeout, String eTag)
	{
		return httpHelper.getDataFromUrl(url, timeout, eTag);
	}

	public long getRemoteMetadataVersion(int timeout)
	{
		return httpHelper.getRemoteMetadataVersion(timeout);
	}
	
	/**
	 * The build number is ignored: both version getters return 0, and getRemoteUrlVersion hands
	 * the build number back unchanged.
	 */
	public int getRemoteMinorVersion(String buildNumber)
	{
		return 0;
	}
	public int getRemoteMajorVersion(String buildNumber)
	{
		return 0;
	}
	
	public String getRemoteUrlVersion(String buildNumber)
	{
		return buildNumber;
	}
	
	private native void getRemoteApplicationInformation(String jsonVersionInformation);
	
	public boolean isOnline()
	{
		return httpHelper.isOnline();
	}

	public String UriEncode(String uri)
	{
		return httpHelper.UriEncode(uri);
	}
	
	public native String UriDecode(String uri);
	
	public ServiceResponse saveEntityData(String method, Vector paramValueList, INodeObject dataSections)
	{
		return httpHelper.saveEntityData( method, paramValueList, dataSections);
	}

	public ServiceResponse insertEntityData(String method, Vector paramValueList, INodeObject dataSections)
	{
		return httpHelper.insertEntityData( method, paramValueList, dataSections);
	}

	public ServiceResponse deleteEntityData(String method, Vector paramValueList)
	{
		return httpHelper.deleteEntityData( method, paramValueList);
	}

	public ServiceResponse saveDataToMethod(String method, String data, String gxState)
	{
		return httpHelper.saveDataToMethod(method, data, gxState);
	}
	
	public ServiceResponse saveDataToMethod(String method, String data, String gxState, String ifModifiedSince, boolean updateCache)
	{
		return httpHelper.saveDataToMethod( method, data, gxState, ifModifiedSince, updateCache);
	}

	public byte[] GetHttpResponse(String url, String method, String data, byte[] buffer, ServiceResponse answer, boolean httpVerb, boolean withReadFully, int timeout) throws IOException
	{
		return httpHelper.GetHttpResponse(url, method, data, buffer, answer, httpVerb, withReadFully, timeout);
	}

	public HttpConnection makeConnection(String url, HttpHeaders header, byte[] buffer)
	{
		return httpHelper.makeConnection(url, header, buffer);
	}
	
	public ServiceResponse saveBlob(String parameter, byte[] files)
	{
		return httpHelper.saveBlob(parameter, files);
	}	
	
	public ServiceResponse runGxProcAction(ActionDefinition action, Entity data, PropertiesObject actionParameters) throws IOException 
	{
		return httpHelper.runGxProcAction(action, data, actionParameters);
	}
 
	public ServiceResponse runLoginAction(ActionDefinition action, String servicesAuthTypesApi,
			Entity auxData, PropertiesObject gxObject, String entityName)
					throws IOException  {
		return httpHelper.runLoginAction( action, servicesAuthTypesApi, auxData, gxObject, entityName);
	}
	
	public ServiceResponse callMultiProc(String uri, Vector procs)
	{
		return httpHelper.callMultiProc(uri, procs);
	}

	/*************************************************************************
	 * Other
	 ***********************************************************************/

	
	public static boolean createApplicationMetadata()
	{
		// Returns true without creating anything.
		return true;
	}

	/**
	 * Probes the URL through the application-wide helper, not this instance, using the timeout
	 * from the app's settings.
	 */
	public boolean testConnection(String url)
	{

		ServiceHelper helper = ServiceHelper.getCurrent();
		// The timeout is parsed outside the try, so a non-numeric setting throws instead of giving
		// false.
		int timeout = Integer.parseInt( MyApplication.getApp().getString( MyApplication.TIMEOUT));

		try
		{
			// Passes "connectionTest" as the eTag. A null node gives false, and so does any
			// exception raised while fetching.
			INodeObject node = helper.getDataFromUrl(url, timeout,"connectionTest");
			if (node != null)
				return true;
			else 
				return false;
		}
		catch (Exception e)
		{
			return false;
		}
	}






	/**
	 * Both zip readers return null for every file name.
	 */
	public static INodeObject getZipMetadata(String fileName)
	{
		return null;
	}

	public static String getZipString(String fileName)
	{
		return null;
	}

	/**
	 * Returns the application's shared helper, which need not be the instance a method is called
	 * on.
	 */
	public static ServiceHelper getCurrent()
	{
		return MyApplication.GetApp().getServiceHelper();
	}

	public String getCurrentConnectionString()
	{
		return httpHelper.getCurrentConnectionString();
	}

	public void setServerCacheHeader(boolean value) {
		httpHelper.setServerCacheHeader( value);
	}
}
