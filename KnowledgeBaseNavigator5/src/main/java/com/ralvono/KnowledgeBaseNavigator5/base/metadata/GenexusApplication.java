package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.services.UriBuilder;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.push.PushConfig;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;

/**
 * The application being run: its settings, the URIs of its server and its loaded metadata.
 */
public class GenexusApplication
{
	/**
	 * setAPIUri keeps this in step with mAPIUri; setting its URIs directly leaves getAPIUri
	 * returning the old value.
	 */
	public final UriBuilder UriMaker = new UriBuilder();
	protected PushConfig mPushNotificationsConfig;

	private final ApplicationDefinition mDefinition = new ApplicationDefinition();
	private IViewDefinition mMain;
	private String mName;
	private String mAppEntry;
	private String mAppId;
	private int mServerType;
	private String mAPIUri;
	private boolean mIsSecure;
	private String mClientId;
	private String mSecret;
	private String mLoginObject;
	private boolean mEnableAnonymousUser;
	private boolean mUseDynamicUrl;
	private String mDynamicUrlAppId;
	private int mMajorVersion;
	private int mMinorVersion;
	private String mMarketUrl;
	private boolean mUseAds;
	private String mAdMobPublisherId;
	private boolean mUseNotification;

	public ApplicationDefinition getDefinition()
	{
		return mDefinition;
	}

	public void setMain(IViewDefinition value)
	{
		mMain = value;
	}

	public String getName()
	{
		return mName;
	}

	public void setName(String value)
	{
		mName = value;
	}

	public String getAppEntry()
	{
		return mAppEntry;
	}

	public void setAppEntry(String value)
	{
		mAppEntry = value;
	}

	public String getAppId()
	{
		return mAppId;
	}

	public void setAppId(String value)
	{
		mAppId = value;
	}

	public void setServerType(int value)
	{
		mServerType = value;
	}

	public String getAPIUri()
	{
		return mAPIUri;
	}

	/**
	 * The application's URI on its server: the root of its metadata and files; its REST services
	 * hang from "/rest" below it.
	 */
	public void setAPIUri(String value)
	{
		mAPIUri = value;
		// Root and base are set together; for a value U, the base becomes U + "/rest".
		UriMaker.setRootUri(value);
		UriMaker.setBaseUri(value + "/rest");
	}

	/**
	 * The URI of a web object of the application.
	 */
	public String link(String objectName)
	{
		// No separator handling; for root R and object "Home" the result is R + "/Home".
		return UriMaker.getRootUri() + "/" + objectName;
	}

	public boolean isSecure()
	{
		return mIsSecure;
	}

	public void setIsSecure(boolean value)
	{
		mIsSecure = value;
	}

	public String getClientId()
	{
		return mClientId;
	}

	public void setClientId(String value)
	{
		mClientId = value;
	}

	public String getSecret()
	{
		return mSecret;
	}

	public void setSecret(String value)
	{
		mSecret = value;
	}

	public String getLoginObject()
	{
		return mLoginObject;
	}

	public void setLoginObject(String value)
	{
		mLoginObject = value;
	}

	/**
	 * The object shown when the user is not authorized, from the navigator settings.
	 */
	public String getNotAuthorizedObject()
	{
		NavigatorSettings settings = MyApplication.getInstance().getSettings();
		// null while the navigator has no settings.
		return (settings != null ? settings.mNotAuthorizedObject : null);
	}

	/**
	 * The object that changes the user's password, from the navigator settings.
	 */
	public String getChangePassObject()
	{
		NavigatorSettings settings = MyApplication.getInstance().getSettings();
		return (settings != null ? settings.mChangePassObject : null);
	}

	public boolean getEnableAnonymousUser()
	{
		return mEnableAnonymousUser;
	}

	public void setEnableAnonymousUser(boolean value)
	{
		mEnableAnonymousUser = value;
	}

	public boolean getUseDynamicUrl()
	{
		return mUseDynamicUrl;
	}

	public void setUseDynamicUrl(boolean value)
	{
		mUseDynamicUrl = value;
	}

	public String getDynamicUrlAppId()
	{
		return mDynamicUrlAppId;
	}

	public void setDynamicUrlAppId(String value)
	{
		mDynamicUrlAppId = value;
	}

	public void setMajorVersion(int value)
	{
		mMajorVersion = value;
	}

	public void setMinorVersion(int value)
	{
		mMinorVersion = value;
	}

	public void setMarketUrl(String value)
	{
		mMarketUrl = value;
	}

	public boolean getUseAds()
	{
		return mUseAds;
	}

	public void setUseAds(boolean value)
	{
		mUseAds = value;
	}

	public String getAdMobPublisherId()
	{
		return mAdMobPublisherId;
	}

	public void setAdMobPublisherId(String value)
	{
		mAdMobPublisherId = value;
	}

	public boolean getUseNotification()
	{
		return mUseNotification;
	}

	public void setUseNotification(boolean value)
	{
		mUseNotification = value;
	}

	/**
	 * Makes sure the push configuration exists before notifications start; its values come from
	 * the settings.
	 */
	public void initPushConfig()
	{
		// Created only once; later calls keep the existing configuration.
		if (mPushNotificationsConfig == null)
			mPushNotificationsConfig = new PushConfig();
	}
}
