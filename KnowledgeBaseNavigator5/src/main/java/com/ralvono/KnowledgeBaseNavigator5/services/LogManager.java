/*
 * Logging service that sends every severity-specific call through addLog, which drops entries
 * above a shared static level, echoes them to the console on the simulator, writes them to the
 * device event log once a GUID is registered, and keeps them in an in-memory list capped near
 * 1000. The GUID, app name and active level are static, so every instance shares them.
 * registerLogger copies DefaultLogLevel, which the most recent constructor set, into the active
 * level; until then the level stays at Log.DEBUG. An optional class loaded by reflection can
 * override the default level, and removeDebugLibrary can delete that class's module.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.application.OutputResult;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ILog;
import com.ralvono.KnowledgeBaseNavigator5.main.BBGenexusApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;

import java.io.PrintStream;
import java.util.Vector;

import net.rim.device.api.system.CodeModuleManager;
import net.rim.device.api.system.DeviceInfo;
import net.rim.device.api.system.EventLogger;

public class LogManager implements ILog
{
	/**
	 * Optional class loaded by reflection; when it loads, its toString supplies the default level
	 * and its module becomes deletable.
	 */
	protected static final String debugLibPackage = "com.ralvono.KnowledgeBaseNavigator5.services.LogManagerDebug";
	protected static final String errorTag = "[ERR] ";
	protected static final String infoTag = "[INFO] ";
	protected static final String warnTag = "[WARN] ";
	protected static final String dbgTag = "[DBG] ";
	/**
	 * Entries whose tag equals this, ignoring case, reach the console and memory but never the
	 * event log.
	 */
	protected static final String htmlTag = "[HTML]";

	/**
	 * Zero means registerLogger has not run yet, and printInEventViewer writes nothing until it
	 * does.
	 */
	private static long registeredGUID = 0;
	private static String registeredAppName;
	/**
	 * Both getters return this vector, and every change to it happens while holding its own lock.
	 */
	private Vector mErrorLog = new Vector();
	/**
	 * An entry is kept only when its type is less than or equal to this value.
	 */
	private static int logLevel = Log.DEBUG;
	/**
	 * Only takes effect when registerLogger or setLogLevel applies it.
	 */
	protected static int DefaultLogLevel;
	protected boolean mIsDebugMode = false;
	protected Class mDebugLib;

	public LogManager()
	{
		DefaultLogLevel = Log.WARNING;
		mIsDebugMode = true;
		// The last assignment wins, so the default is Log.INFO unless the optional class changes
		// it below.
		DefaultLogLevel = Log.INFO;

		String res = null;
		try
		{
			// If the class is absent, forName throws and mDebugLib stays null, so canRemoveDebug
			// returns false; if only instantiation fails, mDebugLib is set but res stays null.
			mDebugLib = Class.forName(debugLibPackage);
			res = mDebugLib.newInstance().toString();
		}
		catch (Exception ex)
		{
		}

		if (res != null)
		{
			mIsDebugMode = true;

			try
			{
				// Parses what follows the first '=', so "level=4" gives 4; with no '=' the index
				// is -1 and the whole string is parsed, and a parse failure keeps Log.INFO.
				DefaultLogLevel = Integer.parseInt(res.substring(res.indexOf('=') + 1));
			}
			catch (Exception ex) {}
		}

		// Never true for a new instance; only references OutputResult members.
		if (this.mErrorLog.size() > 100)
		{
			OutputResult ok = OutputResult.ok();
			OutputResult error = OutputResult.error("dummy");
			error.getErrorText();
			error.getText();
			error.getWarningText();
			error.isOk();
			error.getStatusCode();
			error.getMessages();
		}
	}
	
	public void Error(String tag, String text)
	{
		this.addLog(new Log(tag, text, Log.ERROR));
	}

	/**
	 * The message goes in a separate DETAIL entry under the same tag, and only when error is
	 * non-null.
	 */
	public void Error(String tag, String text, Throwable error)
	{
		this.addLog(new Log(tag, text, Log.ERROR));
		if ((error != null))
		{
			this.addLog(new Log(tag, error.getMessage(), Log.DETAIL));		
		}
	}

	public void Error(String text)
	{
		this.addLog(new Log(errorTag, text, Log.ERROR));
	}

	/**
	 * With no caller tag, the DETAIL entry uses the exception's class name as its tag.
	 */
	public void Error(String text, Throwable error)
	{
		this.addLog(new Log(errorTag, text, Log.ERROR));
		if ((error != null))
		{
			this.addLog(new Log(error.getClass().getName(), error.getMessage(), Log.DETAIL));
		}
	}

	/**
	 * Every public logging method ends here, so filtering, output and storage apply to all of
	 * them.
	 */
	public void addLog(Log log)
	{
		// Don't add messages above the current log level.
		 if (log.type <= LogManager.logLevel)
		{
			printInConsole(log);
			printInEventViewer(log);
			// Holding the lock keeps the size check, removal and append together against
			// concurrent addLog or clearLogs calls.
			synchronized (this.mErrorLog)
			{
				// Keep about 1000 logs.
				if (this.mErrorLog.size() > 1000)
					this.mErrorLog.removeElementAt(0);
	
				// The count settles at 1001: with 1001 entries the oldest is dropped and this
				// append brings it back to 1001.
				this.mErrorLog.addElement(log);
			}
		}
    }

    private void printInEventViewer(Log log)
    {
    	if (registeredGUID != 0 && !log.getTag().equalsIgnoreCase(LogManager.htmlTag))
    	{
			StringBuffer sb = new StringBuffer(log.getTag());
			sb.append("\n");
			sb.append(log.getText());
			// Every entry goes out at ALWAYS_LOG whatever its type, with the tag and text on
			// separate lines.
			this.logEvent(sb.toString(), EventLogger.ALWAYS_LOG);
    	}
	}

	private void logEvent(String eventDescription, int level)
	{
		EventLogger.logEvent(registeredGUID, eventDescription.getBytes(), level);
	}

	private void printInConsole(Log log)
    {
		// ERROR and DETAIL go to stderr and all other types to stdout, each as a tag line with a
		// millisecond timestamp followed by the text.
		if (DeviceInfo.isSimulator())
    	{
    		PrintStream messageStream = System.out;
    		if (log.type == Log.ERROR|| log.type == Log.DETAIL)
    			messageStream = System.err;

    		StringBuffer sb = new StringBuffer(log.getTag());
    		sb.append(" *** time: ").append(System.currentTimeMillis());
    		messageStream.println(sb);
    		messageStream.println(log.getText());
    	}
    }

	/**
	 * Returns the stored vector itself, so later addLog and clearLogs calls change what the caller
	 * holds.
	 */
	public Vector getErrorsLog()
	{
		return mErrorLog;
	}

	public void clearLogs()
	{
		synchronized (this.mErrorLog)
		{
			this.mErrorLog.removeAllElements();
		}
	}

	public Vector getMessagesLog()
	{
		return mErrorLog;
	}

	public void info(String text)
	{
		this.addLog(new Log(infoTag, text, Log.INFO));
	}

	public void info(String tag, String text)
	{
		this.addLog(new Log(tag, text, Log.INFO));
	}

	public void warning(String tag, String text)
	{
		this.addLog(new Log(tag, text, Log.WARNING));
	}

	public void warning(String text)
	{
		this.addLog(new Log(warnTag, text, Log.WARNING));
	}

	public void debug(String tag, String text)
	{
		this.addLog(new Log(tag, text, Log.DEBUG));
	}

	public void debug(String text) {
		this.addLog(new Log(dbgTag, text, Log.DEBUG));
	}

	/**
	 * The exception's class name is always logged, so error must not be null; its message is added
	 * only when present.
	 */
	public void debug(String text, Throwable error)
	{
		this.addLog(new Log(dbgTag, error.getClass().getName(), Log.DEBUG));
		if ((error.getMessage() != null))
		{
			this.addLog(new Log(dbgTag, error.getMessage(), Log.DEBUG));
		}
	}

	public void warning(String tag, String text, Throwable error)
	{
		this.addLog(new Log(tag, text, Log.WARNING));
		if ((error != null))
		{
			this.addLog(new Log(tag, error.getMessage(), Log.DETAIL));
		}
	}
	public void warning(String text, Throwable error)
	{
		this.addLog(new Log(warnTag, text, Log.WARNING));
		if ((error != null))
		{
			this.addLog(new Log(error.getClass().getName(), error.getMessage(), Log.DETAIL));
		}
	}

	public static void registerLogger(BBGenexusApplication application) {
		// Adds the app id's hash to the base id; for example a hash of 42 gives AppBaseID + 42.
		registeredGUID = StringUtil.AppBaseID + application.getAppId().hashCode();
		registeredAppName = application.getName();

		EventLogger.register(registeredGUID, registeredAppName, EventLogger.VIEWER_STRING);
		StringBuffer sb = new StringBuffer().append(application.getName());
		sb.append(" has started");
		// The start message goes straight to the event log, skipping addLog and its level filter.
		EventLogger.logEvent(registeredGUID, sb.toString().getBytes(), EventLogger.ALWAYS_LOG);

		setLogLevel(DefaultLogLevel);
	}

	/**
	 * Static, so the new level applies to every instance at once.
	 */
	public static void setLogLevel(int logLevelIn)
	{
		logLevel = logLevelIn;
	}

	public static int getLogLevel() { return logLevel; }

	public boolean isDebugMode()
	{
		// True for every instance, since the constructor sets it before trying to load the class.
		return mIsDebugMode;
	}

	public boolean canRemoveDebug()
	{
		return mDebugLib != null;
	}

	public void removeDebugLibrary()
	{
		// Non-zero default, reported as a failure if deletion throws.
		int mslDeleteLibReturnValue = 10;

		try
		{
			mslDeleteLibReturnValue = CodeModuleManager.deleteModuleEx(CodeModuleManager.getModuleHandleForClass(mDebugLib), true);
		}
		catch (Exception e)
		{
		}

		// 6: the module is deleted on the next restart.
		if (mslDeleteLibReturnValue == CodeModuleManager.CMM_OK_MODULE_MARKED_FOR_DELETION)
		{
			// Logged at ERROR level so it passes most level settings, and the user also gets a
			// dialog.
			this.Error("Library will be deleted on reset.");
			ModalScreenHelper.PushDialogScreenOnUI("Debug will be disabled on reboot");
		}
		else if (mslDeleteLibReturnValue != 0)
		{
			// Any other non-zero code, including the default left by an exception, is logged as a
			// failure; 0 passes silently.
			this.Error("Cannot delete debug library");
		}

	}


}
