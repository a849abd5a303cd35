/*
 * Sends HTTP requests over whichever device transports currently have coverage, choosing among
 * transports by appending a connection suffix to the request URL. The constructors and setSettings
 * call init, which scans the service book and coverage state into coverage flags and builds the
 * ordered list of suffixes. GetHttpResponse tries the last suffix that worked, then the rest in
 * order. Each attempt runs TryGetHttpResponse on a timeout thread through RemoteHttpGetter, which
 * opens the connection, reads and decompresses the body, and fills the ServiceResponse. Cookies
 * and the timeout are static, so every instance shares them, while the suffix list and last
 * working suffix belong to each instance.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.actions.TimeOutTask;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.HttpParam;
import com.ralvono.KnowledgeBaseNavigator461.utils.NavigatorSettings;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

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
	private static final String lTag = "[CONN]";
	
	private static final String directHTTPUrlParm = ";deviceside=true";
	private static final String wifiUrlParm = ";interface=wifi";
	private static final String mdsUrlParm = ";deviceside=false";
	private static final String wapUrlParm = ";deviceside=true;ConnectionUID=";
	/**
	 * Not final and static: every setSettings call replaces it for all instances, and it can
	 * become null, which initParmsVector then skips.
	 */
	private static String bisUrlParm = ";deviceside=false;ConnectionType=mds-public";
	
	/**
	 * Ordered transport suffixes appended to the URL, rebuilt by initParmsVector; list order is
	 * the order GetHttpResponse tries them.
	 */
	private Vector urlParms;
	/**
	 * Suffix of the last transport that completed a request; cleared whenever the list is rebuilt.
	 */
	private String mLastConnectionString;
	/**
	 * Static and shared, so a setSettings call on any instance changes it for all of them.
	 */
	public static int CURRENT_TIMEOUT =  30000;
	private static final int DEFAULT_TIMEOUT =  30000;
	public static final int NO_TIMEOUT = 0;
	
	public static final String HTTP_HEAD = "HEAD";
	public static final String HTTP_PUT = "PUT";
	public static final String HTTP_GET = "GET";
	public static final String HTTP_POST = "POST";
	public static final String HTTP_DELETE = "DELETE";

	public static final String GX_LANGUAGE = "GeneXus-Language";
	public static final String HTTP_USER_AGENT = "Profile/MIDP-2.0 Configuration/CLDC-1.0";
	private static final String HTTP_GX_APP_TYPE = "application/json";
	
	private static final String HTTP_REFERER = "referer";
	
	private static final String compressionGZip = "gzip";
	private static final String compressionZLib = "zlib";
	private static final String compressionAccepted = compressionGZip + ", " + compressionZLib;
	
	// Flags to carry out brute force send.
	public boolean mUseWifi = true;
	public boolean mUseAPN  = true;
	public boolean mUseMDS  = true;
	public boolean mUseBIS = false;
	public boolean mUseWAP  = true;
	
	// Service Record auxiliar
	private ServiceRecord srWAP2;

	// Flags de cobertura
	private boolean coverageTCP = false ; // Internet - APN
	private boolean coverageMDS = false ; // Mobile Data Service - Web
	private boolean coverageBIS = false ;
	private boolean coverageWAP2 = false ; // estos son Mobile only - APN
	private boolean coverageWiFi = false ; // WiFi

	// HTTP header fijo
	private String mFixedHeader;
	private String mFixedHeaderValue;
	
	/**
	 * Cookie header value per host, read in makeConnection and filled by
	 * ServiceResponseHelper.readHeaders from responses.
	 */
	private static Hashtable mCookies = new Hashtable();
	private static Hashtable mCookiesTable = new Hashtable();

	/**
	 * Cookie sent with the most recent connection, or null if the host had none.
	 */
	public static String mLastCookie;

	/**
	 * Keeps the default transport flags (BIS off, the rest on) and probes coverage at once.
	 */
	public HttpHelper() {
		init();
	}

	public HttpHelper(NavigatorSettings settings) {
		setSettings(settings);
	}
	
	/**
	 * Copies the transport flags, BIS suffix and timeout, then re-probes coverage so the suffix
	 * list reflects the new flags.
	 */
	public void setSettings(NavigatorSettings settings) {
		mUseWifi = settings.mUseWifi;
		mUseAPN =  settings.mUseAPN;
		mUseMDS = settings.mUseMDS;
		mUseWAP = settings.mUseWAP;
		mUseBIS = settings.mUseBIS;
		bisUrlParm = settings.mBisUrlParm;
		if(this.mUseBIS)
		{
			Services.Log.info(lTag, "Setting up BIS");
			if(bisUrlParm==null){
				Services.Log.info(lTag, "BIS parm is null");
			}
		}
		// A negative timeout falls back to 30000 ms; zero is kept as is, matching NO_TIMEOUT.
		CURRENT_TIMEOUT = settings.mTimeout;
		if(CURRENT_TIMEOUT< 0){
			CURRENT_TIMEOUT = DEFAULT_TIMEOUT;
		}
		init();
	}
	
	public void setHeader(String name, String value)
	{
		mFixedHeader = name;
		mFixedHeaderValue = value;
	}
	
	public void removeGAMCookies() {
		ServiceResponseHelper.clearGAMCookies(mCookies, mCookiesTable);
	}

	private void init()
	{
		this.initializeTransportAvailability();
		this.initParmsVector();
	}

	/**
	 * A transport is listed only when it is enabled by flag and currently covered. Order is the
	 * priority: WiFi, MDS, BIS, WAP2, then direct TCP.
	 */
	private void initParmsVector()
	{
		urlParms = new Vector();

		if ( mUseWifi && coverageWiFi ) 
			urlParms.addElement(wifiUrlParm);

		if ( mUseMDS && coverageMDS ) 
			urlParms.addElement(mdsUrlParm);

		// BIS is never listed when running in the simulator.
		if ( mUseBIS && coverageBIS  && !DeviceInfo.isSimulator() )
		{
			if(bisUrlParm!=null){
				urlParms.addElement(bisUrlParm);
			}
			else{
				Services.Log.info(lTag, "Bis parm not valid");
			}
		}
		if ( mUseWAP && coverageWAP2 && srWAP2 != null )
			urlParms.addElement(wapUrlParm + this.srWAP2.getUid());

		if ( mUseAPN && coverageTCP )
			urlParms.addElement(directHTTPUrlParm);
		
		if (this.urlParms.size() == 0)
			Services.Log.warning(lTag, "No available Connection detected!!!");

		// The old suffix may no longer be in the list, so it is forgotten and the next request
		// starts from the top.
		this.mLastConnectionString = null;
	}

	/**
	 * Re-probes coverage on every call, which also resets the remembered transport.
	 */
	public boolean isOnline() {
		this.init();
		return this.urlParms.size() > 0;
	}

	public boolean hasPushCoverage()
	{
		// Uses the flags from the last probe without probing again.
		return this.coverageBIS || this.coverageMDS || this.coverageTCP;
	}
	
	/**
	 * Coverage flags are reset and then set to true here for each transport that currently has
	 * coverage.
	 */
	public void initializeTransportAvailability()
	{
		// Reset first so a transport that lost coverage since the previous probe is reported as
		// unavailable.
		coverageTCP = false;
		coverageMDS = false;
		coverageBIS = false;
		coverageWAP2 = false;
		coverageWiFi = false;
		ServiceBook sb  = ServiceBook.getSB();
		ServiceRecord[] serviceRecords = sb.getRecords();
		ServiceRecord serviceRecord = null;

		// Ok, ahora sabemos que tansports hay que se pueden usar y como se llaman...
		for(int i = 0; i < serviceRecords.length; i++){

			// srWAP2 is not cleared here, so a record found on an earlier probe remains until a
			// later matching record replaces it; among several matches the last one wins.
			serviceRecord = serviceRecords[i];

			if (serviceRecord.isValid() && !serviceRecord.isDisabled())
			{
				String cid = serviceRecord.getCid().toLowerCase();
				String uid = serviceRecord.getUid().toLowerCase();

				//Check for the WAP 2.0 UID
				if(cid.indexOf("wptcp") != -1) { //mobile access only access
					// He encontrado el wap!!!
					if (uid.indexOf("wifi") == -1 && uid.indexOf("mms") == -1){
						// Only records whose CID contains "wptcp" and whose UID names neither WiFi
						// nor MMS are kept as the WAP2 record.
						srWAP2 = serviceRecord;
					}
				}
			}
		}	
		// Ahora probamos que transportes hay para poder usar
		//Is BIS_B available?
		if(CoverageInfo.isCoverageSufficient(4)) { 
			coverageBIS = true;
			Services.Log.info(lTag, "BIS status: Online");
		}
		//Is direct (TCP / WAP) available?
		if(CoverageInfo.isCoverageSufficient(1)) 
		{ 
			// The same coverage check enables both direct TCP and WAP2; WAP2 still needs srWAP2
			// before it is listed.
			coverageTCP = true;
			Services.Log.info(lTag, "tcpHttp status: Online");
			coverageWAP2 = true;
			Services.Log.info(lTag, "WAP2 status: Online");
		}
		//Is MDS available?
		if(CoverageInfo.isCoverageSufficient(2)) 
		{ 
			coverageMDS = true;
			Services.Log.info(lTag, "MDS status: Online");
		}
		
		// WiFi conectado
		if (WLANInfo.getWLANState() == WLANInfo.WLAN_STATE_CONNECTED)
		{
			coverageWiFi = true;
			Services.Log.info(lTag, "wifi status: Online");
		}
	}
    
    /**
     * Returns the response body from the first transport that gives no exception, or null after
     * adding a localized failure message to the response.
     */
    public byte[] GetHttpResponse(HttpParam parameters) throws IOException{

    	byte[] response = null;
    	parameters.mURL = ((StringUtil) Services.Strings).replaceEmpty(parameters.mURL);

		// Probar la ultima conexion que anduvo
    	if (mLastConnectionString != null)
    	{
    		// If the remembered transport fails, the loop below tries the others and skips it.
    		// Example: with list [wifi, deviceside=true] and last = deviceside=true failing, wifi
    		// is tried next and becomes the new last on success.
    		try {
    			parameters.mConnectionString = mLastConnectionString;
    		    response =  TryGetHttpResponseTO(parameters);
    		    // La conexion anduvo, salgo de aca
    		    return response;
    		} catch (IOException e) {logConnException("Connection Exception trying: "+ mLastConnectionString, e); }
    	}
    	for (int i=0; i < urlParms.size(); i++)
    	{
    		// Cleared before each attempt so messages from a failed transport don't carry into the
    		// next one.
    		parameters.mObjectResponse.clearMessages();
    		String connectionString = urlParms.elementAt(i).toString();
    		try {
    			if (mLastConnectionString != null && mLastConnectionString.equals(connectionString))
    				continue; // Salteo la conexion que ya probe.

    			parameters.mConnectionString = connectionString;
    			response =  TryGetHttpResponseTO(parameters);
    			// Only a success inside the loop updates the remembered transport; a success on
    			// the first try keeps it unchanged.
    			mLastConnectionString = connectionString;
    			return response;
    		} catch (IOException e) {logConnException("Connection Exception trying: "+ connectionString, e); }

    	}
    	if (urlParms.size() == 0 )
    	    	Services.Log.Error(lTag, "No Available connection.");
    	
    	parameters.mObjectResponse.clearMessages();
		parameters.mObjectResponse.addMessage(MyApplication.getString(161));
    	return null;
    }
    
    private void logConnException(String text, Exception ex)
    {
    	Services.Log.info(text);
    	if ((Services.Strings.hasValue(ex.getMessage())))
    		Services.Log.info(ex.getMessage());

    }
    
    /**
     * Turns each failure state into an IOException so GetHttpResponse moves on to the next
     * transport; a not-modified response is reported the same way.
     */
    private byte[] TryGetHttpResponseTO(HttpParam parameters)throws IOException{
        
    	RemoteHttpGetter remoteHttpGetter = new RemoteHttpGetter();
    	remoteHttpGetter.mParameters = parameters;
    	// Blocks until the getter finishes or the timeout from the parameters elapses; mTimedOut
    	// is inherited from TimeOutTask.
    	ActionRunner.RunTimeoutThread(remoteHttpGetter, parameters.mTimeOut);
    	if(remoteHttpGetter.mHasErrors)
    		throw new IOException("Error creating connection");
    	else if(remoteHttpGetter.mTimedOut)
    		throw new IOException("Connection timed out (manual)");
    	else if(parameters.mObjectResponse.isTimeout())
    		throw new IOException("Connection timed out (native)");
    	else if (parameters.mObjectResponse.isUpToDate()){
			throw new IOException("Object Not Modified");
		}
    	else if ( parameters.mObjectResponse.getResponseGAMError() ) {
    		// A GAM error fails the attempt only on the WAP transport, where the code is forced to
    		// 404; on other transports the response is returned.
    		if ( parameters.isConnection(wapUrlParm) ){
    			parameters.mObjectResponse.HttpCode = HttpConnection.HTTP_NOT_FOUND;
    			throw new IOException("Connection not valid");
    		}
    	}
    	
    	Services.Log.info("No exception. Response: " + parameters.mObjectResponse.HttpCode);
    	return remoteHttpGetter.mResponse;
    }
    
    /**
     * Opens, reads and closes one connection on the calling thread; the result and any IOException
     * come from the read.
     */
    private byte[] TryGetHttpResponse(HttpParam parameters)throws IOException{
        
    	HttpConnection conn = null;
        byte[] response;
        try{
           conn = makeConnection(parameters.getFullUrl(), parameters.mMethod, parameters.mAppType, null, parameters.mPostData);
           response = responseToServiceResponse(parameters.mObjectResponse, conn, parameters.mGetJson, parameters.mParseList);
            	
        }finally{
            // A failure while closing is logged and swallowed, so it never hides the read result
            // or the original exception.
            try {
				if (conn != null)
				    conn.close();
			} catch (Exception e) {
				Services.Exceptions.printStackTrace(e);
		    	Services.Log.Error("[CONN]", "Http Helper", e);
			}

        }
        
        return response;
    	
    }
    
    
    // Creacion de la conexion con el server, y toda la negociacion.
    private HttpConnection makeConnection(String url_str, String method, String appType, HttpHeaders headers, byte[] postData)throws IOException{
    	
        // Returns an open connection the caller must close; only the POST body stream is closed
        // here.
        HttpConnection conn = null;
        OutputStream post = null;
        try        {
         	// The third argument asks Connector for timeout exceptions.
         	conn = (HttpConnection)Connector.open(url_str, Connector.READ_WRITE, true);

            if (method == null || method.length() == 0)
            	method = HTTP_GET;
            
            conn.setRequestMethod(method);
            
            if (this.mFixedHeader != null)
            	conn.setRequestProperty(mFixedHeader, mFixedHeaderValue);
            
            // Cookies are keyed by host, so a cookie stored from one host is sent only to that
            // host.
            mLastCookie = (String) mCookies.get(conn.getHost());
            if (mLastCookie != null)
            	conn.setRequestProperty("Cookie", mLastCookie);

			
			if (appType == null)
				appType = HTTP_GX_APP_TYPE;

            conn.setRequestProperty("Content-Type", appType);
            this.addClientInformation(conn);
            
            // Compressed bodies are requested only when no extra headers are passed;
            // convertStreamToBytes undoes gzip or zlib.
            if (headers == null)
                conn.setRequestProperty("Accept-Encoding", compressionAccepted);
        	 
            if (method.equals(HTTP_POST) || method.equals(HTTP_PUT))
            {
            	// POST and PUT need postData; a null body fails here with a NullPointerException.
            	conn.setRequestProperty( "Content-Length", String.valueOf(postData.length));
            	
            	 // Se descarta el referer https cuando la url destino no es https
            	 if (headers != null)
            	 {
                     String referer = headers.getPropertyValue(HTTP_REFERER);
                     boolean sameReferer = (referer == null || !StringUtilities.startsWithIgnoreCase(referer, "https:") || StringUtilities.startsWithIgnoreCase(url_str, "https:"));
                     for (int i = 0, elements = headers.size(); i < elements; i++)
                     {
                         String name = headers.getPropertyKey(i);
                         if (!sameReferer && name.equals(HTTP_REFERER))
                         {
                             headers.removeProperty(i);
                             // Steps back so the header that shifted into the removed slot is not
                             // skipped.
                             i--;
                             elements--;
                         }
                         else
                         {
                             String value = headers.getPropertyValue(i);
                             if (value != null)
                                 conn.setRequestProperty(name, value);
                         }
                     }
                 }
            	
             	// Obtener OutputStream y POST
    			 post = conn.openOutputStream();
            	// The extra headers are applied only for POST and PUT; a GET with headers sends
            	// none of them.
            	post.write(postData);
             }
            
            
            return conn;
        }
        finally{
        	try {
				if (post != null)
				  post.close();
			} catch (Exception e) {
				Services.Exceptions.printStackTrace(e);
				Services.Log.Error("Error", "Service Helper", e);
			}
        }
    }
    
	private void addClientInformation(HttpConnection connection) {
		// A failure on any header stops the rest, but those already set stay and the request
		// continues.
		try {
			connection.setRequestProperty("Content-Language", ClientInformation.getLanguage());
			connection.setRequestProperty("Accept-Language", ClientInformation.getLanguage());
			connection.setRequestProperty(GX_LANGUAGE, ClientInformation.getGenexusLanguage());
			connection.setRequestProperty("User-Agent", HTTP_USER_AGENT);
			connection.setRequestProperty(ClientInformation.GenexusAgentKey, ClientInformation.getGenexusAgent());
			connection.setRequestProperty(ClientInformation.DeviceOSNameKey, ClientInformation.getOSName());
			connection.setRequestProperty(ClientInformation.DeviceOSVersionKey, ClientInformation.getOSVersion());			
			connection.setRequestProperty(ClientInformation.DeviceIdKey, ClientInformation.getId());			
			connection.setRequestProperty(ClientInformation.DeviceNetworkIdKey, ClientInformation.getNetworkId());			
		} catch (IOException e) {
			// si falla al agregar el header de informacion no se rompe la conexion
		}
	}
	
	/**
	 * Fills the response's code, message, headers and parsed content, and returns the decompressed
	 * body bytes.
	 */
	private byte[] responseToServiceResponse(ServiceResponse resp, HttpConnection conn, boolean getJsonObj, boolean parseList)throws IOException{
		
		byte[] buffer = null;
		resp.HttpCode = conn.getResponseCode();
		String message = conn.getResponseMessage();
		resp.SystemMessages.addElement(message);
		
    	// Stores any cookies from the response for the next makeConnection to the same host.
    	ServiceResponseHelper.readHeaders(resp, conn, mCookies, mCookiesTable);
		
		buffer = convertStreamToBytes(conn.openInputStream(), conn);
		
		String response = "";
		if (buffer != null)
        	response = StringUtil.fromByte(buffer);
                
		// A successful code parses the body as JSON only when asked to; otherwise the body is read
		// as an error description.
		if(resp.getResponseOk())
        {
        	if (getJsonObj)
        		ServiceResponseHelper.parseObject(resp, response, parseList);
        }
        else
        {
        	ServiceResponseHelper.readHTTPErrors(resp, response, message);
        }
		return buffer;
	}
    
    /**
     * Unknown or absent encodings are read unchanged; gzip and zlib names match
     * case-insensitively.
     */
    public static final byte[] convertStreamToBytes(InputStream is, HttpConnection connection) throws IOException { 
    	String content_encoding = connection.getHeaderField("Content-Encoding");
    	if (content_encoding != null) 
    	{
    		if (content_encoding.equalsIgnoreCase(compressionGZip))
    			is = new GZIPInputStream(is); 
    		else if (content_encoding.equalsIgnoreCase(compressionZLib))
    			is = new ZLibInputStream(is);
    	}
    	return Utils.convertStreamToBytes(is);
    }
    
    /// Genera el stream de salida cuando no se quiere o no se necesita
    /// manipular el ServiceResponse_xxxx configurado dentro de este mismo ConnectionHelper.
    /// Este metodo NO modifica el valor de LastConnectionParm
    public synchronized HttpConnection makeConnection(String url_str, String appType, HttpHeaders headers, byte[] postData)
    {		
    		// Returns the first connection that opens, trying the suffixes in order; null when the
    		// URL is null or every transport fails. The caller must close the connection.
    		if (url_str != null)
    		{
                // URLs starting with "https" also pass unchanged.
                if (!url_str.startsWith("http"))
                    url_str = "http://" + url_str;
                
                String method = HTTP_GET;
                // A non-null body selects POST; otherwise GET.
                if (postData != null)
                	method = HTTP_POST;
                
        		String currentUrl = ((StringUtil) Services.Strings).replaceEmpty(url_str);
        		for (int i = 0; i < urlParms.size(); i++)
        		{
        			String urlParmi = urlParms.elementAt(i).toString();
        			try {
        				return this.makeConnection(currentUrl + urlParmi, method, appType, headers, postData);}
        			catch (IOException e) {}
        		}
    		}
			return null;
    }
    
    /**
     * Returns true only when a GET over the remembered transport, or the first listed one, returns
     * an OK code; with no transports the URL is used as given.
     */
    public boolean testConnection(String url)
    {
    	HttpConnection conn = null;
    	try {
			if (mLastConnectionString != null)
				url += mLastConnectionString;
			else if (urlParms.size()>0){
				String urlParm = urlParms.elementAt(0).toString();
				url += urlParm;
			}
			// The connection opened here is closed before this method returns.
			conn = makeConnection(url, HTTP_GET, null, null, null);
			ServiceResponse resp = new ServiceResponse();
			resp.HttpCode = conn.getResponseCode();
			return resp.getResponseOk();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (conn != null)
					conn.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
    }

    // Helpers
    class RemoteHttpGetter extends TimeOutTask
    {
    	/**
    	 * Set by GetHttpResponse code before the task is handed to the timeout runner.
    	 */
    	protected HttpParam mParameters;
    	protected byte[] mResponse;
    	protected boolean mHasErrors;
    		
    	public void run()
    	{
    		try {
				mResponse = TryGetHttpResponse(mParameters);
			} catch (IOException e) {
				// mResponse stays null, and TryGetHttpResponseTO reports the error as an
				// IOException.
				mHasErrors = true;
			}
    	}
    }    
}
