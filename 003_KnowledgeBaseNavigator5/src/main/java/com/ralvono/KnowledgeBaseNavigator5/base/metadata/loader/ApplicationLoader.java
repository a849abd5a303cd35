package com.ralvono.flexibleclient_461.base.metadata.loader;

import com.ralvono.flexibleclient_461.base.metadata.AttributeDefinition;
import com.ralvono.flexibleclient_461.base.metadata.GenexusApplication;
import com.ralvono.flexibleclient_461.base.metadata.ProcedureDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeDefinition;
import com.ralvono.flexibleclient_461.base.serialization.INodeObject;
import com.ralvono.flexibleclient_461.base.services.IContext;
import com.ralvono.flexibleclient_461.base.services.IProgressNotification;
import com.ralvono.flexibleclient_461.base.utils.StringsHashtable;

import java.util.Vector;

/**
 * Static entry point for loading application metadata. Its state lives in public static fields,
 * and its work is done by native methods.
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
	 * checked exception.
	 */
	public static native LoadResult loadApplication(GenexusApplication application, IContext context, IProgressNotification notification);

	/**
	 * Failures here surface as LoadException, which is checked, unlike loadApplication.
	 */
	private static native void loadMetadata(IContext context, IProgressNotification notification) throws LoadException;

	private static native void initialize();

	private static native boolean needsApplicationUpdate(GenexusApplication application, IContext context);

	private static native void updateProgress(IProgressNotification notification, int step, String message);

	private static native void loadSDTs(MetadataFile file);

	private static native void loadPatternSettings(IContext context);

	private static native void loadPatternInstances(MetadataFile file) throws LoadException;

	private static native Vector getInitialInstances();

	private static native void loadEntities(MetadataFile file) throws LoadException;

	private static native void loadAppId(IContext context);

	private static native void loadDomains(IContext context) throws LoadException;

	private static native void loadProcedures(MetadataFile file) throws LoadException;

	/**
	 * Builds a single procedure definition from one serialized node.
	 */
	private static native ProcedureDefinition readOneProc(INodeObject node);

	private static native void loadResources(IContext context);

	private static native void loadAttributes(MetadataFile file) throws LoadException;

	private static native AttributeDefinition readOneAtt(INodeObject node);

	private static native void loadThemes(IContext context) throws LoadException;

	private static native ThemeDefinition readOneTheme(IContext context, String themeName);

	/**
	 * Builds a theme class with the given parent from a node, together with its child classes.
	 */
	private static native ThemeClassDefinition readOneStyleAndChilds(ThemeDefinition theme, ThemeClassDefinition parentClass,
			INodeObject node);

	/**
	 * Creates a theme class under parentClass within the given theme.
	 */
	private static native ThemeClassDefinition createClass(ThemeDefinition theme, String className, ThemeClassDefinition parentClass);

	private static native void initializeMain(GenexusApplication application);

	private static native void registerforNotification(IContext context);

	private static native void registerforBilling(IContext context);
}
