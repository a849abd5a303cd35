/*
 * Camera screen for snapshot mode. The constructor applies the application theme and the camera
 * transition, builds a popup Notification and a title label from string resources, sets the title,
 * then calls initControl. Player start and stop, scanning status and repeat mode are reached
 * through the screen's methods.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.base.utils.ThemeUtils;
import com.ralvono.flexibleclient_461.controls.GxLabelField;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.BaseSimpleScreen;

import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.container.PopupScreen;

public class SnapShotCameraScreen extends BaseSimpleScreen {
	private static final String lTag = "[CAM_S]";

	private VideoControl mVideoControl;
	private Player mPlayer;

	private Notification mStatusScreen;
	private GxLabelField mTitle;
	private Field mVideoField;

	/**
	 * Integer status values: -1 started, 0 scanning, 1 success.
	 */
	public static final int SCAN_STARTED = -1;
	public static final int SCAN_SCANNING = 0;
	public static final int SCAN_SUCCESS = 1;

	private boolean mRepeatMode;

	/**
	 * Popup with a single white (0xFFFFFF) label, keeping a final back reference to the screen
	 * that created it.
	 */
	static class Notification extends PopupScreen {
		public Notification(SnapShotCameraScreen screen, String text) {
			super(new GxVerticalFieldManager());
			this.screen = screen;
			add(new GxLabelField(text, 0xFFFFFF, 0L));
		}

		final SnapShotCameraScreen screen;

		public native void onVisibilityChange(boolean visible);

	}

	public SnapShotCameraScreen() {
		// Style flags passed to the base screen are zero.
		super(0);
		ThemeUtils.applyApplicationTheme(this);
		// The transition is set with null as the first argument, this screen as the target, and
		// the camera transition constant.
		MyApplication.getInstance().getExtensionUtils()
				.setTransition(null, this, IComponentsUtil.TRASITION_CAMERA);
		// The popup and title texts come from application string resources API_SCAN_OK and API_SCAN_CLIC.
		mStatusScreen = new Notification(this,
				(MyApplication.getString(AppStringsResource.API_SCAN_OK)));
		mTitle = new GxLabelField(
				(MyApplication.getString(AppStringsResource.API_SCAN_CLIC)));
		// The title label is passed to setTitle before initControl and again after it, as the same
		// object both times.
		Field titleField = mTitle;
		setTitle(titleField);
		initControl();
		setTitle(mTitle);
	}

	public native void setTitle(String string);

	protected native boolean navigationClick(int i, int j);

	public native void close();

	public native void showCamera();

	private native void initControl();

	public native void stopPlayer();

	public native void startPlayer();

	public native boolean isPlayerOn();

	private native void log(String m);

	private native void log(Throwable e);

	public native void setRepeatMode(boolean repeatMode);

	public native void setScanningStatus(int status);

	/**
	 * Wraps a Notification so that work on it can be handed around as a Runnable.
	 */
	static class NotificationVisibilityTask implements Runnable {
		final SnapShotCameraScreen.Notification notification;

		NotificationVisibilityTask(
				SnapShotCameraScreen.Notification notification) {
			this.notification = notification;
		}

		public native void run();

	}
}
