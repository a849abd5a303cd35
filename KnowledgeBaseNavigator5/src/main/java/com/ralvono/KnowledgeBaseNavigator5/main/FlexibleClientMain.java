/*
 * Starts the client. CreateApplication applies an optional forced locale, creates the application
 * singleton and GeneXus state, shows an optional start screen and a loading screen, and then
 * starts ApplicationLoaderThread to load metadata in the background. When the load ends, the
 * thread queues MainScreenDisplay on the UI thread. MainScreenDisplay closes the loading screen
 * and then either runs a security check chained to the entry object's action or shows an error
 * dialog. mIgnoreStartS decides whether the start screen is pushed, passed as the background
 * screen and closed on failure.
 */
package com.ralvono.KnowledgeBaseNavigator5.main;

import com.ralvono.KnowledgeBaseNavigator5.actions.Action;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.actions.CallCheckSecurityAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.CallDashboardAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.actions.SecuredAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.WorkWithAction;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.ApplicationLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.LoadResult;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.screen.LogScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.StartScreen;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.services.LogManager;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;

import net.rim.device.api.i18n.Locale;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.Dialog;

public class FlexibleClientMain
{
    private StartScreen mStartScreen;
    private Screen mFromScreen;
    private Context mContext;
    private NavigatorSettings mSettings;
    /**
     * Set to true by the Screen constructor; a welcome text in the settings clears it.
     */
    private boolean mIgnoreStartS;    
    
    /**
     * Button labels for the load-error dialog. Dialog.ask returns the chosen index, so index 1
     * must stay the show-log option.
     */
    protected String[] mLogOptions;

    
    public FlexibleClientMain(boolean ignoreStartS)
    {
        mIgnoreStartS = ignoreStartS;
    }

    /**
     * For opening the client from another screen. That screen is saved into the entry action's
     * parameters and is the transition source for the log screen.
     */
    public FlexibleClientMain(Screen from)
    {
        mFromScreen = from;
        mIgnoreStartS = true;
    }
    
    public void CreateApplication(Context context, NavigatorSettings settings)
    {
        mContext = context;
        mSettings = settings;

        // A value of zero or less keeps the device locale. A failure while setting the forced
        // locale is swallowed and also keeps it.
        if (mSettings.mForcedLanguage > 0)
        {
	        try
	        {
				Locale.setDefault(Locale.get(settings.mForcedLanguage, null));
			}
			catch (Exception e)
			{
			}
        }
        
        // Built only after the forced locale has been applied.
        mLogOptions = new String[] { MyApplication.getString(AppStringsResource.WW_OK), MyApplication.getString(AppStringsResource.SHOWLOG) };

        // Crear los objetos singleton.
        MyApplication.CreateInstance(mContext);

        // GeneXus application state
        BBGenexusApplication gxApp = new BBGenexusApplication(mSettings, mContext);
        LogManager.registerLogger(gxApp);

        MyApplication.setApp(gxApp, mSettings);
        
        String baseUrl = mSettings.BaseUri;
        if (baseUrl.endsWith("/"))
        	baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        
        Services.Application.setRootUri(baseUrl);
        
        // A welcome text forces the start screen to show, even when the constructor asked to skip
        // it.
        if (Services.Strings.hasValue(mSettings.mWelcome))
        {
        	mStartScreen = new StartScreen(mSettings.mWelcome, mContext);
        	mIgnoreStartS = false;
        }
        else
        {
        	mStartScreen = new StartScreen(mContext);
        }
        
        ApplicationLoaderThread processor = new ApplicationLoaderThread(this);
        
        if (!mIgnoreStartS)
        	MyApplication.getInstance().pushScreen(mStartScreen);
        
        // The loading screen gets the thread as its stop target before the thread starts, so
        // stopping the load can reach ApplicationLoaderThread.interrupt.
        ModalScreenHelper.PushLoadingScreen();
        ModalScreenHelper.SetLoadingScreenStop(processor);
        processor.start();
    }
    
    // Runnable that opens the entry screen once the metadata load is finished.    
    class MainScreenDisplay implements Runnable
    {
        private LoadResult mLoadResult;

        public MainScreenDisplay(LoadResult result)
        {
        	mLoadResult = result;
        }

        /**
         * Runs on the UI thread via invokeLater. The load counts as a success only when the result
         * is not RESULT_ERROR and MetadataReady is set. Any other outcome, or an exception while
         * building the actions, goes to the error branch.
         */
        public void run() 
        {
            ModalScreenHelper.CloseLoadingScreen();
            
            boolean error = true;
            if (mLoadResult.getCode() != LoadResult.RESULT_ERROR && ApplicationLoader.MetadataReady)
            {            
	            error = false;

	            // Navegar al screen adecuado.
	            ActionDefinition actionDef = new ActionDefinition(null);
	            String gxObject = MyApplication.getApp().getAppEntry();
	            actionDef.setGxObject(gxObject);
	            
	            GxIntHashtable parms = new GxIntHashtable();
	            ParametersHelper.saveContextScreen(parms, mFromScreen);
	            
	            // Solo mandar screen de fondo en caso de que sea de inicio (y no venga de un 
	            // call to).            
	            StartScreen from = null;
	            if (mIgnoreStartS)
	            {
	                parms.put(GxIntHashtable.IGNORE_START_SCR, "true");            
	            }
	            else
	            {
	                from = mStartScreen;
	            }
	            
	            try 
                {
	                parms.put(GxIntHashtable.IS_MAIN_SCREEN, "true");
	                
	                SecuredAction nextAction = null;
	                // An entry object ending in .menu opens as a dashboard. Anything else, such as
	                // the default maindashboard.dashboard, opens through WorkWithAction.
	                if (gxObject.endsWith(".menu"))
	                {
	                    nextAction = new CallDashboardAction(parms, actionDef);
	                }
	                else
	                {
	                    nextAction = new WorkWithAction(parms, actionDef, null);
	                }
	                
	                // The security check runs first, with the entry action as its callback. from
	                // is null when the start screen was skipped.
	                Action securityCheck = new CallCheckSecurityAction(parms, from, false);
	                securityCheck.setCallback(nextAction);
	                ActionRunner.RunAction(securityCheck);
	            }
	            catch (Exception e)
	            {
	                Services.Log.Error("Error: ", "Loading Screen", e);
	                error = true;
	            }
            }

            if (error)
            {                
                // A loader error that has its own message is shown as is. Any other failure asks
                // OK or show log, and index 1 pushes the log screen.
                if (mLoadResult.getCode() == LoadResult.RESULT_ERROR && Services.Strings.hasValue(mLoadResult.getErrorMessage()))
                {
                    Dialog.inform(mLoadResult.getErrorMessage());
                }
                else
                {
	            	int res = Dialog.ask(MyApplication.getString(AppStringsResource.ERROR_LOADING_APP), mLogOptions, 0);
	
	                if(res == 1)
	                {
	                    LogScreen screen = new LogScreen();
	                    MyApplication.getInstance().setTransition(mFromScreen, screen, IComponentsUtil.TRASITION_LOG);
	                    MyApplication.getInstance().pushScreen(screen);
	                }
                }

                // The start screen was pushed only when mIgnoreStartS is false, so it is closed
                // only in that case.
                if (!mIgnoreStartS)
                {
                    mStartScreen.close();
                }
            }        
        }
    }

    /**
     * Static, so it reaches settings, context and MainScreenDisplay only through its explicit
     * reference to the main object.
     */
    static class ApplicationLoaderThread extends Thread
    {
        private final FlexibleClientMain main;
        private boolean isInterrupted;

        ApplicationLoaderThread(FlexibleClientMain main)
        {
            this.main = main;
        }

        /**
         * Sets the flag that run polls and ApplicationLoader's static flag, then performs the
         * standard thread interrupt.
         */
        public void interrupt()
        {
            isInterrupted = true;
            ApplicationLoader.isInterrupted = true;
            super.interrupt();
        }

        public void run()
        {
            LoadResult result = null;
            try
            {
                // Preference name is namespace-name-entry- with a trailing dash, for example
                // ns-App-maindashboard.dashboard-. The returned object is not kept.
                StringBuffer prefsName = new StringBuffer(main.mSettings.ApplicationNamespace);
                prefsName.append('-');
                prefsName.append(MyApplication.getApp().getName());
                prefsName.append('-');
                prefsName.append(MyApplication.getApp().getAppEntry());
                prefsName.append('-');
                main.mContext.getSharedPreferences(prefsName.toString(), 0);
	
	            if (isInterrupted)
	            {
	                return;
	            }

	            Services.Log.info("Loading Application");
	
	            result = ApplicationLoader.loadApplication(MyApplication.getApp(),
	                    main.mContext,
	                    ModalScreenHelper.GetLoadingScreen());
	            // An interrupted load returns without queuing MainScreenDisplay, so neither an
	            // entry screen nor an error dialog follows.
	            if (isInterrupted)
	            {
	                return;
	            }
            }
            catch (Exception e)
            {
            	Services.Exceptions.printStackTrace(e);
            	// Any exception becomes an error result, so MainScreenDisplay still runs and
            	// reports the failure.
            	result = LoadResult.error(e);
            }
            
            MyApplication.getInstance().invokeLater(main.new MainScreenDisplay(result));
        }
    }

}
