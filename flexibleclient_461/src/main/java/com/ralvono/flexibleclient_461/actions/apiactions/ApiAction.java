/*
 * Abstract base for API actions. It keeps the API name, method, return value, parameter attributes
 * and values, and an error list, and it provides helpers that read parameters and set results. Do
 * is final, so subclasses cannot replace it and supply their work through the abstract DoApi. The
 * string constants name APIs.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import com.ralvono.flexibleclient_461.actions.Action;
import com.ralvono.flexibleclient_461.base.metadata.ActionDefinition;
import com.ralvono.flexibleclient_461.base.model.Entity;
import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;

import java.util.Vector;

public abstract class ApiAction extends Action
{
	private static final String lTag = "[API]";
	
	/**
	 * The case is not uniform: most values are lowercase, while ClientStorageAPI, photoLibraryapi,
	 * ClientInformation, LocalNotifications and Operations mix cases.
	 */
	public static final String CALENDAR = "calendar";
	public static final String ADDRESSBOOK = "addressbook";
	public static final String SDACTIONS = "sdactions";
	public static final String SDSESSION = "sdsession";
	public static final String CLIENTSTORAGE = "ClientStorageAPI";
	public static final String INTEROP = "interop";
	public static final String BB_INTEROP = "bbinterop";
	public static final String GEOLOCATION = "geolocation";
	public static final String GEOLOCATIONAPI = "geolocationapi";
	public static final String CAMERAAPI = "cameraapi";
	public static final String PHOTOLIBRARYAPI = "photoLibraryapi";
	public static final String HTTPAPI = "sdhttpapi";
	public static final String PROGRESS_INDICATORAPI = "progressindicator";
	public static final String FACEBOOK = "facebook";
	public static final String TWITTER = "twitterapi";
	public static final String AUDIOAPI = "audioapi";
	public static final String SCANNERAPI = "scannerapi";
	public static final String CLIENT_INFORMATION = "ClientInformation";	
	public static final String CLIPBOARD = "clipboard";
	public static final String LOCALNOTIFICATIONS = "LocalNotifications";
	public static final String OPERATIONS = "Operations";
	
	protected String mApiName;
	protected String mMethod;
	protected String mReturnValue;
	/**
	 * These are raw Vectors, so their elements are untyped Objects and need casts when they are
	 * read.
	 */
	protected Vector mParameterAtts;
	protected Vector mParameterValues;
	
	/**
	 * Final and created with the instance, so the same list lasts for the object's whole life and
	 * is never null.
	 */
	protected final ExtendedVector mErrorMessages = new ExtendedVector();
	
	public void InitAction(GxIntHashtable params, ActionDefinition definition, Entity context) throws Exception
	{
	}
	

	protected void addError(String errorDesc)
	{
	}
	

	public final void Do()
	{

	}	
	
	private void logActionStart()
	{
	}	
	
	public boolean Undo()
	{
		return false;
	}

	// Utilities for managing API parameters.

	protected Object getParameterValue(int index, Object defaultValue)
	{
		return null;
	}

	protected boolean optApiParameterValue(int index, boolean defaultValue)
	{
		return false;	
	}

	protected void setReturnValue(String value)
	{
	}	
	
	protected void setAPIReturnedValue(String value)
	{

	}

	// Sets the value of the Result Object Variable.
	protected void setResultObjectValue(Object objectValue, String key, String fieldName)
	{
	}	

	/**
	 * Each concrete API subclass in these files overrides this method and returns a boolean.
	 */
	protected abstract boolean DoApi();
	
	protected int getParameterIndexByValue(String value)
	{
		return 0;
	}

	
	public String getMethod()
	{
		return null;
	}

}
