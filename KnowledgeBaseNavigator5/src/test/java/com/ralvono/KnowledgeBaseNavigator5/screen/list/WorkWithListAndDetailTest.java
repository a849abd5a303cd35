package com.ralvono.KnowledgeBaseNavigator5.screen.list;

import static com.ralvono.KnowledgeBaseNavigator5.OnDevice.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.FilterAttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.filters.GxFilterBuilder;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.utils.TranslationUtils;
import com.ralvono.backend.BackendServer;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.UiApplication;

/** The work with Product of the Stock application from the backend stand-in: its list (pages, order, search) and a product's detail. */
public class WorkWithListAndDetailTest
{
	private static BackendServer sServer;

	@BeforeClass
	public static void openStock() throws Exception
	{
		sServer = BackendServer.start(0);
		// 40 more products: the first page (40 rows) ends before Notebook and Pencil.
		for (int i = 1; i <= 40; i++)
			post("{\"ProductName\":\"Marker " + (i < 10 ? "0" : "") + i + "\",\"ProductPrice\":1,\"ProductStock\":5}");
		OnDevice.start(sServer.getCatalogUrl());
		play("menu Download from server", "waitfor Stock", "click Stock", "waitfor My applications", "click Stock", "waitfor Products");
	}

	@AfterClass
	public static void stop()
	{
		sServer.stop();
	}

	@Before
	public void backToDashboard() throws Exception
	{
		for (int i = 0; i < 4 && !OnDevice.active().getClass().getName().contains("Dashboard"); i++)
			play("back");
	}

	@Test
	public void listPagesOrdersAndSearches() throws Exception
	{
		play("click Products", "waitfor Marker 01");
		assertEquals("Eraser", firstRow("Eraser"));

		play("menu ByPrice");
		assertEquals("Notebook", firstRow("Notebook"));

		play("select Search", "type Penc\\n");
		assertEquals("Pencil", firstRow("Pencil"));
		assertFalse(OnDevice.shows("Marker"));

		// Rows by price: Notebook, Marker 01 to 40, Pencil, Eraser; the next page starts at Marker 40.
		play("type \\b\\b\\b\\b\\n", "waitfor Marker 01");
		assertFalse(OnDevice.OUT.toString("UTF-8").contains("gxstart=40"));
		play("click Load more", "waitfor Marker 40");
		assertTrue(OnDevice.printed("gxorder=1&gxstart=40&gxcount=40"));
	}

	@Test
	public void detailShowsTheFieldsAndTheSectionOfItsTab() throws Exception
	{
		play("click Products", "waitfor Eraser", "click Eraser", "waitfor Identity");
		assertTrue(OnDevice.shows("Eraser") && OnDevice.shows("0.30") && OnDevice.shows("200"));
		assertFalse(OnDevice.shows("In stock"));

		play("click Inventory", "waitfor In stock");
		assertTrue(OnDevice.printed("WorkWithProduct_Product_Detail_Stock?ProductId=3"));
	}

	/** A filter with no default begin value, built again as a reopened search screen builds it, starts from the value its last search read. */
	@Test
	public void filterWithoutADefaultKeepsTheValueEnteredBefore() throws Exception
	{
		String shown = OnDevice.onEventThread(new Callable<String>()
		{
			public String call() throws Exception
			{
				FilterAttributeDefinition name = new FilterAttributeDefinition(new NodeObject(new JSONObject("{'@Name':'ProductName','@type':'Standard'}")));
				GxFilterBuilder first = new GxFilterBuilder(name, null);
				first.setGXId("ProductName");
				first.from.setGx_Value("Penc");
				first.getGx_Value();
				return new GxFilterBuilder(name, null).from.getGx_Value();
			}
		});
		assertEquals("Penc", shown);
	}

	/** Clear on the search screen sets a filter without a default begin value to its absent default, and the filter empties. */
	@Test
	public void clearingAFilterWithoutADefaultEmptiesIt() throws Exception
	{
		String shown = OnDevice.onEventThread(new Callable<String>()
		{
			public String call() throws Exception
			{
				FilterAttributeDefinition name = new FilterAttributeDefinition(new NodeObject(new JSONObject("{'@Name':'ProductCode','@type':'Standard'}")));
				GxFilterBuilder filter = new GxFilterBuilder(name, null);
				filter.setGXId("ProductCode");
				filter.setGx_Value("A-1");
				filter.setGx_Value(name.getDefaultBeginValue());
				return filter.getGx_Value();
			}
		});
		assertEquals("", shown);
	}

	/** A detail's title pattern, as its application bar evaluates it with the product shown. */
	@Test
	public void detailTitlePatternComputesWithTheProduct()
	{
		Entity eraser = new Entity(Services.Application.getBusinessComponent("Product"));
		eraser.setProperty("ProductId", "3");
		eraser.setProperty("ProductName", "Eraser");
		eraser.setProperty("ProductStock", "200");
		assertEquals("203", TranslationUtils.CreateDetailTitle("ProductId + ProductStock", eraser));
		assertEquals("406", TranslationUtils.CreateDetailTitle("2 * (ProductId + ProductStock)", eraser));
		assertEquals("ra", TranslationUtils.CreateDetailTitle("ProductName.substring(1,3)", eraser));
	}

	/** Waits (up to 5 s) until the first painted text under the application bar and the search field, the first row's title, is the text. */
	private static String firstRow(final String text) throws Exception
	{
		String first = null;
		for (int i = 0; i < 100 && !text.equals(first); i++)
		{
			Thread.sleep(50);
			first = OnDevice.onEventThread(new Callable<String>()
			{
				public String call()
				{
					UiApplication.getUiApplication().paintDisplay();
					for (Graphics.TextRun run : UiApplication.getUiApplication().getPaintedTexts())
						if (run.rect.y >= 50)
							return run.text.trim();
					return null;
				}
			});
		}
		return first;
	}

	private static void post(String body) throws Exception
	{
		String root = sServer.getCatalogUrl().replace("catalog.json", "sample/rest/Product");
		HttpURLConnection c = (HttpURLConnection)new URL(root).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/json");
		OutputStream out = c.getOutputStream();
		out.write(body.getBytes("UTF-8"));
		out.close();
		assertEquals(200, c.getResponseCode());
	}
}
