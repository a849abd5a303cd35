/*
 * Turns an HTTP exchange into a ServiceResponse. readHeaders takes warning messages, cookies,
 * Last-Modified and Location from the headers. readHTTPErrors picks a fallback message resource by
 * status and hands the body to parseErrors, which reads error messages and codes from the JSON.
 * parseObject fills the response data from a body, wrapping a single object into a collection.
 * Cookies are kept per host in cookiesByHost as name-to-cookie tables, and newCookies receives the
 * joined cookie string for each host; clearGAMCookies rewrites both maps after dropping cookies
 * whose names start with "gam".
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONException;
import com.ralvono.KnowledgeBaseNavigator461.json.NodeCollection;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.HttpConnection;

public class ServiceResponseHelper{	
	private static final String	 HEADER_LAST_MODIFIED	= "Last-Modified";
	private static final String	 HEADER_LOCATION		= "Location";



	/**
	 * Walks the headers by index until getHeaderFieldKey returns null. Any exception ends the walk
	 * silently, and whatever the headers read so far already changed stays changed.
	 */
	public static void readHeaders(ServiceResponse response, HttpConnection conn, Hashtable newCookies, Hashtable cookiesByHost) {	
		boolean cookieChangeNeeded = false;
		int i =0;

		try
		{				
			// The host's cookie table is created up front, so later set-cookie headers always have
			// a table to add to or remove from.
			Hashtable cookies = (Hashtable)cookiesByHost.get(conn.getHost());
			if (cookies ==null){
				cookies = new Hashtable();
				cookiesByHost.put(conn.getHost(), cookies);
			}
			
			String headerKey = conn.getHeaderFieldKey(i);
			while (headerKey != null)
			{
				if (headerKey.equalsIgnoreCase("warning")){
					// read the special headers:
					// warning: System:[System message]
					// warning: User:[User message]
					String warning = conn.getHeaderField(i);
					int msgIndex = warning.indexOf("System:");
					if (msgIndex != -1){
						// Keeps the text after the prefix and drops the final character of the
						// header value. A header holding a System message is never also read for a
						// User message.
						response.SystemMessages.addElement(warning.substring(msgIndex + "System:".length(), warning.length() - 1));
					}else{ 
						msgIndex = warning.indexOf("User:");
						if (msgIndex != -1){
							response.addMessage(warning.substring(msgIndex + "User:".length(), warning.length() - 1));
						}
					}
				}else if (headerKey.equalsIgnoreCase("set-cookie")){
					//remove all until first semicolon.
					String cookie = conn.getHeaderField(i);
					// Only the name=value part is kept, so "sid=abc; Path=/" is stored as
					// "sid=abc" under the key "sid".
					int indexOf = cookie.indexOf(';');
					if (indexOf != -1){
						cookie = cookie.substring(0, indexOf);
					}
					int equalsIndex = cookie.indexOf('=');
					// A cookie that ends right after '=', such as "sid=", deletes that name from
					// the host's table instead of being stored.
					if(equalsIndex == cookie.length() -1){
						//remove the cookie.
						cookies.remove(cookie.substring(0, equalsIndex));
					}else{
						cookies.put(cookie.substring(0, equalsIndex), cookie);
					}
					cookieChangeNeeded = true;
				}
				else if (headerKey.equalsIgnoreCase(HEADER_LAST_MODIFIED)) {
					response.setLastModified(StringUtil.dateFromHttpFormat(conn.getHeaderField(i)));
				}
				else if (headerKey.equalsIgnoreCase(HEADER_LOCATION)) {
					response.Redirect = conn.getHeaderField(i).toString();
				}
				i++;
				headerKey = conn.getHeaderFieldKey(i);				
			}		
			// newCookies gets the whole host table joined with ';', not just the changed cookie,
			// and only when at least one set-cookie header was seen.
			if (cookieChangeNeeded){
				newCookies.put(conn.getHost(), Utils.JoinTable(cookies, ";"));
			}
		}
		catch (Exception ex)
		{
		}
	}	
	/**
	 * Parses the body as a node collection and stores it as the response data. It then reads each
	 * node, or its "error" child when present, for a message (Message, then message, then
	 * error_description) and for a code (Code, then code). When several nodes carry a code, the
	 * last one wins. If no usable message was found, genericError is added and connError is
	 * logged.
	 */
	public static void parseErrors(ServiceResponse response, String jsonData, String connError, String genericError)	{
		boolean messageFound = false;
		if (Services.Strings.hasValue(jsonData)){
			try{
				NodeCollection nc = new NodeCollection(jsonData);
				response.setData(nc);
				for (int i=0;i<nc.length();i++){
					INodeObject no = nc.optNode(i);
					INodeObject n = no.getNode("error");
					if (n!=null){
						no = n;
					}
					
					String message = no.optString("Message");
					if (!Services.Strings.hasValue(message)){
						message = no.optString("message");
						if (!Services.Strings.hasValue(message)){
							message = no.optString("error_description");
						}
					}
					if (Services.Strings.hasValue(message)){
						// Messages of 500 characters or more are logged instead of shown and do
						// not count as found, so genericError is still added below.
						if (message.length() < 500){
							response.addMessage(message);
							messageFound = true;
						}else{
							//too long. seems suspicious.
							Services.Log.Error("[HTML]",message);
						}
					}

					String code = no.optString("Code");
					if (!Services.Strings.hasValue(code)){
						code = no.optString("code");
					}
					if (Services.Strings.hasValue(code)){
						response.ErrorCode = code;
					}
				}
			}catch(JSONException ex){
				//tried to parse as json, but response wasn't json.
				if (jsonData==null) jsonData = "Unknown Error.";

				// A body that is not JSON is only logged, by its kind, and never becomes a
				// response message.
				if (jsonData.startsWith("<")){
					Services.Log.Error("[HTML]",jsonData);
				}else{
					if ((jsonData.startsWith("?PNG") || jsonData.startsWith("?png")) && jsonData.length() > 500){
						Services.Log.Error("[PNG]","Server returned an error image.");
					}else{
						Services.Log.Error("Unexpected Server Return.: ",jsonData);
					}
				}
			}
		}
		if (!messageFound){
			response.addMessage(genericError); 
			Services.Log.Error("Server Response: ",connError);
		}
		if (!Services.Strings.hasValue(response.getMessage()))response.addMessage(connError); 
	}
	/**
	 * Maps the HTTP status to a fallback message resource and fills the response from the body. It
	 * returns false only on the last branch, which is reached for any status not listed above.
	 * Every listed status, HTTP_NOT_MODIFIED included, returns true.
	 */
	public static boolean readHTTPErrors(ServiceResponse response, String jsonData, String connError){
		if (response.HttpCode == HttpConnection.HTTP_NOT_FOUND){
			Services.Log.info("HTTP_NOT_FOUND");
			parseErrors(response, jsonData, connError, MyApplication.getString(156));
			// For 404 the connection error goes into SystemMessages after parsing; for 401 and 403
			// it goes in before.
			response.SystemMessages.addElement(connError);
		}
		else if (response.HttpCode == HttpConnection.HTTP_UNAUTHORIZED){
			Services.Log.info("401 HTTP_UNAUTHORIZED");			
			response.SystemMessages.addElement(connError);
			// This is set before parseErrors, so a Code or code found in the body replaces the
			// "0".
			response.ErrorCode = "0";
			parseErrors(response, jsonData, connError, MyApplication.getString(157));
		}
		else if (response.HttpCode == HttpConnection.HTTP_FORBIDDEN){
			Services.Log.info("403 HTTP_FORBIDDEN");			
			response.SystemMessages.addElement(connError);
			parseErrors(response, jsonData, connError, MyApplication.getString(157));
		}
		else if (response.HttpCode == HttpConnection.HTTP_INTERNAL_ERROR){
			Services.Log.info("HTTP_INTERNAL_ERROR");
			parseErrors(response, jsonData, connError, MyApplication.getString(158));
		}
		else if (response.HttpCode == HttpConnection.HTTP_NOT_MODIFIED){
			Services.Log.info("304 no data is returned");
			parseErrors(response, jsonData, connError, MyApplication.getString(159));
		}
		else{
			Services.Log.info("HTTP Error: " + response.HttpCode);
			parseErrors(response, jsonData, connError, MyApplication.getString(160));
			return false;
		}
		return true;
	}
	/**
	 * With discardFirst false, the whole parsed object becomes a one-element collection. With it
	 * true, the value under the object's first name is used: as a collection when it is one,
	 * otherwise that child node wrapped alone, so {"items":[...]} yields the items array. If
	 * neither path sets data, the whole string is parsed as a collection. Every parse failure is
	 * swallowed and leaves the data unset.
	 */
	public static void parseObject(ServiceResponse response, String stringResponse, boolean discardFirst){
		if (Services.Strings.hasValue(stringResponse)){
			try{
				INodeObject nodeObject = Services.Serializer.createNode(stringResponse);
				if (!discardFirst && nodeObject!=null){
					response.setData(Services.Serializer.createCollection());
					response.getCollectionData().put(nodeObject);
				} else if (discardFirst && nodeObject.names().size() > 0){
					String firstName = (String) nodeObject.names().elementAt(0);
					try{
						response.setData(nodeObject.getCollection(firstName));
					}catch(Exception ex){						
					}
					if (response.getCollectionData() ==null){						
						nodeObject = nodeObject.getNode(firstName); 
						if (nodeObject!=null){
							response.setData(Services.Serializer.createCollection());
							response.getCollectionData().put(nodeObject);
						}
					}
				}					
			}catch(Exception ex){				
			}
			if (response.getCollectionData() == null){
				try{
					response.setData(Services.Serializer.createCollection(stringResponse));
				}catch (Exception ex){				
				}
			}
		}
	}
	/**
	 * Only hosts already listed in newCookies are handled. Each such host's table loses every
	 * cookie whose name starts with "gam" in any letter case. The remaining cookies are then
	 * joined again as that host's new cookie string.
	 */
	public static void clearGAMCookies(Hashtable newCookies, Hashtable cookiesByHost){
		Enumeration hostKeys = newCookies.keys();
		while(hostKeys.hasMoreElements()){
			String key = (String)hostKeys.nextElement();
			Hashtable cookies = (Hashtable)cookiesByHost.get(key);
			if (cookies ==null){
				cookies = new Hashtable();
				cookiesByHost.put(key, cookies);
			}
			Enumeration cookieEnum = cookies.keys();
			while(cookieEnum.hasMoreElements()){
				String cookieName = (String)cookieEnum.nextElement();
				if (cookieName.toLowerCase().startsWith("gam")){
					cookies.remove(cookieName);
				}
			}
			newCookies.put(key, Utils.JoinTable(cookies, ";"));
		}
	}
	
	
}
