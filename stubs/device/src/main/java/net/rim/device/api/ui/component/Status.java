// Stand-in for the handheld's API class net.rim.device.api.ui.component.Status: a short message shown over the screen for a while.
package net.rim.device.api.ui.component;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public final class Status
{
	private Status() { }

	public static void show(String message) { show(message, null, 2000); }

	public static void show(final String message, Bitmap bitmap, final int time)
	{
		System.out.println("[status] " + message);
		final UiApplication app = UiApplication.getUiApplication();
		if (app == null)
			return;
		app.invokeLater(new Runnable()
		{
			public void run()
			{
				final PopupScreen popup = new PopupScreen(new VerticalFieldManager());
				popup.add(new LabelField(message));
				app.pushScreen(popup);
				app.invokeLater(new Runnable()
				{
					public void run() { popup.close(); }
				}, time, false);
			}
		});
	}
}
