/*
 * Parses cookie strings into Cookie objects, filters cookies against a URL and renders a cookie
 * for a request header. parseCookieString drives getNextAttributeValue, a state machine that reads
 * one NAME=VALUE pair or bare attribute per call and returns the index where the next call starts.
 * The first pair becomes the cookie's name and value, and later ones go through
 * setCookieAttribute. match parses the URL once with NetUtils.parseUrl and keeps each cookie that
 * passes the secure, domain and path tests in matches, where a missing URL path counts as "/" and
 * the path test is a plain string prefix check.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils.connection;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Enumeration;
import java.util.Vector;

public class CookieUtils
{
	/**
	 * Characters that may not appear in an attribute name; names are trimmed first, so a space or
	 * tab only fails when it sits inside the name.
	 */
	private static final String	SEPARATORS	= "()<>@,;:\\/[]?={} \t\"";

	/**
	 * Holds only static helpers, so no instances are made.
	 */
	private CookieUtils()
	{
	}

	/**
	 * Parse a cookie from a string in format: NAME=VALUE; attribute'='value
	 */
	public static Cookie parseCookieString(String cookieStr) throws Cookie.CookieException
	{
		Cookie.Builder cookieBuilder = new Cookie.Builder();
		// Trace for "SID=abc; Path=/app; Secure": the first call returns SID and abc with
		// lastIndex 8, the next returns Path and /app with lastIndex 19, and the bare Secure
		// returns lastIndex 27, past the length of 26, which ends the loop.
		AttributeValue attrValue = getNextAttributeValue(cookieStr, 0);

		cookieBuilder.name(attrValue.attribute).value(attrValue.value);
		while (attrValue.lastIndex < cookieStr.length())
		{
			attrValue = getNextAttributeValue(cookieStr, attrValue.lastIndex);
			// Attributes other than Domain, Path and Secure are parsed and checked but then
			// dropped.
			setCookieAttribute(cookieBuilder, attrValue);
		}

		return cookieBuilder.build();
	}

	private static void setCookieAttribute(Cookie.Builder cookieBuilder, AttributeValue attrValue)
	{
		if ("Domain".equalsIgnoreCase(attrValue.attribute))
		{
			cookieBuilder.domain(attrValue.value);
		}
		else if ("Path".equalsIgnoreCase(attrValue.attribute))
		{
			cookieBuilder.path(attrValue.value);
		}
		else if ("Secure".equalsIgnoreCase(attrValue.attribute))
		{
			// Secure takes no value; its presence alone sets the flag.
			cookieBuilder.secure(true);
		}
	}

	/**
	 * Reads the attribute starting at index; lastIndex is the position just after the ';' that
	 * ends it, the string length when none follows, or one past the length for a bare attribute at
	 * the end.
	 */
	private static AttributeValue getNextAttributeValue(String cookieStr, int index) throws Cookie.CookieException
	{
		final int START = 0;
		final int PARSING_NOEQUAL_ATTRIBUTE = 1;
		final int PARSING_EQUAL = 2;
		final int VALUE_QUOTED = 3;
		final int VALUE_SPACE_LEFT = 4;
		final int VALUE_COMPLETED_LEFT_SPACE = 5;
		final int VALUE_NOSPACE_NOQUOTE = 6;
		final int VERYFING_VALUE = 7;

		int state = START;

		String attribute = null;
		String value = null;

		int qStart = 0, nextKeywordIndex = 0;
		int equalsIndex = 0, semiIndex = 0, nextSemiIndex = 0;

		AttributeValue attributeValue = null;
		while (attributeValue == null)
		{
			switch (state)
			{
			// First, check our next keyword is an attribute without a equal sign, or a attribute followed by '=' ...
			case START:
				equalsIndex = cookieStr.indexOf('=', index);
				semiIndex = cookieStr.indexOf(';', index);

				// An '=' counts only if it comes before the next ';', so in "HttpOnly; a=b" the
				// bare HttpOnly is read without a value.
				if (equalsIndex != -1 && (semiIndex == -1 || equalsIndex <= semiIndex))
				{
					state = PARSING_EQUAL;
				}
				else
				{
					state = PARSING_NOEQUAL_ATTRIBUTE;
				}
				break;

			case PARSING_NOEQUAL_ATTRIBUTE:
				if (semiIndex == -1)
				{
					semiIndex = cookieStr.length();
				}
				attribute = cookieStr.substring(index, semiIndex).trim();
				verifyAttribute(attribute);

				// Bare attributes carry a null value.
				attributeValue = new AttributeValue(attribute, semiIndex + 1);
				break;

			case PARSING_EQUAL:
				attribute = cookieStr.substring(index, equalsIndex).trim();
				verifyAttribute(attribute);
				qStart = equalsIndex;

				// Skip spaces, check if next character is '"'
				char aux;
				do
				{
					// If '=' is the last character, or only spaces follow it, the value is empty.
					aux = (++qStart < cookieStr.length()) ? cookieStr.charAt(qStart) : ';';
				}
				while (aux == ' ' || aux == '\t');
				// After the loop qStart points at the first non-blank character after '=', or just
				// past the end of the string.
				state = (aux == '"') ? VALUE_QUOTED : VALUE_SPACE_LEFT;
				break;

			case VALUE_SPACE_LEFT:
				nextSemiIndex = cookieStr.indexOf(';', qStart);
				state = (nextSemiIndex != -1) ? VALUE_COMPLETED_LEFT_SPACE : VALUE_NOSPACE_NOQUOTE;
				break;

			case VALUE_QUOTED:
				int qEnd = cookieStr.indexOf('"', qStart + 1);
				if (qEnd != -1)
				{
					value = cookieStr.substring(qStart + 1, qEnd);

					// Next "AttributeValue" can start after the semi
					// colon, or at the end of the String...
					int nextIndex = cookieStr.indexOf(';', qEnd);
					// Any text between the closing quote and the next ';' is skipped.
					nextIndex = (nextIndex != -1) ? nextIndex + 1 : cookieStr.length();
					nextKeywordIndex = nextIndex;
					state = VERYFING_VALUE;
				}
				else
				{
					throw new Cookie.CookieException("Value in the cookie is not properly quoted: " + cookieStr);
				}
				break;

			case VALUE_COMPLETED_LEFT_SPACE:
				// An unquoted value runs up to the ';' and is not trimmed, so spaces before the
				// ';' stay in the value.
				value = cookieStr.substring(qStart, nextSemiIndex);
				nextKeywordIndex = nextSemiIndex + 1;
				state = VERYFING_VALUE;
				break;

			case VALUE_NOSPACE_NOQUOTE:
				value = cookieStr.substring(qStart);
				nextKeywordIndex = cookieStr.length();
				state = VERYFING_VALUE;
				break;

			case VERYFING_VALUE:
				attributeValue = new AttributeValue(attribute, value, nextKeywordIndex);
				break;

			default:
				throw new Cookie.CookieException("Internal error during parsing cookie: " + cookieStr);
			}
		}

		return attributeValue;
	}

	private static void verifyAttribute(String attribute) throws Cookie.CookieException
	{
		boolean contains = false;
		// Loops over whichever string is shorter; both branches give the same answer.
		if (attribute.length() <= SEPARATORS.length())
		{
			for (int i = 0; i < attribute.length(); i++)
			{
				contains = SEPARATORS.indexOf(attribute.charAt(i)) != -1;
				if (contains)
				{
					break;
				}
			}
		}
		else
		{
			for (int i = 0; i < SEPARATORS.length(); i++)
			{
				contains = attribute.indexOf(SEPARATORS.charAt(i)) != -1;
				if (contains)
				{
					break;
				}
			}
		}

		if (contains)
		{
			throw new Cookie.CookieException("Invalid attribute token: " + attribute);
		}
	}

	public static Vector match(Enumeration cookies, String urlString) throws Exception
	{
		// A malformed URL throws here, before any cookie is examined.
		Url url = NetUtils.parseUrl(urlString);

		Vector matching = new Vector();
		for (; cookies.hasMoreElements();)
		{
			// Every element must be a Cookie, or the cast throws ClassCastException.
			Cookie cookie = (Cookie)cookies.nextElement();
			if (matches(cookie, url))
			{
				matching.addElement(cookie);
			}
		}

		return matching;
	}

	// TODO: add tests for parameter sent in the URL.
	private static boolean matches(Cookie cookie, Url url)
	{
		// Secure/Protocol.
		if (cookie.isSecure() && !"https".equalsIgnoreCase(url.getProtocol()))
			return false;

		// Domain.
		if (Services.Strings.hasValue(cookie.getDomain())
				&& (url.getHost() == null || !domainMatches(url.getHost(), cookie.getDomain())))
			return false;

		// Path.
		if (Services.Strings.hasValue(cookie.getPath())
				&& !(Services.Strings.hasValue(url.getPath()) ? url.getPath() : "/").startsWith(cookie.getPath()))
			return false;

		// Matches.
		return true;
	}

	private static boolean domainMatches(String host, String domain)
	{
		String h = host.toLowerCase();
		String d = domain.toLowerCase();
		if (d.startsWith("."))
			d = d.substring(1);

		return h.equals(d) || h.endsWith("." + d);
	}

	// Return value of cookie for the "Cookie" header.
	// Cookie: <name>=<value>
	public static String getCookieString(Cookie cookie)
	{
		// A cookie without a value is sent as its bare name.
		String cookieString = cookie.getName();

		if (Services.Strings.hasValue(cookie.getValue()))
			cookieString = cookieString + "=" + cookie.getValue();

		return cookieString;
	}

	// A cookie domain can carry a port, e.g. host.example:8443; the port is stripped.
	public static void correctCookie(Cookie cookie)
	{
		String domain = cookie.getDomain();

		if (Services.Strings.hasValue(domain))
		{
			int indexColon = domain.indexOf(':');
			if (indexColon != -1)
				cookie.setDomain(domain.substring(0, indexColon));
		}
	}

	/**
	 * Result of one getNextAttributeValue call; lastIndex is where the following call starts
	 * reading.
	 */
	private static class AttributeValue
	{
		public String	attribute;
		public String	value;
		public int		lastIndex;

		public AttributeValue(String attribute, int lastIndex)
		{
			this.attribute = attribute;
			this.lastIndex = lastIndex;
		}

		public AttributeValue(String attribute, String value, int lastIndex)
		{
			this.attribute = attribute;
			this.value = value;
			this.lastIndex = lastIndex;
		}
	}
}
