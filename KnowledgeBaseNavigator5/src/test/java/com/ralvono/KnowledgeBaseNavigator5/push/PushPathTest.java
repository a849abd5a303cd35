/*
 * Follows the push path from registration to display: the application start must print an Active
 * push status, then each test installs a main-screen DashboardController built from dashboard JSON
 * and feeds texts to the application's PushApplication.onMessage. With no NotificationActions the
 * pushed text is shown as a dialog; with one, each message runs that action with PushMessage as
 * its parameter. A push goes to whichever controller dashboard last set as the main screen's
 * controller.
 */
package com.ralvono.KnowledgeBaseNavigator5.push;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

import org.junit.Test;

import com.ralvono.KnowledgeBaseNavigator5.OnDevice;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.DashboardController;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import net.rim.blackberry.api.push.PushApplication;
import net.rim.device.api.io.http.PushInputStream;
import net.rim.device.api.system.Application;
import net.rim.device.api.ui.component.Dialog;

/** Push on the device stand-in: the registration the start makes, then a pushed text shown by the main screen's controller. */
public class PushPathTest
{
	@Test
	public void startRegistersForPushAndAPushedTextIsShown() throws Exception
	{
		OnDevice.start();
		assertTrue(OnDevice.printed("Push API status callback: Active"));

		// The main dashboard, as CallDashboardAction makes it when it is the main screen; it has no notification actions.
		dashboard("{\"Name\":\"Main\"}");
		push("Meeting at ten");
		// With no notification actions, the pushed text itself is shown in a dialog.
		assertTrue(OnDevice.printed("[dialog] Meeting at ten"));

		// With a notification action, each pushed message runs it.
		dashboard("{\"Name\":\"Main\",\"NotificationActions\":[{\"@name\":\"Alert\",\"@gxObject\":\"Interop\",\"@gxObjectType\":6,\"@exoMethod\":\"Msg\",\"Parameters\":[{\"@value\":\"PushMessage\"}]}]}");
		push("Stock low");
		assertTrue(OnDevice.printed("[dialog] Stock low"));
		// The action runs again for the second message, so it is run per message and not just
		// once.
		push("Order shipped");
		assertTrue(OnDevice.printed("[dialog] Order shipped"));
	}

	@Test
	public void aNotificationAnsweredNoLetsTheNextOneRun() throws Exception
	{
		OnDevice.start();
		dashboard("{\"Name\":\"Main\",\"NotificationActions\":[{\"@name\":\"Ask\",\"@gxObject\":\"Interop\",\"@gxObjectType\":6,\"@exoMethod\":\"Confirm\",\"Parameters\":[{\"@value\":\"PushMessage\"}]}]}");
		// The next dialog gets answer 1, which the printed line marks as No.
		Dialog.setNextAnswer(1);
		push("Delete all");
		assertTrue(OnDevice.printed("[dialog] Delete all [Yes | *No]"));
		push("Keep all");
		// Answering No to the first Confirm does not block the next notification.
		assertTrue(OnDevice.printed("[dialog] Keep all"));
	}

	private static void dashboard(final String metadata) throws Exception
	{
		OnDevice.onEventThread(new Callable<Object>()
		{
			public Object call()
			{
				// Built on the event thread, since this creates and wires UI views.
				IDashboardView view = MyApplication.getInstance().getExtensionUtils().CreateDashboardView("GX.Dashboard.Table");
				DashboardController controller = new DashboardController();
				controller.setView(view);
				view.setDataHashTable(new GxIntHashtable());
				// The metadata text is parsed by the serializer, so its NotificationActions decide
				// how pushes are handled.
				controller.setMetadata(new DashboardMetadata(Services.Serializer.createNode(metadata)));
				MyApplication.getInstance().setCurrentMainScreenController(controller);
				return null;
			}
		});
	}

	/**
	 * The text's UTF-8 bytes are wrapped in a PushInputStream and handed straight to onMessage
	 * from the test thread, with null as the second argument.
	 */
	private static void push(String text) throws Exception
	{
		((PushApplication)Application.getApplication()).onMessage(new PushInputStream(new ByteArrayInputStream(text.getBytes("UTF-8"))), null);
	}
}
