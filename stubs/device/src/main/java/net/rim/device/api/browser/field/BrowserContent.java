// Stand-in for the handheld's API class net.rim.device.api.browser.field.BrowserContent: a rendered page (its title and text).
package net.rim.device.api.browser.field;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BrowserContent
{
	private final String mURL;
	private final String mTitle;
	private final String mText;

	public BrowserContent(String url, String html)
	{
		mURL = url;
		mTitle = title(html);
		mText = text(html);
	}

	String getURL() { return mURL; }

	/** The page's title element, null when it has none. */
	public String getTitle() { return mTitle; }

	/** The page as plain text: tags dropped, block ends as line breaks, common entities decoded. */
	public String getText() { return mText; }

	private static String title(String html)
	{
		Matcher m = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
		return m.find() ? decode(m.group(1).trim()) : null;
	}

	private static String text(String html)
	{
		String s = html.replaceAll("(?is)<(script|style|title|head)[^>]*>.*?</\\1>", "");
		s = s.replaceAll("(?i)<br\\s*/?>|</(p|div|li|tr|h[1-6])>", "\n").replaceAll("(?s)<[^>]*>", "");
		s = decode(s).replaceAll("[ \\t\\r\\f]+", " ").replaceAll(" *\n[ \n]*", "\n");
		return s.trim();
	}

	private static String decode(String s)
	{
		return s.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}
}
