package com.ralvono.KnowledgeBaseNavigator5.actions;

import static com.ralvono.KnowledgeBaseNavigator5.actions.Steps.node;
import static com.ralvono.KnowledgeBaseNavigator5.OnDevice.onEventThread;
import static com.ralvono.KnowledgeBaseNavigator5.actions.Steps.printed;
import static com.ralvono.KnowledgeBaseNavigator5.actions.Steps.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.LocatorScreen;

import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import net.rim.device.api.lbs.MapField;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.MainScreen;

/** Domain actions of a field as its builder makes them (ActionsHelper.MakeDomainActionsIcons), clicked on the event thread. */
public class DomainActionsTest
{
	@BeforeClass
	public static void startApp() throws Exception
	{
		Steps.start();
	}

	/** Builds the icons of the domain action for a field showing the value in the mode (0 view, 1 edit), the way its builder does, and clicks the first. */
	private static GxLabelField click(final String domainAction, final String value, final short mode) throws Exception
	{
		// In view mode (0) the field starts with the value; in edit mode it starts empty, so a
		// value the callback writes into it can be seen.
		final GxLabelField field = new GxLabelField(mode == 0 ? value : "");
		// Only the first icon the builder returns is clicked; it is never placed on a screen.
		Steps.click((Field)icons(field, domainAction, value, mode).elementAt(0));
		return field;
	}

	private static Vector icons(final GxLabelField field, final String domainAction, final String value, final short mode) throws Exception
	{
		return onEventThread(new Callable<Vector>()
		{
			public Vector call()
			{
				// The item's attribute must match the name given to screen(...), "Value", so the
				// action can find the value it acts on.
				LayoutItemDefinition item = LayoutItemDefinition.create(null, null, node("{'@attribute':'Value','@caption':'Value','@readonly':'true'}"));
				Vector domainActions = new Vector();
				domainActions.addElement("Domain." + domainAction);
				// The callback copies the action's result into the field, which is what the
				// geolocation test waits for.
				return ActionsHelper.MakeDomainActionsIcons(domainActions, item, field, screen("Value", value), new IScreenClosedCallBack()
				{
					public void onScreenCallback(Object result)
					{
						field.setGx_Value((String)result);
					}
				}, mode, null);
			}
		});
	}

	/** On a screen, in the icon table the builder makes: focused, the icon takes the trackball click. */
	@Test
	public void iconOnTheScreenTakesTheClick() throws Exception
	{
		final Field icon = (Field)icons(new GxLabelField("eva@example.com"), "SendEmail", "eva@example.com", (short)0).elementAt(0);
		final MainScreen screen = onEventThread(new Callable<MainScreen>()
		{
			public MainScreen call()
			{
				MainScreen screen = new MainScreen();
				// A single fixed-width column of 30 holds the icon, matching the icon table the
				// builder makes.
				TableLayoutManager icons = new TableLayoutManager(new int[] { TableLayoutManager.FIXED_WIDTH }, new int[] { 30 }, 0, Field.FOCUSABLE);
				icons.add(icon);
				screen.add(icons);
				UiApplication.getUiApplication().pushScreen(screen);
				return screen;
			}
		});
		// Unlike Steps.click, this goes through the pushed screen, so the icon must be focusable
		// and take the click there.
		OnDevice.click(icon);
		printed("[device] invoke application 2: mail new to eva@example.com");
		// Closed on the event thread so later tests that read the active screen do not find this
		// one on top.
		onEventThread(new Callable<Object>()
		{
			public Object call() { screen.close(); return null; }
		});
	}

	@Test
	public void callDialsTheNumberOfTheField() throws Exception
	{
		click("CallNumber", "(555) 123-4567", (short)0);

		printed("[device] invoke application 4: phone call 5551234567");
	}

	@Test
	public void mailWritesToTheAddressOfTheField() throws Exception
	{
		click("SendEmail", "ana@example.com", (short)0);

		printed("[device] invoke application 2: mail new to ana@example.com");
	}

	@Test
	public void urlOpensTheBrowserAtTheAddressOfTheField() throws Exception
	{
		click("ViewUrl", "http://example.com/catalog", (short)0);

		printed("[device] browser displays http://example.com/catalog");
	}

	@Test
	public void addressOpensTheMapAndLooksTheAddressUp() throws Exception
	{
		click("LocateAddress", "-34.91,-56.17", (short)0);

		// Polls up to 80 × 50 ms = 4 s; -34.91 and -56.17 degrees are -3491000 and -5617000 in
		// 100,000ths.
		for (int i = 0; i < 80 && !mapAt(OnDevice.active(), -3491000, -5617000); i++)
			Thread.sleep(50);
		assertTrue(mapAt(OnDevice.active(), -3491000, -5617000));
	}

	/** True when the screen is a map screen whose map shows the point (in 100,000ths of a degree). */
	private static boolean mapAt(Field field, int latitude, int longitude)
	{
		// A map field answers directly; any other field is searched through its children below.
		if (field instanceof MapField)
			return ((MapField)field).getLatitude() == latitude && ((MapField)field).getLongitude() == longitude;
		boolean found = false;
		// Each child that is searched is ORed in, so one matching map anywhere in the tree is
		// enough.
		for (int i = 0; field instanceof Manager && !(field instanceof LocatorScreen) && i < ((Manager)field).getFieldCount(); i++)
			found |= mapAt(((Manager)field).getField(i), latitude, longitude);
		return found;
	}

	@Test
	public void geolocationFillsTheFieldWithTheLocationOfTheDevice() throws Exception
	{
		// Edit mode with an empty value; the location comes from the device.location set in
		// Steps.start.
		GxLabelField field = click("LocateGeoLocation", "", (short)1);

		// Polls up to 4 s while the field is still empty.
		for (int i = 0; i < 80 && field.getGx_Value().length() == 0; i++)
			Thread.sleep(50);
		// Exactly the device.location string set in Steps.start.
		assertEquals("-34.9,-56.16", field.getGx_Value());
	}

	@Test
	public void audioAndVideoArePlayedFromTheirAddress() throws Exception
	{
		// Both actions run before either output is checked.
		click("ListenAudio", "http://example.com/song.mp3", (short)0);
		click("ViewVideo", "http://example.com/clip.mp4", (short)0);

		printed("[device] browser displays http://example.com/song.mp3");
		printed("[device] browser displays http://example.com/clip.mp4");
	}
}
