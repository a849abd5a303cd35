/*
 * Fetches HTTP responses over several device transports by appending a connection suffix (Wi-Fi,
 * MDS, BIS, WAP2 or direct TCP) to the request URL. Coverage and the user's settings decide which
 * suffixes are candidates, in priority order. GetHttpResponse tries the last suffix that worked,
 * then the others in turn, each on a timeout-bounded worker thread. The connection opened for each
 * attempt is read into a ServiceResponse, with decompression, cookie capture and optional parsing.
 * Cookie tables, the timeout and the BIS suffix are static and so shared by all instances, and
 * init must run after the flags are set.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.actions.TimeOutTask;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.HttpParam;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import net.rim.device.api.compress.GZIPInputStream;
import net.rim.device.api.compress.ZLibInputStream;
import net.rim.device.api.io.http.HttpHeaders;
import net.rim.device.api.servicebook.ServiceBook;
import net.rim.device.api.servicebook.ServiceRecord;
import net.rim.device.api.system.CoverageInfo;
import net.rim.device.api.system.DeviceInfo;
import net.rim.device.api.system.WLANInfo;
import net.rim.device.api.util.StringUtilities;

public class HttpHelper
{
	private static final String lTag="[CONN]"; 
	
	private static final String directHTTPUrlParm=";deviceside=true";
	private static final String wifiUrlParm=";interface=wifi";
	private static final String mdsUrlParm=";deviceside=false";
	private static final String wapUrlParm=";deviceside=true;ConnectionUID=";
	/**
	 * Not final: setSettings overwrites it, and because it is static the change applies to every
	 * instance.
	 */
	private static String bisUrlParm=";deviceside=false;ConnectionType=mds-public";
	
	/**
	 * Candidate suffixes in priority order: Wi-Fi, MDS, BIS, WAP2, then direct TCP; rebuilt by
	 * initParmsVector.
	 */
	private Vector urlParms;
	
	private static final int DEFAULT_TIMEOUT=60000;
	/**
	 * Set from settings; a negative value becomes 60000 ms, so -1 gives 60000, while 0 passes
	 * through and equals NO_TIMEOUT.
	 */
	public  static       int CURRENT_TIMEOUT=DEFAULT_TIMEOUT;
	
	public static final int NO_TIMEOUT=0;
	
	/**
	 * Suffix that last produced an OK response; null means the next request walks the whole
	 * candidate list.
	 */
	private String mLastConnectionString;

	public boolean mUseWifi=true;
	public boolean mUseAPN=true;
	public boolean mUseMDS=true;
	public boolean mUseBIS=false;
	public boolean mUseWAP=true;
	
	/**
	 * Keeps the field defaults, with Wi-Fi, APN, MDS and WAP enabled and BIS disabled.
	 */
	public HttpHelper() {
		init();
	}

	public HttpHelper(NavigatorSettings settings) {
		setSettings(settings);
	}

	/**
	 * Flags must be copied before init, since initParmsVector builds the candidate list from them.
	 */
	public void setSettings(NavigatorSettings settings){
		mUseWifi=settings.mUseWifi;
		mUseAPN=settings.mUseAPN;
		mUseMDS=settings.mUseMDS;
		mUseWAP=settings.mUseWAP;
		mUseBIS=settings.mUseBIS;
		bisUrlParm=settings.mBisUrlParm;
		
		if (mUseBIS){
			Services.Log.info(lTag,"Setting up BIS");
			
			if (bisUrlParm==null)
				Services.Log.info(lTag,"BIS parm is null");
			
		}
		
		CURRENT_TIMEOUT=settings.mTimeout;
		
		if (CURRENT_TIMEOUT<0)
			CURRENT_TIMEOUT=DEFAULT_TIMEOUT;
		
		init();
	}
	
	public String getLastConnectionString(){
		return mLastConnectionString;
	}
	
	public Vector getAvailableConnections(){
		return urlParms;
	}
	
	private String mFixedHeader,mFixedHeaderValue;
	/**
	 * Applied to every connection the private makeConnection opens, and only while the header name
	 * is non-null.
	 */
	public void setHeader (String fixedHeader,String value){
		mFixedHeader=fixedHeader;
		mFixedHeaderValue=value;
	}
	
	/**
	 * Clears entries from the static cookie tables, so every instance is affected.
	 */
	public void removeGAMCookies(){
		ServiceResponseHelper.clearGAMCookies(mCookies, mCookiesTable);
	}
	
	/**
	 * Coverage must be probed first, because initParmsVector filters on the coverage flags.
	 */
	private void init() {
		initializeTransportAvailability();
		initParmsVector();
	}
	
	private void initParmsVector(){
		urlParms = new Vector();
		
		if (mUseWifi && coverageWiFi)
			urlParms.addElement(wifiUrlParm);
		
		if (mUseMDS && coverageMDS)
			urlParms.addElement(mdsUrlParm);
		
		// BIS is never offered on the simulator, even with coverage.
		if (mUseBIS && coverageBIS && !DeviceInfo.isSimulator())
		{
			if (bisUrlParm==null) 
				Services.Log.info(lTag, "Bis parm not valid");
			else
				urlParms.addElement(bisUrlParm);
		}
		
		// The WAP2 suffix carries the chosen service record's UID after ConnectionUID=.
		if (mUseWAP && coverageWAP2 && srWAP2!=null)
			urlParms.addElement(wapUrlParm + srWAP2.getUid());
			
		if (mUseAPN && coverageTCP)
			urlParms.addElement(directHTTPUrlParm);
		
		if (urlParms.size()==0)
			Services.Log.warning(lTag,"No available Connection detected!!!");

		// force update
		mLastConnectionString = null;
	}

	/**
	 * Re-probes coverage on each call, which also clears the cached suffix.
	 */
	public boolean isOnline()
	{
		init();
		return urlParms.size()>0;
	}
	
	private boolean coverageTCP = false;
	private boolean coverageMDS = false;
	private boolean coverageBIS = false;
	private boolean coverageWAP2 = false;
	private boolean coverageWiFi = false;

	private ServiceRecord srWAP2;
	
	/**
	 * Coverage flags are recomputed on every call, so a transport that loses coverage drops out
	 * of the list.
	 */
	public void initializeTransportAvailability()
	{
		coverageTCP = false;
		coverageMDS = false;
		coverageBIS = false;
		coverageWAP2 = false;
		coverageWiFi = false;
		ServiceRecord[] records = ServiceBook.getSB().getRecords();
		int curRecord;
		String cid;
		String uid;

		// Only valid, enabled records count; when several match, the last one in the book wins.
		for (curRecord = 0; curRecord < records.length; curRecord++) {
			ServiceRecord myRecord = records[curRecord];
			if (myRecord.isValid() && !myRecord.isDisabled()) {
				cid = myRecord.getCid().toLowerCase();
				uid = myRecord.getUid().toLowerCase();
				// look for the carrier's WAP2 configuration
				if ((cid.indexOf("wptcp") != -1)
						&& (uid.indexOf("wifi") == -1)
						&& (uid.indexOf("mms") == -1)) {
					srWAP2 = myRecord;
				}
			}
		}

		if (CoverageInfo.isCoverageSufficient(CoverageInfo.COVERAGE_BIS_B)) {
			coverageBIS = true;
			Services.Log.info(lTag, "BIS status: Online");
		}

		// Direct coverage marks both TCP and WAP2 as available; WAP2 still needs srWAP2 before it
		// becomes a candidate.
		if (CoverageInfo.isCoverageSufficient(CoverageInfo.COVERAGE_DIRECT)) {
			coverageTCP = true;
			Services.Log.info(lTag, "tcpHttp status: Online");
			coverageWAP2 = true;
			Services.Log.info(lTag, "WAP2 status: Online");
		}

		if (CoverageInfo.isCoverageSufficient(CoverageInfo.COVERAGE_MDS)) {
			coverageMDS = true;
			Services.Log.info(lTag, "MDS status: Online");
		}

		// WLAN connected state
		if (WLANInfo.getWLANState() == WLANInfo.WLAN_STATE_CONNECTED) {
			coverageWiFi = true;
			Services.Log.info(lTag, "wifi status: Online");
		}

	}
	
	/**
	 * The cached suffix is tried first. If it throws, each list entry except that suffix is tried
	 * in order. The first attempt that does not throw returns its bytes even when the response is
	 * not OK, and its suffix is cached only if OK. Example: cache null, list [wifi, mds]; wifi
	 * throws, mds answers 200, so mds is cached and returned. Null plus a network-error message
	 * means every attempt threw or the list was empty.
	 */
	public byte[] GetHttpResponse(HttpParam parameters) throws IOException {
		parameters.mURL = ((StringUtil) Services.Strings).replaceEmpty(parameters.mURL);

		if (mLastConnectionString != null)
		{
			Services.Log.debug(lTag, "Using stored connection: " + mLastConnectionString);
			try
			{
				parameters.mConnectionString = mLastConnectionString;
				return this.TryGetHttpResponseTO(parameters);
				
			}
			catch (IOException connE)
			{
				logConnException("Connection Exception trying: " + mLastConnectionString, connE);
			}
		}
		
		for (int i=0; i<urlParms.size(); i++)
		{
			// Messages from a failed earlier attempt are cleared so they do not mix with this
			// attempt's.
			parameters.mObjectResponse.clearMessages();
			
			String currentConnString=urlParms.elementAt(i).toString();
			
			try {
				
				if (mLastConnectionString!=null && mLastConnectionString.equals(currentConnString))
					continue;
					
				parameters.mConnectionString=currentConnString;
				Services.Log.debug(lTag,"Using connection: "+currentConnString);
				
				byte[] bResp=this.TryGetHttpResponseTO(parameters);
				
				if (parameters.mObjectResponse.getResponseOk()){
					// store succesful connections
					mLastConnectionString=currentConnString;
				}
				
				return bResp;
				
			} catch (IOException connE) {
				logConnException("Connection Exception trying: "+currentConnString, connE);
			}
		}
		
		if (urlParms.size()==0)
			Services.Log.Error(lTag, "No Available connection.");
		
		parameters.mObjectResponse.clearMessages();
		parameters.mObjectResponse.addMessage(MyApplication.getString(AppStringsResource.GXM_NetworkError));
		
		return null;
	}
	
	private void logConnException(String msg,Exception connE){
		Services.Log.info(msg);
		Services.Log.info(connE.getClass().getName());
		if (Services.Strings.hasValue(connE.getMessage()))
			Services.Log.info(connE.getMessage());
	}
	
	/**
	 * run cannot throw checked exceptions, so failures are recorded in mHasErrors for
	 * TryGetHttpResponseTO to rethrow.
	 */
	class RemoteHttpGetter extends TimeOutTask
	{
		protected byte[] mResponse;
		protected boolean mHasErrors;
		protected HttpParam mParameters;
		
		@Override
		public void run(){
			try {
				// Resetting the counter allows one redirect per attempt, including attempts on a
				// fresh suffix.
				mParameters.mRetries = 0;
				mResponse=TryGetHttpResponse(mParameters);
			} catch (IOException httpE)  {
				mHasErrors=true;
				logConnException(lTag, httpE);
			}
		}
	}
	
	/**
	 * Turns the worker's outcome into either a returned body or an IOException, and an IOException
	 * makes GetHttpResponse move to the next suffix. Timeouts return normally with a network-error
	 * message, so no further suffix is tried. A manual timeout also sets code 504.
	 */
	private byte[] TryGetHttpResponseTO(HttpParam parameters) throws IOException
	{
		RemoteHttpGetter getter=new RemoteHttpGetter();
		getter.mParameters=parameters;
		ActionRunner.RunTimeoutThread(getter, parameters.mTimeOut);
		
		if (getter.mHasErrors){
			throw new IOException("Error creating connection");
		}
		
		// check for timeout
		if (getter.mTimedOut)
		{
			Services.Log.Error(lTag, "Connection timed out (manual)");
			
			parameters.mObjectResponse.clearMessages();
			parameters.mObjectResponse.addMessage(MyApplication.getString(AppStringsResource.GXM_NetworkError));
			parameters.mObjectResponse.HttpCode=504;
			return getter.mResponse;
		}
		
		if(parameters.mObjectResponse.isTimeout())
		{
			Services.Log.Error(lTag, "Connection timed out (native)");
			parameters.mObjectResponse.clearMessages();
			parameters.mObjectResponse.addMessage(MyApplication.getString(AppStringsResource.GXM_NetworkError));
			return getter.mResponse;
		}
		
		// A not-modified response is thrown as an IOException, so the caller treats it like a
		// failed transport.
		if (parameters.mObjectResponse.isUpToDate()){
			throw new IOException("Object Not Modified");
		}
		
		// check for connection errors
		if (parameters.mObjectResponse.getResponseGAMError())
		{
			
			// A GAM error on the WAP suffix always counts as a bad transport. On other suffixes it
			// counts only when the response carries no error message of its own.
			if (parameters.isConnection(wapUrlParm)){
				parameters.mObjectResponse.HttpCode=HttpConnection.HTTP_NOT_FOUND;
				throw new IOException("WAP Connection not valid.");
			}
			
			if (!parameters.mObjectResponse.gxErrorMessageOnResponse)
			{
				parameters.mObjectResponse.HttpCode=HttpConnection.HTTP_NOT_FOUND;
				throw new IOException("Connection not valid.");
			}
		}
		
		Services.Log.info("No exception. Response: " + parameters.mObjectResponse.HttpCode);
		return getter.mResponse;
	}
	
	/**
	 * Follows at most one temporary redirect by recursing with the Redirect URL. The recursive
	 * call sees mRetries 1 and stops. The first connection is closed only after the redirected
	 * call returns.
	 */
	private byte[] TryGetHttpResponse(HttpParam parameters) throws IOException
	{
		HttpConnection httpConn = null;

		try {
			httpConn = makeConnection(parameters.getFullUrl(),parameters.mMethod,parameters.mAppType, null,parameters.mPostData);
			
			byte[] returnValue=responseToServiceResponse(parameters.mObjectResponse,httpConn,parameters.mGetJson,parameters.mParseList);
			
			if (parameters.mObjectResponse.isTempRedirect() && parameters.mRetries == 0)
			{
				parameters.mRetries++;
				parameters.mURL=parameters.mObjectResponse.Redirect;
				
				return TryGetHttpResponse(parameters);
			}
			
			return returnValue;
		}
		finally
		{
			try
			{
				if (httpConn != null)
					httpConn.close();
			}
			catch (Exception e)
			{
				Services.Exceptions.printStackTrace(e);
				Services.Log.Error("[CONN]", "Http Helper",e);
			}
		}

	}
	
	
	
	public static final String HTTP_HEAD = "HEAD";
	public static final String HTTP_PUT = "PUT";
	public static final String HTTP_GET = "GET";
	public static final String HTTP_POST = "POST";
	public static final String HTTP_DELETE = "DELETE";
	
	
	public static final String GX_LANGUAGE = "GeneXus-Language";
	public static final String HTTP_USER_AGENT = "Profile/MIDP-2.0 Configuration/CLDC-1.0";
	private static final String HTTP_GX_APP_TYPE = "application/json";
	private static final String HTTP_NO_CACHE = "no-cache";
	private static final String HTTP_REFERER = "referer";
	
	private static final String compressionGZip="gzip";
	private static final String compressionZLib="zlib";
	private static final String compressionAccepted=compressionGZip+", "+compressionZLib;
	
	/**
	 * Keyed by host name and filled by readHeaders; static, so cookies are shared across
	 * instances.
	 */
	private static Hashtable mCookies = new Hashtable<>();
	private static Hashtable mCookiesTable=new Hashtable <>();
	
	/**
	 * Cookie value sent on the most recently opened connection, or null when its host had none.
	 */
	public static String mLastCookie;

	/**
	 * Only honoured when no request headers are passed to makeConnection.
	 */
	public boolean mUseCacheControlHeader;


	public synchronized HttpConnection makeConnection(String url,String appType, HttpHeaders requestHeaders,byte[] body) {
		
		 if (url != null) {
	            if (!url.startsWith("http")) {
	                url = "http://" + url;
	            }
		
		 String method = HTTP_GET;
	        if (body != null) {
	            method = HTTP_POST;
	        }
	        
		String newUrl=((StringUtil) Services.Strings).replaceEmpty(url);
		String fullUrl;
		
		for (int i=0; i<urlParms.size(); i++)
		{
			String currentConnString=urlParms.elementAt(i).toString();
			
			try
			{	
				fullUrl = newUrl + currentConnString;
				return makeConnection(fullUrl, method, appType, requestHeaders,body);
			} 
			catch (IOException httpE) { }
		}
		 }
			
		return null;
		
	}
	
		/**
		 * Returns an open connection that the caller must close. For POST and PUT it also sets
		 * Content-Length, copies caller headers and writes the body, closing only the output
		 * stream.
		 */
		private HttpConnection makeConnection(String url,String method,String appType, HttpHeaders requestHeaders,byte[] body)
		throws IOException {
			
			HttpConnection httpConn = null;
			OutputStream httpOut = null;
			
			try {
				
				httpConn = (HttpConnection) Connector.open(url, Connector.READ_WRITE, true);
				
				if (method == null || method.length() == 0)
				{
					method = HTTP_GET;
				}
				
				
				httpConn.setRequestMethod(method);
				
				if (mFixedHeader!=null)				
					httpConn.setRequestProperty(mFixedHeader, mFixedHeaderValue);
				
				// Cookies are looked up by the connection's host, matching how readHeaders stores
				// them.
				mLastCookie=(String) mCookies.get(httpConn.getHost());
				
				if (mLastCookie!=null)
					httpConn.setRequestProperty("Cookie",mLastCookie);

				if (appType==null)
				{
					appType=HTTP_GX_APP_TYPE;
				}
				
				httpConn.setRequestProperty("Content-Type", appType);
				
				addClientInformation(httpConn);
	
				if (requestHeaders == null) {
					httpConn.setRequestProperty("Accept-Encoding", compressionAccepted);
					if (mUseCacheControlHeader)
						httpConn.setRequestProperty("Cache-Control", HTTP_NO_CACHE);
				}
			
				if (method.equals(HTTP_POST) || method.equals(HTTP_PUT)) {

					httpConn.setRequestProperty("Content-Length", String.valueOf(body.length));
					
					if (requestHeaders != null) {
	                    boolean secureConnection = true;
	                    String requestReferer = requestHeaders.getPropertyValue(HTTP_REFERER);
	                    if (requestReferer != null
	                    		&& StringUtilities.startsWithIgnoreCase(requestReferer, "https:")
	                    		&& !StringUtilities.startsWithIgnoreCase(url, "https:")) {
	                    	secureConnection = false;
	                    }

	                    int headerCount = requestHeaders.size();
	                    // After a removal the index and count are decremented so the header
	                    // shifted into slot i is not skipped.
	                    for (int i = 0; i < headerCount; i++) {
	                        String key = requestHeaders.getPropertyKey(i);
	                        if (!secureConnection && key.equals(HTTP_REFERER)) {
	                            // If navigating from a secure page to an
	                            // insecure one, don't send the referer
	                            // header as per HTTP spec
	                        	requestHeaders.removeProperty(i);
	                        	headerCount--;
	                        	i--;
	                            continue;
	                        }
	                        String value = requestHeaders.getPropertyValue(i);
	                        if (value != null) {
	                        	httpConn.setRequestProperty(key, value);
	                        }
	                    }
					}

					httpOut = httpConn.openOutputStream();
					httpOut.write(body);
				}
			} finally {
				try {
					if (httpOut != null)
						httpOut.close();
				} catch (Exception e) {
					Services.Exceptions.printStackTrace(e);
					Services.Log.Error("Error", "Service Helper",e);
				}
			}
	
			return httpConn;
		}
	
	

	/**
	 * Setting a header can throw IOException. The catch wraps the whole block, so a failure
	 * silently skips the remaining headers.
	 */
	private void addClientInformation(HttpConnection conn)
	{
		try
		{
			conn.setRequestProperty("Content-Language", ClientInformation.getLanguage());
			conn.setRequestProperty("Accept-Language", ClientInformation.getLanguage());			
			conn.setRequestProperty(GX_LANGUAGE, ClientInformation.getGenexusLanguage());
			
			conn.setRequestProperty("User-Agent", HTTP_USER_AGENT);
			conn.setRequestProperty(ClientInformation.GenexusAgentKey, ClientInformation.getGenexusAgent());

			conn.setRequestProperty(ClientInformation.DeviceOSNameKey, ClientInformation.getOSName());
			conn.setRequestProperty(ClientInformation.DeviceOSVersionKey, ClientInformation.getOSVersion());
			conn.setRequestProperty(ClientInformation.DeviceIdKey, ClientInformation.getId());
			conn.setRequestProperty(ClientInformation.DeviceNetworkIdKey, ClientInformation.getNetworkId());
		}
		catch (IOException e)
		{
			// no hacer nada
		}
	}
	
	/**
	 * Records the status and message, lets readHeaders capture cookies, then reads and
	 * decompresses the body. An OK response is parsed only when parse is true, and any other
	 * response goes to readHTTPErrors. It returns the decompressed bytes, not the parsed object.
	 */
	private byte[] responseToServiceResponse(ServiceResponse response,HttpConnection conn,boolean parse,boolean parseObject)
			throws IOException {
	
		ServiceResponseHelper.logRequest(conn);
		
		response.HttpCode = conn.getResponseCode();
		
		String responseMessage=conn.getResponseMessage();
		
		response.SystemMessages.addElement(responseMessage);
		
		ServiceResponseHelper.readHeaders(response,conn,mCookies,mCookiesTable);
		String responseJson = null;
		
		// An empty response string is used when no bytes come back, so parsing and logging never
		// get null.
		byte[] bResponse = convertStreamToBytes(conn.openInputStream(), conn);
		
		responseJson="";
		if (bResponse!=null)
			responseJson=StringUtil.fromByte(bResponse);
		
		if (response.getResponseOk())
		{
			if (parse)
			{
				ServiceResponseHelper.parseObject(response,responseJson,parseObject);
			}
		}
		else
		{
			ServiceResponseHelper.readHTTPErrors(response,responseJson, responseMessage);
		}
	
		ServiceResponseHelper.logResponse(conn, responseJson);
		
		return bResponse;
	}

	 /**
	  * The Content-Encoding match ignores case. A gzip or zlib body is wrapped in the matching
	  * decompressor, and any other or absent encoding is read raw.
	  */
	 public static final  byte[] convertStreamToBytes(InputStream istream, HttpConnection connection) throws IOException {
		 
		 InputStream gzinput=istream;
		 String contEncoding=null;
		 if ((contEncoding=connection.getHeaderField("Content-Encoding"))!=null){
			 if (contEncoding.equalsIgnoreCase(compressionGZip)){
				gzinput = new GZIPInputStream(istream);
			 }
			 else if (contEncoding.equalsIgnoreCase(compressionZLib)){
				 gzinput= new ZLibInputStream(istream);
			 }

		 }
		 
		 return Utils.convertStreamToBytes(gzinput);
	 }
	 
	/**
	 * Uses the cached suffix if there is one, otherwise the first candidate; an empty list tests
	 * the bare URL. The connection opened here is closed before this method returns.
	 */
	public boolean testConnection(String url)
	{
		HttpConnection hConn = null;
		try
		{
			String urlToTest = url;
			if (mLastConnectionString != null)
			{
				urlToTest += mLastConnectionString;
			}
			else if (urlParms.size() > 0)
			{
				urlToTest += urlParms.elementAt(0).toString();
			}
			
			hConn = makeConnection(	urlToTest, 
													HTTP_GET,
													null,
													null, 
													null);
			
		    ServiceResponse resp=new ServiceResponse();
		 					 
		    // Only the status code is read; a fresh ServiceResponse is used just for its
		    // getResponseOk rule, and the body is ignored.
		    resp.HttpCode = hConn.getResponseCode();
		    
		    return resp.getResponseOk();

		    
		} catch (IOException httpE) {
			 httpE.printStackTrace();
			 return false;
		 } finally {
			try {
				if (hConn != null)
					hConn.close();
			} catch (Exception e) {
				Services.Exceptions.printStackTrace(e);
			}
		 }
	 }
	

	
}
