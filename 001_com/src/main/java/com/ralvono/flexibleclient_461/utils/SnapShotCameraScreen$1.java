package com.ralvono.flexibleclient_461.utils;

/**
 * Runnable bound to a notification, used for visibility changes.
 */
class NotificationVisibilityTask implements Runnable {
	final SnapShotCameraScreen.Notification notification;

	NotificationVisibilityTask(
			SnapShotCameraScreen.Notification notification) {
		this.notification = notification;
	}

	public native void run();

}
