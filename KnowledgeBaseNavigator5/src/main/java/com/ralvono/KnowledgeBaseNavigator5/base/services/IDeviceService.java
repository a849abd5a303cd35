/*
 * Declares device queries for OS, screen and locale values, conversions between dips and pixels
 * for single ints and for Size values, a main-thread check, and notification registration.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.Size;

import net.rim.device.api.i18n.Locale;

public interface IDeviceService {

	int getOS();

	String getOSVersion();

	int getScreenSize();

	int getScreenOrientation();

	Locale getLocale();
	
	int dipsToPixels(int dips);

	Size dipsToPixels(Size size);

	int pixelsToDips(int pixels);

	boolean isMainThread();
	
	boolean isDeviceNotificationEnabled();
	
	void registerDeviceForNotifications();
}
