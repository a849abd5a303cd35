/*
 * Sleeps the current thread, returning false instead of throwing when interrupted.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

public class ThreadUtils {
	public static boolean sleep(long millis) {
		try {
			Thread.sleep(millis);
			return true;
		}
		catch (InterruptedException ex) {
			return false;
		}
	}
}
