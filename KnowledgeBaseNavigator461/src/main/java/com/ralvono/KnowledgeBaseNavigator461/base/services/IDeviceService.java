package com.ralvono.KnowledgeBaseNavigator461.base.services;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.Size;

import net.rim.device.api.i18n.Locale;

/// <summary>
/// Provides device-specific functionality that is needed by the upper layers.
/// </summary>
public interface IDeviceService
{
	public int getOS();
	public String getOSVersion();
	/// <summary>
	/// Gets a <see cref="ScreenSize"/> enum value that represents the size of the device's screen.
	/// The values are priority-sorted, e.g. <code>getScreenSize() > ScreenSize.Medium</code> means larger than medium.
	/// </summary>
	public int getScreenSize();
	/**
	 * Orientation is an int code, like getScreenSize.
	 */
	public int getScreenOrientation();

	public Locale getLocale();

	/**
	 * These convert between dips and device pixels. The Size overload converts a whole size at
	 * once.
	 */
	public int dipsToPixels(int dipSize);
	public Size dipsToPixels(Size sizeInDips);
	public int pixelsToDips(int pxSize);
	
	/**
	 * Callers can check which thread they are on before doing UI work.
	 */
	public boolean isMainThread();
	boolean isDeviceNotificationEnabled();
	void registerDeviceForNotifications();
}
