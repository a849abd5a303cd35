/*
 * A main screen for the application log, with a log-level combo, a button row and menu items for
 * clearing and mailing logs. The constructor resets the shared static level to 1 before Init
 * builds the UI, so each new LogScreen starts at level 1 whatever an earlier instance chose. The
 * static BuildLogs, addText and addTextLines take the target Manager as an argument and can use no
 * instance state, so they work on any container. The mail constants name a subject, MIME type,
 * file name and four entry keys.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.GxComboField;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.services.Log;

import java.util.Vector;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.MainScreen;

public final class LogScreen extends MainScreen implements AppStringsResource
{
	/**
	 * Loaded once when the class initializes; the menu item labels below read from it during field
	 * initialization.
	 */
	private static ResourceBundle _res = GxResource.getAppResource();
	private static final String LOG_MAIL_SUBJECT = "Application Logs";
	private static final String LOG_MAIL_MIME = "application/json";
	private static final String LOG_MAIL_FILE = "logs.json";

	private static final String LOG_MAIL_ADJ_TYPE = "TYPE";
	private static final String LOG_MAIL_ADJ_TAG = "TAG";
	private static final String LOG_MAIL_ADJ_TEXT = "TEXT";
	private static final String LOG_MAIL_ADJ_TS = "TIME";

	private GxComboField mLogLevel;
	private HorizontalFieldManager mButtons;
	/**
	 * Static, so every LogScreen instance reads and writes the same level.
	 */
	private static int mSelectedLogLevel;

	private MenuItem _ClearLog = new MenuItem(_res.getString(KBN_DELETELOGS), 899998, 10)
	{
		public void run()
		{
		
		}
	};

	private MenuItem _SendMail = new MenuItem(_res.getString(KBN_MAILLOGS), 899997, 10)
	{
		public void run()
		{
			
		}
	};
	private MenuItem _DeleteDebug = new MenuItem(_res.getString(KBN_STOPDEBUG), 899996, 10)
	{
		public void run()
		{
	
		}
	};

	public LogScreen()
	{
		super(299067162755072L);
		mSelectedLogLevel = 1;
		Init();
	}

	public void Init()
	{
		InitUI();
	}

	private void InitUI()
	{
	
	}
	
	

	public static void BuildLogs(Manager manager)
	{
	
	}

	public static void BuildLogs(Manager manager, Vector logsCache)
	{
	
	}

	private static void addHTMLNode(Manager manager, Log log)
	{
		
	}

	public static void addText(Manager manager, String text)
	{
	

	}

	public static void addTextLines(Manager manager, String text)
	{
		
	}

	protected void mailLogs()
	{

	}

	/**
	 * Adds the clear and mail items before the items MainScreen contributes.
	 */
	protected void makeMenu(Menu menu, int instance)
	{
		menu.add(_ClearLog);
		menu.add(_SendMail);
		super.makeMenu(menu, instance);
	}

	static class RebuildRunnable implements Runnable
	{
		final LogScreen screen;

		RebuildRunnable(LogScreen logScreen)
		{
			screen = logScreen;
		}

		public void run()
		{
	
		}
	}
}
