/*
 * Performs the app's HTTP work: metadata and version downloads, entity reads and writes,
 * procedure, login and multi-procedure calls, and blob uploads. Most entry points build a URL with
 * the application's UriMaker and end in GetHttpResponse, which packs the arguments into an
 * HttpParam for the shared HttpHelper. Access tokens are read lazily from GAMUtils, and setToken
 * writes them as an Authorization header on that HttpHelper, so later requests carry whatever
 * token was set last. The cached remote version values and ApplicationLoader.sZipMetadata are
 * static and shared by every instance; metadata text fetched by key or unpacked from a package is
 * stored in that table for later lookups.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ObjectParameterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ProcedureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.ApplicationLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IHttpService;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import org.json.JSONArray;
import org.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.HttpParam;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;
import com.ralvono.KnowledgeBaseNavigator5.utils.URLUTF8Encoder;
import com.ralvono.KnowledgeBaseNavigator5.utils.VersionHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.ZipHelper;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.io.http.HttpHeaders;

public class ServiceHelper implements IHttpService
{
    private HttpHelper httpHelper;

    public static String LastError = "";

    /**
     * Holds the access token, or null for none, because setToken turns empty strings into null.
     */
    private String mSecurityToken;
    private String mSecurityTokenRefresh;
    /**
     * Only stored and returned here; it does not change the headers that setToken writes.
     */
    private boolean mIsAnonymousToken;

    private String mSecurityUserGUID;
    /**
     * A value of -1 means not yet read; getRemoteApplicationInformation fetches only while either
     * version is -1, so one successful read is reused by all instances.
     */
    private static int MinorVersion = -1;
    private static int MajorVersion = -1;
    private static String AppStoreUrl = "";
    public ServiceHelper()
    {
        httpHelper = new HttpHelper();
    }    
    
    public ServiceHelper(NavigatorSettings settings)
    {
        httpHelper = new HttpHelper(settings);
    }
    /**
     * Reads the GAM tokens only while no token is held; since empty values become null, an empty
     * stored token makes every call read again.
     */
    public String getToken()
    {
        if (mSecurityToken == null)
        {
            readGAMTokens();
        }

        return mSecurityToken;
    }

    private void readGAMTokens()
    {
        this.setToken(
            GAMUtils.getAccessToken(),
            GAMUtils.getAccessTokenRefresh(),
            GAMUtils.getAccessUserGUID());
    }

    /**
     * Empty strings are normalized to null so later checks need only test for null; for example
     * setToken("", "r", "u") leaves no access token and clears the header through setHeader(null,
     * null).
     */
    public void setToken(String accessToken, String refreshToken, String userguid)
    {
    	mSecurityToken = accessToken;
    	mSecurityTokenRefresh = refreshToken;
        mSecurityUserGUID = userguid;

        if (mSecurityToken != null && mSecurityToken.length() == 0)	mSecurityToken = null;
        if (mSecurityTokenRefresh != null && mSecurityTokenRefresh.length() == 0)	mSecurityTokenRefresh = null;
        if (mSecurityUserGUID != null && mSecurityUserGUID.length() == 0) mSecurityUserGUID = null;

        if (mSecurityToken == null)
        {
        	httpHelper.setHeader(null, null);
        }
        else
        {
        	httpHelper.setHeader("Authorization", "OAuth " + mSecurityToken);
        }
    }
    
    public void setAnonymousToken(boolean anonymous)
    {
    	mIsAnonymousToken = anonymous;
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
     * The metadata name is passed as the key, so the response text is also stored in sZipMetadata
     * when that table exists.
     */
    public INodeObject getMetadata(String name)
    {
    	String url = MyApplication.getApp().UriMaker.MakeMetadataUri(name);
		return getDataFromUrl(url, HttpHelper.CURRENT_TIMEOUT, name);
    }  
    /**
     * Sends a GET with no body and no JSON or list parsing, and returns null when the HttpHelper
     * yields no bytes.
     */
    public String GetStringFromGet(String url, ServiceResponse objectResponse, int timeout) throws IOException
    {
        byte[] bytesResponse = GetHttpResponse(url, "GET", null, null, objectResponse, false, false, timeout);
        if (bytesResponse == null)
        	return null;
        return StringUtil.fromByte(bytesResponse);
    }

    /**
     * Builds the item URL from the object name and key values, and returns null when the response
     * has no body.
     */
    public INodeObject GetOneData(String objectName, Vector keys, ServiceResponse objectResponse) throws JSONException, IOException
    {    	
        String url = MyApplication.getApp().UriMaker.MakeGetOneUriBC(objectName, keys);
        String result = GetStringFromGet(url, objectResponse, HttpHelper.CURRENT_TIMEOUT);
        if (result != null)
        {            
            return Services.Serializer.createNode(result);
        }
        return null;
    }
    
    public INodeObject getDataFromUrl(String url)
    {
        return getDataFromUrl(url, HttpHelper.CURRENT_TIMEOUT, null);
    }
    /**
     * Any exception is logged and turned into a null result, so callers cannot tell a network
     * failure from a parse failure. With a key, the raw text is cached before parsing, so it is
     * cached even when parsing fails.
     */
    public INodeObject getDataFromUrl(String url, int timeout, String key)
    {
		try
		{
		    ServiceResponse objectResponse = new ServiceResponse();
		    String result = GetStringFromGet(url, objectResponse, timeout);
		    if (key != null)
		    {
		    	if (ApplicationLoader.sZipMetadata != null)
		    	    ApplicationLoader.sZipMetadata.put(key, result);
		    }
		    return Services.Serializer.createNode(result);
		}
		catch (Exception e) 
		{
		    Services.Exceptions.printStackTrace(e);
		    Services.Log.Error("Error getDataFromUrl: ", url, e);
		}
		return null;
    }
    
    /**
     * Keeps the last version read successfully; it starts at 0.
     */
    private long mRemoteMetadataVersion;

	/**
	 * Parses the "version" field as a long; if the request fails or the field is not numeric, the
	 * error is logged and the earlier value is returned.
	 */
	public long getRemoteMetadataVersion(int timeout)
    {    
        String url = MyApplication.getApp().UriMaker.MakeMetadataVersion();
    	try
    	{
    	    INodeObject node = getDataFromUrl(url);
    	    if (node != null)
    	    {
    	        mRemoteMetadataVersion = Long.parseLong(node.optString("version"));
    	    }
    	}
    	catch (Exception e)
    	{
    		Services.Exceptions.printStackTrace(e);
    		Services.Log.Error("Loading Metadata Version", e.getMessage(), e);
    	}
    	return mRemoteMetadataVersion;
    }
    
    /**
     * Each getter triggers the lookup, which does nothing once both versions are cached or while
     * offline.
     */
    public int getRemoteMinorVersion(String appName)
    {
        getRemoteApplicationInformation(appName);
        return MinorVersion;
    }
    public int getRemoteMajorVersion(String appName)
    {
        getRemoteApplicationInformation(appName);
        return MajorVersion;
    }
    public String getRemoteUrlVersion(String appName)
    {
        getRemoteApplicationInformation(appName);
        return AppStoreUrl;
    }
    /**
     * The name is cut at its first dot, so "Sales.App" becomes "Sales". The file "Sales.ver" is
     * tried first, and plain "Sales" is tried only when that yields no node. Parse errors are
     * caught and logged.
     */
    private void getRemoteApplicationInformation(String appName)
    {
    	if (isOnline())
    	{
        	if (MinorVersion == -1 || MajorVersion == -1)
        	{
                int idx = appName.indexOf(".");
                appName = appName.substring(0, idx);
                String url = MyApplication.getApp().UriMaker.MakeApplicationVersion(appName + ".ver");        
            	try
            	{
            	    INodeObject node = getDataFromUrl(url);
                    if (node == null)
                    {
                        url = MyApplication.getApp().UriMaker.MakeApplicationVersion(appName );        
                        node = getDataFromUrl(url);

                    }
                    if (node != null)
            	    {
                        MajorVersion = Integer.parseInt(node.optString("major"));
            	        MinorVersion = Integer.parseInt(node.optString("minor"));
            	        AppStoreUrl = node.optString("uri");
            	    }
            	    else
            	    {
            	    	Services.Log.Error("Could not read remote metadata version from: " + url);
            	    }
            	}
            	catch (Exception e)
            	{
            		Services.Log.Error("Exception in getRemoteVersions", e);
            	}
            	
        	}
    	}
    }
	public boolean isOnline()
	{
		return httpHelper.isOnline();
	}
    /**
     * A null value is returned unchanged instead of being encoded.
     */
    public String UriEncode(String value)
    {
        if (value != null)			
            return URLUTF8Encoder.encode( value );   		
        return value;		
    }
    /**
     * A null value is returned unchanged instead of being decoded.
     */
    public String UriDecode(String value)
    {
        if (value != null)			
            return URLUTF8Encoder.unescape( value );   		
        return value;		
    }




	/**
	 * Sends a PUT, and the response is parsed as JSON into the returned ServiceResponse.
	 */
	public ServiceResponse saveEntityData(String objName, Vector keys, INodeObject data)
	{
		String url = MyApplication.getApp().UriMaker.MakeGetOneUriBC(objName, keys);
        return saveDataToMethod(url, data.toString(), "PUT", null, true);
	}

	/**
	 * Uses the same item URL as the update but sends a POST, with the output parsed.
	 */
	public ServiceResponse insertEntityData(String objName, Vector keys, INodeObject data)
	{
		String url = MyApplication.getApp().UriMaker.MakeGetOneUriBC(objName, keys);
		return saveDataToMethod(url, data.toString(), "POST", null, true);
	}

	/**
	 * Sends a DELETE with an empty body; the output is not parsed, so the raw response bytes are
	 * stored in the response.
	 */
	public ServiceResponse deleteEntityData(String objName, Vector keys)
	{
		String url = MyApplication.getApp().UriMaker.MakeGetOneUriBC(objName, keys);
		return saveDataToMethod(url, "", "DELETE");
	}

	public ServiceResponse saveDataToMethod(String url, String data, String httpMethod)
	{
		return saveDataToMethod(url, data, httpMethod, null, false);
	}
	/**
	 * The body is sent as UTF-8 bytes. When parseOutput is false, the raw bytes are kept with
	 * setByteData. An IOException is not rethrown but recorded as messages in the returned
	 * response, so callers must inspect it.
	 */
	public ServiceResponse saveDataToMethod(String url, String data, String method, String contentType, boolean parseOutput)
	{
        ServiceResponse response = new ServiceResponse();
        try
        {
            byte[] result = GetHttpResponse(url, method, contentType, 
                data.getBytes("UTF-8"), response, parseOutput, false, HttpHelper.CURRENT_TIMEOUT);
            if (!parseOutput)
            	response.setByteData(result);
        }
        catch (IOException e)
        {
            Services.Log.Error("Could Not communicate with", url, e);
            Services.Exceptions.printStackTrace(e);
            response.SystemMessages.addElement("Could Not communicate with " + url);
            response.addMessage(e.getMessage());
        }
	    return response;
	}

    /**
     * A null objectResponse is replaced by a new one so the HttpHelper always has somewhere to
     * write results. A negative timeout selects CURRENT_TIMEOUT, while 0 and positive values pass
     * through unchanged.
     */
    public byte[] GetHttpResponse(String url, String method, String appType, byte[] postData, ServiceResponse objectResponse, boolean getJson, boolean parseList, int timeOut) throws IOException
    {
    	HttpParam httpParam = new HttpParam();
    	httpParam.mURL = url;
    	httpParam.mMethod = method;
    	httpParam.mAppType = appType;
    	httpParam.mPostData = postData;
    	httpParam.mObjectResponse = objectResponse;
    	if (objectResponse == null)
    		httpParam.mObjectResponse = new ServiceResponse();
    	httpParam.mGetJson = getJson;
    	httpParam.mParseList = parseList;
    	if (timeOut < 0)
    		httpParam.mTimeOut = HttpHelper.CURRENT_TIMEOUT;
    	else
    		httpParam.mTimeOut = timeOut;
    	return httpHelper.GetHttpResponse(httpParam);
    }
    
    /**
     * Passes null as the HttpHelper's second argument and forwards the given headers and body.
     */
    public HttpConnection makeConnection(String url, HttpHeaders headers, byte[] postData)
    {
    	return httpHelper.makeConnection(url, null, headers, postData);
    }

    /**
     * Null data returns null rather than a response. Otherwise the bytes are POSTed as
     * application/octet-stream with JSON output parsing and a timeout of 0 passed as is.
     */
    public ServiceResponse saveBlob(String url, byte[] data)
    {
    	if (data == null)
    		return null;
        ServiceResponse response = new ServiceResponse();
        try
        {
            GetHttpResponse(url, "POST", "application/octet-stream", data, response, true, false, 0);
        }
        catch (IOException e)
        {
            Services.Log.Error("Could Not communicate with", url, e);
            Services.Exceptions.printStackTrace(e);
            response.SystemMessages.addElement("Could Not communicate with " + url);
            response.addMessage(e.getMessage());
        }
	    return response;

    }
	/**
	 * Posts to the procedure's collection URL. Each action parameter is resolved, but only the
	 * first getInParameters().size() positions are sent, each named by the procedure parameter at
	 * the same index. Action parameters must therefore follow the procedure's order with inputs
	 * first. For example, with 2 inputs and 3 action parameters, indexes 0 and 1 are sent and 2 is
	 * skipped.
	 */
	public ServiceResponse runGxProcAction(ActionDefinition actionDef, Entity primaryEntity, PropertiesObject dependentEntity) throws IOException
	{
		String url = MyApplication.getApp().UriMaker.MakeGetAllUriBC(actionDef.getGxObject());
		INodeObject data = Services.Serializer.createNode();
		Vector parameters = actionDef.getParameters();
		ProcedureDefinition procedureDef = Services.Application.getProcedure(actionDef.getGxObject());
		for (int i = 0; i < parameters.size(); i++)
		{
            ActionParameter actionParameter =(ActionParameter) parameters.elementAt(i);
			Object par = ParametersHelper.getParameterValue(primaryEntity, dependentEntity, actionParameter);
			if (i < procedureDef.getInParameters().size())
			{//if parameter out, should not send it in post parameters
	    	    ObjectParameterDefinition parDefinition = (ObjectParameterDefinition) procedureDef.getParameters().elementAt(i);
                // Entities and entity lists are serialized; any other value is put into the JSON
                // as it is.
                if (par instanceof Entity)
                {
                    data.put(parDefinition.getName(), ((Entity)par).serialize());
                }
                else if (par instanceof EntityList)
                {
                    data.put(parDefinition.getName(), ((EntityList)par).serialize());                        
                }                    
                else
                {
                    data.put(parDefinition.getName(), par);
                }
			}
		}
		return saveDataToMethod(url, data.toString(), "POST", null, true);
	}    
	/**
	 * The list starts with userName when one is given, followed by each resolved action parameter.
	 * Only when it holds more than two items are the first three used as user name, data and role;
	 * otherwise data and role stay empty. For example, "ann" plus two parameters gives three
	 * items: "ann", then the first parameter, then the second.
	 */
	public ServiceResponse runLoginAction(ActionDefinition loginActionDef, String userName, Entity primaryEntity, PropertiesObject dependentEntity, String password) throws IOException
	{
		Vector defaultUsers = new Vector();

		if (userName != null)
			defaultUsers.addElement(userName );

		if(loginActionDef != null)
		{
			Vector parameters = loginActionDef.getParameters();
			for (int i = 0; i < parameters.size(); i++)
			{			
	            ActionParameter actionParameter =(ActionParameter) parameters.elementAt(i);
				Object par = ParametersHelper.getParameterValue(primaryEntity, dependentEntity, actionParameter);
				defaultUsers.addElement(par);
			}
		}
		
		String dataLoaded = "";
		String role = "";
		if (defaultUsers.size() > 2)
		{
			userName = (String)defaultUsers.elementAt(0);
			dataLoaded = (String)defaultUsers.elementAt(1);
			role = (String)defaultUsers.elementAt(2);					
		}
		GenexusApplication application = MyApplication.getApp();
		// The client id and secret go into a form-urlencoded body POSTed to the token URI.
		String data = application.UriMaker.GetTokenParameters(application.getClientId(), application.getSecret(), userName, dataLoaded, role, password);
		String url = application.UriMaker.GetTokenUri();
		return saveDataToMethod(url, data, "POST","application/x-www-form-urlencoded", true);
    }

    /**
     * Each element of arguments is a Vector holding one call's parameters, so two calls (a, b) and
     * (c) are sent as [[a,b],[c]].
     */
    public ServiceResponse callMultiProc(String target, Vector arguments)
    {
        String url = MyApplication.getApp().UriMaker.makeMultiCallUri(target);
        
        JSONArray data = new JSONArray();
        for (int i = 0; i < arguments.size(); i++)
        {
            Vector call = (Vector) arguments.elementAt(i);
            JSONArray callParameters = new JSONArray();
            
            for (int j = 0; j < call.size(); j++) 
	        callParameters.put(call.elementAt(j));
            data.put(callParameters);
        }
        return saveDataToMethod(url, data.toString(), "POST", null, true);

    }
    
	/**
	 * The shared table is replaced by an empty one first, so earlier entries are dropped. The
	 * first package URL is tried only when VersionHelper.isEv2() is false; if that download or
	 * unzip fails, or on Ev2, the second URL is used. Errors are only logged, and the result is
	 * always true.
	 */
	public static boolean createApplicationMetadata()
	{
		ApplicationLoader.sZipMetadata = new StringsHashtable();

		String[] url = MyApplication.getApp().UriMaker.makeAplicationMetadata();     
		Services.Log.debug(StringUtil.format("Downloading '%s'.", url));
		byte[] data = null;
		ServiceResponse objectResponse = new ServiceResponse();
        ServiceHelper servicesHelper = new ServiceHelper();
        if (!VersionHelper.isEv2())
        {
			try
			{
				data = servicesHelper.GetHttpResponse(url[0], "GET", "application/octet-stream", null, objectResponse, false, false, HttpHelper.CURRENT_TIMEOUT);
				ZipHelper.unzipFiles(data);
			}
			catch (Exception e)
			{
				Services.Log.Error("Error downloading file main.blackberry.gxsd");
				data = null;
			}
        }
		try
		{
			if (data == null)
			{
				data = servicesHelper.GetHttpResponse(url[1], "GET", "application/octet-stream", null, objectResponse, false, false, HttpHelper.CURRENT_TIMEOUT);
				ZipHelper.unzipFiles(data);
			}
		}
		catch (Exception e)
		{
			Services.Log.Error("Error downloading file app.blackberry.gxsd");
		}
		return true;
	}
	public boolean testConnection(String url)
	{
		return httpHelper.testConnection(url);
	}
 	/**
 	 * The download is triggered only while the table is null. A missing key or a parse error is
 	 * swallowed and gives null.
 	 */
 	public static INodeObject getZipMetadata(String key)
 	{
 		INodeObject result = null;
 		if (ApplicationLoader.sZipMetadata == null)
 		{
 			createApplicationMetadata();
 		}
 		if (ApplicationLoader.sZipMetadata != null)
 		{
 			try
 			{
 				String data = (String)ApplicationLoader.sZipMetadata.get(key);
 				result = Services.Serializer.createNode(data);
 			}
 			catch (Exception e){}
 		}
 		return result;
 	}
 	/**
 	 * Unlike getZipMetadata, this never triggers a download; it returns null when the table is
 	 * absent or the key is missing.
 	 */
 	public static String getZipString(String key)
 	{
 		String result = null;		
 		if (ApplicationLoader.sZipMetadata != null)
 		{
 			try
 			{
 				result = (String)ApplicationLoader.sZipMetadata.get(key);   				
 			}
 			catch (Exception e){}
 		}
 		return result;
 	}
 	/**
 	 * Casts the registered Services.HttpService, which must be a ServiceHelper or the cast throws
 	 * ClassCastException.
 	 */
 	public static ServiceHelper getCurrent()
 	{
 		return (ServiceHelper) Services.HttpService;
 	}
	/**
	 * Prefers the last connection string used; otherwise it takes the first available connection,
	 * and returns null when there is none.
	 */
	public String getCurrentConnectionString()
	{
		String connectionString = this.httpHelper.getLastConnectionString();
		if (Services.Strings.hasValue(connectionString))
			return connectionString;
		Vector connections = httpHelper.getAvailableConnections();
		if (connections.size() > 0)
			return connections.elementAt(0).toString();
		return null;
	}
    /**
     * Writes the flag straight to the HttpHelper, so it affects requests made after this call.
     */
    public void setServerCacheHeader(boolean useCacheControlHeader) {
        httpHelper.mUseCacheControlHeader = useCacheControlHeader;
    }
}
