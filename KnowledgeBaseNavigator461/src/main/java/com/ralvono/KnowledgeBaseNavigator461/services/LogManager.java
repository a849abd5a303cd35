/*
 * Collects log entries, keeping those at or above the current severity in an in-memory list capped
 * near a thousand. Each kept entry also goes to the console in the simulator and to the device
 * event log once registerLogger has run. The Error, warning, info and debug overloads wrap text
 * into Log objects with a fixed level and tag and pass them through addLog. The level threshold
 * and event log id are static, so every instance shares them.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.services.ILog;
import com.ralvono.KnowledgeBaseNavigator461.main.BBGenexusApplication;

import java.io.PrintStream;
import java.util.Vector;

import net.rim.device.api.system.DeviceInfo;
import net.rim.device.api.system.EventLogger;

public class LogManager implements ILog {
	public final static String errorTag = "[ERR] ";
	public final static String infoTag = "[INFO] ";
	public final static String warnTag = "[WARN] ";
	public final static String dbgTag = "[DBG] ";
	public final static String htmlTag = "[HTML]";
	
	private static long registeredGUID = 0;
	private static String registeredAppName;
	/**
	 * Entries with a type number above this are dropped; DEBUG, the highest, lets every level
	 * through.
	 */
	private static int logLevel = Log.DEBUG; // Default: hasta donde se loguea

	/**
	 * Kept in memory per instance; addLog and clearLogs lock on it.
	 */
	private Vector mErrorLog = new Vector();
	
	public LogManager()
	{	
	}
	
	public void Error(String tag, String inputError)
	{
		this.addLog(new Log(tag, inputError, Log.ERROR));
	}
	
	/**
	 * With an exception, a second entry carrying its message is added under the same tag at
	 * EXCEPTION level.
	 */
	public void Error(String tag, String inputError, Throwable e)
	{
		this.addLog(new Log(tag, inputError, Log.ERROR));
		if (e != null)
			this.addLog(new Log(tag, e.getMessage(), Log.EXCEPTION));

	}

	public void Error(String inputError)
	{		
		this.addLog(new Log(LogManager.errorTag, inputError, Log.ERROR));
	}
	
	/**
	 * The exception entry is tagged with the exception class name instead of the error tag.
	 */
	public void Error(String inputError, Throwable e)
	{
		this.addLog(new Log(LogManager.errorTag, inputError, Log.ERROR));
		if (e != null)
			this.addLog(new Log(e.getClass().getName(), e.getMessage(), Log.EXCEPTION));
	}
	
	/**
	 * All overloads funnel here, so the level filter applies to console, event log and list alike.
	 */
	public void addLog(Log log){

		if(log.type <= logLevel)
		{
			printInConsole(log);
			printInEventViewer(log);
			synchronized (mErrorLog)
			{
				// The check runs before adding, so the list holds at most 1001 entries: at 1001
				// the oldest is removed, then the new one brings it back to 1001.
				if (mErrorLog.size() > 1000)
					mErrorLog.removeElementAt(0);
				mErrorLog.addElement(log);
			}
		}
	}
	
	private void printInEventViewer(Log log)
	{
		// Nothing is written until registerLogger sets a non-zero id; entries tagged with the HTML
		// tag never go to the event log.
		if (registeredGUID != 0 && !log.getTag().equalsIgnoreCase(LogManager.htmlTag))
		{
			StringBuffer data = new StringBuffer(log.getTag());
			data.append("\n");
			data.append(log.getText());
			logEvent(data.toString(), 0);
		}
	}
	
	private void logEvent(String message, int level)
	{
		EventLogger.logEvent(registeredGUID, message.getBytes(), level);
	}
	
	private void printInConsole(Log log){
		// Console output happens only in the simulator; errors and exceptions go to standard
		// error.
		if(DeviceInfo.isSimulator()){
			PrintStream currentPrint = System.out;
			if(log.type==Log.ERROR || log.type==Log.EXCEPTION){
				currentPrint = System.err;
			}
			StringBuffer stringBuffer = new StringBuffer(log.getTag());
			stringBuffer.append(" *** time: ");
			stringBuffer.append(System.currentTimeMillis());
			currentPrint.println(stringBuffer);
			currentPrint.println(log.getText());
		}

	}

	/**
	 * Returns the live list addLog locks on, not a copy.
	 */
	public Vector getErrorsLog()
	{
		return mErrorLog;
	}
	
	public void clearLogs()
	{
		synchronized (mErrorLog)
		{
			mErrorLog.removeAllElements();
		}
	}

	/**
	 * Same list as getErrorsLog.
	 */
	public Vector getMessagesLog() {
		return mErrorLog;
	}

	public void info(String text) {
		this.addLog(new Log(LogManager.infoTag, text, Log.LOG));
	}
	
	public void info(String tag, String text){
		this.addLog(new Log(tag, text, Log.LOG));
	}

	public void warning(String tag, String text){
		this.addLog(new Log(tag, text, Log.WARNING));
	}
	
	
	public void warning(String text){
		this.addLog(new Log(LogManager.warnTag, text, Log.WARNING));
	}
	
	public void debug(String tag, String text)
	{
		this.addLog(new Log(tag, text, Log.DEBUG));
	}

	public void debug(String text)
	{
		this.addLog(new Log(LogManager.dbgTag, text, Log.DEBUG));
	}
	
	public void warning(String tag, String text, Throwable e)
	{
		this.addLog(new Log(tag, text, Log.WARNING));
		if (e != null)
			this.addLog(new Log(tag, e.getMessage(), Log.EXCEPTION));
	}
	
	public void warning(String text, Throwable e)
	{
		this.addLog(new Log(LogManager.warnTag, text, Log.WARNING));
		if (e != null)
			this.addLog(new Log(e.getClass().getName(), e.getMessage(), Log.EXCEPTION));
		
	}

	/**
	 * Registers the app with the event log, writes a start message, then raises the threshold to
	 * LOG so DEBUG entries are dropped from then on.
	 */
	public static void registerLogger(BBGenexusApplication app)
	{
		// GUID base del logger combinado con el id de la aplicacion
		registeredGUID = StringUtil.AppBaseID + app.getAppId().hashCode();
		registeredAppName = app.getName();
		EventLogger.register(registeredGUID, registeredAppName, EventLogger.VIEWER_STRING);
		StringBuffer firstMessage = new StringBuffer(app.getName());
		firstMessage.append(" has started");
		EventLogger.logEvent(registeredGUID, firstMessage.toString().getBytes(), 0);
		
		setLogLevel(Log.LOG);
	}
	
	public static void setLogLevel(int level)
	{
		logLevel = level;
	}
	
	public static int getLogLevel()
	{
		return logLevel;
	}
}
