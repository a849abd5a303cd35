/*
 * Holds the prototyper state as a lazily created singleton: the known applications, the server
 * URL, the context, the preferences name and the application chosen for loading. launchApplication
 * saves the application list and then builds NavigatorSettings from the chosen GxApplication,
 * adding security fields when its entry point has a client id. It then makes those settings
 * current, loads preferences and passes the context and settings to a new FlexibleClientMain.
 */
package com.ralvono.KnowledgeBaseNavigator5.main;

import com.ralvono.KnowledgeBaseNavigator5.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.ApplicationLoader;
import com.ralvono.KnowledgeBaseNavigator5.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator5.metadata.GxApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.util.SimpleSortingVector;

public final class PrototyperApplication implements PrototyperResource
{
  /**
   * Creates the instance on the first call; every later call returns the same object.
   */
  public static PrototyperApplication getInstance(){
    if(mPrototyper == null){
      mPrototyper  = new PrototyperApplication();
    }
    return mPrototyper;
  }
  
  private static PrototyperApplication mPrototyper = null;

  private PrototyperApplication()
  {
  }

  public static ResourceBundle getResourceBundle()
  {
    return sRes;
  }

  private static ResourceBundle sRes = ResourceBundle.getBundle(PrototyperResource.BUNDLE_ID, PrototyperResource.BUNDLE_NAME);

  /**
   * A public mutable list that other code reads and changes directly.
   */
  public SimpleSortingVector mCurrentApplications = new SimpleSortingVector();
  public String mServerUrl;
  public Context mContext;
  public String prefsName;
  
  /**
   * Sets the application to be loaded.
   */
  public void loadApplication(GxApplication gxApplication){
    // Only stores the application in mToLoad; nothing runs until launchApplication is called.
    mToLoad = gxApplication;
  }
  
  public GxApplication mToLoad;

  /**
   * Launchs (after being loaded) an application
   */
  public void launchApplication(GxApplication GxApplicationToRun)
  {

    // The application list is saved before the launch begins.
    PrototyperLoader.SaveApplicationList();

    Context appContext = new Context("GxPrototyper/" + GxApplicationToRun.Name);

    FlexibleClientMain client = new FlexibleClientMain(true);

    NavigatorSettings appSettings = new NavigatorSettings();
    // The id is derived from the name's hashCode, so two applications with the same name get the
    // same id.
    appSettings.ApplicationID = GxApplicationToRun.Name.hashCode();
    appSettings.ApplicationName = GxApplicationToRun.Name;

    appSettings.BaseUri = GxApplicationToRun.Uri;
    appSettings.ApplicationFolder = "GxPrototyper/" + GxApplicationToRun.Name + "/";

    appSettings.UseMicroSD = false;

    appSettings.ApplicationNamespace = "GXPROTO_";
    appSettings.mUseBIS = true;
    appSettings.mBisUrlParm = ";deviceside=false;ConnectionType=mds-public";

    // Without an entry point the defaults stay in place and "maindashboard.dashboard" is used as
    // the entry object.
    if (GxApplicationToRun.EntryPoint != null)
    {
      appSettings.ApplicationEntry = GxApplicationToRun.EntryPoint.getName();
      appSettings.mIcon = GxApplicationToRun.EntryPoint.getIcon();
      appSettings.mWelcome = GxApplicationToRun.EntryPoint.getWelcome();
      String clienteId = GxApplicationToRun.EntryPoint.getClientId();

      // A client id that is non-null and non-empty turns on secure mode and copies the login
      // settings; an empty id leaves the application unsecured.
      if ((clienteId != null) && (clienteId.length() > 0))
      {
        appSettings.IsSecure = true;
        appSettings.mClientId = clienteId;
        appSettings.mClientSecret = GxApplicationToRun.EntryPoint.getClientSecret();
        appSettings.mLoginObject = GxApplicationToRun.EntryPoint.getLoginObject();
        appSettings.mNotAuthorizedObject = GxApplicationToRun.EntryPoint.getLoginNotAuthorizedObject();
        appSettings.mChangePassObject = GxApplicationToRun.EntryPoint.getLoginPasswordObject();
        appSettings.mEnableAnonymousUser = GxApplicationToRun.EntryPoint.isAnonymouseUserEnabled();
      }

    }
    else
    {
      appSettings.ApplicationEntry = "maindashboard.dashboard";

    }
    // Push notifications are on only when an entry point exists and reports push as enabled.
    appSettings.mUsePushNotifications = GxApplicationToRun.EntryPoint != null && GxApplicationToRun.EntryPoint.isPushEnable();
    
    ApplicationLoader.isKBN = true;
    // The settings become current and their preferences are loaded before CreateApplication
    // receives them.
    appSettings.setAsCurrent();
    appSettings.LoadPreferences();

    client.CreateApplication(appContext, appSettings);

  }

}
