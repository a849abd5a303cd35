/*
 * Sleep helper that returns a boolean and declares no checked exception.
 */
package com.ralvono.flexibleclient_461.base.utils;

public class ThreadUtils 
{
	public native static boolean sleep(long millis);
}
