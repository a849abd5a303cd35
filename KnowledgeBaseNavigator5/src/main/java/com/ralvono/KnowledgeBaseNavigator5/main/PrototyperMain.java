/*
 * Supplies the prototyper's entry point and startup sequence. main creates the shared
 * MyApplication, shows a start screen, installs the KBN settings and application, and starts a
 * background thread that loads the application list, optionally from a URL given as the first
 * argument. Push registration runs after setApp, because it reads MyApplication.getApp(), and the
 * UI event loop then starts. When loading finishes, the loader thread queues MainScreenDisplay on
 * the UI thread, which replaces the start screen with the application list, or with the log screen
 * if loading failed.
 */
package com.ralvono.KnowledgeBaseNavigator5.main;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator5.push.PushController;
import com.ralvono.KnowledgeBaseNavigator5.screen.ApplicationsListScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseDataScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.LogScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.StartScreen;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;

public final class PrototyperMain {

  /**
   * Only startKBNPushNotifications reads this flag, which turns off push registration and the
   * appStarted call.
   */
  private static boolean PUSH_ENABLED = true;

  private StartScreen mStartScreen;

  private String mParmUrl;

  /**
   * Main Thread, creates the first startScreen.
   */
  public static void main(String[] params) {
    // CreateInstance must run first, since it fills Services.Log and the singleton that the calls
    // below use.
    Context appContext = new Context();

    MyApplication.CreateInstance(appContext);
        
    Services.Log.info("Starting application.");

    PrototyperMain prototyper = new PrototyperMain(params.length > 0 ? params[0] : null);

    prototyper.CreateApplication(appContext);

    // Runs after CreateApplication, because initPushConfig needs the application that setApp
    // installed there.
    startKBNPushNotifications();
    MyApplication.getInstance().enterEventDispatcher();
  }

  private static void startKBNPushNotifications() {
    if (PUSH_ENABLED) {
      Services.Log.info("Starting notifications registration");
      MyApplication.getApp().initPushConfig();
      PushController.appStarted();
    }
  }

  public PrototyperMain(String url) {
    mParmUrl = url;
  }

  /**
   * Create the prototyper application. In this case,using the StartScreem And
   * the Loader.
   * 
   * @param applicationContext
   *          New Context for the Prototyper.
   */
  public void CreateApplication(Context applicationContext) {
    // Stored so that the loader thread and MainScreenDisplay can use the same context later.
    mContext = applicationContext;

    mStartScreen = new StartScreen(mContext);

    MyApplication.getInstance().pushScreen(mStartScreen);

    // Loading is marked finished as soon as the start screen is pushed, before the application
    // list is loaded.
    MyApplication.getInstance().stopLoading();
    NavigatorSettings settings = NavigatorSettings.GetKBNSettings(mContext);

    MyApplication.setApp(new BBGenexusApplication(settings , mContext) , settings);

    // The list is loaded on a separate thread, so main can go on to push setup and the event loop
    // without waiting.
    Thread loader = new ApplicationLoaderThread(this);
    loader.start();
  }

  private Context mContext;

  /**
   * Run thru the UI Thread after the loader finishs.
   * 
   */
  class MainScreenDisplay implements Runnable {
    /**
     * Create the runnable
     * 
     * @param error
     *          If there is any error on the application list.
     */
    public MainScreenDisplay(boolean error) {
      mError = error;
    }

    private boolean mError;

    public void run() {

      // On error the start screen is replaced by a LogScreen and no list screen is created.
      if (mError) {
        MyApplication.getInstance().popScreen(mStartScreen);
        MyApplication.getInstance().pushScreen(new LogScreen());
        return;
      }

      BaseDataScreen newView = new ApplicationsListScreen((short) 0, mContext);

      MyApplication.getInstance().popScreen(mStartScreen);
      MyApplication.getInstance().pushScreen(newView);
      // The list screen is pushed before refreshData is called on it.
      newView.refreshData();
    }

  }

  /**
   * Reads the application list asynchronusly.
   * 
   */
  static class ApplicationLoaderThread extends Thread {

    private final PrototyperMain mPrototyperMain;

    ApplicationLoaderThread(PrototyperMain prototyperMain) {
      mPrototyperMain = prototyperMain;
    }

    public void run() {
      try {

        boolean error = false;

        // A null URL is passed through unchanged when no argument was given.
        PrototyperLoader.LoadApplication(mPrototyperMain.mContext, mPrototyperMain.mParmUrl);

        MainScreenDisplay display = mPrototyperMain.new MainScreenDisplay(error);

        // Screens must change on the UI thread, so the display step is queued with invokeLater and
        // not run here.
        MyApplication.getInstance().invokeLater(display);

      } catch (Exception ex) {
        // Any exception from loading sends MainScreenDisplay with the error flag set, so the log
        // screen is shown.
        Services.Log.Error("ERROR ", ex.getMessage());
        MainScreenDisplay display = mPrototyperMain.new MainScreenDisplay(true);
        MyApplication.getInstance().invokeLater(display);

      }
    }

  };

}
