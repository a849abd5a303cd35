package com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.GenexusApplication;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IPatternMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ObjectParameterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ProcedureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDataType;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings.WorkWithSettingsLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeFormClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IContext;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IProgressNotification;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.ApplicationService;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;

import java.util.Vector;

/**
 * Static entry point for loading application metadata. Its state lives in public static fields.
 * The metadata comes as files of the application's package, each a node that holds one
 * collection: "domains" (Domains), "attributes" (Attributes), "sdts" (SDTs), "entities"
 * (BusinessComponents), "instances" (Instances: "Name", "Type" Dashboard or WorkWith, "File" and
 * "@bc"), "procedures" (Procedures: "Name", Parameters "@Name", "@Mode", "@Type"), "images",
 * "languages", "settings", "appid" ("id") and one file per theme (Styles: "Name", nested Styles).
 */
public class ApplicationLoader
{
	
	/**
	 * These flags are global and writable by any caller. Nothing in this class guards concurrent
	 * access or resets them between loads.
	 */
	public static StringsHashtable		sZipMetadata				= null;
	public static boolean				isInterrupted				= false;
	public static boolean				isKBN						= false;
	
	public static boolean				MetadataReady 			= false;
	public static boolean				isFirstLoad					= false;
	public static boolean				hasEntities					= false;
	
    /**
     * Progress step numbers for the step argument of updateProgress. They run from 0 to 10, with
     * STEP_FINISH last.
     */
    public static final int STEP_INIT              = 0;
    public static final int STEP_WWSD_SETTINGS     = 1;
    public static final int STEP_THEMES            = 2;
	public static final int STEP_RESOURCES			= 3;
	public static final int STEP_DOMAINS			= 4;
    public static final int STEP_ATTRIBUTES		= 5;
	public static final int STEP_SDTS			    = 6;
    public static final int STEP_TRANSACTIONS  	= 7;
    public static final int STEP_PANELS            = 8;
    public static final int STEP_PROCEDURES        = 9;

    public static final int STEP_FINISH            = 10;

	/**
	 * Only public loader method. Its outcome is reported through a LoadResult code rather than a
	 * checked exception: RESULT_UPDATE when the metadata is newer than the one loaded last time.
	 */
	public static LoadResult loadApplication(GenexusApplication application, IContext context, IProgressNotification notification)
	{
		try
		{
			initialize();
			loadMetadata(context, notification);
			initializeMain(application);

			int code = LoadResult.RESULT_OK;
			if (needsApplicationUpdate(application, context))
			{
				context.saveMinorVersion(application.getAPIUri(), MetadataLoader.REMOTE_VERSION);
				code = LoadResult.RESULT_UPDATE;
			}

			registerforNotification(context);
			registerforBilling(context);
			MetadataReady = true;
			return LoadResult.result(code);
		}
		catch (LoadException e)
		{
			Services.Log.Error("Error loading metadata", e);
			return LoadResult.error(e);
		}
	}

	/**
	 * Failures here surface as LoadException, which is checked, unlike loadApplication.
	 */
	private static void loadMetadata(IContext context, IProgressNotification notification) throws LoadException
	{
		updateProgress(notification, STEP_INIT, "Loading application");
		loadAppId(context);
		updateProgress(notification, STEP_WWSD_SETTINGS, "Loading settings");
		loadPatternSettings(context);
		updateProgress(notification, STEP_THEMES, "Loading themes");
		loadThemes(context);
		updateProgress(notification, STEP_RESOURCES, "Loading resources");
		loadResources(context);
		updateProgress(notification, STEP_DOMAINS, "Loading domains");
		loadDomains(context);
		updateProgress(notification, STEP_ATTRIBUTES, "Loading attributes");
		loadAttributes(new MetadataFile(context, "attributes"));
		updateProgress(notification, STEP_SDTS, "Loading structured types");
		loadSDTs(new MetadataFile(context, "sdts"));
		updateProgress(notification, STEP_TRANSACTIONS, "Loading business components");
		loadEntities(new MetadataFile(context, "entities"));
		updateProgress(notification, STEP_PANELS, "Loading panels");
		loadPatternInstances(new MetadataFile(context, "instances"));
		updateProgress(notification, STEP_PROCEDURES, "Loading procedures");
		loadProcedures(new MetadataFile(context, "procedures"));
		updateProgress(notification, STEP_FINISH, null);

		if (isInterrupted)
			throw LoadException.from("load", "Loading interrupted");
	}

	/**
	 * Makes sure the application's metadata package is at hand before any file is read.
	 */
	private static void initialize()
	{
		if (sZipMetadata == null)
			ServiceHelper.createApplicationMetadata();
	}

	/**
	 * True when the package is newer than the one this application loaded last time; the first
	 * load of an application is marked in isFirstLoad.
	 */
	private static boolean needsApplicationUpdate(GenexusApplication application, IContext context)
	{
		long loaded = context.getMinorVersion(application.getAPIUri(), 0);
		isFirstLoad = (loaded == 0);
		return MetadataLoader.REMOTE_VERSION > loaded;
	}

	/**
	 * Steps run from 0 to STEP_FINISH, the scale of the notification's bar.
	 */
	private static void updateProgress(IProgressNotification notification, int step, String message)
	{
		if (message != null)
			Services.Log.debug(message);
		if (notification != null)
			notification.updateProgress(step, message);
	}

	private static void loadSDTs(MetadataFile file)
	{
		INodeCollection sdts = (file.getData() != null ? file.getData().optCollection("SDTs") : null);
		for (int i = 0; sdts != null && i < sdts.length(); i++)
			Services.Application.putSDT(new StructureDataType(sdts.getNode(i)));
	}

	private static void loadPatternSettings(IContext context)
	{
		Services.Application.setPatternSettings(WorkWithSettingsLoader.load(context));
	}

	/**
	 * The initial instances are read now; the others are read when first asked for. The business
	 * component of each work with is recorded at once.
	 */
	private static void loadPatternInstances(MetadataFile file) throws LoadException
	{
		INodeCollection instances = getCollection(file, "Instances");
		IContext context = MyApplication.getInstance().getContext();
		Vector initial = getInitialInstances();
		StringsHashtable workWithForBC = new StringsHashtable();
		MetadataLoader dashboardLoader = new DashboardMetadataLoader();
		MetadataLoader workWithLoader = new MetadataLoader()
		{
			public IPatternMetadata load(IContext context, String fileName)
			{
				INodeObject node = getDefinition(context, fileName);
				return (node != null ? new WorkWithDefinition(node) : null);
			}
		};

		for (int i = 0; i < instances.length(); i++)
		{
			INodeObject instance = instances.getNode(i);
			String name = instance.getString("Name");
			String fileName = instance.optString("File", name);
			MetadataLoader loader = (instance.optString("Type").equalsIgnoreCase("Dashboard") ? dashboardLoader : workWithLoader);
			String bcName = MetadataLoader.getObjectName(instance.optString("@bc"));
			if (bcName.length() != 0 && !workWithForBC.containsKey(bcName))
				workWithForBC.put(bcName, name);

			if (initial.contains(name.toLowerCase()))
			{
				IPatternMetadata metadata = loader.load(context, fileName);
				if (metadata == null)
					throw LoadException.from(fileName, "Metadata file not found: " + fileName);
				Services.Application.putPattern(metadata);
			}
			else
				((ApplicationService)Services.Application).putPatternProxy(new ProxyMetadata(loader, fileName, name));
		}
		Services.Application.setWWForBCTable(workWithForBC);
	}

	/**
	 * The lower-cased names of the objects shown first: the application's entry and its login.
	 */
	private static Vector getInitialInstances()
	{
		Vector names = new Vector();
		GenexusApplication application = MyApplication.getApp();
		names.addElement(MetadataLoader.getMetadataObjectName(application.getAppEntry()).toLowerCase());
		if (Services.Strings.hasValue(application.getLoginObject()))
			names.addElement(MetadataLoader.getMetadataObjectName(application.getLoginObject()).toLowerCase());
		return names;
	}

	private static void loadEntities(MetadataFile file) throws LoadException
	{
		INodeCollection entities = getCollection(file, "BusinessComponents");
		for (int i = 0; i < entities.length(); i++)
			Services.Application.putBusinessComponent(new StructureDefinition(entities.getNode(i)));
		hasEntities = (entities.length() != 0);
	}

	/**
	 * The application id the server gives ("appid" file), when it gives one.
	 */
	private static void loadAppId(IContext context)
	{
		INodeObject node = MetadataLoader.getDefinition(context, "appid");
		if (node != null && Services.Strings.hasValue(node.optString("id")))
			Services.Application.setApplicationId(node.optString("id"));
	}

	private static void loadDomains(IContext context) throws LoadException
	{
		INodeCollection domains = getCollection(new MetadataFile(context, "domains"), "Domains");
		for (int i = 0; i < domains.length(); i++)
			Services.Application.putDomain(new DomainDefinition(domains.getNode(i)));
	}

	private static void loadProcedures(MetadataFile file) throws LoadException
	{
		INodeCollection procedures = getCollection(file, "Procedures");
		for (int i = 0; i < procedures.length(); i++)
			MyApplication.getApp().getDefinition().putProcedure(readOneProc(procedures.getNode(i)));
	}

	/**
	 * Builds a single procedure definition from one serialized node.
	 */
	private static ProcedureDefinition readOneProc(INodeObject node)
	{
		ProcedureDefinition procedure = new ProcedureDefinition(MetadataLoader.getObjectName(node.getString("Name")));
		INodeCollection parameters = node.optCollection("Parameters");
		for (int i = 0; parameters != null && i < parameters.length(); i++)
		{
			INodeObject parameterNode = parameters.getNode(i);
			ObjectParameterDefinition parameter = new ObjectParameterDefinition(parameterNode.getString("@Name"), parameterNode.optString("@Mode", "in"));
			parameter.setType(parameterNode.optString("@Type"));
			procedure.getParameters().addElement(parameter);
		}
		return procedure;
	}

	/**
	 * The image and language catalogs.
	 */
	private static void loadResources(IContext context)
	{
		MyApplication.getApp().getDefinition().setImageCatalog(ImagesMetadataLoader.loadFrom(context, MetadataLoader.getDefinition(context, "images")));
		MyApplication.getApp().getDefinition().setLanguageCatalog(LanguagesMetadataLoader.loadFrom(context, MetadataLoader.getDefinition(context, "languages")));
	}

	private static void loadAttributes(MetadataFile file) throws LoadException
	{
		INodeCollection attributes = getCollection(file, "Attributes");
		for (int i = 0; i < attributes.length(); i++)
			Services.Application.putAttribute(readOneAtt(attributes.getNode(i)));
	}

	private static AttributeDefinition readOneAtt(INodeObject node)
	{
		return new AttributeDefinition(node);
	}

	/**
	 * The theme of the platform the settings choose; none when no platform names one.
	 */
	private static void loadThemes(IContext context) throws LoadException
	{
		String themeName = PlatformHelper.calculateAppThemeName();
		if (!Services.Strings.hasValue(themeName))
			return;

		ThemeDefinition theme = readOneTheme(context, themeName);
		if (theme == null)
			throw LoadException.from(themeName, "Theme not found: " + themeName);
		Services.Application.putTheme(theme);
	}

	private static ThemeDefinition readOneTheme(IContext context, String themeName)
	{
		INodeObject node = MetadataLoader.getDefinition(context, themeName);
		if (node == null)
			return null;

		ThemeDefinition theme = new ThemeDefinition(themeName);
		INodeCollection styles = node.optCollection("Styles");
		for (int i = 0; styles != null && i < styles.length(); i++)
			readOneStyleAndChilds(theme, null, styles.getNode(i));
		return theme;
	}

	/**
	 * Builds a theme class with the given parent from a node, together with its child classes.
	 */
	private static ThemeClassDefinition readOneStyleAndChilds(ThemeDefinition theme, ThemeClassDefinition parentClass,
			INodeObject node)
	{
		ThemeClassDefinition themeClass = createClass(theme, node.getString("Name"), parentClass);
		themeClass.deserialize(node);
		INodeCollection children = node.optCollection("Styles");
		for (int i = 0; children != null && i < children.length(); i++)
			readOneStyleAndChilds(theme, themeClass, children.getNode(i));
		return themeClass;
	}

	/**
	 * Creates a theme class under parentClass within the given theme. The application class and
	 * the form classes ("Form" and the classes under it) get their own kinds.
	 */
	private static ThemeClassDefinition createClass(ThemeDefinition theme, String className, ThemeClassDefinition parentClass)
	{
		String name = MetadataLoader.getObjectName(className);
		ThemeClassDefinition themeClass;
		if (name.equalsIgnoreCase("Application"))
			themeClass = new ThemeApplicationClassDefinition(theme, parentClass);
		else if (name.equalsIgnoreCase(ThemeFormClassDefinition.CLASS_NAME) || parentClass instanceof ThemeFormClassDefinition)
			themeClass = new ThemeFormClassDefinition(theme, parentClass);
		else
			themeClass = new ThemeClassDefinition(theme, parentClass);

		theme.putClass(className, themeClass);
		return themeClass;
	}

	/**
	 * The first view the application shows: its entry object.
	 */
	private static void initializeMain(GenexusApplication application)
	{
		IPatternMetadata entry = Services.Application.getPattern(MetadataLoader.getMetadataObjectName(application.getAppEntry()));
		if (entry instanceof IViewDefinition)
			application.setMain((IViewDefinition)entry);
	}

	private static void registerforNotification(IContext context)
	{
		if (Services.Device.isDeviceNotificationEnabled())
			Services.Device.registerDeviceForNotifications();
	}

	/**
	 * The client sells nothing itself: there is no store to register with, and nothing is unlocked.
	 */
	private static void registerforBilling(IContext context)
	{
		Services.Log.debug("No in-application billing on this platform.");
	}

	/**
	 * The named collection of a metadata file; the file must exist, an absent collection is empty.
	 */
	private static INodeCollection getCollection(MetadataFile file, String name) throws LoadException
	{
		if (file.getData() == null)
			throw LoadException.from(file.getName(), "Metadata file not found: " + file.getName());
		INodeCollection collection = file.getData().optCollection(name);
		return (collection != null ? collection : Services.Serializer.createCollection());
	}
}
