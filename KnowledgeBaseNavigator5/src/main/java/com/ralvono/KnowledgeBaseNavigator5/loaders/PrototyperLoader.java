/*
 * Keeps the prototyper's list of knowledge-base applications and fetches their metadata over HTTP.
 * LoadApplication fills the shared PrototyperApplication singleton from stored preferences, or
 * from two built-in samples when nothing is stored. On the simulator it also adds and opens an app
 * described by a local start file. SaveApplicationList writes the non-temporary apps back under
 * the same preference key. LoadEntryPoints and DownloadCatalogList fetch remote metadata and
 * report failure through the static errors flag. LoadApplication must run first, because the other
 * methods read the context, preferences name and server URL it stores on the singleton.
 */
package com.ralvono.KnowledgeBaseNavigator5.loaders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IPreferences;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.services.UriBuilder;
import org.json.JSONException;
import org.json.JSONObject;
import com.ralvono.KnowledgeBaseNavigator5.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator5.metadata.GxApplication;
import com.ralvono.KnowledgeBaseNavigator5.metadata.GxEntryPoint;
import com.ralvono.KnowledgeBaseNavigator5.services.ClientInformation;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.services.SharedPreferences;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import java.util.Vector;

import net.rim.device.api.io.FileNotFoundException;
import net.rim.device.api.system.DeviceInfo;

public final class PrototyperLoader {
	// --------------------------------------------------------------------------------------

	private static final String PREFS_NAME = "GENEXUSPROTOTYPER";
	/**
	 * Used only when neither the caller nor the stored preferences supply a server URI; it is not
	 * written back to preferences.
	 */
	private static final String DEFAULT_CATALOG = "http://prototyper.example/catalog/CatalogBB.xml";

	private static final String PROTOTYPER_DIR = "Prototyper/";

	/**
	 * Read only on the simulator; holds JSON with required url and name keys and an optional entry
	 * key.
	 */
	private static final String START_FILE = "start.dat";
	private static final String REST_TAG = "rest";
	private static final String WW_EXT = ".ww";
	private static final String DASHBOARD_EXT = ".menu";
	/**
	 * Entry-point name used when a server has no sdapps metadata, and for any item whose type is
	 * empty.
	 */
	private static final String OLD_MAIN_ENTRY = "maindashboard.dashboard";
	private static final String SDAPPS_FILE = "sdapps";

	private static final String TAG_URL = "url";
	private static final String TAG_NAME = "name";
	private static final String TAG_ENTRY = "entry";

	private static final String TAG_APPS = "apps";
	private static final String TAG_BASE_URL = "BaseUrl";
	private static final String TAG_CATALOG = "KBS";
	private static final String TAG_CATALOG_NAME = "Name";
	private static final String TAG_CATALOG_VIRTUAL_DIR = "VirtualDir";
	private static final String TAG_CATALOG_USER = "User";
	private static final String TAG_CATALOG_ICON = "Icon";

	private static final String TAG_ENTRY_NAME = "n";
	private static final String TAG_ENTRY_TYPE = "t";

	private static final String TAG_ENTRY_PROPERTIES = "properties";
	private static final String TAG_ENTRY_TITLE = "AppTitle";
	private static final String TAG_ENTRY_ICON = "BlackBerryAppIcon";
	private static final String TAG_ENTRY_WELCOME_IMAGE = "AppWelcomeImage";
	private static final String TAG_ENTRY_VERSION = "Version";
	private static final String TAG_ENTRY_SECURITY_ENABLE = "EnableIntegratedSecurity";
	private static final String TAG_ENTRY_SECURITY_CLIENT_ID = "IntegratedSecurityObjClientID";
	private static final String TAG_ENTRY_SECURITY_CLIENT_SECRET = "IntegratedSecurityObjClientSecret";
	private static final String TAG_ENTRY_SECURITY_CLIENT_ENCRIPT = "IntegratedSecurityObjClientEncriptionKey";
	private static final String TAG_ENTRY_SECURITY_LOGIN = "LoginObjectForSd";
	private static final String TAG_ENTRY_SECURITY_NA = "NotAuthorizedObjectForSd";
	private static final String TAG_ENTRY_SECURITY_CHANGE_PASS = "ChangePasswordObjectForSd";
	private static final String TAG_ENTRY_NOTIFICATIONS = "EnableNotifications";
	private static final String TAG_ENTRY_SECURITY_ANONYMOUS = "IntegratedSecurityAnonymous";
	private static final String KBN_DIR = "GxPrototyper/";

	private static final String KBN_PREF_PRE = "Metadata-PROTO-";
	private static final String KBN_DATA_LIST = "-KBN_DATALIST";
	private static final String ERROR_TAG = "[KBN]";

	/**
	 * LoadEntryPoints (only when it reloads) and DownloadCatalogList (on every call) set this to
	 * false, then set it to true on failure, so callers must read it right after the call and
	 * before the next one.
	 */
	public static boolean errors;
	/**
	 * Last downloaded catalog, returned unchanged until a call passes force.
	 */
	private static Vector mServerList;
	/**
	 * These three long keys address the list, server URI and banner flag in the same preferences
	 * store.
	 */
	private static final long pmAppList = -8281690836034395154L;
	private static final long pmServerUri = 144054543023708486L;
	private static final long pmShowBanner = -3699206460283167376L;
	/**
	 * Null means nothing usable was loaded; banner() then reports true.
	 */
	private static Boolean mShowBanner;

	// ------------------------------------------------------------------------------
	public static void LoadApplication(Context context, String userUri) {
		// The context and preferences name are set first because SaveApplicationList, showBanner
		// and setServerUri read them back from the singleton.
		PrototyperApplication ctx = PrototyperApplication.getInstance();
		ctx.mContext = context;
		ctx.prefsName = PREFS_NAME;

		try {
			SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, 0);
			Object storedApps = prefs.get(pmAppList);
			Object storedServerUri = prefs.get(pmServerUri);
			Object storedShowBanner = prefs.get(pmShowBanner);
			try {
				// A stored value that is not a Boolean throws here and is ignored, leaving
				// mShowBanner unchanged; a null value leaves it null.
				mShowBanner = (Boolean)storedShowBanner;
			} catch (Exception e) {
				// empty
			}

			String serverUri = null;
			// An explicit userUri wins and is persisted, so a later launch with null reuses it;
			// with null and nothing stored, DEFAULT_CATALOG is used.
			if (userUri == null)
				serverUri = (String)storedServerUri;
			else {
				serverUri = userUri;
				prefs.put(pmServerUri, serverUri);
			}

			if (serverUri == null)
				serverUri = DEFAULT_CATALOG;

			// Stored apps are appended to the current list; the samples are added only when no
			// array was ever stored, so a saved empty array suppresses them.
			if (storedApps != null) {
				GxApplication[] list = (GxApplication[])storedApps;
				final int length = list.length;
				for (int i = 0; i < length; ++i)
					ctx.mCurrentApplications.addElement(list[i]);
			} else {
				loadDefaultCatalogApps();
			}

			// Set last, so an exception in the steps above leaves mServerUrl unchanged.
			ctx.mServerUrl = serverUri;

		} catch (Exception e) {
			Services.Log.Error(ERROR_TAG, "Error Loading list", e);
		}

		// Load URL from start file if we are in simulator
		if (DeviceInfo.isSimulator())
			LoadDefaultApp(context);

		// Sort KBs
		ctx.mCurrentApplications.setSortComparator(new CountComparator());
		// Sorting runs after the simulator start app may have been added, so it is placed in order
		// too.
		ctx.mCurrentApplications.reSort();
	}

	/**
	 * The samples are not marked temporal, so the next SaveApplicationList persists them.
	 */
	private static void loadDefaultCatalogApps() {
		GxApplication eventsApp = new GxApplication();
		eventsApp.Uri = "http://prototyper.example/events/";
		eventsApp.Name = "SampleEvents";

		PrototyperApplication.getInstance().mCurrentApplications.addElement(eventsApp);

		GxApplication mobileCRM = new GxApplication();
		mobileCRM.Uri = "http://prototyper.example/crm/";
		mobileCRM.Name = "MobileCRM";

		PrototyperApplication.getInstance().mCurrentApplications.addElement(mobileCRM);
	}

	private static void LoadDefaultApp(Context context) {
		// The folder is set before loadStart so that start.dat is opened relative to it.
		context.setApplicationFolder(PROTOTYPER_DIR);
		context.UseSDAsStorage = ClientInformation.IsSDCardPresent();
		loadStart(context);
	}

	private static boolean loadStart(Context context) {
		try {
			// read from start file
			String content = context.openFileString(START_FILE);
			// check content
			if (content != null && content.length() > 0) {
				// getString throws JSONException when url or name is missing, which returns false;
				// an empty name falls back to the URI.
				JSONObject startFile = new JSONObject(content);
				GxApplication app = new GxApplication();
				app.Uri = startFile.getString(TAG_URL);
				app.Name = startFile.getString(TAG_NAME);
				if (StringUtil.isEmpty(app.Name))
					app.Name = app.Uri;
				// Temporal apps are skipped by SaveApplicationList, so the start-file app is never
				// persisted.
				app.IsTemporal = true;
				String entry = startFile.optString(TAG_ENTRY);
				if (!StringUtil.isEmpty(entry))
					app.EntryPoint = new GxEntryPoint(entry, entry);
				// Added only with a non-empty URI and when no equal app is listed, but
				// loadApplication below runs in every parsed case.
				if (!StringUtil.isEmpty(app.Uri))
					if (!PrototyperApplication.getInstance().mCurrentApplications.contains(app))
						PrototyperApplication.getInstance().mCurrentApplications.addElement(app);
				PrototyperApplication.getInstance().loadApplication(app);
			} else
				return false;
			// Only JSON and file-not-found errors are caught here; any other exception reaches the
			// caller.
			return true;
		} catch (FileNotFoundException e) {
			Services.Log.Error(ERROR_TAG, "Error reading start file", e);
			Services.Exceptions.printStackTrace(e);
			return false;
		} catch (JSONException e) {
			Services.Log.Error(ERROR_TAG, "Error parsing start file", e);
			Services.Exceptions.printStackTrace(e);
			return false;
		}
	}

	public static boolean SaveApplicationList() {
		// Saving Serializable list
		PrototyperApplication ctx = PrototyperApplication.getInstance();
		try {
			SharedPreferences prefs = ctx.mContext.getSharedPreferences(ctx.prefsName, 0);
			// Two passes are needed because the array is sized exactly; for example, 5 apps of
			// which 2 are temporal give an array of 3.
			int count = 0;
			for (int i = 0; i < ctx.mCurrentApplications.size(); i++) {
				GxApplication app = (GxApplication)ctx.mCurrentApplications.elementAt(i);
				if (!app.IsTemporal)
					count++;
			}

			GxApplication[] list = new GxApplication[count];
			int index = 0;
			for (int i = 0; i < ctx.mCurrentApplications.size(); i++) {
				GxApplication app = (GxApplication)ctx.mCurrentApplications.elementAt(i);
				if (!app.IsTemporal)
					list[index++] = app;
			}
			// This array is what LoadApplication casts back to GxApplication[] on the next start.
			prefs.put(pmAppList, list);
			return true;
		} catch (Exception e) {
			Services.Log.Error(ERROR_TAG, "Loading list", e);
			Services.Exceptions.printStackTrace(e);
			return false;
		}
	}

	// --------------------------------------------------------------------------------------

	public static void LoadEntryPoints(GxApplication app, boolean force) {

		// reload when there is at most one entry point
		if (app.getEntryPoints() != null && app.getEntryPoints().size() <= 1)
			force = true;

		// If we haven't read metadata
		if (app.getEntryPoints() == null || force) {
			// A reload happens when entry points are null, force is set, or at most one is loaded,
			// so a single-entry app is fetched again on every call; otherwise errors keeps its
			// previous value.
			app.resetEntryPoints();
			errors = false;
			try {
				// A trailing slash is ensured; for a URI ending in kb, this gives kb/, a base of
				// kb/rest and a root without the slash.
				if (!app.Uri.endsWith("/"))
					app.Uri = app.Uri + "/";
				UriBuilder uri = new UriBuilder();
				uri.setBaseUri(app.Uri + REST_TAG);
				uri.setRootUri(app.Uri.substring(0, app.Uri.length() - 1));

				String path = uri.MakeMetadataUri(SDAPPS_FILE);
				INodeObject data = Services.HttpService.getDataFromUrl(path);

				// When sdapps yields nothing, the older main dashboard is tried; success adds just
				// that one entry, which forces a reload on the next call.
				if (data == null) {
					// try with old version
					String oldUri = uri.MakeMetadataUri(OLD_MAIN_ENTRY);
					data = Services.HttpService.getDataFromUrl(oldUri);
					if (data != null)
						app.addEntryPoint(new GxEntryPoint(OLD_MAIN_ENTRY, OLD_MAIN_ENTRY));
				} else {
					// read entry points
					INodeCollection apps = data.optCollection(TAG_APPS);
					// Each item carries its name under n, its type id under t and a properties
					// node.
					for (int i = 0; i < apps.length(); i++) {
						// read item metadata
						INodeObject appItem = apps.getNode(i);
						String name = appItem.getString(TAG_ENTRY_NAME);
						String type = appItem.getString(TAG_ENTRY_TYPE);
						INodeObject properties = appItem.getNode(TAG_ENTRY_PROPERTIES);
						String title = properties.optString(TAG_ENTRY_TITLE);
						// Image values pass through MetadataLoader.getAttributeName, and empty
						// results leave welcome and icon unset on the entry point.
						String icon = MetadataLoader.getAttributeName(properties.optString(TAG_ENTRY_ICON));
						String welcome = MetadataLoader.getAttributeName(properties.optString(TAG_ENTRY_WELCOME_IMAGE));
						String version = properties.optString(TAG_ENTRY_VERSION);
						boolean enableSecurityAccess = properties.optBoolean(TAG_ENTRY_SECURITY_ENABLE);
						boolean enableNotifications = properties.optBoolean(TAG_ENTRY_NOTIFICATIONS);
						// add it to app obj
						GxEntryPoint entryPoint = new GxEntryPoint();
						if (welcome != null && welcome.length() > 0)
							entryPoint.setWelcome(welcome);
						if (icon != null && icon.length() > 0)
							entryPoint.setIcon(icon);
						entryPoint.setVersion(version);

						// Set Object Names
						if (type.length() > 0) {
							// these two object types use the .ww extension, the rest .menu
							if (type.equalsIgnoreCase("15cf49b5-fc38-4899-91b5-395d02d79889")
									|| type.equalsIgnoreCase("d82625fd-5892-40b0-99c9-5c8559c197fc")) {
								// Names are lowercased before the extension is added; for example,
								// Main with one of the two listed type ids becomes main.ww, and
								// with any other non-empty type becomes main.menu.
								entryPoint.setName(name.toLowerCase() + WW_EXT);
							} else {
								entryPoint.setName(name.toLowerCase() + DASHBOARD_EXT);
							}
						} else {
							// auto assign old entry point for old stuff
							entryPoint.setName(OLD_MAIN_ENTRY);
						}
						// set entry point title
						if (title != null && title.length() > 0)
							entryPoint.setTitle(title);
						else
							entryPoint.setTitle(entryPoint.getName());

						// Security settings are copied only when integrated security is enabled;
						// otherwise the entry point keeps its defaults.
						if (enableSecurityAccess) {
							String clientID = properties.optString(TAG_ENTRY_SECURITY_CLIENT_ID);
							String clientSecret = properties.optString(TAG_ENTRY_SECURITY_CLIENT_SECRET);
							String clientEncrip = properties.optString(TAG_ENTRY_SECURITY_CLIENT_ENCRIPT);
							String loginObject = properties.optString(TAG_ENTRY_SECURITY_LOGIN);
							String naObject = properties.optString(TAG_ENTRY_SECURITY_NA);
							String changePassObject = properties.optString(TAG_ENTRY_SECURITY_CHANGE_PASS);
							boolean anonymous = properties.optBoolean(TAG_ENTRY_SECURITY_ANONYMOUS);

							entryPoint.setClientId(clientID);
							entryPoint.setClientSecret(clientSecret);
							entryPoint.setLoginObject(loginObject);
							entryPoint.setLoginNotAuthorizedObject(naObject);
							entryPoint.setLoginPasswordObject(changePassObject);
							entryPoint.setClientEncriptKey(clientEncrip);
							entryPoint.setAnonymousUser(anonymous);

						}
						entryPoint.setNotificationsEnable(enableNotifications);
						app.addEntryPoint(entryPoint);
					}
				}
				// Null data here means both URLs failed; an exception, such as a missing required
				// key, also sets errors and keeps any entry points added before it.
				if (data == null) {
					Services.Log.Error(ERROR_TAG, "No Application Found on url");
					errors = true;
				}

			} catch (Exception e) {
				Services.Log.Error(ERROR_TAG, "Loading Entry Points", e);
				errors = true;
			}
		}
	}

	// ------------------------------------------------------------
	public static Vector DownloadCatalogList(final boolean force) {
		// Cleared even when the cached list is returned without any download.
		errors = false;

		if (mServerList == null || force) {
			PrototyperApplication ctx = PrototyperApplication.getInstance();
			// vector to store data
			Vector list = new Vector();
			try {
				// try to open URL
				INodeObject data = Services.HttpService.getDataFromUrl(ctx.mServerUrl);
				// read base URL
				String baseUrl = data.getString(TAG_BASE_URL);
				// check that base URL has a '/' at the end
				if (!baseUrl.endsWith("/"))
					baseUrl = baseUrl + "/";
				INodeCollection coll = data.optCollection(TAG_CATALOG);
				for (int i = 0; i < coll.length(); i++) {
					// item Index
					INodeObject item = coll.getNode(i);
					String name = item.getString(TAG_CATALOG_NAME);
					String uri = item.getString(TAG_CATALOG_VIRTUAL_DIR);
					String user = item.getString(TAG_CATALOG_USER);
					// A relative VirtualDir is joined to BaseUrl; for example, base kbs/ and dir
					// crm give kbs/crm.
					if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
						uri = baseUrl + uri;
					}
					String image = item.getString(TAG_CATALOG_ICON);
					// A literal null string or an empty value is treated as having no icon.
					if (image != null && (image.equalsIgnoreCase("null") || image.length() == 0))
						image = null;

					// new application
					GxApplication app = new GxApplication();
					app.Name = name;
					app.Uri = uri;
					app.User = user;
					app.Image = image;
					// Apps already in the current list are left out, so the result holds only new
					// ones.
					if (!ctx.mCurrentApplications.contains(app))
						list.addElement(app);
				}
			} catch (Exception e) {
				Services.Log.Error(ERROR_TAG, " Error Loading list", e);
				errors = true;
			}
			// Stored even after an exception, so a partial or empty list is cached and returned by
			// later non-forced calls without retrying.
			mServerList = list;
		}
		return mServerList;
	}

	// -------------------------------------------------------------------------------
	public static boolean banner() {
		// Shows the banner by default until a value has been loaded or set.
		return mShowBanner != null ? mShowBanner.booleanValue() : true;
	}

	public static void showBanner(Context ctx, boolean value) {
		try {
			// The in-memory value changes even if writing it to preferences fails.
			mShowBanner = new Boolean(value);
			ctx.getSharedPreferences(PrototyperApplication.getInstance().prefsName, 0).put(pmShowBanner, mShowBanner);
		} catch (Exception e) {
			// empty
		}
	}

	public static void setServerUri(Context ctx, String uri) {
		try {

			// Only the stored value changes; mServerUrl keeps its value until LoadApplication next
			// runs with a null userUri.
			ctx.getSharedPreferences(PrototyperApplication.getInstance().prefsName, 0).put(pmServerUri, uri);
		} catch (Exception e) {
			// empty
		}
	}

	/**
	 * Clears stored data for each of the app's entry points under the app's own folder; for
	 * example, app CRM with entry main.menu uses the key prefix Metadata-PROTO-CRM-main.menu-.
	 */
	public static void clearAppCache(GxApplication newApplication) {
		Context ctx = new Context(KBN_DIR + newApplication.Name);
		Vector entries = newApplication.getEntryPoints();
		for (int i = 0; entries != null && i < entries.size(); i++) {
			GxEntryPoint entryPoint = (GxEntryPoint)entries.elementAt(i);
			String appPreferenceKey = KBN_PREF_PRE + newApplication.Name + "-" + entryPoint.getName() + "-";
			IPreferences prefs = ctx.getSharedPreferences(appPreferenceKey);
			// The list of child names is stored under the prefix plus -KBN_DATALIST; each named
			// child store is emptied, and the list itself is not cleared here.
			Vector entryNames = (Vector)prefs.getObject(appPreferenceKey + KBN_DATA_LIST);
			if (entryNames != null) {
				for (int e = 0; e < entryNames.size(); e++) {
					String childEntryName = (String)entryNames.elementAt(e);
					IPreferences childPrefs = ctx.getSharedPreferences(appPreferenceKey + childEntryName);
					// remove saved data
					childPrefs.clearContent();
				}
			}
		}
	}
}
