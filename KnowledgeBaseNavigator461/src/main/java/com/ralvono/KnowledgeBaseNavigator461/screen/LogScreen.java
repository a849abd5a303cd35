/*
 * Shows the application's recorded log entries on a scrolling screen, with two title buttons that
 * switch between error entries and other messages. The static flags mShowErrors and mShowLogs
 * choose which entries BuildLogs renders. The constructor starts in errors-only mode, and each
 * title button flips the flags and queues a full rebuild on the event thread. Entries come from
 * the LogManager behind Services.Log. HTML-tagged errors become a button that opens an HTMLScreen.
 * A menu item clears the logs and closes the screen.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.Log;
import com.ralvono.KnowledgeBaseNavigator461.services.LogManager;

import java.util.Vector;

import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class LogScreen extends MainScreen implements AppStringsResource {

	private static ResourceBundle _res = ResourceBundle.getBundle(503739105352836901L,
			"com.ralvono.KnowledgeBaseNavigator461.loc.AppStrings");

	private GxButtonField mLogs;
	private GxButtonField mErrors;
	/**
	 * These flags are static so the static BuildLogs can read them. They are shared by every
	 * LogScreen, so the last screen to set them decides what any rebuild shows.
	 */
	private static boolean mShowLogs;
	private static boolean mShowErrors;

	/**
	 * The 899998 and 10 are the menu item's ordinal and priority. After clearing, the screen is
	 * closed rather than rebuilt, so no stale entries remain on view.
	 */
	private MenuItem _ClearLog = new MenuItem(_res.getString(21), 899998, 10) {
		public void run() {
			((LogManager) Services.Log).clearLogs();
			onClose();
		}

	};

	public LogScreen() {
		super(VerticalFieldManager.VERTICAL_SCROLL | VerticalFieldManager.VERTICAL_SCROLLBAR);
		mShowErrors = true;
		mShowLogs = false;
		Init();
	}

	/**
	 * Init runs from the constructor and again from InitUI after deleteAll, so each call builds a
	 * fresh list manager and fresh mErrors and mLogs buttons. The list is added to the body before
	 * the title manager is set.
	 */
	public void Init() {
		VerticalFieldManager mVerticalManager = new VerticalFieldManager(VerticalFieldManager.VERTICAL_SCROLL
				| VerticalFieldManager.VERTICAL_SCROLLBAR);
		BuildLogs(mVerticalManager);
		add(mVerticalManager);

		// Create Title manager.
		HorizontalFieldManager titleManager = new HorizontalFieldManager();
		setTitle(titleManager);

		// Each button takes half the display width minus 4 pixels. On a 360-pixel display that is
		// 176 pixels each, leaving 8 pixels beside the pair.
		mErrors = new GxButtonField("Error Logs", (Display.getWidth())/2-4, 64L);
		mErrors.setGxFieldActions(new GxFieldActionsCallback()
		{

			@Override
			public boolean navigationClick(int status, int time) {
				// Both flags must be set before InitUI, because the queued rebuild reads them only
				// when it runs.
				mShowLogs = false;
				mShowErrors = true;
				InitUI();
				return true;
			}

			
		});
		
		mLogs = new GxButtonField("Messages", (Display.getWidth())/2-4, 64L);
		mLogs.setGxFieldActions(new GxFieldActionsCallback()
		{

			@Override
			public boolean navigationClick(int status, int time) {
				mShowLogs = true;
				mShowErrors = false;
				InitUI();
				return true;
			}

			
		});
		
		titleManager.add(mErrors);
		titleManager.add(mLogs);
	}

	/**
	 * This queues the rebuild on the event thread instead of running it inside the caller.
	 * deleteAll then Init replace both the title and the list with fields that reflect the current
	 * flags.
	 */
	public void InitUI() {
		MyApplication.getInstance().invokeLater(new Runnable() {
			public void run() {
				deleteAll();
				Init();
			}
		});

	}

	/**
	 * Does the same deferred work as InitUI, but only empties and refills the given manager,
	 * leaving the title buttons in place.
	 */
	public void buildLogsUI(final Manager man) {
		MyApplication.getInstance().invokeLater(new Runnable() {
			public void run() {
				man.deleteAll();
				BuildLogs(man);
			}
		});
	}

	public static void BuildLogs(final Manager manager) {
		LogManager log = (LogManager) Services.Log;
		BuildLogs(manager, log.getErrorsLog());
	}

	/**
	 * Walks the vector from the last index down to 0. Entries with a null full message and entries
	 * of type 2 are always skipped. Error mode shows only type 1, and message mode shows every
	 * other type. For types [1, 0, 2] in error mode, only index 0 is shown. If both flags were
	 * true, both sets would appear.
	 */
	public static void BuildLogs(Manager manager, Vector allLogs) {
		final int allLogsSize = allLogs.size();
		for (int i = allLogsSize - 1; i >= 0; i--) {
			final Log log = ((Log) allLogs.elementAt(i));

			String message = log.getFullMessage();

			if (message != null) {
				if (log.type == 2)
					continue;
				if (mShowErrors) {
					if (log.type == 1) {
						// The tag is compared to "[HTML]" ignoring case. Such errors get a "+"
						// button instead of inline text. Every other shown entry is preceded by a
						// non-focusable "." label.
						if (log.getTag().equalsIgnoreCase("[HTML]")) {
							addHTMLNode(manager, log);
						} else {
							manager.add(new LabelField(".", Field.NON_FOCUSABLE));
							addText(manager, message);
						}
					}
				}
				if (mShowLogs) {
					if (log.type != 1) {
						manager.add(new LabelField(".", Field.NON_FOCUSABLE));
						addText(manager, message);
					}
				}
			}
		}

	}

	/**
	 * The click handler captures the log and opens an HTMLScreen built from getText(), not from
	 * the full message shown for other entries.
	 */
	private static void addHTMLNode(Manager manager, final Log log) {
		GxButtonField but = new GxButtonField(" + ");
		manager.add(but);
		but.setGxFieldActions(new GxFieldActionsCallback() {
			
			@Override
			public boolean navigationClick(final int status, final int time) {
				final HTMLScreen screen = new HTMLScreen(log.getText());
				MyApplication.getInstance().pushScreen(screen);
				return true;
			}
		});
	}

	/**
	 * The text label is wrapped in empty NullField placeholders, one before and one after.
	 */
	public static void addText(Manager manager, String text) {
		manager.add(new NullField());
		manager.add(new GxLabelField(text));
		manager.add(new NullField());
	}

	// Splits the text into labels of at most 42 characters, breaking after '>' or a "\n" sequence.
	public static void addTextLines(Manager manager, String text) {
		manager.add(new NullField());
		while (0 < text.length()) {
			int length = text.length();
			// The chunk ends just after the first '>'. For "a>bcd", the length becomes 2, so "a>"
			// is added and "bcd" is left for the next pass.
			int pos = text.indexOf('>');
			if (pos != -1)
				length = pos + 1;
			// This searches for the two characters backslash and n, not a newline. If they come
			// before the '>' cut, the chunk runs to pos+3. For a, b, \, n, x, y, pos is 2 and the
			// chunk is the first 5 characters. Any chunk is still capped at 42 characters.
			pos = text.indexOf("\\n");
			if (pos != -1 && pos < length)
				length = Math.min(pos + 3, text.length());

			int size = Math.min(length, 42);
			manager.add(new GxLabelField(text.substring(0, size)));
			manager.add(new NullField());
			text = text.substring(size);
		}
	}

	/**
	 * The clear-log item is the only entry this screen adds to its menu.
	 */
	protected void makeMenu(Menu menu, int instance) {
		menu.add(_ClearLog);
	}

}
