/*
 * Checks form controls built one at a time and the values or text they report after set-up or a
 * user step. The build helper wraps a control info and a variable, both given as JSON, in a
 * one-cell layout. It then fills an integer-keyed context, asks the extension utilities to create
 * the control, and reads that control back from the vector it placed in the context. The image
 * test runs a local HTTP server whose answers are held back by a latch and fail for the first
 * picture request. Every control is created and touched inside OnDevice.onEventThread, which hands
 * back the callable's result.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.VariableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextNumeric;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxWheelControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.SpinBoxField;

/** Form controls on the device stand-in, built from their layout item as SingleLayoutCreator builds a cell's control. */
public class FormControlsTest
{
	@Test
	public void decimalWheelInPickerModeKeepsTheDecimalPartOfItsValue() throws Exception
	{
		OnDevice.start();
		// Mode 1 is passed here. With range 0 to 20 and step 0.5, the value 12.5 is itself one of
		// the wheel's choices, so the test expects it back unchanged as "12.5".
		IGxEdit wheel = build("{'@Control':'SD Wheel','@SDWheelMinValue':'0','@SDWheelMaxValue':'20','@SDWheelStep':'0.5'}",
			"{'@Name':'&Weight','@Type':'Numeric','@Length':'4','@Decimals':'1'}", "12.5", (short)1);
		assertEquals("12.5", wheel.getGx_Value());
	}

	@Test
	public void decimalWheelStepsByItsStepWhenItHasFewerDigitsThanTheItem() throws Exception
	{
		OnDevice.start();
		final IGxEdit wheel = build("{'@Control':'SD Wheel','@SDWheelMinValue':'0','@SDWheelMaxValue':'20','@SDWheelStep':'0.5','@SDWheelDisplayStyle':'inline'}",
			"{'@Name':'&Weight','@Type':'Numeric','@Length':'6','@Decimals':'3'}", "12.500", (short)1);
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call()
			{
				// The wheel's field is a manager, and its second child is taken as the decimal
				// spinner; moving that spinner back one index is the user step being checked.
				SpinBoxField decimals = (SpinBoxField)((Manager)wheel.getField()).getField(1);
				decimals.setSelectedIndex(decimals.getSelectedIndex() - 1);
				return null;
			}
		});
		// Worked value: 12.5 less one step of 0.5 gives 12.0, whereas a step of 0.001 from the
		// item's three decimals would give 12.499.
		assertEquals("12.0", wheel.getGx_Value());
	}

	@Test
	public void wheelShowsItsFirstChoiceUntilAValueMatches() throws Exception
	{
		OnDevice.start();
		// Built directly rather than through build, so no form value is applied afterwards; the
		// test expects the wheel's first choice, 5.
		GxWheelControl wheel = OnDevice.onEventThread(new Callable<GxWheelControl>()
		{
			public GxWheelControl call() { return new GxWheelControl(5, 10, 1, "False", true, "0", "picker"); }
		});
		assertEquals("5", wheel.getGx_Value());
	}

	@Test
	public void numericFieldWithAPictureStaysEmptyOnFocusAfterItsValueIsCleared() throws Exception
	{
		OnDevice.start();
		// The steps run in the anonymous subclass's initializer, after the constructor and in
		// written order, so focus comes after the value was set to 12 and then cleared; the
		// assertion requires the text to stay empty despite the ZZZ9 picture.
		GxEditTextNumeric field = OnDevice.onEventThread(new Callable<GxEditTextNumeric>()
		{
			public GxEditTextNumeric call()
			{
				// A numeric field set up as the text builder does for an empty value, given 12, cleared, then focused.
				return new GxEditTextNumeric(null, "", 10, 0, false, false)
				{
					{ setInputPicture("ZZZ9"); UseZeroAsEmpty(false); setGx_Value("12"); setGx_Value(""); onFocus(1); }
				};
			}
		});
		assertEquals("", field.getText());
	}

	@Test
	public void readOnlyRadioButtonTakesAValueOtherThanItsFirstOption() throws Exception
	{
		OnDevice.start();
		// Mode 0 builds the radio button in view mode, with options S first and L second; setting
		// L on the event thread must select the option other than the first.
		final IGxEdit radio = build("{'@Control':'Radio Button','@ControlValues':'Small:S,Large:L'}",
			"{'@Name':'&Size','@Type':'Character','@Length':'1'}", "S", (short)0);
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call() { radio.setGx_Value("L"); return null; }
		});
		assertEquals("L", radio.getGx_Value());
	}

	@Test
	public void imagesOfOneAddressAskAgainAfterTheirDownloadFailed() throws Exception
	{
		OnDevice.start();
		// release holds every request inside the handler until all three fields exist. asked
		// counts only /pic.png requests, because && skips the increment for any other path.
		final CountDownLatch release = new CountDownLatch(1);
		final AtomicInteger asked = new AtomicInteger();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 4 by 3 PNG is encoded so the served answer carries bytes that decode; its 4:3
		// ratio matches the fields' 40 by 30 size.
		ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] picture = png.toByteArray();
		// /busy holds the image loader until released; /pic.png fails the first time.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws java.io.IOException
			{
				try { release.await(); } catch (InterruptedException e) { }
				// Worked case: /busy always gets 404, the first /pic.png request makes asked 1 and
				// gets 404, and later ones get 200 with the picture.
				boolean serve = exchange.getRequestURI().getPath().equals("/pic.png") && asked.incrementAndGet() > 1;
				// A length of -1 tells HttpServer that no body follows.
				exchange.sendResponseHeaders(serve ? 200 : 404, serve ? picture.length : -1);
				if (serve)
					exchange.getResponseBody().write(picture);
				exchange.close();
			}
		});
		server.start();
		try
		{
			String url = "http://localhost:" + server.getAddress().getPort();
			// This field's request waits on the latch, keeping the default image loader busy while
			// both /pic.png fields are started.
			image(url + "/busy");
			WebBitmapField first = image(url + "/pic.png");
			WebBitmapField second = image(url + "/pic.png");
			release.countDown();
			// Waits up to 100 times 50 ms, 5 s, until a /pic.png request has been counted and the
			// first field no longer reports downloading, which is when its failed try is over.
			for (int i = 0; i < 100 && (asked.get() == 0 || first.isDownloading()); i++)
				Thread.sleep(50);

			// Starting both fields again is the retry being checked; only the 200 answer can give
			// them an encoded image.
			startDownload(first);
			startDownload(second);
			for (int i = 0; i < 100 && (first.getEncodedImage() == null || second.getEncodedImage() == null); i++)
				Thread.sleep(50);
			assertNotNull(first.getEncodedImage());
			assertNotNull(second.getEncodedImage());
		}
		finally
		{
			// Stopped in finally so a failed assertion still frees the port.
			server.stop(0);
		}
	}

	/** An image field of a form showing the address, built and started as the image control builds it. */
	private static WebBitmapField image(final String url) throws Exception
	{
		return OnDevice.onEventThread(new Callable<WebBitmapField>()
		{
			public WebBitmapField call()
			{
				// The field name is the address with slashes and dots turned into underscores, so
				// a path ending in /pic.png ends in _pic_png.
				WebBitmapField image = new WebBitmapField(url, url.replace('/', '_').replace('.', '_'),
					MyApplication.getInstance().getDefaultImageLoader(), false, false, null, 0);
				image.setFixedSize(40, 30, "scaleToFill");
				// The download starts here, so each call to image has issued its request before it
				// returns.
				image.StartDownload();
				return image;
			}
		});
	}

	private static void startDownload(final WebBitmapField image) throws Exception
	{
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call() { image.StartDownload(); return null; }
		});
	}

	/** The control of a form item with the control info and variable, its value and display mode (0 view, 1 edit), as the form registers it. */
	private static IGxEdit build(final String controlInfo, final String variable, final String value, final short mode) throws Exception
	{
		return OnDevice.onEventThread(new Callable<IGxEdit>()
		{
			public IGxEdit call()
			{
				// One table, one row and one cell holding a single unlabeled Data item bound to
				// the variable's @Name, with the control info spliced in as raw JSON.
				LayoutDefinition layout = new LayoutDefinition(null, new NodeObject(new JSONObject(
					"{'Table':{'@type':'Table','Items':[{'@type':'Row','Items':[{'@type':'Cell','Items':[{'@type':'Data','@attribute':'"
					+ new JSONObject(variable).getString("@Name") + "','@labelPosition':'None','ControlInfo':" + controlInfo + "}]}]}]}}")));
				layout.getTable().calculateBounds(300, 200);
				LayoutItemDefinition item = ((CellDefinition)layout.getTable().getCells().elementAt(0)).getChildItems().elementAt(0);
				// The item's base item is the variable parsed from its JSON, carrying its type,
				// length and decimals.
				item.setBaseItem(new VariableDefinition(new NodeObject(new JSONObject(variable))));
				Vector fields = new Vector();
				GxIntHashtable context = new GxIntHashtable();
				// The created control is read back at the end as the first element of this vector
				// under key 3. Keys 5 and 6 both get the value, and key 750 gets the mode as a
				// Short.
				context.put(3, fields);
				context.put(5, value);
				context.put(6, value);
				context.put(11, new GxControlLayoutData(item, 0));
				context.put(100, new JSONObject(controlInfo).getString("@Control"));
				context.put(200, new Entity(new StructureDefinition()));
				context.put(750, Short.valueOf(mode));
				// The control name is taken from the control info both for key 100 and for this
				// call, so the two always agree.
				MyApplication.getInstance().getExtensionUtils().CreateDetailUserControl(new JSONObject(controlInfo).getString("@Control"), context);
				return (IGxEdit)fields.elementAt(0);
			}
		});
	}
}
