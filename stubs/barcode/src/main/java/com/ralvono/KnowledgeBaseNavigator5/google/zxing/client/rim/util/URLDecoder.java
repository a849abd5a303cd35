// Stand-in for the barcode reader's handheld glue: undoes the URL escaping of scanned text.
package com.ralvono.KnowledgeBaseNavigator5.google.zxing.client.rim.util;

import java.io.UnsupportedEncodingException;

public final class URLDecoder
{
	private URLDecoder()
	{
	}

	/** %XX escapes (UTF-8 bytes) and '+' as a space; text with a broken escape comes back as it was. */
	public static String decode(String text)
	{
		try
		{
			return java.net.URLDecoder.decode(text, "UTF-8");
		}
		catch (IllegalArgumentException e)
		{
			return text;
		}
		catch (UnsupportedEncodingException e)
		{
			return text;
		}
	}
}
