/*
 * Keeps browser cookies in one static table that every instance shares. The table is filled from
 * shared preferences by the first constructor call and is written back only when saveCookies or
 * deleteCookies runs. setCookie parses a cookie string, takes a missing domain from the request
 * URL's host, and stores the cookie under a name-and-domain key. getCookie, and
 * addCookiesToRequest through it, pick the stored cookies that match a URL and join them into one
 * Cookie header value. saveCookies and getCookie lock on the table, so an instance must have been
 * constructed before either is called.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.external;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;
import com.ralvono.KnowledgeBaseNavigator5.utils.connection.Cookie;
import com.ralvono.KnowledgeBaseNavigator5.utils.connection.CookieUtils;
import com.ralvono.KnowledgeBaseNavigator5.utils.connection.NetUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.HttpConnection;

import net.rim.device.api.browser.field2.BrowserFieldCookieManager;
import net.rim.device.api.util.Persistable;

public class MyBrowserFieldCookieManager implements BrowserFieldCookieManager
{
	public static final String SettingsCookiesKey = "static_cookies";
	public static final String SettingsCookiesHashKey = "cookie_hash";

	/**
	 * Null until the first instance is constructed, and then shared by all instances.
	 */
	private static Hashtable cookies = null;

	public MyBrowserFieldCookieManager()
	{
		if (cookies == null)
		{
			cookies = new Hashtable();
			// The persisted table is copied into the new table entry by entry, so later changes do
			// not touch the stored object until saveCookies writes the table back.
			Hashtable storedCookies = (Hashtable)MyApplication.getAppContext().getSharedPreferences(SettingsCookiesKey).getObject(SettingsCookiesHashKey);

			if (storedCookies != null)
			{
				Enumeration e = storedCookies.keys();
				while (e.hasMoreElements())
				{
					CookieKey key = (CookieKey) e.nextElement();
					Object val = storedCookies.get(key);
					cookies.put(key, val);
				}
			}
		}
	}

	public static void saveCookies()
	{
		synchronized(cookies)
		{
			try
			{
				MyApplication.getAppContext().getSharedPreferences(SettingsCookiesKey).putObject(SettingsCookiesHashKey, cookies);
			}
			catch (Exception e)
			{
				Services.Log.debug("[COOKIES]", e.getMessage());
				Services.Log.debug("[COOKIES]", e.getClass().getName());
			}
		}
	}

	@Override
	public void addCookiesToRequest(String url, HttpConnection connection) throws IOException
	{
		// When no stored cookie matches the URL, the header is set to an empty string.
		connection.setRequestProperty("Cookie", getCookie(url));
	}

	public String getCookie(String url)
	{
		StringBuffer sb = new StringBuffer();
		synchronized(cookies)
		{
			try
			{
				// Any exception ends the loop quietly, and whatever has been joined so far
				// (possibly nothing) is returned.
				Vector cks = CookieUtils.match(cookies.elements(), url);
				int count = cks.size();
				for (int i = 0; i < count; i++)
				{
					Cookie cookie = (Cookie)cks.elementAt(i);
					if(sb.length() > 0)
					   sb.append("; ");
					sb.append(CookieUtils.getCookieString(cookie));
				}
			}
			catch (Exception ex) {}
		}
		return sb.toString();
	}

	public static void deleteCookies()
	{
		// The table is replaced rather than cleared, and the empty table is persisted at once.
		cookies = new Hashtable();
		saveCookies();
	}

	@Override
	public void setCookie(String reference, String value)
	{
		try
		{
			Cookie cookie = CookieUtils.parseCookieString(value);
			// A cookie without a domain is scoped to the host of the URL that set it.
			if(!Services.Strings.hasValue(cookie.getDomain()))
			{
				cookie.setDomain(NetUtils.parseUrl(reference).getHost());
			}
			synchronized(cookies)
			{
				// An existing entry whose key is equal to the new one is replaced, so a later
				// cookie with the same name and domain overwrites the earlier one.
				cookies.put(new CookieKey(cookie), cookie);
			}
		}
		catch (Exception ex) {}
	}

	/**
	 * Key that compares cookies by name and by domain, where one domain ending with the other also
	 * counts as equal.
	 */
	private static class CookieKey implements Persistable
	{
		private String name;
		private String domain;

		public CookieKey(Cookie c)
		{
			name = c.getName();
			domain = c.getDomain();
		}

		public int hashCode()
		{
			// Hashes the name joined to the domain, with a null domain treated as "".
			return (new StringBuffer().append(name).append(((domain == null) ? "" : domain)).toString()).hashCode();
		}

		public boolean equals(Object o)
		{
			if (this == o) return true;
			if (!(o instanceof CookieKey))
				return false;

			CookieKey k = (CookieKey)o;

			if (!StringUtil.isEqual(this.name, k.name))
				return false;

			if ((this.domain == null) &&
				(k.domain == null))
				return true;
			if ((this.domain == null) ||
				(k.domain == null))
				return false;
			if (this.domain.equals(k.domain))
				return true;

			if (this.domain.length() >= k.domain.length())
				return this.domain.endsWith(k.domain);
			else
				return k.domain.endsWith(this.domain);
		}
	}
}
