// Stand-in for the handheld's API class net.rim.device.api.browser.field2.BrowserField: shows a page's text; pages load on a worker thread.
package net.rim.device.api.browser.field2;

import java.util.ArrayList;
import java.util.List;

import net.rim.device.api.browser.field.BrowserContent;
import net.rim.device.api.browser.field.ContentReadEvent;
import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.RichTextField;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class BrowserField extends VerticalFieldManager
{
	private final BrowserFieldConfig mConfig;
	private final List<BrowserFieldListener> mListeners = new ArrayList<BrowserFieldListener>();

	public BrowserField()
	{
		this(new BrowserFieldConfig());
	}

	public BrowserField(BrowserFieldConfig config)
	{
		super(Field.FOCUSABLE);
		mConfig = config;
	}

	public BrowserFieldConfig getConfig() { return mConfig; }

	public void addListener(BrowserFieldListener listener)
	{
		synchronized (mListeners)
		{
			mListeners.add(listener);
		}
	}

	/** Loads the URL through the configured ProtocolController (CONTROLLER) on a worker thread; a failure reaches the listeners as documentError. */
	public void requestContent(final String url)
	{
		Thread t = new Thread("browser field request")
		{
			public void run()
			{
				Object c = mConfig.getProperty(BrowserFieldConfig.CONTROLLER);
				ProtocolController controller = c instanceof ProtocolController ? (ProtocolController) c : new ProtocolController(BrowserField.this);
				try
				{
					controller.handleNavigationRequest(new BrowserFieldRequest(url, null));
				}
				catch (Exception e)
				{
					notifyListeners(false);
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	/** Shows the HTML as the page at baseUrl. */
	public void displayContent(String html, String baseUrl)
	{
		show(html, baseUrl, true);
	}

	void show(String html, String url, boolean ok)
	{
		BrowserContent content = new BrowserContent(url, html);
		synchronized (Application.getEventLock())
		{
			deleteAll();
			add(new RichTextField(content.getText()));
		}
		notifyListeners(ok);
	}

	private void notifyListeners(boolean ok)
	{
		List<BrowserFieldListener> copy;
		synchronized (mListeners)
		{
			copy = new ArrayList<BrowserFieldListener>(mListeners);
		}
		for (BrowserFieldListener l : copy)
			try
			{
				if (ok)
				{
					l.downloadProgress(this, new ContentReadEvent(this, null));
					l.documentLoaded(this, null);
				}
				else
					l.documentError(this, null);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
	}
}
