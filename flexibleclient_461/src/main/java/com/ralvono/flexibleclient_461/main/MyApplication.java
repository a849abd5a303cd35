/*
 * BlackBerry UI application that holds app-wide state: a static singleton slot, the current
 * BBGenexusApplication, the string bundle and the entity provider. Each instance also keeps its
 * settings, context, image loaders, control factory and push objects. Construction initializes
 * translatable resources from a static table, then connects services, then logs that the module
 * has loaded. Every other method is declared native and works through these fields.
 */
package com.ralvono.flexibleclient_461.main;

import com.ralvono.flexibleclient_461.base.metadata.GenexusApplication;
import com.ralvono.flexibleclient_461.base.services.Services;
import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.providers.EntityDataProvider;
import com.ralvono.flexibleclient_461.push.lib.IBpasProtocol;
import com.ralvono.flexibleclient_461.push.lib.IPushContentProviderProtocol;
import com.ralvono.flexibleclient_461.push.lib.IPushMessageListener;
import com.ralvono.flexibleclient_461.push.lib.PushLib;
import com.ralvono.flexibleclient_461.screen.list.mvc.IBaseControler;
import com.ralvono.flexibleclient_461.services.Context;
import com.ralvono.flexibleclient_461.utils.DateFormatUtil;
import com.ralvono.flexibleclient_461.utils.IComponentsUtil;
import com.ralvono.flexibleclient_461.utils.ImageLoader;
import com.ralvono.flexibleclient_461.utils.NavigatorSettings;
import com.ralvono.flexibleclient_461.utils.TranslationUtils;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.util.IntHashtable;

/**
 * Implementing AppStringsResource puts the string keys and bundle constants in scope without
 * qualification.
 */
public class MyApplication extends UiApplication implements AppStringsResource
{
	/**
	 * Protected, so only subclasses and classes in this package can construct it.
	 */
	protected MyApplication()
	{
		// This runs before connectServices, so translatable resources are set up first. It
		// receives the static table as it stands at this moment.
		TranslationUtils.initTranslatableResources(sTranslatableTextStrings);
		connectServices();

		Services.Log.debug("4.6.1 Module Loaded.");
	}

	private native void connectServices();

	public native static GenexusApplication getApp();

	public native static void setApp(BBGenexusApplication app, NavigatorSettings settings);

	public native void activate();
	public native void setSettings(NavigatorSettings settings);
	
	public native static void CreateInstance(Context context);
	public native static MyApplication getInstance();
	public native static Context getAppContext();	
	public native Context getApplicationContext();

	//Push Comunication Protocols
	public native IBpasProtocol getBpasProtocol();
	public native IPushMessageListener getPushMessageListener();
	public native IPushContentProviderProtocol getContentProviderProtocol();
	public native void togglePrototyperPushProtocol(boolean isChecked);

	protected native IComponentsUtil getComponentsManager();
	public native GxControlFactory getControlsFactory();
	public native EntityDataProvider getProvider();

	public native static boolean CloseApplication();

	public native ImageLoader getDefaultImageLoader();
	public native ImageLoader getHighPriorityImageLoader();

	public native void setContext(Context context);
	public native Context getContext();

	public native static boolean loadSavedData();
	public native static void saveAppData();
	public native static String getPrefsName();
	public native static void setCurrentAppId(String appId, String appStartupUrl);
	public native static String getString(int key);

	public native void setTransition(Screen first, Screen second, short type);

	public native void setTransition(Screen screen, String name, boolean isAppStarted);

	public native IComponentsUtil getExtensionUtils();

	public native void clearMemoryCache();

	public native static void doLogout();

	public native void setDynamicUrl(String str);
	public native String getDynamicUrl();

	public native void changeApplicationLanguage(int which, String valueArray);

	public native void setCurrentMainScreenController(IBaseControler screenController);
	public native IBaseControler getCurrentMainScreenController();

	public native DateFormatUtil getDateFormatUtil();

	public native boolean isLoading();
	public native void stopLoading();

	public native void saveSettings();

	public native NavigatorSettings getSettings();

	// =========================================================================

	private static MyApplication 	singleton;

	/**
	 * Typed as BBGenexusApplication, the same type setApp accepts. getApp's declared return type
	 * is the wider GenexusApplication.
	 */
	private static BBGenexusApplication	mCurrentApplication;
	private static IntHashtable 		sTranslatableTextStrings;

	/**
	 * Public and static, so any class can read or replace it directly, without going through
	 * getProvider.
	 */
	public static EntityDataProvider sEntityDataProvider;

	private NavigatorSettings 	mSettings;
	private IComponentsUtil 	mExtendedComponents;
	private GxControlFactory 	mControls;
	private ImageLoader mHPImageLoader;
	private ImageLoader mNPImageLoader;

	protected PushLib 			mPushLibrary;
	protected IPushContentProviderProtocol mPushContentProviderProtocol;

	protected DateFormatUtil	mDateFormatUtil;
	/**
	 * Initialized to true, so a freshly constructed instance begins in the loading state.
	 */
	protected boolean			mIsLoading = true;

	/**
	 * Static, so one bundle handle is shared across all instances.
	 */
	private static ResourceBundle sTextStrings;

	private Context mContext;

	private IBaseControler mMainScreenLayoutController;

	/**
	 * Static boolean with no initializer, so it starts false. Like mAppUniqueId below, it is
	 * shared across all instances.
	 */
	private static boolean sIsFirstLoad;
	private static String mAppUniqueId;
}
