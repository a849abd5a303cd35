/*
 * Holds the application's connection, login, push, ad and storage settings as public fields.
 * GetGXNavigatorSettings builds them in a fixed order. The constructor reads stored preferences,
 * navigatorsettings.cfg fills the main fields, customsettings.cfg may override four custom fields,
 * stored preferences are read again so saved flags win, and the result is written back.
 * GetKBNSettings instead sets fixed values over the constructor's preference read. saveSetting and
 * getSetting open the SettingsKey store through the running application's context rather than a
 * passed one.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.services.IPreferences;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;

import java.io.InputStream;

public final class NavigatorSettings
{
	/**
	 * Name of the preference store opened by LoadPreferences, saveSetting and getSetting.
	 */
	public static final String SettingsKey = "navigator-settings";
	
    public String BaseUri;
    public String StoreFolder;
    public String SDFolder;
    public long ApplicationID;
    public String ApplicationName;
    public String ApplicationNamespace;
    public String ApplicationEntry;

    public boolean mUseWifi = true;
    public boolean mUseAPN = true;
    public boolean mUseMDS = true;
    public boolean mUseBIS = false;
    public boolean mUseWAP = true;
    public String mBisUrlParm;
    public boolean IsSecure;
    public String mClientId;
    public String mClientSecret;
    public boolean mEnableAnonymousUser;
    public String mLoginObject;
    public String mIcon;
    public String mWelcome;
    public boolean mUseDynamicUrl;
    public String mDynamicUrlAppId;
    public String mMarketUrl;
    public String mMajorVersion;
    public String mMinorVersion;
    
    //Push
    public boolean mUsePushNotifications;
    public String mPushAppId;
    public String mPushBpsUrl;
    public String mPushContentProviderUrl;
    public boolean mPushUseEnterprise;
    public int mPushPort;

    //Ad
    public boolean mEnableAds;
    public String mAdPublisherId;
    
    //Custom Settings
    public boolean UseMicroSD;
    public int mForcedLanguage;
    public boolean mCleanStackOnStartupObject;
    public int mTimeout = -1;
    
    public NavigatorSettings(Context context)
    {
    	ApplicationNamespace = "";
    	// Runs before any JSON is loaded, so mUseDynamicUrl is still false and a stored BaseUri is
    	// not applied yet.
    	LoadPreferences(context);
	}

    public void SavePreferences(Context context)
    {
    	// Booleans are stored as 1 or 0 under the names LoadPreferences reads back. BaseUri goes
    	// through saveSetting, which uses the application's context, not the one passed in.
    	context.saveVersion(SettingsKey, "UseMicroSD", UseMicroSD ? 1L : 0L);
        context.saveVersion(SettingsKey, "mUseAPN", mUseAPN ? 1L : 0L);
        context.saveVersion(SettingsKey, "mUseWifi", mUseWifi ? 1L : 0L);
        context.saveVersion(SettingsKey, "mUseMDS", mUseMDS ? 1L : 0L);
        context.saveVersion(SettingsKey, "mUseBIS", mUseBIS ? 1L : 0L);
        context.saveVersion(SettingsKey, "mUseWAP", mUseWAP ? 1L : 0L);
        
        saveSetting("BaseUri", BaseUri);
    }
    
    private void LoadPreferences(Context context)
    {
        IPreferences settings = context.getSharedPreferences(SettingsKey);
        // With nothing stored, UseMicroSD keeps its current value, while the flags below that
        // default to 1 become true.
        UseMicroSD = settings.getLong("UseMicroSD", UseMicroSD ? 1L : 0L) == 1;
        mUseAPN = settings.getLong("mUseAPN", 1) == 1;
        mUseWifi = settings.getLong("mUseWifi", 1) == 1;
        mUseMDS = settings.getLong("mUseMDS", 1) == 1;
        // With no stored value the current BIS flag, derived from BISConString, is kept.
        mUseBIS = settings.getLong("mUseBIS", mUseBIS ? 1L : 0L) == 1;
        mUseWAP = settings.getLong("mUseWAP", 1) == 1;
        
        String newBaseUri = settings.getString("BaseUri");
        
        // A stored BaseUri replaces the configured one only when UseDynamicUrl is on and the
        // stored text is non-empty.
        if (mUseDynamicUrl && Services.Strings.hasValue(newBaseUri))
        	BaseUri = newBaseUri;
    }

    public static NavigatorSettings GetGXNavigatorSettings(Context context)
    {
        // This second read runs with the resource values in place, so stored flags override them,
        // and SavePreferences then persists the merged result.
        NavigatorSettings result = LoadSettingsFromResources(context);
        result.LoadPreferences(context);

        result.SavePreferences(context);
        return result;
    }

    private static NavigatorSettings LoadSettingsFromResources(Context context)
    {
        try
        {
        	NavigatorSettings result = new NavigatorSettings(context);
            InputStream navigatorSettings = context.getResourceStream("navigatorsettings.cfg");
            // navigatorsettings.cfg must be applied first, because LoadSettingsFromJSON resets
            // UseMicroSD, mTimeout, mForcedLanguage and mCleanStackOnStartupObject to defaults
            // that the custom file may then override.
            if (navigatorSettings != null)
                LoadSettingsFromJSON(Services.Strings.convertStreamToString(navigatorSettings), context ,result);

            InputStream customSettings = context.getResourceStream("customsettings.cfg");
            if (customSettings != null)
                LoadCustomSettingsFromJSON(Services.Strings.convertStreamToString(customSettings), context ,result);

            return result;

        } catch (Exception e)
        {
            // Any exception, including one from the constructor's preference read, yields null.
            return null;
        }

    }


    private static void LoadCustomSettingsFromJSON(String p, Context context, NavigatorSettings result)
    {
        // Null or empty text changes nothing. Keys missing from Settings give false, -1, 0 and
        // false, and a failure is swallowed with earlier assignments kept.
        if (p != null && p.length() > 0)
        {
            try
            {
                JSONObject res = new JSONObject(p);
                JSONObject jsSettings = res.getJSONObject("Settings");
                result.UseMicroSD = jsSettings.optBoolean("UseMicroSD",false);
                result.mTimeout = jsSettings.optInt("ConnectionsTimeOut", -1);
                result.mForcedLanguage = jsSettings.optInt("ForcedLanguage", 0);
                result.mCleanStackOnStartupObject = jsSettings.optBoolean("CleanStackOnStartupObject", false);
            }
            catch (Exception e)
            {
            }
        }
    }

    private static void LoadSettingsFromJSON(String p, Context context, NavigatorSettings result)
    {
        // A failure is swallowed: fields assigned before it keep their new values and the rest
        // keep what they had.
        if (p != null && p.length() > 0)
        {
            try
            {
                JSONObject res = new JSONObject(p);
                JSONObject jsSettings = res.getJSONObject("Settings");
                result.BaseUri = jsSettings.getString("BaseUri");
                result.StoreFolder = jsSettings.getString("StoreFolder");
                result.SDFolder = jsSettings.getString("SDFolder");
                result.ApplicationName = jsSettings.getString("ApplicationName");
                // A fixed constant, not read from the JSON.
                result.ApplicationID = -2199059161317845176L;
                result.ApplicationEntry = jsSettings.getString("ApplicationEntry");
                result.mBisUrlParm = jsSettings.getString("BISConString");

                // Only the presence of the appwelcomedefault image is checked; the stream is
                // closed at once and only the name is kept.
                InputStream input = context.getResourceStream("appwelcomedefault", "raw/images");
                if (input != null)
                {	
                	result.mWelcome = "appwelcomedefault";
                	try
                    {
                		input.close();
                    }
                    catch (Exception ex) {}
                }
                
                // A missing BISConString becomes empty, and mUseBIS is on exactly when the string
                // is non-empty.
                if (result.mBisUrlParm == null)
                    result.mBisUrlParm = ""; 
                result.mUseBIS = result.mBisUrlParm.length() != 0;

                result.IsSecure = jsSettings.optBoolean("IsSecure");
                result.mClientId = jsSettings.getString("ClientId");
                result.mClientSecret = jsSettings.getString("Secret");
                
                result.mLoginObject = jsSettings.getString("LoginObjectForSd");
                // A missing value or the literal placeholder text counts as no login object.
                if (result.mLoginObject == null || result.mLoginObject.equals("$Model.LoginObjectForSd$"))
                	result.mLoginObject = "";
                
                result.mEnableAnonymousUser = jsSettings.optBoolean("EnableAnonymousUser");
                result.mUseDynamicUrl = jsSettings.optBoolean("UseDynamicUrl");
                result.mDynamicUrlAppId = jsSettings.getString("DynamicUrlAppId");
                result.mMarketUrl = jsSettings.getString("MarketURL");
                result.mMajorVersion = jsSettings.getString("MajorVersion");
                result.mMinorVersion = jsSettings.getString("MinorVersion");
                
                result.mUsePushNotifications = jsSettings.optBoolean("EnableNotifications");
                result.mPushAppId = jsSettings.getString("PushAppId");
                result.mPushBpsUrl = jsSettings.getString("PushBpsUrl");
                result.mPushContentProviderUrl = jsSettings.getString("PushContentProviderUrl");
                result.mPushPort = jsSettings.optInt("PushPort");
                result.mPushUseEnterprise = jsSettings.optBoolean("PushUseEnterprise");
                
                result.mEnableAds = jsSettings.optBoolean("UseAds");
                result.mAdPublisherId = jsSettings.getString("AdMobPublisherId");
                
                // These resets discard the UseMicroSD read by the constructor; customsettings.cfg
                // and the later LoadPreferences may set the fields again.
                result.UseMicroSD = false;
                result.mTimeout = -1;  
                result.mForcedLanguage = 0; 
                result.mCleanStackOnStartupObject = false;
            }
            catch (Exception e)
            { 
            }
        }
    }
    
    /**
     * Failures are logged and dropped, so callers get no sign that nothing was stored.
     */
    public static void saveSetting(String key, String value)
    {
    	try
    	{
    		MyApplication.getInstance().getContext().getSharedPreferences(SettingsKey).putString(key, value);
    	}
    	catch (Exception e)
    	{
    		Services.Log.Error("Error: ", "Saving Preference");
    	}
    	
    }
    
    
    public static String getSetting(String key)
    {
    	try
    	{
			// Returns null when the store cannot be opened or the read throws.
			return MyApplication.getInstance().getContext().getSharedPreferences(SettingsKey).getString(key);
		}
		catch (Exception e)
		{
			Services.Log.Error("Error: ", "Saving Preference");
		}
    	
    	return null;
    	
    }
    
    public static NavigatorSettings GetKBNSettings(Context context)
    {
    	// The constructor's preference read runs first, so the values below replace it, while
    	// fields not set here, such as mUseWifi, keep their stored values.
    	NavigatorSettings settings = new NavigatorSettings(context);
    	settings.ApplicationName = "Genexus KBN";
    	settings.BaseUri = "";
    	settings.SDFolder = "GxPrototyper" + "/";
    	settings.StoreFolder = "GxPrototyper" + "/";
        settings.UseMicroSD = false;
		settings.ApplicationNamespace = "GXPROTO_";
		settings.mUseBIS = true;
		settings.mBisUrlParm = ";deviceside=false;ConnectionType=mds-public";
		return settings;
	}

}
