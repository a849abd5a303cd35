package com.ralvono.KnowledgeBaseNavigator5.screen;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.backend.BackendServer;

import net.rim.device.api.ui.Screen;

/** The start, on the device stand-in, against the backend stand-in: the application list, then the catalog of the backend. */
public class StartPathTest
{
	@Test
	public void startShowsTheApplicationListAndTheCatalogOfTheBackend() throws Exception
	{
		// Stopped in finally, so a failed assertion does not leave the server running.
		BackendServer server = BackendServer.start(0);
		try
		{
			OnDevice.start(server.getCatalogUrl());
			final Screen list = OnDevice.active();
			assertTrue(list instanceof ApplicationsListScreen);
			// Called on the event thread, as the menu item would call it.
			OnDevice.onEventThread(new Callable<Object>()
			{
				public Object call()
				{
					((ApplicationsListScreen)list).downloadFromServer();
					return null;
				}
			});
			OnDevice.play("waitfor Stock");
			Screen catalog = OnDevice.active();
			// The catalog must open as a new list screen in server mode, not replace the list in
			// place.
			assertTrue(catalog != list && ((ApplicationsListScreen)catalog).mDisplayMode == ApplicationsListScreen.SERVER);
		}
		finally
		{
			server.stop();
		}
	}
}
