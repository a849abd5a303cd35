/*
 * Drives API actions along the same path a panel's event takes: a JSON action definition is built
 * from the method name, the API object, any extra properties and the parameter references,
 * ActionFactory binds it to a screen Entity, and ActionRunner runs it. Results are checked in
 * three ways: lines the device printed, values written back into the Entity under the @returnValue
 * name, or device stores such as the PIM lists and the clipboard. Local HttpServer instances on
 * free ports serve the HTTP and cookie tests, and the device.camera property picks the image file
 * the camera hands back.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import static com.ralvono.KnowledgeBaseNavigator5.actions.Steps.node;
import static com.ralvono.KnowledgeBaseNavigator5.actions.Steps.printed;
import static com.ralvono.KnowledgeBaseNavigator5.actions.Steps.screen;
import static com.ralvono.KnowledgeBaseNavigator5.actions.Steps.valueOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.APIScreenInteropActions;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiAudio;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.external.ApiFacebookContentManager50;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.external.MyBrowserFieldCookieManager;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.DashboardController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.view.DashboardTableView;
import com.ralvono.KnowledgeBaseNavigator5.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator5.utils.BlobMedia;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.SnapShotCameraScreen;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Enumeration;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.microedition.pim.Contact;
import javax.microedition.pim.Event;
import javax.microedition.pim.PIM;

import org.junit.BeforeClass;
import org.junit.Test;

import net.rim.device.api.system.Clipboard;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.MainScreen;
import net.rim.device.api.ui.picker.FilePicker;
import net.rim.device.api.ui.component.LabelField;

/** API actions as a panel's event runs them: definition from metadata JSON, ActionFactory, the action runner, the device stand-in. */
public class ApiActionsTest
{
	/**
	 * Runs once for the whole class, so PIM lists, clipboard, cookies and session storage carry
	 * over from test to test; the contact and calendar tests search for their own entries instead
	 * of counting entries.
	 */
	@BeforeClass
	public static void startApp() throws Exception
	{
		Steps.start();
	}

	/** Queues "api.method(params)" built the way a panel builds it, with the values of the screen (props: more definition properties). */
	private static Action run(GxIntHashtable context, String api, String method, String props, String params, Entity values)
	{
		// props is spliced between @exoMethod and Parameters, so it must be empty or begin with a
		// comma, like THEN_MSG or ",'@returnValue':'&Pasted'". For example, api "Interop", method
		// "Msg", empty props and params "{'@value':'&Text'}" give
		// {'@name':'Msg','@gxObject':'Interop','@gxObjectType':6,'@exoMethod':'Msg','Parameters':[{'@value':'&Text'}]}.
		ActionDefinition definition = new ActionDefinition(node("{'@name':'" + method + "','@gxObject':'" + api
				+ "','@gxObjectType':6,'@exoMethod':'" + method + "'" + props + ",'Parameters':[" + params + "]}"));
		Action action = ActionFactory.GetAction(context, definition, values, null);
		ActionRunner.RunAction(action);
		// The action is returned so a test can hand it to Steps.done when it needs the action
		// finished, as the Format, Confirm and camera tests do.
		return action;
	}

	private static Action run(String api, String method, String params, Entity values)
	{
		// Uses a fresh context and no extra properties, for actions that neither return a value
		// nor chain another action.
		return run(new GxIntHashtable(), api, method, "", params, values);
	}

	/** A Msg chained after the action, showing &Then. */
	private static final String THEN_MSG = ",'Actions':[{'@gxObject':'Interop','@gxObjectType':6,'@exoMethod':'Msg','Parameters':[{'@value':'&Then'}]}]";

	@Test
	public void addressBookAddsTheContactOfTheScreen() throws Exception
	{
		// Each '&Name' parameter is resolved from the screen Entity, which screen builds from
		// name/value pairs; THEN_MSG chains a Msg that shows &Then, so its dialog shows that the
		// chain went on past AddContact.
		run(new GxIntHashtable(), "AddressBook", "AddContact", THEN_MSG, "{'@value':'&First'},{'@value':'&Last'},{'@value':'&Mail'},{'@value':'&Phone'},{'@value':'&Company'}",
				screen("First", "Ana", "Last", "Diaz", "Mail", "ana@example.com", "Phone", "5551234", "Company", "Acme", "Then", "Contact saved"));

		printed("invoke application 0: address book view");
		boolean found = false;
		// Every stored contact is examined and found is ORed, so one matching contact is enough,
		// whatever other contacts earlier tests have left.
		Enumeration contacts = PIM.getInstance().openPIMList(PIM.CONTACT_LIST, PIM.READ_ONLY).items();
		while (contacts.hasMoreElements())
		{
			Contact contact = (Contact)contacts.nextElement();
			// Email and phone are read from their first value (index 0), and the family name is
			// the NAME_FAMILY slot of the first NAME string array.
			found |= "ana@example.com".equals(contact.getString(Contact.EMAIL, 0)) && "5551234".equals(contact.getString(Contact.TEL, 0))
					&& "Diaz".equals(contact.getStringArray(Contact.NAME, 0)[Contact.NAME_FAMILY]);
		}
		assertTrue(found);
		printed("[dialog] Contact saved");
	}

	@Test
	public void openInBrowserShowsThePageThenTheChainedMsg() throws Exception
	{
		run(new GxIntHashtable(), "Interop", "OpenInBrowser", THEN_MSG, "{'@value':'&Url'}", screen("Url", "http://example.com/", "Then", "Page opened"));
		printed("[device] browser displays http://example.com/");
		printed("[dialog] Page opened");
	}

	@Test
	public void formatGivesTheValueThenTheChainedMsg() throws Exception
	{
		Action format = run(new GxIntHashtable(), "Interop", "Format", THEN_MSG, "{'@value':'&Picture'},{'@value':'&Amount'}",
				screen("Picture", "ZZZ9.99", "Amount", "12.5", "Then", "Amount formatted"));

		// Format's own result is not checked here; the test waits for the action to finish and
		// then expects the chained Msg's dialog.
		Steps.done(format);
		printed("[dialog] Amount formatted");
	}

	@Test
	public void calendarSchedulesTheEventAndOpensTheCalendar() throws Exception
	{
		// &Day is passed twice, so both day parameters get the same date, with From and To giving
		// the times on that day.
		run("Calendar", "Schedule", "{'@value':'&Title'},{'@value':'&Day'},{'@value':'&Day'},{'@value':'&From'},{'@value':'&To'},{'@value':'&Place'}",
				screen("Title", "Review", "Day", "2026-03-05", "From", "10:00", "To", "11:30", "Place", "Room 4"));

		printed("invoke application 1: calendar view 4 at Thu Mar 05 10:00");
		boolean found = false;
		Enumeration events = PIM.getInstance().openPIMList(PIM.EVENT_LIST, PIM.READ_ONLY).items();
		while (events.hasMoreElements())
		{
			Event event = (Event)events.nextElement();
			found |= "Review".equals(event.getString(Event.SUMMARY, 0)) && "Room 4".equals(event.getString(Event.LOCATION, 0));
		}
		assertTrue(found);
	}

	@Test
	public void calendarKeepsTheTimesOfTheScreenOutsideUtc() throws Exception
	{
		// The default zone is saved and restored in finally, so later tests run in the original
		// zone even when an assertion fails.
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		// Kolkata is UTC+5:30, so a round trip through UTC anywhere on the path would shift both
		// the hour and the minutes of the printed start; seeing 09:15 printed shows the screen's
		// times are kept as entered.
		java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
		try
		{
			String params = "{'@value':'&Title'},{'@value':'&Day'},{'@value':'&Day'},{'@value':'&From'},{'@value':'&To'},{'@value':'&Place'}";
			run("Calendar", "Schedule", params, screen("Title", "Standup", "Day", "2026-04-07", "From", "09:15", "To", "09:30", "Place", "Room 2"));
			printed("invoke application 1: calendar view 4 at Tue Apr 07 09:15");
			// The second run gives times with seconds ("16:40:00"), which must still print as
			// 16:40.
			run("Calendar", "Schedule", params, screen("Title", "Retro", "Day", "2026-04-08", "From", "16:40:00", "To", "17:10:00", "Place", "Room 2"));
			printed("invoke application 1: calendar view 4 at Wed Apr 08 16:40");
		}
		finally
		{
			java.util.TimeZone.setDefault(zone);
		}
	}

	@Test
	public void smsOpensTheMessagesWithNumberAndText() throws Exception
	{
		run("Interop", "SendSMS", "{'@value':'&Phone'},{'@value':'&Text'}", screen("Phone", "5559876", "Text", "On my way"));

		printed("invoke application 2: sms to sms://5559876: On my way");
	}

	@Test
	public void clipboardHoldsTheTextOfTheScreenAndGivesItBack() throws Exception
	{
		run("Clipboard", "SetText", "{'@value':'&Code'}", screen("Code", "AX-42"));
		// The screen starts empty; GetText writes the clipboard text into &Pasted, the variable
		// named by @returnValue.
		Entity values = screen();
		run(new GxIntHashtable(), "Clipboard", "GetText", ",'@returnValue':'&Pasted'", "", values);

		assertEquals("AX-42", valueOf(values, "&Pasted"));
		// The device clipboard is also checked directly, so SetText must really have stored the
		// text and not only returned it.
		assertEquals("AX-42", Clipboard.getClipboard().get());
	}

	@Test
	public void emailOpensTheMessagesWithRecipientSubjectAndBody() throws Exception
	{
		run("Interop", "SendEmail", "{'@value':'&To'},{'@value':'&Subject'},{'@value':'&Body'}",
				screen("To", "bob@example.com", "Subject", "Invoice", "Body", "Attached."));

		// Only a recipient is given, so the cc and bcc lists print empty.
		printed("invoke application 2: mail to [bob@example.com] cc [] bcc [] subject Invoice: Attached.");
	}

	/** A local server whose /echo answers with the request's method and body. */
	private static HttpServer echoServer() throws java.io.IOException
	{
		// Port 0 makes the system choose a free port, read back later with getAddress().getPort();
		// a backlog of 0 leaves the queue size to the system.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/echo", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws java.io.IOException
			{
				// Reads the whole request body and answers "METHOD body"; a POST with body qty=3
				// answers "POST qty=3", with its exact byte length sent as the content length.
				byte[] answer = (exchange.getRequestMethod() + " " + new String(net.rim.device.api.io.IOUtilities.streamToBytes(exchange.getRequestBody()), "UTF-8")).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, answer.length);
				exchange.getResponseBody().write(answer);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	@Test
	public void httpClientPostsAndPutsTheBody() throws Exception
	{
		HttpServer server = echoServer();
		try
		{
			String url = "http://localhost:" + server.getAddress().getPort() + "/echo";
			Entity values = screen("Url", url, "Body", "qty=3");
			// '@returnValue':'&Answer' makes the action store the response body in &Answer of the
			// same values Entity.
			run(new GxIntHashtable(), "SDHttpAPI", "Post", ",'@returnValue':'&Answer'", "{'@value':'&Url'},{'@value':'&Body'}", values);
			assertEquals("POST qty=3", valueOf(values, "&Answer"));

			values = screen("Url", url, "Body", "qty=4");
			run(new GxIntHashtable(), "SDHttpAPI", "Put", ",'@returnValue':'&Answer'", "{'@value':'&Url'},{'@value':'&Body'}", values);
			assertEquals("PUT qty=4", valueOf(values, "&Answer"));
		}
		finally
		{
			// stop(0) shuts the server down without waiting for exchanges still open.
			server.stop(0);
		}
	}

	/** A local server: /login sets the cookies of the query (one Set-Cookie each, split at '|'); any page records the Cookie sent. */
	private static HttpServer cookieServer(final Vector cookiesSent) throws java.io.IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws java.io.IOException
			{
				// The raw query stays percent-encoded until the decode below;
				// "sid%3Dabc%3B%20Path%3D%2F" decodes to "sid=abc; Path=/", sent as one
				// Set-Cookie.
				String query = exchange.getRequestURI().getRawQuery();
				// Cookies are set only by /login with a query; every other request only records
				// what was sent.
				if (exchange.getRequestURI().getPath().equals("/login") && query != null)
					for (String cookie : java.net.URLDecoder.decode(query, "UTF-8").split("\\|"))
						exchange.getResponseHeaders().add("Set-Cookie", cookie);
				// Every request is recorded, login ones included; String.valueOf turns a missing
				// Cookie header into the text "null".
				cookiesSent.addElement(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
				byte[] page = "<html><body>Sign in</body></html>".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, page.length);
				exchange.getResponseBody().write(page);
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	/** Opens the external login browser on the URL, as a login redirect does, and gives the Cookie header its page got. */
	private static String cookieSentByLoginBrowser(String url, Vector cookiesSent) throws Exception
	{
		// Remembers the count, so the entry at this index is the one added by this page load.
		int before = cookiesSent.size();
		GAMUtils.openLoginBrowser(url, null);
		// Polls at most 80 times 50 ms, about 4 seconds, for the browser's request; if none
		// arrives, elementAt(before) below throws.
		for (int i = 0; i < 80 && cookiesSent.size() == before; i++)
			Thread.sleep(50);
		// The browser screen is closed on the event thread, so the next call opens a fresh one.
		final Screen browser = Steps.waitForScreen(ApiFacebookContentManager50.class);
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call() { browser.close(); return null; }
		});
		return (String)cookiesSent.elementAt(before);
	}

	/** A root-path cookie reaches the site's URL with no path; a Set-Cookie ending in '=' empties the cookie, so its old value is sent no more. */
	@Test
	public void loginBrowserKeepsTheSiteCookies() throws Exception
	{
		Vector cookiesSent = new Vector();
		HttpServer server = cookieServer(cookiesSent);
		try
		{
			String site = "http://localhost:" + server.getAddress().getPort();
			// The login sets sid=abc with Path=/, so loading the bare site URL must send it.
			cookieSentByLoginBrowser(site + "/login?sid%3Dabc%3B%20Path%3D%2F", cookiesSent);
			assertEquals("sid=abc", cookieSentByLoginBrowser(site, cookiesSent));

			// theme=dark is added, then "sid=" empties sid, so the /home load must carry
			// theme=dark and no longer abc.
			cookieSentByLoginBrowser(site + "/login?theme%3Ddark", cookiesSent);
			cookieSentByLoginBrowser(site + "/login?sid%3D", cookiesSent);
			String sent = cookieSentByLoginBrowser(site + "/home", cookiesSent);
			// The header actually sent is the failure message, so a failing run shows what the
			// browser sent.
			assertTrue(sent, sent.contains("theme=dark") && !sent.contains("abc"));
		}
		finally
		{
			// Deleting the stored cookies keeps later browser loads from sending these values.
			MyBrowserFieldCookieManager.deleteCookies();
			server.stop(0);
		}
	}

	/** A local sound played keeps playing (until a stop or the next play). */
	@Test
	public void audioPlayOfALocalFileKeepsPlaying() throws Exception
	{
		// The sound is a resource on the classpath, played with kind "tune"; playSound must report
		// true for the test to go on.
		assertTrue(ApiAudio.playSound("com/ralvono/KnowledgeBaseNavigator5/Prototyper.properties", "tune"));
		Entity values = screen("Kind", "tune");
		// &Playing is both the first parameter and the return target, so the action's answer
		// overwrites it with "true".
		run(new GxIntHashtable(), "AudioAPI", "IsPlaying", ",'@returnValue':'&Playing'", "{'@value':'&Playing'},{'@value':'&Kind'}", values);
		assertEquals("true", valueOf(values, "&Playing"));
	}

	@Test
	public void progressIndicatorShowsTitleAndDescriptionOfTheScreen() throws Exception
	{
		// The progress notification is read back from the controller that panel stored in the
		// context, under the same key used there.
		GxIntHashtable context = panel(new Vector());
		Action action = run(context, "ProgressIndicator", "ShowWithTitleAndDescription", "", "{'@value':'&Title'},{'@value':'&Text'}",
				screen("Title", "Saving", "Text", "Please wait"));

		Steps.done(action);
		String texts = "";
		// labels gathers the LabelFields of nested managers in field order, so the texts join as
		// "Saving|Please wait|".
		for (Object label : labels((Manager)((IBaseControler)context.get(10100)).getProgressNotification()))
			texts += ((LabelField)label).getText() + "|";
		assertEquals("Saving|Please wait|", texts);
	}

	/** The context of a panel's action: its controller (a dashboard's) holding the media of the panel. */
	private static GxIntHashtable panel(Vector media)
	{
		// The controller's view data gets the caller's media Vector under the key used here, so a
		// test can read the BlobMedia an action adds.
		DashboardTableView view = new DashboardTableView();
		view.setDataHashTable(new GxIntHashtable());
		DashboardController controller = new DashboardController();
		controller.setView(view);
		controller.getViewData().put(4, media);
		GxIntHashtable context = new GxIntHashtable();
		context.put(10100, controller);
		return context;
	}

	private static Vector labels(Manager manager)
	{
		// Descends depth first into every nested Manager; fields that are neither managers nor
		// labels are skipped.
		Vector labels = new Vector();
		for (int i = 0; i < manager.getFieldCount(); i++)
		{
			if (manager.getField(i) instanceof Manager)
				labels.addAll(labels((Manager)manager.getField(i)));
			else if (manager.getField(i) instanceof LabelField)
				labels.addElement(manager.getField(i));
		}
		return labels;
	}

	@Test
	public void interopDialogsShowTheTextsOfTheScreen() throws Exception
	{
		run("Interop", "Msg", "{'@value':'&Text'}", screen("Text", "Order sent"));
		Action confirm = run("Interop", "Confirm", "{'@value':'&Question'}", screen("Question", "Delete the order?"));

		// The Confirm line is matched only up to "[*", so which of its buttons is marked goes
		// unchecked.
		printed("[dialog] Order sent [*OK]");
		printed("[dialog] Delete the order? [*");
		// Waits for Confirm to finish so no dialog is left pending for later tests.
		Steps.done(confirm);
	}

	/** An action whose Do fails does not stop the runner: the action queued after it still runs. */
	@Test
	public void actionQueuedAfterAFailingOneStillRuns() throws Exception
	{
		// An anonymous Action with a definition built on a null node, whose Do throws.
		ActionRunner.RunAction(new Action(new ActionDefinition(null), new GxIntHashtable(), null)
		{
			protected void Do() { throw new IllegalStateException("failing action"); }
		});
		// Queued after the failing action; its dialog shows that the runner went on.
		run("Interop", "Msg", "{'@value':'&Text'}", screen("Text", "Still running"));

		printed("[dialog] Still running");
	}

	@Test
	public void sessionKeepsTheValueUnderTheKey() throws Exception
	{
		run("ClientStorageAPI", "Set", "{'@value':'&Key'},{'@value':'&Value'}", screen("Key", "customer", "Value", "C-17"));
		Entity values = screen("Key", "customer");
		// A new screen holding only the key reads the value that Set stored under it.
		run(new GxIntHashtable(), "ClientStorageAPI", "Get", ",'@returnValue':'&Customer'", "{'@value':'&Key'}", values);

		assertEquals("C-17", valueOf(values, "&Customer"));
	}

	@Test
	public void geolocationGivesTheLocationOfTheDevice() throws Exception
	{
		Entity values = screen();
		// The parameters are the literal values '0' and '3', not screen variables.
		run(new GxIntHashtable(), "GeoLocation", "GetMyLocation", ",'@returnValue':'&Here'", "{'@value':'0'},{'@value':'3'}", values);

		String here = valueOf(values, "&Here").toString();
		// The location text must contain both coordinate fragments; the text itself is the failure
		// message.
		assertTrue(here, here.contains("-34.9") && here.contains("-56.16"));
	}

	@Test
	public void geolocationOfAnEmptyAddressShowsTheError() throws Exception
	{
		// An empty address must end in the error dialog instead of a location.
		run("GeoLocation", "GetLocation", "{'@value':'&Address'}", screen("Address", ""));

		printed("[dialog] Error getting Address");
	}

	@Test
	public void photoLibraryGivesThePickedImage() throws Exception
	{
		// The image goes into the pictures folder under device.sandbox, and setNextPick makes the
		// picker return dog.png.
		File folder = new File(System.getProperty("device.sandbox"), "store/home/user/pictures");
		folder.mkdirs();
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", new File(folder, "dog.png"));
		FilePicker.setNextPick("dog.png");
		Vector media = new Vector();

		Steps.done(run(panel(media), "PhotoLibraryAPI", "ChooseImage", ",'@returnValue':'&Photo'", "", screen()));

		// Exactly one BlobMedia is added, and its id is the name of the return variable, &Photo.
		assertEquals(1, media.size());
		assertEquals("&Photo", ((BlobMedia)media.elementAt(0)).getGxId());
	}

	/** The camera, in front of the app, takes the picture and the Escape the app sends it; the panel gets the picture. */
	@Test
	public void cameraGivesThePhotoTakenToThePanel() throws Exception
	{
		File file = new File(System.getProperty("device.sandbox"), "photo.jpg");
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "jpg", file);
		// device.camera names the file the camera returns as its picture.
		System.setProperty("device.camera", file.getPath());
		// A screen is shown first so the test can check it is the active one again once the camera
		// is done.
		final MainScreen shown = new MainScreen();
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call() { UiApplication.getUiApplication().pushScreen(shown); return null; }
		});
		Vector media = new Vector();

		Steps.done(run(panel(media), "CameraAPI", "TakePhoto", ",'@returnValue':'&Photo'", "", screen()));

		assertEquals("&Photo", ((BlobMedia)media.elementAt(0)).getGxId());
		// Reference comparison: the screen on top must be the very screen pushed before the photo.
		assertTrue(shown == OnDevice.active());
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call() { shown.close(); return null; }
		});
	}

	/** The camera sees a QR code of the text. */
	private static void cameraSeesBarcode(String text) throws Exception
	{
		// QRCodeWriter encodes the text as a 200 by 200 module matrix.
		com.google.zxing.common.BitMatrix code = new com.google.zxing.qrcode.QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
		BufferedImage picture = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				picture.setRGB(x, y, code.get(x, y) ? 0 : 0xFFFFFF);
		File file = new File(System.getProperty("device.sandbox"), "camera.png");
		file.getParentFile().mkdirs();
		ImageIO.write(picture, "png", file);
		System.setProperty("device.camera", file.getPath());
	}

	@Test
	public void scannerReadsTheBarcodeTheCameraSees() throws Exception
	{
		cameraSeesBarcode("SKU-8841");
		Entity values = screen();
		Action scan = run(new GxIntHashtable(), "ScannerAPI", "ScanBarcode", ",'@returnValue':'&Code'", "", values);

		// ScannerAPI opens a SnapShotCameraScreen, and clicking it takes the shot that is decoded.
		Steps.click(Steps.waitForScreen(SnapShotCameraScreen.class));
		Steps.done(scan);
		assertEquals("SKU-8841", values.getProperty("&Code"));
	}

	/** Interop's scan takes the photo with the camera application and gives the text of its barcode. */
	@Test
	public void interopScanGivesTheBarcodeOfThePhoto() throws Exception
	{
		cameraSeesBarcode("SKU-5120");
		Entity values = screen();
		// No click is needed on this path, unlike ScannerAPI; the decoded text lands in &Code.
		run(new GxIntHashtable(), "Interop", "ScanBarcode", ",'@returnValue':'&Code'", "", values);

		assertEquals("SKU-5120", valueOf(values, "&Code"));
	}

	@Test
	public void socialSharingOpensTheSharePageWithTheTextOfTheScreen() throws Exception
	{
		run("TwitterAPI", "Tweet", "{'@value':'&Link'},{'@value':'&Text'}", screen("Link", "http://example.com/a", "Text", "Look at this"));

		// Link and Text are URL-encoded into the text and title query parameters, so ':' becomes
		// %3A, '/' %2F and a space %20.
		printed("[device] browser displays https://twitter.com/share?text=http%3A%2F%2Fexample.com%2Fa&title=Look%20at%20this");

		run("Interop", "SendMessage", "{'@value':'&Text'},{'@value':'&To'}", screen("Text", "See you at 8", "To", "5550001"));
		// SendMessage shows a chooser screen, and the test clicks the label whose trimmed text is
		// "SMS".
		for (Object label : labels(Steps.waitForScreen(APIScreenInteropActions.class)))
			if (((LabelField)label).getText().trim().equals("SMS"))
				Steps.click((LabelField)label);
		printed("invoke application 2: sms to sms://5550001: See you at 8");
	}
}
