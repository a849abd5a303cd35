/*
 * Reports device facts to the shared services layer. OS, screen size, orientation and the
 * main-thread check return fixed values, and the OS version and locale come from the platform. Dip
 * and pixel conversions are handed to LayoutHelper. Push registration runs only when the
 * application's notification setting is on.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.Size;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IDeviceService;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.push.PushController;

import net.rim.device.api.i18n.Locale;
import net.rim.device.api.system.DeviceInfo;

public class DeviceService implements IDeviceService
{
	public int getOS()
	{
		return 2;
	}

	public String getOSVersion()
	{
		return DeviceInfo.getPlatformVersion();
	}

	public int getScreenSize()
	{
		return 1;
	}

	public int getScreenOrientation()
	{
		return 1;
	}

	public Locale getLocale()
	{
		return Locale.getDefault();
	}

	public int dipsToPixels(int dips)
	{
		return LayoutHelper.convertDipToPixels(dips);
	}

	/**
	 * Converts width and height separately through the int overload, so each side is rounded by
	 * LayoutHelper on its own.
	 */
	public Size dipsToPixels(Size size)
	{
		return new Size(dipsToPixels(size.getWidth()), dipsToPixels(size.getHeight()));
	}
	
	public int pixelsToDips(int pixels)
	{
		return LayoutHelper.convertPixelsToDip(pixels);
	}
	
	public boolean isMainThread()
	{
		return true;
	}
	
	/**
	 * Notifications count as enabled on a real device and as disabled in the simulator.
	 */
	public boolean isDeviceNotificationEnabled()
	{
		return (!DeviceInfo.isSimulator());
	}

	/**
	 * The prototyper push protocol is switched off and the push configuration loaded before
	 * PushController is told the app has started.
	 */
	public void registerDeviceForNotifications() {
		if (MyApplication.getApp().getUseNotification()) {
			MyApplication.getInstance().togglePrototyperPushProtocol(false);
			Services.Log.info("Starting notifications registration");
			MyApplication.getApp().initPushConfig();
			
			PushController.appStarted();
		} else {
			Services.Log.info("Application doesnt use push notifications.");
		}
	}
}
