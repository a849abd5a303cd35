/*
 * Supplies the IDeviceService answers for a BlackBerry device: fixed codes for the OS and screen
 * size, the platform version and default locale from the RIM APIs, orientation from the display's
 * width and height, and dip and pixel conversion through LayoutHelper. It also starts push
 * registration when the application is set to use notifications.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.Size;
import com.ralvono.KnowledgeBaseNavigator461.base.services.IDeviceService;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.push.PushController;

import net.rim.device.api.i18n.Locale;
import net.rim.device.api.system.DeviceInfo;
import net.rim.device.api.system.Display;

public class DeviceService implements IDeviceService
{
	public int getOS() 
	{
		// BlackBerry
		return 2;
	}

	public String getOSVersion() 
	{
		return DeviceInfo.getPlatformVersion();
	}	

	@Override
	public int getScreenSize() {
		
		return 1;
	}

	@Override
	public int getScreenOrientation() 
	{
		// 2 = landscape, 1 = portrait
		if ( Display.getHeight() < Display.getWidth())
			return 2;
		
		// Reached when height is at least width, so a square screen counts as portrait.
		return 1;
	}

	@Override
	public int dipsToPixels(int dips) 
	{
		return LayoutHelper.convertDipToPixels(dips);
	}

	@Override
	public Size dipsToPixels(Size size) 
	{
		// Converts each dimension on its own through the int overload and returns a new Size.
		return new Size(dipsToPixels(size.getWidth()), dipsToPixels(size.getHeight()));
	}

	@Override
	public int pixelsToDips(int pixels) 
	{
		return LayoutHelper.convertPixelsToDip(pixels);
	}

	@Override
	public Locale getLocale() 
	{
		return Locale.getDefault();
	}

	@Override
	public boolean isMainThread() {
		return true;
	}
	
	@Override
	public boolean isDeviceNotificationEnabled()
	{
		// Notifications count as enabled on real hardware only; the simulator gives false.
		return !(DeviceInfo.isSimulator());
	}
	
	@Override
	public void registerDeviceForNotifications()
	{
		if(MyApplication.getApp().getUseNotification()) {
			// The prototyper push protocol is switched off first, then the push config is loaded,
			// then PushController is told the app started.
			MyApplication.getInstance().togglePrototyperPushProtocol(false);
			Services.Log.info("Starting notifications registration");
			MyApplication.getApp().initPushConfig();
			PushController.appStarted();
		}
		else {
			Services.Log.info("Application doesnt use push notifications.");
		}
	}
}
