package com.ralvono.KnowledgeBaseNavigator5.screen;

import static com.ralvono.KnowledgeBaseNavigator5.OnDevice.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator5.metadata.GxApplication;
import com.ralvono.backend.BackendServer;

/** From the application list, on the device stand-in, against the backend stand-in: the catalog URL, then the application it lists. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CatalogAndApplicationTest
{
	private static BackendServer sServer;

	/**
	 * Tests run in name order and share one running application: catalogUrl... sorts before
	 * catalogs... because 'U' sorts before 's'. Renaming a test can change what the next one finds
	 * shown.
	 */
	@BeforeClass
	public static void startApp() throws Exception
	{
		// Port 0 lets the server take a free port, and the catalog URL is read back from it.
		sServer = BackendServer.start(0);
		OnDevice.start(sServer.getCatalogUrl());
	}

	@AfterClass
	public static void stop()
	{
		sServer.stop();
	}

	@Test
	public void catalogUrlIsCheckedAndItsApplicationsLoad() throws Exception
	{
		String url = sServer.getCatalogUrl();
		// One backspace per character empties the field. Adding an empty URL must be refused and
		// must leave the URL screen shown.
		StringBuilder erase = new StringBuilder();
		for (int i = 0; i < url.length(); i++)
			erase.append("\\b");
		play("menu catalog URL", "select " + url, "type " + erase, "click Add");
		assertTrue(OnDevice.printed("[dialog] The URL is not valid."));
		assertTrue(OnDevice.active() instanceof CatalogUrlScreen);

		play("move -1", "type " + url.substring("http://".length()), "click Add", "menu Download from server", "waitfor Stock");
		assertEquals(url, PrototyperApplication.getInstance().mServerUrl);
		assertEquals(ApplicationsListScreen.SERVER, ((ApplicationsListScreen)OnDevice.active()).mDisplayMode);
	}

	@Test
	public void catalogsSearchIsCorrectedWithBackspace() throws Exception
	{
		// Runs after the catalog test, which leaves the catalog shown.
		if (!(OnDevice.active() instanceof ApplicationsListScreen && ((ApplicationsListScreen)OnDevice.active()).mDisplayMode == ApplicationsListScreen.SERVER))
			play("menu Download from server", "waitfor Stock");
		// A search for "zz" hides Stock, and two backspaces with Enter clear the search and show
		// it again.
		play("type zz\\n");
		assertFalse(OnDevice.shows("Stock"));
		play("type \\b\\b\\n");
		assertTrue(OnDevice.shows("Stock"));
	}

	@Test
	public void openedApplicationRunsItsEntryPointAndDashboardItem() throws Exception
	{
		// Runs after the catalog test, which leaves the catalog shown.
		if (!(OnDevice.active() instanceof ApplicationsListScreen && ((ApplicationsListScreen)OnDevice.active()).mDisplayMode == ApplicationsListScreen.SERVER))
			play("menu Download from server", "waitfor Stock");
		// The first click on Stock opens its catalog entry. The second opens the application from
		// My applications.
		play("click Stock", "waitfor My applications", "click Stock", "waitfor Products");
		Vector apps = (Vector)PrototyperApplication.getInstance().mCurrentApplications;
		GxApplication stock = null;
		// The last match wins. If Stock is not listed, stock stays null and the next line throws.
		for (int i = 0; i < apps.size(); i++)
			if (((GxApplication)apps.elementAt(i)).Name.equals("Stock"))
				stock = (GxApplication)apps.elementAt(i);
		assertEquals("maindashboard.menu", stock.EntryPoint.getName());
		assertTrue(OnDevice.active().getClass().getName().contains("Dashboard"));

		play("click Products", "waitfor Pencil");
		assertTrue(OnDevice.shows("Eraser") && OnDevice.shows("Notebook"));
	}
}
