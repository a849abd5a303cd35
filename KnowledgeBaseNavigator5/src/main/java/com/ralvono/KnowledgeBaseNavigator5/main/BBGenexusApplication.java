/*
 * Fills the GeneXus application state from navigator settings: name, entry object, server URI,
 * credentials, version, ads and push options. The constructor stores the context first, because
 * setSettings writes the application folder and storage choice into it. clearCacheDirectory runs
 * the metadata-preference hook and then has the context clear its cache directory.
 */
package com.ralvono.KnowledgeBaseNavigator5.main;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.push.PushConfig;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;

import java.io.IOException;

public class BBGenexusApplication extends GenexusApplication
{
	public Context Context;

	public BBGenexusApplication(NavigatorSettings settings, Context context)
	{
		super();

		// Assigned before setSettings because setSettings dereferences Context. Swapping these two
		// lines would throw a NullPointerException for any non-null settings.
		Context = context;
		setSettings(settings);
	}

	public void clearCacheDirectory() throws IOException
	{
		// The hook runs before the directory is cleared, so if the context throws IOException the
		// hook has already run.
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
	public void setSettings(NavigatorSettings settings)
	{
		if (settings != null)
		{
			setName(settings.ApplicationName);
			// Only a positive ID is stored, as decimal text (42 becomes "42"). Zero or a negative
			// ID leaves the app ID unchanged.
			if (settings.ApplicationID > 0)
				setAppId(new StringBuffer().append("").append(settings.ApplicationID).toString());
			// A null or empty entry falls back to maindashboard.dashboard. That name does not end
			// in .menu, so it opens through WorkWithAction.
			if ((settings.ApplicationEntry != null) && (settings.ApplicationEntry.length() > 0))
				setAppEntry(settings.ApplicationEntry);
			else
				setAppEntry("maindashboard.dashboard");

			Context.setApplicationFolder(settings.ApplicationFolder);
			Context.UseSDAsStorage = settings.UseMicroSD;

			String baseUri = settings.BaseUri;
			if (baseUri.endsWith("/"))
				baseUri = baseUri.substring(0, baseUri.length() - 1);

			setAPIUri(baseUri);
			setIsSecure(settings.IsSecure);
			setClientId(settings.mClientId);
			setSecret(settings.mClientSecret);
			setLoginObject(settings.mLoginObject);
			setEnableAnonymousUser(settings.mEnableAnonymousUser);
			setUseDynamicUrl(settings.mUseDynamicUrl);
			setDynamicUrlAppId(settings.mDynamicUrlAppId);
			
			// Both numbers are parsed before any setter runs. A non-numeric value in either one
			// therefore leaves major, minor and market URL all unset.
			if (Services.Strings.hasValue(settings.mMinorVersion) && Services.Strings.hasValue(settings.mMajorVersion))
            {
                try
                {
                    int major = Integer.parseInt(settings.mMajorVersion);
                    int minor = Integer.parseInt(settings.mMinorVersion);                                
                    
                    setMajorVersion(major);
                    setMinorVersion(minor);
                    setMarketUrl(settings.mMarketUrl);
                    
                }
                catch (Exception e)
                {
                }
            }

			setUseAds(settings.mEnableAds);
			setAdMobPublisherId(settings.mAdPublisherId);
			
			initNotifications(settings);
		}
	}
	
    /**
     * When notifications are on, a push configuration is created only if none exists yet. Its
     * fields are overwritten only when a push app ID is given.
     */
    private void initNotifications(NavigatorSettings settings)
    {    	
    	setUseNotification(settings.mUsePushNotifications);
    	
    	if (settings.mUsePushNotifications)
    	{
    		if (mPushNotificationsConfig == null)
    			mPushNotificationsConfig = new PushConfig();
    		
    		if (Services.Strings.hasValue(settings.mPushAppId))
    		{
    			// Extract from settings
	    		mPushNotificationsConfig.setAppId(settings.mPushAppId);
	    		mPushNotificationsConfig.setApplicationAcknoledgment(true);
	    		mPushNotificationsConfig.setBpsUrl(settings.mPushBpsUrl);
	    		mPushNotificationsConfig.setEnterprise(settings.mPushUseEnterprise);
	    		mPushNotificationsConfig.setPort(settings.mPushPort);
	    		mPushNotificationsConfig.setContentProviderUrl(settings.mPushContentProviderUrl);
    		}
    	}
    }
}
