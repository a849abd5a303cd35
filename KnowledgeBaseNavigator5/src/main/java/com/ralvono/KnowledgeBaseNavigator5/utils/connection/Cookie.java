package com.ralvono.KnowledgeBaseNavigator5.utils.connection;

import java.util.Date;

import net.rim.device.api.util.Persistable;

/**
 * A cookie class that is comparable. Defines methods for
 * creating, tracking and discarding cookies.
 */
public class Cookie implements Persistable{
	/**
	 * Cookie name
	 */
	private String name;

	/**
	 * Cookie value
	 */
	private String value;

	/**
	 * Cookie domain
	 */
	private String domain;

	/**
	 * Cookie path
	 */
	private String path;

	/**
	 * Cookie expiry time in milliseconds, 0 if none
	 */
	private long expiry;

	/**
	 * if the cookie secure
	 */
	private boolean isSecure;

	/**
	 * Collects fields for a Cookie in any order; a null expiry date becomes an expiry of 0.
	 */
	public static class Builder {

		private String name;
		private String value;
		private String domain;
		private String path;
		private Date expiry;
		private boolean isSecure;

		public Builder name(String name){
			this.name = name;
			return this;
		}

		public Builder value(String value){
			this.value = value;
			return this;
		}

		public Builder domain(String domain){
			this.domain = domain;
			return this;
		}

		public Builder path(String path){
			this.path = path;
			return this;
		}

		public Builder expires(Date expires){
			this.expiry = expires;
			return this;
		}

		public Builder secure(boolean isSecure){
			this.isSecure = isSecure;
			return this;
		}

		/**
		 * The Cookie constructor throws IllegalArgumentException here if name was never set.
		 */
		public Cookie build(){
			return new Cookie(this.name, this.value, this.domain, this.path, this.expiry, this.isSecure);
		}
	}

	/**
	 * Create a cookie
	 *
	 * @param name      Cookie name
	 * @param value     Cookie value
	 * @param domain    Cookie domain
	 * @param path      Cookie path
	 * @param expiry    Cookie Expiry date or null
	 * @param isSecure  Cookie is secure
	 */
	public Cookie(String name, String value, String domain, String path, Date expiry, boolean isSecure){
		// Name is the only required field; equals and hashCode call methods on it without a null
		// check.
		if (name == null) {
			throw new IllegalArgumentException("Cookie name is null");
		}

		this.name = name;
		this.value = value;
		this.domain = domain;
		this.path = path;
		// Zero marks "no expiry"; a Date is reduced to its milliseconds, so later changes to that
		// Date object do not affect the cookie.
		this.expiry = 0;
		if (expiry != null) {
			this.expiry = expiry.getTime();
		}
		this.isSecure = isSecure;
	}

	/**
	 *       Name: the name of the cookie
	 * @return Cookie name.
	 */
	public String getName(){
		return name;
	}

	/**
	 *
	 * @return Cookie value
	 */
	public String getValue(){
		return value;
	}

	/**
	 *
	 * @return Cookie domain
	 */
	public String getDomain(){
		return domain;
	}

	/**
	 *
	 * @param domain The domain for which this cookie applies
	 */
	public void setDomain(String domain){
		this.domain = domain;
	}

	/**
	 *
	 * @return Cookie path
	 */
	public String getPath(){
		return path;
	}

	/**
	 * Builds a new Date each call; a cookie with no expiry returns the epoch date (time 0), not
	 * null.
	 */
	public Date getExpiry(){
		return new Date(expiry);
	}

	/**
	 *
	 * @return a boolean indicating the cookie is secure
	 */
	public boolean isSecure(){
		return isSecure;
	}

	/**
	 * Check if two cookies have the same name, domain and path.
	 *
	 * @param obj
	 */
	public boolean equals(Object obj){
		// This check also returns false for a null argument.
		if (!(obj instanceof Cookie)) {
			return false;
		}
		Cookie cookie = (Cookie) obj;
		if (this == cookie) {
			return true;
		}
		// Name and domain compare ignoring case, path compares exactly. A null domain or path
		// matches only another null domain or path.
		return name.equalsIgnoreCase(cookie.name) &&
			(domain == null ? cookie.domain == null : domain.equalsIgnoreCase(cookie.domain)) &&
			(path == null ? cookie.path == null : path.equals(cookie.path));
	}

	/**
	 * Uses the same fields as equals, but the case-sensitive String hash means two cookies that
	 * are equal only when ignoring case can get different hash codes.
	 */
	public int hashCode(){
		int result = 37;
		result = 17 * result + name.hashCode();
		if (domain != null) {
			result = 17 * result + domain.hashCode();
		}
		if (path != null) {
			result = 17 * result + path.hashCode();
		}
		return result;
	}

	public static class CookieException extends Exception{
		public CookieException() {
			super();
		}

		public CookieException(String s) {
			super(s);
		}
	}

}
