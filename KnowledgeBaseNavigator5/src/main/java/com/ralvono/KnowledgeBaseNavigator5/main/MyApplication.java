/*
 * Provides the single UiApplication for the navigator and acts as the registry for app-wide
 * services and state. CreateInstance first tries to build the MyApplication50 subclass by
 * reflection, falls back to this class, and then binds the Context. The constructor fills the
 * global Services slots, the control factory and the push objects, and setContext later supplies
 * the image loaders. setApp and setSettings link the current GenexusApplication, its
 * NavigatorSettings and the HTTP service. Static helpers handle localized strings, first-load
 * persistence and the preferences id.
 */
package com.ralvono.KnowledgeBaseNavigator5.main;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.providers.EntityDataProvider;
import com.ralvono.KnowledgeBaseNavigator5.push.PushContentProviderGxApp;
import com.ralvono.KnowledgeBaseNavigator5.push.PushContentProviderSample;
import com.ralvono.KnowledgeBaseNavigator5.push.lib.IBpasProtocol;
import com.ralvono.KnowledgeBaseNavigator5.push.lib.IPushContentProviderProtocol;
import com.ralvono.KnowledgeBaseNavigator5.push.lib.IPushMessageListener;
import com.ralvono.KnowledgeBaseNavigator5.push.lib.PushLib;
import com.ralvono.KnowledgeBaseNavigator5.push.lib.PushLib43;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator5.services.ApplicationService;
import com.ralvono.KnowledgeBaseNavigator5.services.ClientInformation;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.services.DeviceService;
import com.ralvono.KnowledgeBaseNavigator5.services.ExceptionManager;
import com.ralvono.KnowledgeBaseNavigator5.services.LogManager;
import com.ralvono.KnowledgeBaseNavigator5.services.ResourcesService;
import com.ralvono.KnowledgeBaseNavigator5.services.SerializationServices;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.ComponentsManager;
import com.ralvono.KnowledgeBaseNavigator5.utils.DateFormatUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator5.utils.NavigatorSettings;
import com.ralvono.KnowledgeBaseNavigator5.utils.TranslationUtils;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import net.rim.device.api.i18n.Locale;
import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.util.IntHashtable;

public class MyApplication extends UiApplication implements AppStringsResource {

    /**
     * Resource bundle that getString falls back to when a string id is not in the translatable
     * table.
     */
    private static ResourceBundle sTextStrings = ResourceBundle.getBundle(AppStringsResource.BUNDLE_ID, AppStringsResource.BUNDLE_NAME);
    /**
     * Maps string ids to English text, and TranslationUtils fills it in the constructor; getString
     * asks Services.Resources for a translation of that text.
     */
    private static IntHashtable sTranslatableTextStrings = new IntHashtable();

    /**
     * Static, so getApp works without an instance; only setApp assigns it.
     */
    private static BBGenexusApplication mCurrentApplication;

    private ImageLoader mHPImageLoader;
    private ImageLoader mNPImageLoader;

    private Context mContext;
    private NavigatorSettings mSettings;

    private IComponentsUtil mExtendedComponents;
    private GxControlFactory mControls;
    protected PushLib mPushLibrary;
    protected IPushContentProviderProtocol mPushContentProviderProtocol;
    protected DateFormatUtil mDateFormatUtil;

    /**
     * Only CreateInstance assigns this, so getInstance returns null until CreateInstance has run.
     */
    private static MyApplication singleton;
    /**
     * Starts true, and stopLoading is the only method in this class that clears it.
     */
    protected boolean mIsLoading = true;
    public static EntityDataProvider sEntityDataProvider;

    private IBaseControler mMainScreenLayoutController;
    private static boolean sIsFirstLoad;
    private static String mAppUniqueId;
    static Class sMyApplicationClass;

    public boolean isLoading() {
        return mIsLoading;
    }

    /**
     * The flag is cleared before notifyAll, so any thread woken from wait() on this object sees
     * loading as finished; notifyAll must hold the monitor, hence the synchronized block.
     */
    public void stopLoading() {
        mIsLoading = false;
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Translatable strings are registered before connectServices, and Services.Log is only usable
     * once connectServices has assigned it.
     */
    protected MyApplication() {
        TranslationUtils.initTranslatableResources(sTranslatableTextStrings);
        connectServices();
        Services.Log.debug("4.6.1 Module Loaded.");
    }

    public void activate() {
        // Notifications are resumed before the platform activation runs.
        ActionRunner.ResumeNotifications();
        super.activate();
    }

    /**
     * Calling this again reuses the existing singleton but still rebinds the context, recreates
     * the modal screens and replaces the static data provider.
     */
    public static void CreateInstance(Context appContext) {
        if (singleton == null) {
            String exceptionName = null;

            try {
                // The reflective load yields the MyApplication50 subclass when it is present; any
                // failure is recorded only by its exception class name.
                singleton = (MyApplication) Class.forName("com.ralvono.KnowledgeBaseNavigator5.MyApplication50").newInstance();
            } catch (Exception ex) {
                exceptionName = ex.getClass().getName();
            }

            // Both the "not started" message and the exception name are logged only when the
            // fallback is used.
            if (singleton == null) {
                singleton = new MyApplication();
                Services.Log.debug("5.0 Module Not started...");
                Services.Log.debug(exceptionName);
            }
        }
        // setContext builds the image loaders and re-initializes the control factory, so it must
        // run before screens use either of them.
        singleton.setContext(appContext);
        ModalScreenHelper.CreateScreens();
        sEntityDataProvider = singleton.getProvider();
    }

    public static MyApplication getInstance() {
        return singleton;
    }

    public static Context getAppContext() {
        return MyApplication.getInstance().getApplicationContext();
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public static GenexusApplication getApp() {
        return mCurrentApplication;
    }

    /**
     * Precondition: CreateInstance has run, since getInstance() is used here. A null application
     * skips the provider refresh and the application's own settings update.
     */
    public static void setApp(BBGenexusApplication application, NavigatorSettings settings) {
        mCurrentApplication = application;

        if (mCurrentApplication != null)
            sEntityDataProvider = getInstance().getProvider();

        getInstance().setSettings(settings);
    }

    /**
     * Replaces Services.HttpService with a ServiceHelper built from these settings, and the
     * current application, if one is set, receives the same object.
     */
    public void setSettings(NavigatorSettings settings) {
        mSettings = settings;
        Services.HttpService = new ServiceHelper(mSettings);
        if (mCurrentApplication != null)
            mCurrentApplication.setSettings(mSettings);

    }

    /**
     * The order matters: the Services slots are filled first so that later steps can log, then the
     * controls are created from the components manager, and the push library is created before a
     * content provider is chosen.
     */
    private void connectServices() {
        Services.Exceptions = new ExceptionManager();
        Services.Log = new LogManager();
        Services.Strings = new StringUtil();
        Services.Serializer = new SerializationServices();
        Services.Application = new ApplicationService();
        Services.Device = new DeviceService();
        Services.HttpService = new ServiceHelper();
        Services.Resources = new ResourcesService();

        // The image loaders are assigned only in setContext, so setContext repeats these two steps
        // with the loaders it creates.
        ActionsHelper.ActionsImageLoader = getDefaultImageLoader();
        mExtendedComponents = getComponentsManager();

        mControls = mExtendedComponents.CreateControlFactory();
        mControls.init(ActionsHelper.ActionsImageLoader);

        // The one PushLib43 object serves as both the BPAS protocol and the push message listener
        // returned by the two getters below.
        mPushLibrary = new PushLib43();
        // Starts with the sample provider, and later calls to togglePrototyperPushProtocol replace
        // it.
        togglePrototyperPushProtocol(true);
    }

    public IBpasProtocol getBpasProtocol() {
        return mPushLibrary;
    }

    public IPushMessageListener getPushMessageListener() {
        return mPushLibrary;
    }

    public IPushContentProviderProtocol getContentProviderProtocol() {
        return mPushContentProviderProtocol;
    }

    public void togglePrototyperPushProtocol(boolean useSample) {
        if (useSample) {
            Services.Log.debug("[Push]", "Using Sample Push Protocol");
            mPushContentProviderProtocol = new PushContentProviderSample();
        } else {
            Services.Log.debug("[Push]", "Using GX app provider");
            mPushContentProviderProtocol = new PushContentProviderGxApp();
        }
    }

    /**
     * Overridable factory; its result supplies the control factory and the screen transitions.
     */
    protected IComponentsUtil getComponentsManager() {
        return new ComponentsManager();
    }

    public GxControlFactory getControlsFactory() {
        return mControls;
    }

    /**
     * Each call returns a new provider, so CreateInstance and setApp each install a fresh one in
     * sEntityDataProvider.
     */
    public EntityDataProvider getProvider() {
        return new EntityDataProvider();
    }

    public static boolean CloseApplication() {

        System.exit(0);
        return false;
    }

    public ImageLoader getDefaultImageLoader() {
        return mNPImageLoader;
    }

    public ImageLoader getHighPriorityImageLoader() {
        return mHPImageLoader;
    }

    /**
     * Both loaders come from the new context, and the control factory is re-initialized so it uses
     * the new normal-priority loader.
     */
    public void setContext(Context context) {
        mContext = context;

        mHPImageLoader = ImageLoader.getHighInstance(mContext);
        mNPImageLoader = ImageLoader.getNormalInstance(mContext);

        ActionsHelper.ActionsImageLoader = getDefaultImageLoader();
        mControls.init(ActionsHelper.ActionsImageLoader);
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * A translatable id is returned translated only when the translation is non-null and differs
     * from the English text ignoring case; otherwise the bundle string for the id is translated
     * instead. On any exception the error is logged and "" is returned.
     */
    public static String getString(int stringId) {
        try {
            if (sTranslatableTextStrings.containsKey(stringId)) {
                String english = (String) sTranslatableTextStrings.get(stringId);

                String translation = Services.Resources.getTranslation(english);
                if (translation != null && !translation.equalsIgnoreCase(english))
                    return translation;
            }

            return Services.Resources.getTranslation(sTextStrings.getString(stringId));
        } catch (Exception ex) {
            Services.Exceptions.printStackTrace(ex);
            Services.Log.Error("error: ", "Locale Resource NotFound", ex);
            return "";
        }
    }

    public void setTransition(Screen current, Screen nextScreen, short transition) {
        mExtendedComponents.setTransition(current, nextScreen, transition);
    }

    public void setTransition(Screen current, String drawStyle, boolean doRevert) {
        mExtendedComponents.setTransition(current, drawStyle, doRevert);
    }

    public IComponentsUtil getExtensionUtils() {
        return mExtendedComponents;
    }

    /**
     * Clears the caches of both loaders and the context, so setContext must have run first.
     */
    public void clearMemoryCache() {
        mHPImageLoader.clearMemoryCache();
        mNPImageLoader.clearMemoryCache();
        mContext.clearMemoryCache();
    }

    public static void doLogout() {
        ApiSDAction.DoStaticLogout();
    }

    /**
     * Removes at most one trailing slash: "x/" gives root "x" and base "x/rest", while "x//" keeps
     * one slash. Needs settings to be set already, since mSettings is updated too.
     */
    public void setDynamicUrl(String url) {
        if (url.endsWith("/"))
            url = url.substring(0, url.length() - 1);
        Services.Application.setRootUri(url);
        Services.Application.setBaseUri(url + "/rest");
        mSettings.setBaseURI(url);
    }

    public String getDynamicUrl() {
        return Services.Application.getUriMaker().getRootUri();
    }

    /**
     * Switches the application language.
     *
     * @param localeId numeric id of the new locale.
     */
    public void changeApplicationLanguage(int localeId, String locale) {
        // The numeric id sets the device default Locale, while the string is passed separately to
        // ClientInformation.
        Locale newLocale = Locale.get(localeId, null);
        Locale.setDefault(newLocale);
        ClientInformation.setLanguage(locale);
    }

    /**
     * Sets the current main screen controller.
     */
    public void setCurrentMainScreenController(IBaseControler controller) {
        mMainScreenLayoutController = controller;

        //Current Screen has been shown. loading is complete
        stopLoading();
    }

    public IBaseControler getCurrentMainScreenController() {
        return mMainScreenLayoutController;
    }

    public DateFormatUtil getDateFormatUtil() {
        if (mDateFormatUtil == null) {
            mDateFormatUtil = new DateFormatUtil();
        }

        return mDateFormatUtil;
    }

    /**
     * Allow application dependant settings saving.
     */
    public void saveSettings() {
        mSettings.SavePreferences();
    }

    public NavigatorSettings getSettings() {
        return mSettings;
    }

    /**
     * Records whether this is the first load and, if not, restores the saved WWForBC table when
     * one exists. It returns true when saved data was used, and it must run before saveAppData,
     * which reads the same flag.
     */
    public static boolean loadSavedData() {
        sIsFirstLoad = NavigatorSettings.isFirstLoad();
        if (!sIsFirstLoad) {
            StringsHashtable wwForautosuggest;

            wwForautosuggest = (StringsHashtable) NavigatorSettings.getWWForBCTable();
            if (wwForautosuggest != null)
                Services.Application.setWWForBCTable(wwForautosuggest);

        }
        return !sIsFirstLoad;
    }

    public static void saveAppData() {

        // Only a first load writes: it marks first load as done and stores a copy of the current
        // WWForBC table, so later runs restore it.
        if (sIsFirstLoad) {
            NavigatorSettings.setFirstLoadDone();

            StringsHashtable tableCopy = new StringsHashtable();
            Utils.copyTable(Services.Application.getWWForBCTable(), tableCopy);

            NavigatorSettings.saveWWForBCTable(tableCopy);
        }
    }

    /**
     * Lazily uses the class name as the id unless setCurrentAppId has already stored a more
     * specific one; the resolved Class is cached in sMyApplicationClass.
     */
    public static String getPrefsName() {
        if (mAppUniqueId == null) {
            Class myApplicationClass = sMyApplicationClass == null
                    ? (sMyApplicationClass = loadClassForName("com.ralvono.KnowledgeBaseNavigator5.main.MyApplication"))
                    : sMyApplicationClass;
            mAppUniqueId = myApplicationClass.getName();
        }
        return mAppUniqueId;
    }

    /**
     * Null parts become empty, giving for guid "g" and version "1":
     * "com.ralvono.KnowledgeBaseNavigator5.main.MyApplicationPROTO-g-1-".
     */
    public static void setCurrentAppId(String appGuid, String version) {
        // Id has the form <class name>PROTO-guid-version-
        if (appGuid == null)
            appGuid = "";
        if (version == null)
            version = "";
        Class myApplicationClass = sMyApplicationClass == null
                ? (sMyApplicationClass = loadClassForName("com.ralvono.KnowledgeBaseNavigator5.main.MyApplication"))
                : sMyApplicationClass;
        StringBuffer buffer = new StringBuffer(myApplicationClass.getName());

        buffer.append("PROTO-");
        buffer.append(appGuid);
        buffer.append("-");
        buffer.append(version);
        buffer.append("-");

        mAppUniqueId = buffer.toString();
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that keeps
     * the same message, so callers need no try block.
     */
    static Class loadClassForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
}
