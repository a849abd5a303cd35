/*
 * Turns an HTTP exchange into a ServiceResponse. readHeaders pulls messages, cookies, the
 * last-modified date and the redirect target from the headers. readHTTPErrors and parseErrors pick
 * error messages and codes out of a failing reply, and parseObject fills the response data from a
 * successful body. Cookies live in two caller-owned tables: cookieJar maps a host to a table of
 * cookie name to "name=value" text, and cookiesByHost maps the same host to that table joined by
 * ';'. readHeaders and clearGAMCookies both edit the per-host table and then rebuild its joined
 * string, which keeps the two tables in step.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;

public class ServiceResponseHelper {
	private static final String HEADER_LOCATION = "Location";
	private static final String HEADER_LAST_MODIFIED = "Last-Modified";

	/**
	 * Walks the header fields by index until getHeaderFieldKey returns null. Any exception ends
	 * the walk silently, and whatever was read before it stays in serviceResponse and the cookie
	 * tables.
	 */
	public static void readHeaders(ServiceResponse serviceResponse, HttpConnection connection, Hashtable cookiesByHost, Hashtable cookieJar) {
		int i = 0;
		boolean cookieChanged = false;

		try {
			// The per-host cookie table is created and stored in cookieJar before any header is
			// read, so a host gets an entry even when it sends no cookies.
			Hashtable cookies = (Hashtable)cookieJar.get(connection.getHost());
			if (cookies == null) {
				cookies = new Hashtable();
				cookieJar.put(connection.getHost(), cookies);
			}
		
			String key = connection.getHeaderFieldKey(i); 

			while (key != null) {
	
				if (key.equalsIgnoreCase("warning")) {
					String sgxmessage=connection.getHeaderField(i);
					int pos;
					// The text runs from just after the "System:" (7 chars) or "User:" (5 chars)
					// marker up to, but not including, the last character of the value; for a
					// value ending in `"User:Saved"` the message is Saved.
					if ((pos=sgxmessage.indexOf("System:")) != -1) {
						serviceResponse.SystemMessages.addElement(sgxmessage.substring(pos+7, sgxmessage.length()-1));	
					} else if ((pos=sgxmessage.indexOf("User:")) != -1) {

						serviceResponse.addMessage(sgxmessage.substring(pos+5, sgxmessage.length()-1));	
					}

				} else if (key.equalsIgnoreCase("set-cookie")) {
					String fullcookie = connection.getHeaderField(i);
					// Only the name=value part before the first ';' is kept, so attributes are
					// dropped: "sid=abc; Path=/" stores "sid=abc" under the name sid.
					int cookieIndex = fullcookie.indexOf(';');
					String cookie = (cookieIndex == -1) ? fullcookie : fullcookie.substring(0, cookieIndex);
					
					int equalIndex = cookie.indexOf('=');
					
					// A cookie with an empty value, such as "sid=", removes the stored cookie of
					// that name instead of storing anything.
					if (equalIndex == cookie.length()-1) {
						//delete same cookie
						String cookieName = cookie.substring(0, equalIndex);
						cookies.remove(cookieName);
					} else {
						String cookieName = cookie.substring(0, equalIndex);
						cookies.put(cookieName, cookie);
					}
					cookieChanged = true;
					
				} else if (key.equalsIgnoreCase(HEADER_LAST_MODIFIED)) {
					Date date = StringUtil.dateFromHttpFormat(connection.getHeaderField(i));
					serviceResponse.setLastModified(date);
				} else if (key.equalsIgnoreCase(HEADER_LOCATION)) {
					serviceResponse.Redirect = connection.getHeaderField(i).toString();
				}
				i++;
				key = connection.getHeaderFieldKey(i);
				
			} //while
			
			// The joined string is rebuilt only when a Set-Cookie header was seen, so
			// cookiesByHost keeps its previous value for a host that sent none.
			if (cookieChanged) {
				//do join
				cookiesByHost.put(connection.getHost(), Utils.JoinTable(cookies, ";"));
			}

		} catch (Exception e) {}
		
	}
	
	/**
	 * Reads sResult as a JSON collection of error nodes and adds each usable message to
	 * serviceResponse. When no message is found, it adds defMsg, or the localized network error
	 * text if defMsg is null, and logs msg. gxErrorMessageOnResponse then records whether the
	 * server itself supplied a message.
	 */
	public static void parseErrors(ServiceResponse serviceResponse, String sResult, String msg, String defMsg) {
		boolean foundMessage = false;
		
		if (Services.Strings.hasValue(sResult)) {
			try {
				NodeCollection coll = new NodeCollection(sResult);
				// The parsed collection becomes the response data even though it holds error
				// nodes.
				serviceResponse.setData(coll);

				for (int i = 0; i < coll.length(); i++) {
					INodeObject node = coll.optNode(i);
					
					// A node shaped like {"error": {...}} is unwrapped, so the message and code
					// lookups below work on both shapes.
					INodeObject errorNode = node.getNode("error");      // REST error.
					if (errorNode != null)
						node = errorNode;
					
					// Message keys are tried in the order Message, message, error_description, and
					// the first one with a value is used.
					String errorMessage = node.optString("Message");
					if (!Services.Strings.hasValue(errorMessage))
						errorMessage = node.optString("message");       // REST error (generic).

					if (!Services.Strings.hasValue(errorMessage))
						errorMessage = node.optString("error_description");
					
					if (Services.Strings.hasValue(errorMessage)) {
						// A message of 500 characters or more is only logged, not added. That node
						// does not set foundMessage, so if no other node has a message the default
						// message is added.
						if (errorMessage.length() < 500) {
							serviceResponse.addMessage(errorMessage);
							foundMessage = true;
						}
						else {
							Services.Log.Error("[HTML]", errorMessage);
						}
					}
					
					String errorCode = node.optString("Code"); 
					if (!Services.Strings.hasValue(errorCode))
						errorCode = node.optString("code");				// REST error.

					// With several error nodes, the last one that carries a code decides
					// ErrorCode.
					if (Services.Strings.hasValue(errorCode))
						serviceResponse.ErrorCode = errorCode;
				}
			}
			catch (JSONException ex)
			{
				// This branch only sorts the unparsable body for the log. Text starting with '<'
				// is logged as HTML, a body of more than 500 characters starting with ?PNG or ?png
				// as an error image, and anything else as it is.
				if (sResult==null)
					sResult="Unknown Error.";
				if (sResult.startsWith("<"))
        			Services.Log.Error("[HTML]", sResult);
        		else if ((sResult.startsWith("?PNG") || sResult.startsWith("?png")) && sResult.length()>500) {
        			Services.Log.Error("[PNG]", "Server returned an error image.");
        		} else {
        			Services.Log.Error("Unexpected Server Return.: ", sResult);
        		}
        	}
		}

		if (!foundMessage) {
			if (defMsg == null)
				defMsg = MyApplication.getString(AppStringsResource.GXM_NetworkError);
			
			serviceResponse.addMessage(defMsg);
			Services.Log.Error("Server Response: ", msg);
		}

		// If the response still has no message after the steps above, msg itself is added.
		if (!Services.Strings.hasValue(serviceResponse.getMessage())) {
			serviceResponse.addMessage(msg);
		}
		
		serviceResponse.gxErrorMessageOnResponse = foundMessage;
	
	}

	/**
	 * Returns true for 404, 401, 403, 500 and 304; every other code reaches the final branch and
	 * returns false. parseErrors runs in every case.
	 */
	public static boolean readHTTPErrors(ServiceResponse serviceResponse, String sResult, String msg) {
		if (serviceResponse.HttpCode == HttpConnection.HTTP_NOT_FOUND) {
			Services.Log.info("HTTP_NOT_FOUND");		
		
			parseErrors(serviceResponse, sResult, msg, null);
			// For 404 the system message is added after parseErrors, while 401 and 403 add it
			// before. Only 401 sets ErrorCode to "0", and parseErrors may then replace it with a
			// code found in the body.
			serviceResponse.SystemMessages.addElement(msg);			
			return true;
		}
		if (serviceResponse.HttpCode == HttpConnection.HTTP_UNAUTHORIZED) {
			Services.Log.info("401 HTTP_UNAUTHORIZED");			
			serviceResponse.SystemMessages.addElement(msg);
			serviceResponse.ErrorCode = "0";

			parseErrors(serviceResponse, sResult, msg, null);
			return true;
		}
		if (serviceResponse.HttpCode == HttpConnection.HTTP_FORBIDDEN) {
			Services.Log.info("403 HTTP_FORBIDDEN");			
			serviceResponse.SystemMessages.addElement(msg);
			
			parseErrors(serviceResponse, sResult, msg, null);
			return true;
		}
		if (serviceResponse.HttpCode == HttpConnection.HTTP_INTERNAL_ERROR) {
			Services.Log.info("HTTP_INTERNAL_ERROR");			
			parseErrors(serviceResponse, sResult, msg, null);
			return true;
		}
		if (serviceResponse.HttpCode == HttpConnection.HTTP_NOT_MODIFIED) {
			Services.Log.info("304 no data is returned");		
			parseErrors(serviceResponse, sResult, msg, null);
			return true;
		}
		
		// Continue with execution.
		Services.Log.info(new StringBuffer().append("HTTP Error: ").append(serviceResponse.HttpCode).toString());			
		parseErrors(serviceResponse, sResult, msg, null);
		return false;
		
	}

	/**
	 * With isVoid false, the whole parsed node is wrapped in a one-element collection. With isVoid
	 * true, the first named member is used: as a collection if it is one, or else wrapped as a
	 * single node. If neither yields data, the whole body is parsed as a collection. Every parse
	 * failure is swallowed, so the data may stay unset.
	 */
	public static void parseObject(ServiceResponse serviceResponse, String sResult, boolean isVoid) {
		
		if (Services.Strings.hasValue(sResult)) {
			
			try		{
				
				INodeObject node = Services.Serializer.createNode(sResult);
				
				if (!isVoid && node!=null)
				{
					serviceResponse.setData(Services.Serializer.createCollection());
					serviceResponse.getCollectionData().put(node); 	
				}
				else
				{
					// For {"Items":[...]} the array under Items becomes the data. For
					// {"Item":{...}}, getCollection gives no collection, so the inner object is
					// wrapped instead.
					if (isVoid && node.names().size()>0) {
						String pertag = (String)node.names().elementAt(0);
						try	{
							serviceResponse.setData(node.getCollection(pertag));
						} catch (Exception ex) {}
						if (serviceResponse.getCollectionData()==null)
						{
							node = node.getNode(pertag);
							if (node!=null) {
								serviceResponse.setData(Services.Serializer.createCollection());
								serviceResponse.getCollectionData().put(node); 	
							}
						}
					}
				}
				
			} catch (Exception ex) {}
			
			// Last try for any body the steps above could not turn into data.
			if (serviceResponse.getCollectionData()==null) {

				try	{
					serviceResponse.setData(Services.Serializer.createCollection(sResult));
				} catch (Exception ex) {}
			}
		}
		
	}

	/**
	 * For every host in cookiesByHost, removes from that host's table each cookie whose name
	 * starts with "gam" in any letter case, then stores the host's rebuilt joined string.
	 */
	public static void clearGAMCookies(Hashtable cookiesByHost, Hashtable cookieJar) {
		Enumeration keys = cookiesByHost.keys();
		while (keys.hasMoreElements()) {
			String key = (String)keys.nextElement();

			Hashtable cookies = (Hashtable)cookieJar.get(key);
			// A host with no table gets a new empty one, which is stored in cookieJar before its
			// joined string is rebuilt.
			if (cookies == null) {
				cookies = new Hashtable();
				cookieJar.put(key, cookies);
			}
			
			//clear
			Enumeration cookieKeys = cookies.keys();
			while (cookieKeys.hasMoreElements()) {
				String cookName = (String)cookieKeys.nextElement();
				if (cookName.toLowerCase().startsWith("gam")) {
					cookies.remove(cookName);
				}
			}
			
			cookiesByHost.put(key, Utils.JoinTable(cookies, ";"));
		}
	}


    /**
     * Builds {"response":{url, statusCode, bytes, headers, body}} and writes it to the debug log.
     * Nothing is built unless the log level equals DEBUG, and a failure only prints a stack trace.
     */
    public static void logResponse(HttpConnection httpConn, String sResult) {
        if(LogManager.getLogLevel() == Log.DEBUG)
        {
            try {
                JSONObject objectResult = new JSONObject();
                JSONObject objectResponse = new JSONObject();
                objectResult.put("response", objectResponse);
                objectResponse.put("url", httpConn.getURL());
                objectResponse.put("statusCode", httpConn.getResponseCode());
                // bytes is the content length the connection reports through
                // ContentConnection.getLength.
                objectResponse.put("bytes", ((ContentConnection)httpConn).getLength());
                objectResponse.put("headers", serializeHeaders(httpConn));
                if (sResult != null)
                    objectResponse.put("body", sResult);

                Services.Log.debug(objectResult.toString());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same shape as logResponse, but under a "request" key with url, method and headers.
     */
    public static void logRequest(HttpConnection httpConn) {
        if(LogManager.getLogLevel() == Log.DEBUG)
        {
            try {
                JSONObject objectResult = new JSONObject();
                JSONObject objectResponse = new JSONObject();
                objectResult.put("request", objectResponse);
                objectResponse.put("url", httpConn.getURL());
                objectResponse.put("method", httpConn.getRequestMethod());
                objectResponse.put("headers", serializeHeaders(httpConn));
                Services.Log.debug(objectResult.toString());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Each header becomes its own one-key object, so repeated names keep their order, e.g.
     * [{"Date":"..."},{"Set-Cookie":"a=1"}]. An exception stops the walk and returns the headers
     * read so far.
     */
    private static JSONArray serializeHeaders(HttpConnection httpConn) {
        JSONArray headers = new JSONArray();
        Enumeration enumeration = null;
        int i = 0;

        try {
            String key = httpConn.getHeaderFieldKey(i);
            while(key != null)
            {
                JSONObject header = new JSONObject();
                header.put(key, httpConn.getHeaderField(i));
                headers.put(header);

                i++;
                key = httpConn.getHeaderFieldKey(i);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return headers;
    }

}
