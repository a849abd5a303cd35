/*
 * Builds the application's runtime settings from two bundled JSON resources and keeps some of them
 * in a persistent preference store. GetGXNavigatorSettings first reads the main settings file. It
 * then reads the custom file, which sets the storage, timeout, language and startup-stack values
 * and the layout sizes. Next it registers the app as current, lets stored preferences override the
 * connection flags and, with dynamic URLs on, the base URI, and then writes the merged values
 * back. GetKBNSettings instead builds a fixed configuration in code, and the static helpers wrap
 * one named preference store holding strings, booleans, a first-load marker and a metadata table.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.IPreferences;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;

import java.io.InputStream;

public final class NavigatorSettings
{
    /**
     * Keys of the "Settings" object in the resource files; BaseUri and UseMicroSD are also reused
     * further down as preference keys.
     */
    private static final String jsonKeySettings = "Settings";
    private static final String jsonKeyIsSecure = "IsSecure";
    private static final String jsonKeyClienId = "ClientId";
    private static final String jsonKeySecret = "Secret";
    private static final String jsonKeyLoginObjectForSd = "LoginObjectForSd";
    private static final String jsonKeyNAObjectForSd = "NAObjectForSd";
    private static final String jsonKeyPasswordObjectForSd = "PasswordObjectForSd";
    private static final String jsonKeyEnableAnonymousUser = "EnableAnonymousUser";
    private static final String jsonKeyBaseUri = "BaseUri";
    private static final String jsonKeyStoreFolder = "StoreFolder";
    private static final String jsonKeyApplicationName = "ApplicationName";
    private static final String jsonKeyApplicationEntry = "ApplicationEntry";
    private static final String jsonKeyBISConString = "BISConString";
    private static final String jsonKeyUseMicroSD = "UseMicroSD";
    private static final String jsonKeyConnectionsTimeOut = "ConnectionsTimeOut";
    private static final String jsonKeyForcedLanguage = "ForcedLanguage";
    private static final String jsonKeyCleanStackOnStartupObject = "CleanStackOnStartupObject";
    private static final String jsonKeyAdsSizeDpi  = "AdsSizeDpi";
    private static final String jsonKeyApplicationBarHeightDpi  = "ApplicationBarHeightDpi";
    private static final String jsonKeyActionBarSizeDpi  = "ActionBarSizeDpi";
    private static final String jsonKeyUseDynamicUrl  = "UseDynamicUrl";
    private static final String jsonKeyDynamicUrlAppId  = "DynamicUrlAppId";
    private static final String jsonKeyMarketURL  = "MarketURL";
    private static final String jsonKeyVersion  = "Version";
    private static final String jsonKeyEnableNotifications  = "EnableNotifications";
    private static final String jsonKeyPushAppId  = "PushAppId";
    private static final String jsonKeyPushBpsUrl  = "PushBpsUrl";
    private static final String jsonKeyPushContentProviderUrl  = "PushContentProviderUrl";
    private static final String jsonKeyPushPort  = "PushPort";
    private static final String jsonKeyPushUseEnterprise  = "PushUseEnterprise";
    private static final String jsonKeyUseAds = "UseAds" ; 
    private static final String jsonKeyAdMobPublisherId = "AdMobPublisherId";

    /**
     * Resource name and folder probed for a welcome image; only its presence is checked, never its
     * content.
     */
    private static final String WelcomeImageFileName = "appwelcomedefault";
    private static final String WelcomeImagePath = "raw/images";
	
    /**
     * Main settings resource, read first, and the custom resource, read after it so that its
     * values win.
     */
    private static final String SettingsFileName = "navigatorsettings.cfg";
    private static final String CustomSettingsFileName = "customsettings.cfg";
	
	public String BaseUri;
	public String ApplicationFolder;
	public long ApplicationID;
	public String ApplicationName;
	public String ApplicationNamespace = "";
	public String ApplicationEntry;
	public boolean UseMicroSD;
	
	public boolean IsSecure;
	public String mClientId;
	public String mClientSecret;
	public boolean mEnableAnonymousUser;
	
	public boolean mUseDynamicUrl;
	public String mDynamicUrlAppId;	
	public String mMarketUrl;
	public String mMajorVersion;
	public String mMinorVersion;
	
	public boolean mUseAPN = true;
	public boolean mUseWifi = true;
	public boolean mUseMDS = true;
	public boolean mUseBIS = false;
	public boolean mUseWAP = true;
	public String mBisUrlParm;   

    public String  mLoginObject;
    public String  mNotAuthorizedObject;
    public String  mChangePassObject;

    public String  mIcon;
    public String  mWelcome;
    
    public boolean mUsePushNotifications;
    public String mPushAppId;
    public String mPushBpsUrl;
    public String mPushContentProviderUrl;
    public boolean mPushUseEnterprise;
    public int mPushPort;
    
    public boolean mEnableAds; 
    public String  mAdPublisherId;
    public int mForcedLanguage;
	
    public boolean  mCleanStackOnStartupObject;
	
	/**
	 * Connection timeout; -1 is the value kept when neither resource supplies one.
	 */
	public int mTimeout = -1;
	
	/**
	 * Stores the base URI and the storage and connection flags as "true"/"false" strings, so
	 * LoadPreferences can read them back on the next start.
	 */
	public void SavePreferences()
	{
		setBaseURI(BaseUri);		
		saveSetting(sUseMicroSDKey, UseMicroSD);
		saveSetting(smUseAPNKey, mUseAPN);
		saveSetting(smUseWifiKey, mUseWifi);
		saveSetting(smUseMDSKey, mUseMDS);
		saveSetting(smUseBISKey, mUseBIS);
		saveSetting(smUseWAPKey, mUseWAP);
	}
	
	public void setBaseURI(String uri){
		this.BaseUri = uri;
		saveSetting(sBaseURIKey, this.BaseUri);
	}
	
	/**
	 * Stored values override the ones read from the resources. A flag with nothing stored keeps
	 * its resource value for UseMicroSD and BIS, and falls back to true for APN, Wifi, MDS and
	 * WAP.
	 */
	public void LoadPreferences()
	{		
		UseMicroSD = getBoolSetting(sUseMicroSDKey, UseMicroSD);
		mUseAPN = getBoolSetting(smUseAPNKey, true);
		mUseWifi = getBoolSetting(smUseWifiKey, true);
		mUseMDS = getBoolSetting(smUseMDSKey, true);
		// With no stored value the current BIS flag, derived from the BIS string, is kept.
		mUseBIS = getBoolSetting(smUseBISKey, mUseBIS);
		mUseWAP = getBoolSetting(smUseWAPKey, true);
		
		String settingsBaseUri = getSetting(sBaseURIKey);
		
		// A stored base URI replaces the resource one only when dynamic URLs are enabled and the
		// stored value is not empty; otherwise the resource value stays.
		if (mUseDynamicUrl && (Services.Strings.hasValue(settingsBaseUri)))
				this.BaseUri = settingsBaseUri;
		
		
	}
	
	/**
	 * The order matters: resources first, then registration as the current app, then stored
	 * preferences over the resource values, then saving. This way the merged values are persisted
	 * and the first run stores the resource defaults.
	 */
	public static NavigatorSettings GetGXNavigatorSettings(Context ctx)
	{
		NavigatorSettings appSettings = LoadSettingsFromResources(ctx);
        appSettings.setAsCurrent();
		appSettings.LoadPreferences();
		appSettings.SavePreferences();
		return appSettings;
	}

	private static NavigatorSettings LoadSettingsFromResources(Context ctx) {
		
		
		// Any exception while opening or reading the resources makes the method return null; parse
		// errors are caught inside the two JSON readers and leave the object filled as far as
		// parsing got.
		try {
			
			NavigatorSettings appSettings = new NavigatorSettings();			
			InputStream in = ctx.getResourceStream(SettingsFileName);
			
			if (in != null) {	        
		       String jsonSettings = Services.Strings.convertStreamToString(in);
		       LoadSettingsFromJSON(jsonSettings,ctx, appSettings);			  
			}
			
			// Read after the main file because LoadSettingsFromJSON resets UseMicroSD, timeout,
			// forced language and stack cleaning, and this file is what sets them.
			InputStream customIn = ctx.getResourceStream(CustomSettingsFileName);
			if (customIn != null) {
				String customSettings = Services.Strings.convertStreamToString(customIn);
				LoadCustomSettingsFromJSON(customSettings, ctx, appSettings);
			}
			
			
			return appSettings;
		
		
		} catch (Exception ee) {
			return null;
		}
	}
	
	private static void LoadCustomSettingsFromJSON(String jsonSettings, Context ctx,
			NavigatorSettings appSettings) {
		if ((jsonSettings != null) && jsonSettings.length() > 0) {
			try {

				// Read root.
				JSONObject objRoot;
				objRoot = new JSONObject(jsonSettings);

				JSONObject jso = objRoot.getJSONObject(jsonKeySettings);
				
				// A key missing from the custom file leaves the default value: false, -1 or 0.
				appSettings.UseMicroSD = jso.optBoolean(jsonKeyUseMicroSD,false);
				appSettings.mTimeout = jso.optInt(jsonKeyConnectionsTimeOut,-1);
				appSettings.mForcedLanguage = jso.optInt(jsonKeyForcedLanguage,0);
				appSettings.mCleanStackOnStartupObject = jso.optBoolean(jsonKeyCleanStackOnStartupObject, false);
				
				// The layout sizes are static fields on LayoutHelper, and each defaults to 32 dpi
				// when absent.
				LayoutHelper.AdsSizeDpi = jso.optInt(jsonKeyAdsSizeDpi, 32);
				LayoutHelper.ApplicationBarHeightDpi = jso.optInt(jsonKeyApplicationBarHeightDpi, 32);
				LayoutHelper.ActionBarSizeDpi = jso.optInt(jsonKeyActionBarSizeDpi, 32);
				
				
						
			} catch (Exception e) {
			}	
		}
	}
	
	private static void LoadSettingsFromJSON(String jsonSettings, Context ctx,
			NavigatorSettings appSettings) {
		if ((jsonSettings != null) && jsonSettings.length() > 0) {
			try {

				// Read root.
				JSONObject objRoot;
				objRoot = new JSONObject(jsonSettings);

				// getString throws when a key is missing, which ends parsing at that key: fields
				// assigned earlier keep their values and later ones stay unset. The optX calls
				// instead return false, 0 or an empty string.
				JSONObject jso = objRoot.getJSONObject(jsonKeySettings);
				appSettings.BaseUri = jso.getString(jsonKeyBaseUri);
				appSettings.ApplicationFolder = jso.getString(jsonKeyStoreFolder);
				appSettings.ApplicationName = jso.getString(jsonKeyApplicationName);
				// A fixed identifier, not read from the JSON.
				appSettings.ApplicationID = -2199059161317845176L;
				appSettings.ApplicationEntry = jso.getString(jsonKeyApplicationEntry);

				// optString yields an empty string when the key is absent, which turns BIS off
				// below.
				appSettings.mBisUrlParm = jso.optString(jsonKeyBISConString);
				
				
				/////////////////////////////////////////
				// Load welcome image.
				/////////////////////////////////////////
				InputStream welcomeStream = ctx.getResourceStream(WelcomeImageFileName, WelcomeImagePath);

				// The stream is opened only to test that the image exists; it is closed at once
				// and only the file name is kept.
				if (welcomeStream != null)
				{	
					appSettings.mWelcome = WelcomeImageFileName;
					try
					{
						welcomeStream.close();
					}
					catch (Exception e1) {}									
				}
				
				// BIS is on only when a connection string was given, so an empty BISConString
				// gives false; LoadPreferences may later replace this with a stored flag.
				appSettings.mUseBIS  = (appSettings.mBisUrlParm.length() != 0);
							
				
				appSettings.IsSecure = jso.optBoolean(jsonKeyIsSecure);
				
				appSettings.mClientId = jso.getString(jsonKeyClienId);
				appSettings.mClientSecret = jso.getString(jsonKeySecret);
				appSettings.mLoginObject = jso.optString(jsonKeyLoginObjectForSd);

				
				appSettings.mNotAuthorizedObject = jso.optString(jsonKeyNAObjectForSd);
				appSettings.mChangePassObject = jso.optString(jsonKeyPasswordObjectForSd);
				appSettings.mEnableAnonymousUser = jso.optBoolean(jsonKeyEnableAnonymousUser);
				
				appSettings.mUseDynamicUrl = jso.optBoolean(jsonKeyUseDynamicUrl);
				appSettings.mDynamicUrlAppId = jso.getString(jsonKeyDynamicUrlAppId);
				appSettings.mMarketUrl = jso.getString(jsonKeyMarketURL);
				
				String version = jso.optString(jsonKeyVersion);
				
				// Both parts default to "0"; a version of "3.7.1" gives major 3 and minor 7, and
				// "5" gives major 5 and minor 0.
				appSettings.mMajorVersion = "0";
				appSettings.mMinorVersion = "0";
				
				if (Services.Strings.hasValue(version))
				{
					String[] partes = Services.Strings.split(version, '.');
					if (partes.length > 0)
						appSettings.mMajorVersion = partes[0];
					if (partes.length > 1)
						appSettings.mMinorVersion = partes[1];
				}
				
				
				appSettings.mUsePushNotifications = jso.optBoolean(jsonKeyEnableNotifications);
				appSettings.mPushAppId = jso.getString(jsonKeyPushAppId);
				appSettings.mPushBpsUrl = jso.getString(jsonKeyPushBpsUrl);
				appSettings.mPushContentProviderUrl = jso.getString(jsonKeyPushContentProviderUrl);
				appSettings.mPushPort = jso.optInt(jsonKeyPushPort);
				appSettings.mPushUseEnterprise = jso.optBoolean(jsonKeyPushUseEnterprise);
				
				appSettings.mEnableAds = jso.optBoolean(jsonKeyUseAds);
				appSettings.mAdPublisherId = jso.getString(jsonKeyAdMobPublisherId);
				
				
				// These four values are set by the custom settings file, which is read after this
				// method and assigns them again.
				appSettings.UseMicroSD = false;
				appSettings.mTimeout = -1;
				appSettings.mForcedLanguage=0;
				appSettings.mCleanStackOnStartupObject =false;
								
				
				
				
			} catch (Exception e) {
			}	
		}
	}	

	private static final String KBNAppName = "Genexus KBN";
	public static final String KBNAppFolder = "GxPrototyper/";
	public static final String KBNAppNamespace = "GXPROTO_";
    public static final String KBNBisBString = ";deviceside=false;ConnectionType=mds-public";
	
	/**
	 * Builds the settings entirely in code, reading neither the resources nor stored preferences.
	 * BIS is forced on with the fixed connection string, the base URI is empty and
	 * ApplicationEntry is left unset.
	 */
	public static NavigatorSettings GetKBNSettings(Context ctx)
	{
        NavigatorSettings appSettings = new NavigatorSettings();
		
		appSettings.ApplicationName = KBNAppName;
		appSettings.BaseUri = "";
		appSettings.ApplicationFolder = KBNAppFolder;
		appSettings.UseMicroSD = false;
		appSettings.ApplicationNamespace = KBNAppNamespace;
		appSettings.mUseBIS = true;
		appSettings.mBisUrlParm = KBNBisBString;
		appSettings.setAsCurrent();
		return appSettings;
	}
	
	/**
	 * Registers this configuration's name and entry with the application as the current app.
	 */
	public void setAsCurrent(){
		MyApplication.setCurrentAppId(this.ApplicationName, this.ApplicationEntry);
	}
	
	/**
	 * Preference keys: the connection flag keys are the field names, and SettingsKey is the suffix
	 * of the preference store name.
	 */
	private static final String sFirstLoadKey = "FIRST-LOAD";
	
	private static final String sWWForBCTableKey = "sWWForBCTableKey";
	
	private static final String sBaseURIKey     = jsonKeyBaseUri; 
	private static final String sUseMicroSDKey  = jsonKeyUseMicroSD; 	
	private static final String smUseAPNKey    = "mUseAPN";
    private static final String smUseWifiKey   = "mUseWifi";
    private static final String smUseMDSKey    = "mUseMDS";
    private static final String smUseBISKey    = "mUseBIS";
    private static final String smUseWAPKey    = "mUseWAP";
    private static final String SettingsKey    = "navigator-settings";
        
    /**
     * Booleans are stored as "true" or "false" so that getBoolSetting can parse them back.
     */
    public static void saveSetting(String key, boolean value)
    {
    	saveSetting(key, value? "true" : "false");
    }
    
    /**
     * A write failure is logged and otherwise ignored.
     */
    public static void saveSetting(String key, String value)
    {
    	try
    	{                  
    		getAppSettings().putString(key, value);                                
       }
       catch (Exception ex)
       {
           logSaveError();
       }
    }
    
    /**
     * Returns the default when nothing, or an empty value, is stored. Otherwise only a
     * case-insensitive "true" gives true, so "TRUE" is true while "yes" or "1" is false.
     */
    public static boolean getBoolSetting(String key, boolean defaultValue)
    {
    	 String value = getSetting(key);

         if (!Services.Strings.hasValue(value))
             return defaultValue;

    	 return value.equalsIgnoreCase("true");
    }
    
    /**
     * Any failure reading the store is logged and gives null.
     */
    public static String getSetting(String key)
    {
    	try
    	{                  
    		return getAppSettings().getString(key);
      }
      catch (Exception ex)
      {
          logLoadError();
      }
    	
    	return null;
    }
    
    
    
    private static void logLoadError()
    {
    	Services.Log.Error(lTag, "Error loading Preference");
    }
        
    private static void logSaveError()
    {
    	Services.Log.Error(lTag, "Error Saving Preference");
    }
    
    
    private static final String lTag = "[settings]";
    
    /**
     * True until setFirstLoadDone has stored a value under the first-load key.
     */
    public static boolean isFirstLoad()
    {
    	String value = getSetting(NavigatorSettings.sFirstLoadKey);
    	return !Services.Strings.hasValue(value);
    }
    
    public static void setFirstLoadDone()
    {
    	// The key itself is stored as the value; any non-empty value marks the first load as done.
    	saveSetting(NavigatorSettings.sFirstLoadKey, NavigatorSettings.sFirstLoadKey);
    }
       
    /**
     * Reads the table saved by saveWWForBCTable under its fixed key; a failure is logged and gives
     * null.
     */
    public static Object getWWForBCTable()
    {
    	try
    	{                    		    		
    		return getAppSettings().getMetadataFileFromIndividualStore(sWWForBCTableKey);
    	}
    	catch (Exception ex)
    	{
    		logLoadError();
    	}
    	
    	return null;
    
    }
    
    /**
     * Stores the table through the preference store's individual metadata storage; failures are
     * only logged.
     */
    public static void saveWWForBCTable(Object table)
    {
    	try {    		
            getAppSettings().storeMetadataFileIndividually(sWWForBCTableKey,table);
        }
        catch (Exception ex)
        {
            logSaveError();
        }
    }
    
    
    
	
    /** Get the settings of the default app. */
    private static IPreferences getAppSettings()
    {
    	// The store name is the application's preference name followed by "navigator-settings",
    	// and every helper above goes through this one store.
    	String key_name = MyApplication.getPrefsName() + SettingsKey;    	
        return MyApplication.getInstance().getContext().getSharedPreferences(key_name);
    }
    
}
