package com.ralvono.KnowledgeBaseNavigator5.push;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.push.cmd.NetworkCommand;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;

import java.util.Vector;

/**
 * Registers the device for push messages and hands arriving messages to the controller of the
 * main screen. A message whose id is in the history (messages since the last one was handled) is
 * a repeated delivery and is dropped.
 */
public class PushController
{
	private static final String lTag = "[PUSH]";

	/**
	 * Ids accumulate until clearMessageHistory; nothing else removes them.
	 */
	private static final Vector sMessageHistory = new Vector();

	/**
	 * Registers with the push service and with the content provider, then listens; on a thread of
	 * its own.
	 */
	public static void appStarted()
	{
		new NetworkCommand()
		{
			protected void execute(Transaction transaction) throws Exception
			{
				MyApplication app = MyApplication.getInstance();
				// Push service registration comes first. If any step throws, the later ones are
				// skipped and the error is only logged.
				app.getBpasProtocol().register(transaction, false);
				app.getContentProviderProtocol().registerDevice(transaction);
				app.getPushMessageListener().startListening();
				Services.Log.info(lTag, "Registered for push messages");
			}
		}.start();
	}

	/**
	 * The SIM card changed: the content provider learns it and the push registration is made
	 * again.
	 */
	public static void onSimChange()
	{
		new NetworkCommand()
		{
			protected void execute(Transaction transaction) throws Exception
			{
				MyApplication app = MyApplication.getInstance();
				app.getContentProviderProtocol().simSwap(transaction);
				app.getBpasProtocol().register(transaction, false);
			}
		}.start();
	}

	/**
	 * Waits while the application is loading, then hands the message to the main screen's
	 * controller.
	 */
	static void messageArrived(PushMessage message)
	{
		String id = message.getId();
		synchronized (sMessageHistory)
		{
			// Messages without an id are never treated as repeats.
			if (id != null && sMessageHistory.contains(id))
			{
				Services.Log.info(lTag, "Repeated push message dropped: " + id);
				return;
			}
			if (id != null)
				sMessageHistory.addElement(id);
		}

		MyApplication app = MyApplication.getInstance();
		synchronized (app)
		{
			// Loops because a wake-up does not mean loading has ended. This waits on the
			// application object, so only a notify on that object ends the wait.
			while (app.isLoading())
			{
				try
				{
					app.wait();
				}
				catch (InterruptedException e)
				{
					return;
				}
			}
		}

		IBaseControler controller = app.getCurrentMainScreenController();
		if (controller != null)
			controller.onMessage(message);
		else
			Services.Log.warning(lTag, "No screen to take the push message");
	}

	public static void clearMessageHistory()
	{
		synchronized (sMessageHistory)
		{
			sMessageHistory.removeAllElements();
		}
	}
}
