/*
 * Holds the process-wide application object. CreateInstance builds one instance, preferring a
 * class loaded by name and falling back to this class. The constructor installs the shared
 * Services implementations, the control factory and the push library before any context exists.
 * setContext then creates the image loaders and initializes the control factory again with them,
 * while setApp and setSettings later swap the current application, its data provider and the HTTP
 * service. stopLoading clears the loading flag and wakes any thread waiting on this instance's
 * monitor.
 */
package com.ralvono.KnowledgeBaseNavigator461.main;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator461.providers.EntityDataProvider;
import com.ralvono.KnowledgeBaseNavigator461.push.PushContentProviderGxApp;
import com.ralvono.KnowledgeBaseNavigator461.push.PushContentProviderSample;
import com.ralvono.KnowledgeBaseNavigator461.push.lib.IBpasProtocol;
import com.ralvono.KnowledgeBaseNavigator461.push.lib.IPushContentProviderProtocol;
import com.ralvono.KnowledgeBaseNavigator461.push.lib.IPushMessageListener;
import com.ralvono.KnowledgeBaseNavigator461.push.lib.PushLib;
import com.ralvono.KnowledgeBaseNavigator461.push.lib.PushLib43;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator461.services.ApplicationService;
import com.ralvono.KnowledgeBaseNavigator461.services.ClientInformation;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.services.DeviceService;
import com.ralvono.KnowledgeBaseNavigator461.services.ExceptionManager;
import com.ralvono.KnowledgeBaseNavigator461.services.LogManager;
import com.ralvono.KnowledgeBaseNavigator461.services.ResourcesService;
import com.ralvono.KnowledgeBaseNavigator461.services.SerializationServices;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.ComponentsManager;
import com.ralvono.KnowledgeBaseNavigator461.utils.DateFormatUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator461.utils.NavigatorSettings;

import net.rim.device.api.i18n.Locale;
import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;

/**
 * Main Application Entry Point.
 * This is a singleton, use {@link #getInstance()} to get the referenced instance.
 *
 */
public class MyApplication extends UiApplication implements AppStringsResource {
	//ResourceBundle
	private static ResourceBundle _res = ResourceBundle.getBundle(503739105352836901L, "com.ralvono.KnowledgeBaseNavigator461.loc.AppStrings");

	// Singleton
	private static MyApplication singleton; // singleton instance.
	protected boolean mIsLoading = true;

	public boolean isLoading() { return mIsLoading; }
	/**
	 * The flag is cleared before notifyAll, so a woken waiter that rechecks isLoading sees false.
	 */
	public void stopLoading() {
		mIsLoading = false;
		synchronized(this) {
			this.notifyAll();
		}
	}

	public void activate()
	{
		// Notifications are resumed before the platform activation runs.
		ActionRunner.ResumeNotifications();
		super.activate();
	}

	protected MyApplication() {
		// Services are connected before the debug log call below, because Services.Log only exists
		// once connectServices has assigned it.
		connectServices();
		Services.Log.debug("4.6.1 Module Loaded.");
	}

	/**
	 * Creates a singleton instance if one is not already created.
	 */
	public static void CreateInstance(Context context)
	{
		// Later calls are no-ops, so a second context passed here is ignored.
		if (singleton == null)
		{
			String iname = null;
			try {
				// Any failure, including a ClassCastException when the loaded class is not a
				// MyApplication, is caught, and its exception class name is kept in iname for the
				// log below.
				singleton = (MyApplication) Class.forName("com.ralvono.KnowledgeBaseNavigator461.MyApplication50").newInstance();
			}
			catch (Exception ex)
			{
				iname = ex.getClass().getName();
			}
			if (singleton == null)
			{

				singleton = new MyApplication();
				Services.Log.debug("5.0 Module Not started...");
				Services.Log.debug(iname);

			}
			// setContext must follow construction because it creates the image loaders that the
			// control factory is initialized with.
			singleton.setContext(context);
            ModalScreenHelper.CreateScreens();
            // The provider is assigned here directly because setApp has not yet been called at
            // this point.
            sEntityDataProvider = singleton.getProvider();
		}
	}

	/**
	 * Gets the application main singleton instance.
	 * @return Reference to the singleton instance of the application main singleton.
	 */
	public static MyApplication getInstance() {
		return singleton;
	}

	/** Application Context.
	 * @return Application Context.
	 */
	public static Context getAppContext() {
		// Before CreateInstance, getInstance returns null and this call fails with a
		// NullPointerException.
		return MyApplication.getInstance().getApplicationContext();
	}

	private Context mContext;
	/** Application Context.
	 * @return Application Context.
	 */
	public Context getApplicationContext() {
		return mContext;
	}

	private static BBGenexusApplication mCurrentApplication;
	public static GenexusApplication getApp() {
		return mCurrentApplication;
	}

	public static EntityDataProvider sEntityDataProvider;
	public static EntityDataProvider getApplicationDataProvider() {
		return sEntityDataProvider;
	}

	/**
	 * A null app leaves the previous provider in place and skips the application's own settings
	 * update.
	 */
	public static void setApp(BBGenexusApplication app, NavigatorSettings settings) {
		mCurrentApplication = app;
		if (mCurrentApplication != null) {
			// A new EntityDataProvider instance replaces the shared one on each non-null call.
			sEntityDataProvider = getInstance().getProvider();
		}
		getInstance().setSettings(settings);
	}

	public void setSettings(NavigatorSettings settings) {
		mSettings = settings;
		// The HTTP service is rebuilt from the new settings on every call, replacing the default
		// one made in connectServices.
		Services.HttpService = new ServiceHelper(mSettings);
		if (mCurrentApplication != null)
			mCurrentApplication.setSettings(mSettings);
	}

	// General Services
	private void connectServices() {
		Services.Exceptions = new ExceptionManager();
		Services.Log = new LogManager();
		Services.Strings = new StringUtil();
		Services.Serializer = new SerializationServices();
		Services.Application = new ApplicationService();
		Services.Device = new DeviceService();
		Services.HttpService = new ServiceHelper();
		Services.Resources = new ResourcesService();
		// At construction the image loaders are not yet created, so the factory first receives
		// whatever getDefaultImageLoader returns now; setContext initializes it again once the
		// loaders exist.
		ActionsHelper.ActionsImageLoader = getDefaultImageLoader();
		// getComponentsManager is protected, so a subclass can supply its own components and
		// therefore its own control factory.
		mExtendedComponents = getComponentsManager();
		mControls = mExtendedComponents.CreateControlFactory();
		mControls.init(ActionsHelper.ActionsImageLoader);
		//Push manager initialization
		mPushLibrary = new PushLib43();
		// The prototyper's sample content provider is the default until
		// togglePrototyperPushProtocol(false) selects the GxApp provider.
		togglePrototyperPushProtocol(true);
	}

	public IBpasProtocol getBpasProtocol() { return mPushLibrary; }
	public IPushMessageListener getPushMessageListener() { return mPushLibrary; }
	public PushLib getPushLibrary() { return mPushLibrary; }
	public IPushContentProviderProtocol getContentProviderProtocol() { return mPushContentProviderProtocol; }
	/**
	 * Each call creates a new provider object rather than reusing the previous one.
	 */
	public void togglePrototyperPushProtocol(boolean isPrototyper) {
		if (isPrototyper) {
			mPushContentProviderProtocol = new PushContentProviderSample();
		} else {
			mPushContentProviderProtocol = new PushContentProviderGxApp();
		}
	}

	// Push notifications.
	protected PushLib mPushLibrary;
	protected IPushContentProviderProtocol mPushContentProviderProtocol;

	// Extended Components.
	private IComponentsUtil mExtendedComponents;
	protected IComponentsUtil getComponentsManager() {
		return new ComponentsManager();
	}

	private GxControlFactory mControls;
	public GxControlFactory getControlsFactory() { return mControls; }

	public EntityDataProvider getProvider() {
		return new EntityDataProvider();
	}

	/** ResourceBundle.
	 * @return ResourceBundle.
	 */
	protected static ResourceBundle getResourceBundle() { return _res; }

	/**
	 * Close the Application.
	 * @return Quit result.
	 */
	public static boolean CloseApplication()
	{
		System.exit(0);
		return false;
	}

	/**
	 * Refreshes HTTP Connections.
	 */
	public void refreshConections() {
		// Builds the HTTP service again from the stored settings, so it uses whatever settings
		// were last passed to setSettings.
		Services.HttpService = new ServiceHelper(mSettings);
	}

	public void saveSettings() {
		// Requires setSettings to have been called, since mSettings is null until then.
		mSettings.SavePreferences(mContext);
	}

	private NavigatorSettings mSettings;
	public NavigatorSettings getSettings() {
		return mSettings;
	}

	private ImageLoader mHPImageLoader;
	private ImageLoader mNPImageLoader;

	public ImageLoader getDefaultImageLoader() {
		return mNPImageLoader;
	}

	public ImageLoader getHighPriorityImageLoader() {
		return mHPImageLoader;
	}

	public void setContext(Context context) {
		mContext = context;
		// Both loaders are created from the same context; the normal-priority one becomes the
		// default used by actions and controls.
		mHPImageLoader = ImageLoader.getHighInstance(mContext);
		mNPImageLoader = ImageLoader.getNormalInstance(mContext);
		ActionsHelper.ActionsImageLoader = getDefaultImageLoader();
		mControls.init(ActionsHelper.ActionsImageLoader);
	}

	public Context getContext() { return mContext; }
	/** Gets a localized String.
	 * @param id ID of the String.
	 * @return The String of the identifier.
	 */
	public static String getString(int id) {
		try {
			// The bundle's string for the id is passed through the resources service for
			// translation; any failure in either step is logged and yields an empty string instead
			// of propagating.
			return Services.Resources.getTranslation(_res.getString(id));
		} catch (Exception ex) {
			Services.Exceptions.printStackTrace(ex);
			Services.Log.Error("error: ", "Locale Resource NotFound", ex);
			return "";
		}
	}

	public void setTransition(Screen nextScreen, Screen previousScreen, short transition) {
			mExtendedComponents.setTransition(nextScreen, previousScreen, transition);
	}

	public IComponentsUtil getExtensionUtils() {
		return mExtendedComponents;
	}

	public void clearMemoryCache() {
		// Requires setContext to have run, because the loaders and context are null before it.
		mHPImageLoader.clearMemoryCache();
		mNPImageLoader.clearMemoryCache();
		mContext.clearMemoryCache();
	}

	public static void doLogout() {
		ApiSDAction.DoStaticLogout();
	}

	public void setDynamicUrl(String url){
		// Only one trailing slash is removed: "x/" becomes root "x" and base "x/rest", while "x//"
		// becomes "x/". A null url throws a NullPointerException here.
		if (url.endsWith("/"))
			url = url.substring(0,url.length()-1);
		Services.Application.setRootUri(url);
		Services.Application.setBaseUri(url + "/rest");
		// The settings keep the trimmed root, not the "/rest" base.
		mSettings.BaseUri = url;
	}

	public String getDynamicUrl(){
		return Services.Application.getUriMaker().getRootUri();
	}

	public void changeApplicationLanguage(int languageKey, String languageString) {
		// The platform default locale and the client's language string are set separately, so the
		// two values must describe the same language.
		Locale.setDefault(Locale.get(languageKey, null));
		ClientInformation.setLanguage(languageString);
	}

	private IBaseControler mMainScreenLayoutController;

	public void setCurrentMainScreenController(IBaseControler screen){
		mMainScreenLayoutController = screen;
		// Registering the main screen controller also ends the loading state and releases any
		// waiters.
		this.stopLoading();
	}

	public IBaseControler getCurrentMainScreenController(){
		return this.mMainScreenLayoutController;
	}

	public DateFormatUtil getDateFormatUtil() { return new DateFormatUtil(); }
}
