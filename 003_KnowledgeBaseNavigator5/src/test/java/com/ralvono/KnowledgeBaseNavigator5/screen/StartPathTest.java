package com.ralvono.KnowledgeBaseNavigator5.screen;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.ralvono.KnowledgeBaseNavigator5.main.PrototyperMain;
import com.ralvono.backend.BackendServer;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;

/** The start, on the device stand-in, against the backend stand-in: the application list, then the catalog of the backend. */
public class StartPathTest
{
	@Test
	public void startShowsTheApplicationListAndTheCatalogOfTheBackend() throws Exception
	{
		System.setProperty("java.awt.headless", "true");
		final BackendServer server = BackendServer.start(0);
		try
		{
			Thread app = new Thread(new Runnable()
			{
				public void run()
				{
					PrototyperMain.main(new String[] { server.getCatalogUrl() });
				}
			});
			app.setDaemon(true);
			app.start();

			final Screen list = waitForScreen(ApplicationsListScreen.class);
			onEventThread(new Callable<Object>()
			{
				public Object call()
				{
					((ApplicationsListScreen)list).downloadFromServer();
					return null;
				}
			});
			Screen catalog = waitForScreen(ApplicationsListScreen.class, list);
			assertTrue(catalog != list && ((ApplicationsListScreen)catalog).mDisplayMode == ApplicationsListScreen.SERVER);
			waitForText("Stock");
		}
		finally
		{
			server.stop();
		}
	}

	private static Screen waitForScreen(Class<?> type, Screen... not) throws Exception
	{
		for (int i = 0; i < 300; i++)
		{
			Screen active = UiApplication.getUiApplication() == null ? null : onEventThread(new Callable<Screen>()
			{
				public Screen call()
				{
					return UiApplication.getUiApplication().getActiveScreen();
				}
			});
			if (type.isInstance(active) && (not.length == 0 || active != not[0]))
				return active;
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	private static void waitForText(final String text) throws Exception
	{
		for (int i = 0; i < 300; i++)
		{
			boolean shown = onEventThread(new Callable<Boolean>()
			{
				public Boolean call()
				{
					UiApplication.getUiApplication().paintDisplay();
					for (Graphics.TextRun run : UiApplication.getUiApplication().getPaintedTexts())
						if (run.text.trim().equals(text))
							return Boolean.TRUE;
					return Boolean.FALSE;
				}
			}).booleanValue();
			if (shown)
				return;
			Thread.sleep(100);
		}
		throw new AssertionError("\"" + text + "\" not shown");
	}

	private static <T> T onEventThread(Callable<T> step) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(step);
		UiApplication.getUiApplication().invokeLater(task);
		return task.get(30, TimeUnit.SECONDS);
	}
}
