package com.ralvono.KnowledgeBaseNavigator5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import com.ralvono.KnowledgeBaseNavigator5.main.PrototyperMain;

import net.rim.device.api.system.Application;
import net.rim.device.api.system.EventInjector;
import net.rim.device.api.ui.EventScript;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Menu;

/** Test steps on the device stand-in: the app started as PrototyperMain starts it, steps on its event thread, what it printed. */
public final class OnDevice
{
	/**
	 * Holds everything printed since launch, across all tests. It is never cleared, so printed()
	 * can match text from an earlier test.
	 */
	public static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	private OnDevice() { }

	/** Starts the app (once; without a backend the start shows the saved application list) and waits for the application list. */
	public static synchronized void start() throws Exception
	{
		launch(new String[0]);
	}

	/**
	 * Starts the app (once) with the catalog URL, as run-app.sh does: a new device sandbox whose simulator start file
	 * names no application; waits for the application list.
	 */
	public static synchronized void start(String catalogUrl) throws Exception
	{
		// Only the first start builds a sandbox. A later call, even with another URL, reuses the
		// running app.
		if (UiApplication.getUiApplication() == null)
		{
			File sandbox = new File(System.getProperty("java.io.tmpdir"), "device-" + System.nanoTime());
			new File(sandbox, "SDCard/BlackBerry/Prototyper").mkdirs();
			// The start file is created empty.
			new FileOutputStream(new File(sandbox, "SDCard/BlackBerry/Prototyper/start.dat")).close();
			System.setProperty("device.sandbox", sandbox.getPath());
			System.setProperty("device.script.timeout", "8000");
			launch(new String[] { catalogUrl });
		}
	}

	private static void launch(final String[] args) throws Exception
	{
		// Launching twice would start a second app, so an existing application ends the call.
		if (UiApplication.getUiApplication() != null)
			return;
		System.setProperty("java.awt.headless", "true");
		// Autoflush pushes each println through the Tee at once, so printed() sees it without
		// waiting for a buffer.
		System.setOut(new PrintStream(new Tee(System.out), true));
		Thread app = new Thread(new Runnable()
		{
			public void run()
			{
				PrototyperMain.main(args);
			}
		});
		// A daemon thread lets the test JVM exit while the app's main loop still runs.
		app.setDaemon(true);
		app.start();
		// Waits at most 600 × 50 ms = 30 s. It returns silently if the list never appears.
		for (int i = 0; i < 600 && !listShown(); i++)
			Thread.sleep(50);
	}

	/** Runs device events as the event script (README) runs them: each after the event queue is idle; a failing event fails. */
	public static void play(String... events) throws Exception
	{
		// These EventScript members are not public, so they are reached by reflection.
		Constructor<EventScript> make = EventScript.class.getDeclaredConstructor(UiApplication.class, List.class);
		Method execute = EventScript.class.getDeclaredMethod("execute", String.class, String.class);
		Method settle = EventScript.class.getDeclaredMethod("settle");
		make.setAccessible(true);
		execute.setAccessible(true);
		settle.setAccessible(true);
		EventScript script = make.newInstance(UiApplication.getUiApplication(), new ArrayList<String>());
		for (String event : events)
		{
			settle.invoke(script);
			// Splits at the first space: "a b c" runs event "a" with argument "b c". An event with
			// no space gets "".
			int sp = event.indexOf(' ');
			try
			{
				execute.invoke(script, sp < 0 ? event : event.substring(0, sp), sp < 0 ? "" : event.substring(sp + 1).trim());
			}
			catch (InvocationTargetException e)
			{
				// The failing event's own message becomes the test failure, not the reflection
				// wrapper.
				throw new AssertionError(event + ": " + e.getCause().getMessage());
			}
		}
		// The last event's effects finish before play returns.
		settle.invoke(script);
	}

	/** The application list is active and its list is built (its loader thread has ended). */
	private static boolean listShown() throws Exception
	{
		Screen screen = active();
		if (!(screen instanceof com.ralvono.KnowledgeBaseNavigator5.screen.ApplicationsListScreen))
			return false;
		java.lang.reflect.Field list = screen.getClass().getDeclaredField("mVisualList");
		list.setAccessible(true);
		// A non-null mVisualList is the only sign that the loader finished.
		return list.get(screen) != null;
	}

	public static <T> T onEventThread(Callable<T> step) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(step);
		UiApplication.getUiApplication().invokeLater(task);
		// Blocks until the event thread has run the step. Calling this from the event thread would
		// wait forever on a task queued behind itself.
		return task.get();
	}

	public static Screen active() throws Exception
	{
		// Null before the app has started, without touching the event thread.
		return UiApplication.getUiApplication() == null ? null : onEventThread(new Callable<Screen>()
		{
			public Screen call() { return UiApplication.getUiApplication().getActiveScreen(); }
		});
	}

	/** Runs the menu item of the active screen whose text contains the text, as the menu key and a choice would. */
	public static void menu(final String text) throws Exception
	{
		onEventThread(new Callable<Object>()
		{
			public Object call() throws Exception
			{
				Screen screen = UiApplication.getUiApplication().getActiveScreen();
				Menu menu = new Menu();
				Method make = null;
				// Walks up the superclasses. makeMenu must exist somewhere in the hierarchy, or
				// the loop reaches null and throws.
				for (Class<?> c = screen.getClass(); make == null; c = c.getSuperclass())
					try { make = c.getDeclaredMethod("makeMenu", Menu.class, int.class); } catch (NoSuchMethodException e) { }
				make.setAccessible(true);
				make.invoke(screen, menu, 0);
				if (menu.find(text) == null)
					throw new IllegalStateException("no menu item \"" + text + "\" in " + menu + " of " + screen);
				// The first item whose text contains the given text runs.
				menu.find(text).run();
				return null;
			}
		});
	}

	/** Focuses the field and clicks the trackball on it. */
	public static void click(final Field field) throws Exception
	{
		onEventThread(new Callable<Object>()
		{
			public Object call() { field.setFocus(); return null; }
		});
		EventInjector.invokeEvent(new EventInjector.NavigationEvent(EventInjector.NavigationEvent.NAVIGATION_CLICK, 0, 0, 0));
		// An empty step waits until the event thread has handled the injected click.
		onEventThread(new Callable<Object>() { public Object call() { return null; } });
	}

	/** Paints the display and tells whether a painted text contains the text. */
	public static boolean shows(final String text) throws Exception
	{
		return onEventThread(new Callable<Boolean>()
		{
			public Boolean call()
			{
				UiApplication.getUiApplication().paintDisplay();
				for (Graphics.TextRun run : UiApplication.getUiApplication().getPaintedTexts())
					if (run.text.contains(text))
						return Boolean.TRUE;
				return Boolean.FALSE;
			}
		}).booleanValue();
	}

	/** Waits (up to 5 s) until the app printed the text. */
	public static boolean printed(String text) throws Exception
	{
		// Waits at most 100 × 50 ms = 5 s and gives the result either way.
		for (int i = 0; i < 100 && !OUT.toString("UTF-8").contains(text); i++)
			Thread.sleep(50);
		return OUT.toString("UTF-8").contains(text);
	}

	private static final class Tee extends java.io.OutputStream
	{
		private final PrintStream mConsole;

		Tee(PrintStream console) { mConsole = console; }

		public void write(int b)
		{
			mConsole.write(b);
			// The app thread writes while a test thread reads OUT, so both sides lock on it.
			synchronized (OUT) { OUT.write(b); }
		}

		public void write(byte[] b, int off, int len)
		{
			mConsole.write(b, off, len);
			synchronized (OUT) { OUT.write(b, off, len); }
		}
	}
}
