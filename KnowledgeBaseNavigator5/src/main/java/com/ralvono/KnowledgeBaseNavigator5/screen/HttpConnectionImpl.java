package com.ralvono.KnowledgeBaseNavigator5.screen;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.HttpConnection;

/**
 * A connection whose answer is an HTML page held in memory, so the browser field can show local
 * content as if it had been fetched: status 200, UTF-8 HTML, nothing can be sent.
 */
class HttpConnectionImpl implements HttpConnection
{
	/**
	 * Every local page reports this URL and the "about" protocol.
	 */
	private static final String URL = "about:blank";
	private static final String[] HEADER_KEYS = { "content-type", "content-length" };

	private final byte[] mContent;
	private final String[] mHeaderValues;
	private String mRequestMethod = "GET";

	HttpConnectionImpl(String htmlContent)
	{
		byte[] content;
		try
		{
			// A null page gives an empty body, and content-length is then "0".
			content = (htmlContent != null ? htmlContent : "").getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			// An encoding failure also gives an empty body and a content-length of "0".
			content = new byte[0];
		}
		mContent = content;
		// Values line up with HEADER_KEYS by index. The length counts bytes, not characters:
		// "<p>é</p>" is 8 characters but 9 bytes.
		mHeaderValues = new String[] { "text/html; charset=UTF-8", String.valueOf(mContent.length) };
	}

	public String getURL()
	{
		return URL;
	}

	public String getHost()
	{
		return "";
	}

	public String getProtocol()
	{
		return "about";
	}

	public String getFile()
	{
		return null;
	}

	public String getRef()
	{
		return null;
	}

	public String getQuery()
	{
		return null;
	}

	public int getPort()
	{
		// The port is fixed; it is not taken from URL.
		return 80;
	}

	public long getExpiration()
	{
		return 0;
	}

	public long getDate()
	{
		return 0;
	}

	public long getLastModified()
	{
		return 0;
	}

	/**
	 * Missing or non-numeric headers give def. content-length parses to the body size.
	 */
	public int getHeaderFieldInt(String name, int def)
	{
		String value = getHeaderField(name);
		try
		{
			return (value != null ? Integer.parseInt(value) : def);
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	public long getHeaderFieldDate(String name, long def)
	{
		return def;
	}

	public String getRequestMethod()
	{
		return mRequestMethod;
	}

	public void setRequestMethod(String method)
	{
		// The method is stored and returned but never changes the response.
		mRequestMethod = method;
	}

	public String getRequestProperty(String key)
	{
		return null;
	}

	/**
	 * Nothing is requested, so request properties are dropped.
	 */
	public void setRequestProperty(String key, String value)
	{
	}

	public int getResponseCode()
	{
		return HTTP_OK;
	}

	public String getResponseMessage()
	{
		return "OK";
	}

	public String getHeaderField(String name)
	{
		// Header names match ignoring case, so "Content-Type" finds the first value.
		for (int i = 0; i < HEADER_KEYS.length; i++)
		{
			if (HEADER_KEYS[i].equalsIgnoreCase(name))
				return mHeaderValues[i];
		}
		return null;
	}

	public String getHeaderField(int n)
	{
		// Out-of-range indexes give null, as getHeaderFieldKey does for the same index.
		return (n >= 0 && n < mHeaderValues.length ? mHeaderValues[n] : null);
	}

	public String getHeaderFieldKey(int n)
	{
		return (n >= 0 && n < HEADER_KEYS.length ? HEADER_KEYS[n] : null);
	}

	public long getLength()
	{
		return mContent.length;
	}

	public String getType()
	{
		return mHeaderValues[0];
	}

	public String getEncoding()
	{
		return null;
	}

	public InputStream openInputStream()
	{
		// Each call returns a new stream from the start, so the body can be read more than once.
		return new ByteArrayInputStream(mContent);
	}

	public DataInputStream openDataInputStream()
	{
		return new DataInputStream(openInputStream());
	}

	public OutputStream openOutputStream() throws IOException
	{
		throw new IOException("A local page takes no request body.");
	}

	public DataOutputStream openDataOutputStream() throws IOException
	{
		throw new IOException("A local page takes no request body.");
	}

	/**
	 * Nothing is held, so close can be called any number of times.
	 */
	public void close()
	{
	}
}
