package com.ralvono.KnowledgeBaseNavigator5.screen.detail;

import static com.ralvono.KnowledgeBaseNavigator5.OnDevice.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionFactory;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc.WWDetailController;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.backend.BackendServer;

/**
 * The Stock application from the backend stand-in, driven by device events from its dashboard: edit, insert and delete
 * of a product (checked in the backend), a value the backend rejects, a procedure call, and the login of the secured
 * object.
 */
public class EntityActionsTest
{
	private static BackendServer sServer;

	@BeforeClass
	public static void openStock() throws Exception
	{
		// One backend and one opened application serve the whole class. Tests change the products
		// (1 renamed, 3 deleted, 4 added, stock of 1 set), so each test names the product it uses.
		sServer = BackendServer.start(0);
		OnDevice.start(sServer.getCatalogUrl());
		// "type Stock\\n" filters My applications before Stock is opened. Account shows once the
		// dashboard is up.
		play("menu Download from server", "waitfor Stock", "click Stock", "waitfor My applications", "type Stock\\n", "click Stock", "waitfor Account");
	}

	@AfterClass
	public static void stop()
	{
		sServer.stop();
	}

	/** Each test starts on the dashboard (Products and Account). */
	@Before
	public void backToDashboard() throws Exception
	{
		// At most five backs, stopping as soon as both dashboard items show.
		for (int i = 0; i < 5 && !(OnDevice.shows("Products") && OnDevice.shows("Account")); i++)
			play("back");
	}

	@Test
	public void updateInsertAndDeleteReachTheBackend() throws Exception
	{
		// Six backspaces erase "Pencil" before "Crayon" is typed.
		play("click Products", "waitfor Pencil", "click Pencil", "waitfor Update", "click Update", "waitfor Save",
				"select Pencil", "type \\b\\b\\b\\b\\b\\bCrayon", "menu Save");
		backendHas("rest/Product/1", "\"ProductName\": \"Crayon\"");

		// The insert form's fields run Name, price, stock in that order, and "move 1" steps to the
		// next one.
		play("waitfor Update", "back", "waitfor Insert", "click Insert", "waitfor Save", "select Name", "type Ruler", "move 1", "type 1.25",
				"move 1", "type 30", "menu Save");
		// Products 1 to 3 already exist, so the inserted product gets id 4.
		backendHas("rest/Product/4", "\"ProductName\": \"Ruler\"");
		assertEquals(30, new JSONObject(get("rest/Product/4")).getInt("ProductStock"));

		play("waitfor Insert", "waitfor Ruler", "click Eraser", "waitfor Update", "menu Delete");
		// After the delete, the backend answers with an error body, which get reads.
		backendHas("rest/Product/3", "was not found");
	}

	/** A business component update, as a panel's event runs it on the product shown, saves the values of its parameters. */
	@Test
	public void businessComponentUpdateSavesItsParameters() throws Exception
	{
		// "ProductId" takes the entity's attribute and "&Counted" takes the variable Counted. So
		// the saved stock is 95, not the entity's 120.
		ActionDefinition update = new ActionDefinition(new NodeObject(new JSONObject("{'@name':'Count','@gxObject':'Product','@gxObjectType':2,"
				+ "'@bcMode':'Update','Parameters':[{'@name':'ProductId','@value':'ProductId'},{'@name':'ProductStock','@value':'&Counted'}]}")));
		Entity pencil = new Entity(Services.Application.getBusinessComponent("Product"));
		pencil.setProperty("ProductId", "1");
		pencil.setProperty("ProductStock", "120");
		pencil.setProperty("Counted", "95");
		ActionRunner.RunAction(ActionFactory.GetAction(new GxIntHashtable(), update, pencil, null));

		backendHas("rest/Product/1", "\"ProductStock\": 95");
	}

	@Test
	public void insertIntoADetailWithoutSectionsUsesItsOwnEditLayout() throws Exception
	{
		// A work with whose detail has its own layouts and no sections, opened for insert (mode 3) as WorkWithAction opens it.
		final WorkWithDefinition ww = new WorkWithDefinition(new NodeObject(new JSONObject("{'Name':'WorkWithNote','@bc':'Note','Levels':[{'Name':'Note',"
			+ "'Detail':{'Layouts':[{'@layoutType':'View','Table':{'@type':'Table'}},{'@layoutType':'Edit','Table':{'@type':'Table'}}]}}]}")));
		LayoutDefinition layout = OnDevice.onEventThread(new Callable<LayoutDefinition>()
		{
			public LayoutDefinition call() throws Exception
			{
				WWDetailController controller = new WWDetailController();
				controller.setView(MyApplication.getInstance().getExtensionUtils().CreateWWDetailView(), new GxIntHashtable());
				controller.setWWMetadata(ww, "Note", null, (short)3);
				return (LayoutDefinition)controller.getViewData(600);
			}
		});
		// With no sections, the detail's own Edit layout is used for insert, not its View layout.
		assertEquals("Edit", layout.getType());
	}

	@Test
	public void aValueTheBackendRejectsShowsItsMessage() throws Exception
	{
		play("click Products", "waitfor Notebook", "click Notebook", "waitfor Update", "click Update", "waitfor Save",
				"select Notebook", "type \\b\\b\\b\\b\\b\\b\\b\\b", "menu Save");
		assertTrue(OnDevice.printed("[dialog] ProductName: a value is required."));
		assertEquals("Notebook", new JSONObject(get("rest/Product/2")).getString("ProductName"));
	}

	@Test
	public void procedureOutputIsShown() throws Exception
	{
		play("click Products", "waitfor Notebook", "click Notebook", "waitfor Compute value", "click Compute value", "waitfor 110");
	}

	@Test
	public void loginRefusesAWrongPasswordAndAcceptsTheUser() throws Exception
	{
		// First sign-in with a wrong password, then five backspaces erase "wrong" before the right
		// one is typed.
		play("click Account", "waitfor Password", "select User", "type demo", "move 1", "type wrong", "click Sign in");
		assertTrue(OnDevice.printed("[dialog] Wrong user name or password."));
		play("select wrong", "type \\b\\b\\b\\b\\bdemo", "click Sign in", "waitfor Signed in");
	}

	/** Waits (up to 5 s) until the backend's answer to a GET of the path contains the text. */
	private static void backendHas(String path, String text) throws Exception
	{
		// 100 tries of 50 ms make the 5 s limit. The final assertion message carries the last body
		// received.
		for (int i = 0; i < 100 && !get(path).contains(text); i++)
			Thread.sleep(50);
		assertTrue(path + ": " + get(path), get(path).contains(text));
	}

	/** The backend's answer to a GET of its application's URL (the body of an error too). */
	private static String get(String path) throws Exception
	{
		// The application's URL is the catalog URL with catalog.json replaced by "sample/" and the
		// path.
		HttpURLConnection connection = (HttpURLConnection)new URL(sServer.getCatalogUrl().replace("catalog.json", "sample/" + path)).openConnection();
		// For a status of 400 or more, getInputStream throws, so the error stream is read instead.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		// The "\\A" delimiter reads the whole stream as one token. An empty body makes next()
		// throw.
		return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
	}
}
