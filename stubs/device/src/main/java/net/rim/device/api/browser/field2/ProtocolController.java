// Stand-in for the handheld's API class net.rim.device.api.browser.field2.ProtocolController: fetches requested pages (http(s) through Connector) into the field.
package net.rim.device.api.browser.field2;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import net.rim.device.api.io.IOUtilities;
import net.rim.device.api.io.http.HttpHeaders;

public class ProtocolController
{
	private final BrowserField mField;

	public ProtocolController(BrowserField field)
	{
		mField = field;
	}

	/** Fetches the page with the configured headers and cookies, stores the cookies it sets and shows it. */
	public void handleNavigationRequest(BrowserFieldRequest request) throws Exception
	{
		BrowserFieldConfig config = mField.getConfig();
		HttpConnection c = (HttpConnection) Connector.open(request.getURL(), Connector.READ_WRITE, true);
		try
		{
			setHeaders(c, (HttpHeaders) config.getProperty(BrowserFieldConfig.HTTP_HEADERS));
			setHeaders(c, request.getHeaders());
			if (config.getProperty(BrowserFieldConfig.USER_AGENT) != null)
				c.setRequestProperty("User-Agent", config.getProperty(BrowserFieldConfig.USER_AGENT).toString());
			BrowserFieldCookieManager cookies = (BrowserFieldCookieManager) config.getProperty(BrowserFieldConfig.COOKIE_MANAGER);
			if (cookies != null)
				cookies.addCookiesToRequest(request.getURL(), c);
			byte[] body = IOUtilities.streamToBytes(c.openInputStream());
			for (int i = 0; cookies != null && c.getHeaderFieldKey(i) != null; i++)
				if (c.getHeaderFieldKey(i).equalsIgnoreCase("set-cookie"))
					cookies.setCookie(request.getURL(), c.getHeaderField(i));
			mField.show(new String(body, "UTF-8"), request.getURL(), c.getResponseCode() < 400);
		}
		finally
		{
			c.close();
		}
	}

	private static void setHeaders(HttpConnection c, HttpHeaders headers) throws IOException
	{
		for (int i = 0; headers != null && i < headers.size(); i++)
			c.setRequestProperty(headers.getPropertyKey(i), headers.getPropertyValue(i));
	}
}
