/*
 * Two public static server URL fields that start null and can be reassigned from anywhere.
 */
package net.jalrinor.blackberry.api.advertising.app;

public final class BannerConstants {
	public static String serverUrl;
	public static String testServerUrl;
}
