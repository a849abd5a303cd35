/*
 * Holds an application's navigator configuration as public fields, next to the key strings for its
 * JSON settings data, its settings files and its stored preferences. By their signatures, static
 * factories build a NavigatorSettings from a Context. The JSON loaders fill a NavigatorSettings
 * passed in rather than returning one. Instance methods load, save or set the base URI on an
 * instance. Static saveSetting, getSetting and getBoolSetting handle single keyed values.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.base.services.IPreferences;
import com.ralvono.flexibleclient_461.services.Context;

public final class NavigatorSettings
{

    /**
     * Key strings expected in the settings JSON. Note that the constant jsonKeyClienId holds
     * "ClientId", so search by string value rather than by constant name.
     */
    private final static String jsonKeySettings = "Settings";
    private final static String jsonKeyIsSecure = "IsSecure";
    private final static String jsonKeyClienId = "ClientId";
    private final static String jsonKeySecret = "Secret";
    private final static String jsonKeyLoginObjectForSd = "LoginObjectForSd";
    private final static String jsonKeyNAObjectForSd = "NAObjectForSd";
    private final static String jsonKeyPasswordObjectForSd = "PasswordObjectForSd";
    private final static String jsonKeyEnableAnonymousUser = "EnableAnonymousUser";
    private final static String jsonKeyBaseUri = "BaseUri";
    private final static String jsonKeyStoreFolder = "StoreFolder";
    private final static String jsonKeyApplicationName = "ApplicationName";
    private final static String jsonKeyApplicationEntry = "ApplicationEntry";
    private final static String jsonKeyBISConString = "BISConString";
    private final static String jsonKeyUseMicroSD = "UseMicroSD";
    private final static String jsonKeyConnectionsTimeOut = "ConnectionsTimeOut";
    private final static String jsonKeyForcedLanguage = "ForcedLanguage";
    private final static String jsonKeyCleanStackOnStartupObject = "CleanStackOnStartupObject";

	/**
	 * Further JSON key strings, for display sizes, dynamic URL, version, push notification and ad
	 * settings.
	 */
	private final static String jsonKeyAdsSizeDpi = "AdsSizeDpi";
	private final static String jsonKeyApplicationBarHeightDpi = "ApplicationBarHeightDpi";
    private final static String jsonKeyActionBarSizeDpi = "ActionBarSizeDpi";
	private final static String jsonKeyUseDynamicUrl = "UseDynamicUrl";
    private final static String jsonKeyDynamicUrlAppId = "DynamicUrlAppId";
	private final static String jsonKeyMarketURL = "MarketURL";
	private final static String jsonKeyVersion = "Version";
	private final static String jsonKeyEnableNotifications = "EnableNotifications";
	private final static String jsonKeyPushAppId = "PushAppId";
    private final static String jsonKeyPushBpsUrl = "PushBpsUrl";
	private final static String jsonKeyPushContentProviderUrl = "PushContentProviderUrl";
	private final static String jsonKeyPushPort = "PushPort";
	private final static String jsonKeyPushUseEnterprise = "PushUseEnterprise";
	private final static String jsonKeyUseAds = "UseAds";
	private final static String jsonKeyAdMobPublisherId = "AdMobPublisherId";
	
	/**
	 * Welcome image resource name, with no file extension, and its folder.
	 */
	private static final String WelcomeImageFileName = "appwelcomedefault";
    
    private static final String WelcomeImagePath = "raw/images";

	/**
	 * Two separate file names plus key names. The value of sWWForBCTableKey is identical to its
	 * own constant name.
	 */
	private static final String SettingsFileName = "navigatorsettings.cfg";
	private static final String CustomSettingsFileName = "customsettings.cfg";
	private static final String SettingsKey = "navigator-settings";
	private static final String sFirstLoadKey = "FIRST-LOAD";
	private static final String sWWForBCTableKey = "sWWForBCTableKey";
	
	/**
	 * Preference key strings for the base URI, the microSD flag and the transport flags. "BaseUri"
	 * and "UseMicroSD" repeat the JSON key strings, and the mUse* keys match the public field
	 * names below.
	 */
	private static final String sBaseURIKey = "BaseUri";
	private static final String sUseMicroSDKey = "UseMicroSD";
	private static final String smUseAPNKey = "mUseAPN";
	private static final String smUseWifiKey = "mUseWifi";	
	private static final String smUseMDSKey = "mUseMDS";	
	private static final String smUseBISKey = "mUseBIS";
	private static final String smUseWAPKey = "mUseWAP"; 

    private static final String KBNAppName = "Genexus KBN";

    /**
     * Both end in a separator ('/' and '_'), so a name can be appended directly.
     */
    public static final String KBNAppFolder = "GxPrototyper/";
    public static final String KBNAppNamespace = "GXPROTO_";

    /**
     * Begins with ';' so it can be appended to a URL as extra parameters.
     */
    public static final String KBNBisBString = ";deviceside=false;ConnectionType=mds-public";
    
    private static final String lTag = "[settings]";
	
	public String BaseUri;
	public String ApplicationFolder;
	public long ApplicationID;
	public String ApplicationName;
	/**
	 * Starts as an empty string, unlike the other String fields, which start null.
	 */
	public String ApplicationNamespace = "";
	public String ApplicationEntry;
	
	/**
	 * Transport flags: every one except mUseBIS starts enabled.
	 */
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
    public String mNotAuthorizedObject;
	public String mChangePassObject;
	
	public String mIcon;
	public String mWelcome;
	
	public boolean mUseDynamicUrl;
    public String mDynamicUrlAppId;
	public String mMarketUrl;	
	public String mMajorVersion;
	public String mMinorVersion;
	
	public boolean mUsePushNotifications;
	public String mPushAppId;
	public String mPushBpsUrl;
	public String mPushContentProviderUrl;
	public boolean mPushUseEnterprise;
	public int mPushPort;
	
	public boolean mEnableAds;
	public String mAdPublisherId;
	public int mForcedLanguage;
	public boolean mCleanStackOnStartupObject;
	/**
	 * Starts at -1, while the other int fields start at 0.
	 */
	public int mTimeout = -1;
	
	public native void SavePreferences();
	
	public boolean UseMicroSD;
	
	public native void setBaseURI(String BaseUri);

	public native void LoadPreferences();
	
	/**
	 * Returns a new NavigatorSettings for a Context, as do LoadSettingsFromResources and
	 * GetKBNSettings.
	 */
	public static native NavigatorSettings GetGXNavigatorSettings(Context context);
	
	

	private static native NavigatorSettings LoadSettingsFromResources(Context context);
	
	/**
	 * Both JSON loaders return nothing and take the NavigatorSettings instance to fill as their
	 * last argument.
	 */
	private static native void LoadCustomSettingsFromJSON(String jsonSettings, Context context, NavigatorSettings currentSettings);

	private static native void LoadSettingsFromJSON(String jsonData, Context context, NavigatorSettings currentSettings);
	
	public static native NavigatorSettings GetKBNSettings(Context context);
	
	public native void setAsCurrent();
	
	/**
	 * Overloads for boolean and String values. getBoolSetting takes a default for reading back,
	 * while getSetting takes none.
	 */
	public static native void saveSetting(String key, boolean value);
	public static native void saveSetting(String key, String value);

	public static native boolean getBoolSetting(String key, boolean defaultValue);
	public static native String getSetting(String key);
	
	private static native void logLoadError();
	private static native void logSaveError();
	
	/**
	 * Forms a pair with setFirstLoadDone. Likewise getWWForBCTable and saveWWForBCTable exchange
	 * an untyped Object.
	 */
	public static native boolean isFirstLoad();		

	public static native void setFirstLoadDone();
	
	public static native Object getWWForBCTable();
	public static native void saveWWForBCTable(Object data);
	
	private static native IPreferences getAppSettings();
											
}
