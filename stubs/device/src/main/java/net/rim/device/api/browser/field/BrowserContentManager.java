// Stand-in for the handheld's API class net.rim.device.api.browser.field.BrowserContentManager: shows a page's text in a rich text field.
package net.rim.device.api.browser.field;

import java.io.IOException;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.io.IOUtilities;
import net.rim.device.api.system.Application;
import net.rim.device.api.ui.component.RichTextField;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class BrowserContentManager extends VerticalFieldManager
{
	private static final Reader sReader = new Reader();
	private final RenderingSession mSession = new RenderingSession();

	public BrowserContentManager(long style)
	{
		super(style);
	}

	public RenderingSession getRenderingSession() { return mSession; }

	/** Reads the page from the connection, shows its text and tells the application that the content changed. */
	public void setContent(HttpConnection connection, RenderingApplication application, Event event) throws RenderingException
	{
		if (connection == null)
			throw new RenderingException("No connection");
		BrowserContent content;
		try
		{
			content = new BrowserContent(connection.getURL(), new String(IOUtilities.streamToBytes(connection.openInputStream()), charset(connection)));
		}
		catch (IOException e)
		{
			throw new RenderingException(e.getMessage());
		}
		synchronized (Application.getEventLock())
		{
			deleteAll();
			add(new RichTextField(content.getText()));
		}
		application.eventOccurred(new BrowserContentChangedEvent(content));
	}

	private static String charset(HttpConnection connection) throws IOException
	{
		String type = connection.getHeaderField("Content-Type");
		int i = type == null ? -1 : type.toLowerCase().indexOf("charset=");
		return i < 0 ? "UTF-8" : type.substring(i + 8).split(";")[0].replace("\"", "").trim();
	}

	/** The engine's shared reader, which hands resources and events to rendering applications. */
	public static Reader getAppReaderInstance() { return sReader; }

	public static final class Reader
	{
		private Reader()
		{
		}

		/** Asks the resource's application to load the resource as a page. */
		public void displayResource(RequestedResource resource, BrowserContent content)
		{
			resource.getApplication().eventOccurred(new UrlRequestedEvent(content, resource.getUrl(), resource.getRequestHeaders(), resource.getPostData()));
		}

		public void distributeEventToClients(Event event, RenderingApplication application)
		{
			application.eventOccurred(event);
		}
	}
}
