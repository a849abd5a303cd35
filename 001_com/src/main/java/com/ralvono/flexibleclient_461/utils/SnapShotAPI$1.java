package com.ralvono.flexibleclient_461.utils;

/**
 * Runnable bound to a shooter instance for repeat mode.
 */
class ShooterRepeatTask implements Runnable {
	final SnapShotAPI.Shooter shooter;

	ShooterRepeatTask(SnapShotAPI.Shooter shooter) {
		this.shooter = shooter;
	}

	public native void run();
}
