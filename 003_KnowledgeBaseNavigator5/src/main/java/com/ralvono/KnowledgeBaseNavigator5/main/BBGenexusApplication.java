package com.ralvono.KnowledgeBaseNavigator5.main;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.push.PushConfig;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;

import java.io.IOException;

/**
 * Application state built from NavigatorSettings; it also fills the shared Context with storage
 * paths.
 */
public class BBGenexusApplication extends GenexusApplication
{
	public Context Context;

	public BBGenexusApplication(NavigatorSettings settings, Context context)
	{
		super();

		Context = context;
		setSettings(settings);
	}

	/**
	 * Clears the stored metadata preference before the cache folder, so the two are removed
	 * together; an IOException from the context reaches the caller.
	 */
	public void clearCacheDirectory() throws IOException
	{
		ClearMetadataPref();
		Context.clearCacheDirectory();
	}

	public void ClearMetadataPref()
	{
	}

	/**
	 * Null settings leave everything unchanged. The context builds the store and card paths from
	 * the settings' application folder.
	 */
	public void setSettings(NavigatorSettings mSettings)
	{
		if (mSettings != null)
		{
			setName(mSettings.ApplicationName);
			// A zero or negative ApplicationID leaves the app id unset.
			if (mSettings.ApplicationID > 0)
				setAppId(new StringBuffer().append("").append(mSettings.ApplicationID).toString());
			// An empty or missing entry falls back to the default dashboard object.
			if ((mSettings.ApplicationEntry != null) && (mSettings.ApplicationEntry.length() > 0))
				setAppEntry(mSettings.ApplicationEntry);
			else
				setAppEntry("maindashboard.dashboard");

			Context.setApplicationFolder(mSettings.ApplicationFolder);
			Context.UseSDAsStorage = mSettings.UseMicroSD;

			String baseUri = mSettings.BaseUri;
			if (baseUri.endsWith("/"))
				baseUri = baseUri.substring(0, baseUri.length() - 1);

			setAPIUri(baseUri);
			setIsSecure(mSettings.IsSecure);
			setClientId(mSettings.mClientId);
			setSecret(mSettings.mClientSecret);
			setLoginObject(mSettings.mLoginObject);
			setEnableAnonymousUser(mSettings.mEnableAnonymousUser);
			setUseDynamicUrl(mSettings.mUseDynamicUrl);
			setDynamicUrlAppId(mSettings.mDynamicUrlAppId);
			
			// Versions and the market URL are applied only when both numbers are present and
			// parse; any parse failure skips all three together.
			if (Services.Strings.hasValue(mSettings.mMinorVersion) && Services.Strings.hasValue(mSettings.mMajorVersion))
            {
                try
                {
                    int major = Integer.parseInt(mSettings.mMajorVersion);
                    int minor = Integer.parseInt(mSettings.mMinorVersion);                                
                    
                    setMajorVersion(major);
                    setMinorVersion(minor);
                    setMarketUrl(mSettings.mMarketUrl);
                    
                }
                catch (Exception e)
                {
                }
            }

			// Ad and push settings are applied even when the version block was skipped.
			setUseAds(mSettings.mEnableAds);
			setAdMobPublisherId(mSettings.mAdPublisherId);
			
			initNotifications(mSettings);
		}
	}
	
    /**
     * Turns push notifications on or off. A PushConfig is created once and reused; its fields are
     * filled only when a push app id is given.
     */
    private void initNotifications(NavigatorSettings mSettings)
    {    	
    	setUseNotification(mSettings.mUsePushNotifications);
    	
    	if (mSettings.mUsePushNotifications)
    	{
    		if (mPushNotificationsConfig == null)
    			mPushNotificationsConfig = new PushConfig();
    		
    		if (Services.Strings.hasValue(mSettings.mPushAppId))
    		{
    			// Extract from settings
	    		mPushNotificationsConfig.setAppId(mSettings.mPushAppId);
	    		mPushNotificationsConfig.setApplicationAcknoledgment(true);
	    		mPushNotificationsConfig.setBpsUrl(mSettings.mPushBpsUrl);
	    		mPushNotificationsConfig.setEnterprise(mSettings.mPushUseEnterprise);
	    		mPushNotificationsConfig.setPort(mSettings.mPushPort);
	    		mPushNotificationsConfig.setContentProviderUrl(mSettings.mPushContentProviderUrl);
    		}
    	}
    }
}
