package com.ralvono.flexibleclient_461.utils;

/**
 * Runnable bound to a shooter instance for interruption.
 */
class ShooterInterruptTask implements Runnable {
	final SnapShotAPI.Shooter shooter;

	ShooterInterruptTask(SnapShotAPI.Shooter shooter) {
		this.shooter = shooter;
	}

	public native void run();
}
