/*
 * Starts the prototyper. main creates the MyApplication singleton, shows a start screen, installs
 * the prototyper's own GenexusApplication, starts push registration, then enters the event
 * dispatcher. Loading the application list runs on a background thread, which posts a
 * MainScreenDisplay to the event thread. That runnable replaces the start screen with the
 * applications list, or with the log screen if loading threw.
 */
package com.ralvono.KnowledgeBaseNavigator461.main;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator461.push.PushController;
import com.ralvono.KnowledgeBaseNavigator461.screen.ApplicationsListScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.LogScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.StartScreen;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.utils.NavigatorSettings;

public final class PrototyperMain {
  public PrototyperMain(String url) {
    mParmUrl = url;
  }

  private static boolean PUSH_ENABLED = true;
  private static void startKBNPushNotifications()
  {
    // When the flag is false, neither push configuration nor registration with the push controller
    // happens.
    if (PUSH_ENABLED)
    {
        Services.Log.info("Starting notifications registration");
        // getApp is non-null here only because CreateApplication has already called setApp.
        MyApplication.getApp().initPushConfig();
        //register to push framework
        PushController.appStarted();
    }
  }

  /**
   * The main entry point of application.
   */
  public static void main(String[] args) {
     Context context = new Context();
      // Must come first, since every later step reaches the application through getInstance.
      MyApplication.CreateInstance(context);

      Services.Log.info("Starting application.");
      // A null URL is passed on to PrototyperLoader.LoadApplication.
      PrototyperMain prototyper = new PrototyperMain(null);
      prototyper.CreateApplication(context);

      startKBNPushNotifications();

      // Make the currently running thread the application's event dispatch thread.
      MyApplication.getInstance().enterEventDispatcher();

  }

  private String mParmUrl;
  private StartScreen mStartScreen;
  private Context mContext;
  public void CreateApplication(Context pcontext) {
      mContext = pcontext;
      //Push the start screen instance onto the display stack
      mStartScreen = new StartScreen(mContext);
      MyApplication.getInstance().pushScreen(mStartScreen);
      // Loading is ended as soon as the start screen is pushed, before the application list has
      // been fetched.
      MyApplication.getInstance().stopLoading();
      NavigatorSettings settings = NavigatorSettings.GetKBNSettings(pcontext);
      // setApp also installs these settings, which rebuilds the shared HTTP service.
      MyApplication.setApp(new BBGenexusApplication(settings, pcontext), settings);

      //Load the applications list in the background
      ApplicationLoaderThread at = new ApplicationLoaderThread(this);
      // mContext and mParmUrl are assigned before the thread starts, so the thread reads them
      // through its outer reference.
      at.start();
  }

  /**
   * Inner (non-static) class so it can reach this instance's start screen and context; it is run
   * on the event thread through invokeLater.
   */
  class MainScreenDisplay implements Runnable {
      private boolean mError;
      public MainScreenDisplay(boolean error) {
          mError = error;
      }

      public void run() {
          if (mError) {
              MyApplication.getInstance().popScreen(mStartScreen);
              MyApplication.getInstance().pushScreen(new LogScreen());
          } else {
              // The list screen is pushed before refreshData is called, so the refresh runs on a
              // screen already on the display stack.
              ApplicationsListScreen screen = new ApplicationsListScreen((short)0, mContext);
              MyApplication.getInstance().popScreen(mStartScreen);
              MyApplication.getInstance().pushScreen(screen);
              screen.refreshData();
          }
      }
  }

  /**
   * Static nested thread that keeps an explicit reference to its PrototyperMain and builds the
   * display runnable through outer.new.
   */
  static class ApplicationLoaderThread extends Thread {
      private final PrototyperMain outer;
      ApplicationLoaderThread(PrototyperMain outer) {
          this.outer = outer;
      }

      public void run() {
          try
          {
              // Any Exception thrown by the load goes to the catch below, which shows the log
              // screen instead of the list.
              PrototyperLoader.LoadApplication(outer.mContext, outer.mParmUrl);
              Runnable r = outer.new MainScreenDisplay(false);
              // Screen changes are posted with invokeLater because this code runs on the loader
              // thread, not the event thread.
              MyApplication.getInstance().invokeLater(r);
          }
          catch (Exception ex) {
              // Only the exception message is logged; the stack trace is not recorded.
              Services.Log.Error("ERROR ", ex.getMessage());
              Runnable r = outer.new MainScreenDisplay(true);
              MyApplication.getInstance().invokeLater(r);
          }
      }
  }
}
