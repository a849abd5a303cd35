/*
 * Lazily created singleton that holds the prototyper's application list, server URL and context,
 * and turns a selected GxApplication into a running client. loadApplication only remembers the
 * application. launchApplication saves the application list, builds NavigatorSettings whose
 * folders come from the application name and whose security and push options come from its entry
 * point, then hands them to a new FlexibleClientMain.
 */
package com.ralvono.KnowledgeBaseNavigator461.main;

import com.ralvono.KnowledgeBaseNavigator461.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.ApplicationLoader;
import com.ralvono.KnowledgeBaseNavigator461.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator461.metadata.GxApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.utils.NavigatorSettings;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.util.SimpleSortingVector;

public final class PrototyperApplication implements PrototyperResource {
	//ResourceBundle
	private static PrototyperApplication mPrototyper;
	private static ResourceBundle sRes = ResourceBundle.getBundle(PrototyperResource.BUNDLE_ID, PrototyperResource.BUNDLE_NAME);

	public SimpleSortingVector mCurrentApplications = new SimpleSortingVector();
	public String mServerUrl;
	public Context mContext;
	public String prefsName;

	public static PrototyperApplication getInstance() {
		// Created on first call; later calls return the same object.
		if (mPrototyper == null) {
			mPrototyper = new PrototyperApplication();
		}
		return mPrototyper;
	}

	private PrototyperApplication(){

	};

	public static ResourceBundle getResourceBundle() {
		return sRes;
	}

	public GxApplication mToLoad;

	public void loadApplication(GxApplication application) {
        mToLoad = application;
	}

	public void launchApplication() {
		// Requires an earlier loadApplication call with a non-null application, otherwise reading
		// application.Name fails with a NullPointerException.
		launchApplication(mToLoad);
	}

	public void launchApplication(GxApplication application) {
		PrototyperLoader.SaveApplicationList();
        // The launched client gets its own per-application context, while the settings below are
        // built against this singleton's mContext field.
        Context context = new Context("GxPrototyper/"+application.Name);
        FlexibleClientMain main = new FlexibleClientMain(true);
        NavigatorSettings settings = new NavigatorSettings(mContext);
        // The ID comes from the name's hashCode, so the same name always yields the same ID.
        settings.ApplicationID = application.Name.hashCode();
        settings.ApplicationName = application.Name;
        settings.BaseUri = application.Uri;
        // For an application named "Demo", both the SD and store folders become
        // "GxPrototyper/Demo/".
        settings.SDFolder = new StringBuffer().append("GxPrototyper/").append(application.Name).append("/").toString();
        settings.StoreFolder = new StringBuffer().append("GxPrototyper/").append(application.Name).append("/").toString();
        settings.UseMicroSD = false;
        settings.ApplicationNamespace = "GXPROTO_";
        settings.mUseBIS = true;
        settings.mBisUrlParm = ";deviceside=false;ConnectionType=mds-public";
        if (application.EntryPoint != null) {
            settings.ApplicationEntry = application.EntryPoint.getName();
            settings.mIcon = application.EntryPoint.getIcon();
            settings.mWelcome = application.EntryPoint.getWelcome();
            String clientId = application.EntryPoint.getClientId();
            // The application is marked secure only when the entry point has a non-empty client
            // id; only then are the secret, login object and anonymous-user option copied.
            if (clientId != null && clientId.length() > 0) {
                settings.IsSecure = true;
                settings.mClientId = clientId;
                settings.mClientSecret = application.EntryPoint.getClientSecret();
                settings.mLoginObject = application.EntryPoint.getLoginObject();
                settings.mEnableAnonymousUser = application.EntryPoint.isAnonymouseUserEnabled();
            }
        } else {
            // Without an entry point a fixed dashboard entry is used, and the security and push
            // options keep the defaults set by NavigatorSettings.
            settings.ApplicationEntry = "maindashboard.dashboard";
        }
        if (application.EntryPoint != null) {
            settings.mUsePushNotifications = application.EntryPoint.isPushEnable();
        }
        // The static loader flag is set before the client is created, so the loading started by
        // CreateApplication sees it.
        ApplicationLoader.isKBN = true;
        main.CreateApplication(context, settings);
	}
}
