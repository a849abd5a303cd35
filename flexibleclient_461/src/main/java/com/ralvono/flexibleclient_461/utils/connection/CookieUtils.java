package com.ralvono.flexibleclient_461.utils.connection;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Collection of utility methods
 */
public class CookieUtils {
	/**
	 * Char separators to parse attribute name/value pairs
	 */
	private static final String SEPARATORS = "()<>@,;:\\/[]?={} \t\"";

	/**
	 * Disable constructor
	 */
	private CookieUtils() {
	}

	/**
	 * Create a cookie object from the string, the cookie string should comply with Section 4.2.1. Syntax
	 *   set-cookie-header = "Set-Cookie:" SP set-cookie-string
	 * 	 set-cookie-string = NAME "=" VALUE *(";" SP ATTR-NAME "=" ATTR-VALUE)
	 * ATTR-NAME        = "Comment"                  ; RFC 2109
     *    	            / "Discard"                  ; RFC 2965
     *    	            / "Domain"                   ; RFC 2109
     *    	            / "Max-Age"                  ; RFC 2109
     *    	            / "Path"                     ; RFC 2109
     *    	            / "Port"                     ; RFC 2965
     *    	            / "Secure"                   ; RFC 2109
 	 * ATTR-VALUE       = 1*CHAR
 	 * CHAR             = <any CHAR except CTLs or tspecials>
 	 * tspecials        = "(" / ")" / "<" / ">" / "@"
     *    				; / "," / ";" / ":" / "\" / <">
     *    				; / "/" / "[" / "]" / "?" / "="
     *    				; / "{" / "}" / SP / HT
	 * @param cookie string
	 * @return Cookie object
	 * @throws CookieException
	 */
	public static native Cookie parseCookieString(String cookie) throws Cookie.CookieException;

	/**
	 * Set an attribute into the builder
	 */
	private static native void setCookieAttribute(Cookie.Builder builder, AttributeValue attribute);

	/**
	 * Get the next attribute string from the string starting from index i
	 * @param str
	 * @param startIndex
	 * @return An AttributeValue object containing the attribute and value, the last index where the attribute ended
	 * @throws CookieException
	 */
	private static native AttributeValue getNextAttributeValue(String str, int startIndex) throws Cookie.CookieException;

	/**
	 * Verify the attribute string, only Comment, Discard, Domain, Max-Age, Path, Port and Secure are accepted
	 * @param attribute
	 * @throws CookieException
	 */
	private static native void verifyAttribute(String attribute) throws Cookie.CookieException;

	/**
	 * A cookie should match three fields: name, domain and path
	 * @param cookies Cookies to be matched
	 * @param url The url against its scheme,domain and path will be matched
	 * @return A vector of matched cookies
	 * @throws Exception
	 */
    public static native Vector match(Enumeration cookies, String url)
    	throws Exception;

    /**
     * Whether the cookie matches the url
     * @param cookie
     * @param url
     * @return
     */
    private static native boolean matches(Cookie cookie, Url url);

    /**
     * Get cookie string
     * @param cookie
     * @return cookie string
     */
    public static native String getCookieString(Cookie cookie);

    /***
     * Parse and correct the cookie, rewrite the value of cookie's attributes
     * @param cookie
     *   name         = <name> parsed from the Set-Cookie; add if not present
     *   value        = <value> parsed from the Set-Cookie; add if not present
     *   expireTime   = <value> of Max-Age attribute if present, otherwise calculate it from
     *                   <now> + <rest-of-Discard>; ignore if either is not present
     *   domain       = <value> of Domain attribute if present, otherwise request-host; add if not present
     *   path         = <value> of path attribute if present, otherwise the URL's path
     *   secure       = 1 if a Secure attribute is present
     */
    public static native void correctCookie(Cookie cookie);

    /**
     * An inner class to contain an attribute and value pair
     */
    private static class AttributeValue{
    	/**
    	 * Attribute name
    	 */
    	public String attribute;
    	/**
    	 * attribute value
    	 */
    	public String value;
    	/**
    	 * the last index where the attribute - value pair is parsed from
    	 */
    	public int lastIndex;

    	/**
    	 * Leaves value null, for an attribute given without a value.
    	 */
    	public AttributeValue(String attr, int index){
    		attribute = attr;
    		lastIndex = index;
    	}

    	/**
    	 * lastIndex is the position where parsing stopped, so the next attribute search can start
    	 * from it.
    	 */
    	public AttributeValue(String attr, String val, int index){
    		attribute = attr;
    		value = val;
    		lastIndex = index;
    	}
    }

}
