package com.ralvono.flexibleclient_461.utils;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;

/**
 * Screen snapshot helper that captures frames while the camera screen is showing and reports them
 * to a listener.
 */
public class SnapShotAPI {

	private static final String lTag = "[CAM]";

	/**
	 * An interface to be implemented by classes to be notified by screen
	 * snapshots.
	 */
	public interface ISnapshotListener {
		/**
		 * Called when a new screen snapshot has been taken.
		 * 
		 * @param snapshot
		 *            the screen snapshot image.
		 */
		boolean onSnapshot(Bitmap snapshot);

		/**
		 * Called when the camera has been closed.
		 */
		void onClose();
	}

	/**
	 * Start taking screen snapshots (while camera shows).
	 * 
	 * @param onSnapshot
	 *            an instance of the ISnapshotListener interface responsible for
	 *            being notified about the result.
	 */
	public static native void startSnapshot(
			ISnapshotListener onSnapshot);

	/**
	 * Static reference held by the class itself.
	 */
	private static SnapShotAPI sCurrentInstance;
	private boolean mTakingSnap;
	private SnapShotCameraScreen mCameraScreen;
	private Bitmap mScreenShot;
	private Shooter mShooter;

	private boolean mRepeatMode;

	private native void setRepeatMode(boolean repeatMode);

	private SnapShotAPI.ISnapshotListener mOnSnapshot;

	/**
	 * The snapshot bitmap is sized once, from the display dimensions at construction time.
	 */
	private SnapShotAPI(SnapShotAPI.ISnapshotListener onSnapshot) {
		mOnSnapshot = onSnapshot;
		// Use physical screen resolution.
		mScreenShot = new Bitmap(Display.getWidth(), Display.getHeight());
		mCameraScreen = new SnapShotCameraScreen();
	}

	/**
	 * Starts taking snapshots.
	 */
	public static native void takeSnapshot();

	/**
	 * Called when closing snapshot screens, and finishing snapshot mode.
	 */
	public static native void cameraStopped();

	private native void close();

	private native void takeSnapShot();

	private native void log(String message);

	private native void log(Throwable e);

	public static native void playBeep();

	/**
	 * Shared static runnable reference.
	 */
	static Runnable vShotter;

	/**
	 * Background thread that takes the snapshots. It runs at priority 2, below normal, so it
	 * yields to UI work.
	 */
	static class Shooter extends Thread {
		final SnapShotAPI api;
		private boolean mInterrupted;

		public Shooter(SnapShotAPI api) {
			this.api = api;
			this.setPriority(2);
		}

		public native void interrupt();

		private boolean mRepeat;

		public native void run();

	}

	public static native void pauseAndRun(Runnable code);

	/**
	 * Overload with an added UI flag; the public single-argument form delegates here.
	 */
	private static native void pauseAndRun(Runnable code, boolean UI);

	/**
	 * Runnable bound to a shooter instance for repeat mode.
	 */
	static class ShooterRepeatTask implements Runnable {
		final SnapShotAPI.Shooter shooter;

		ShooterRepeatTask(SnapShotAPI.Shooter shooter) {
			this.shooter = shooter;
		}

		public native void run();
	}

	/**
	 * Runnable bound to a shooter instance for interruption.
	 */
	static class ShooterInterruptTask implements Runnable {
		final SnapShotAPI.Shooter shooter;

		ShooterInterruptTask(SnapShotAPI.Shooter shooter) {
			this.shooter = shooter;
		}

		public native void run();
	}

	/**
	 * Runnable that plays the beep, with no state of its own.
	 */
	static class BeepTask implements Runnable {
		public native void run();
	}

	/**
	 * Runnable that closes the given snapshot API instance.
	 */
	static class SnapShotCloseTask implements Runnable {
		final SnapShotAPI api;

		SnapShotCloseTask(SnapShotAPI api) {
			this.api = api;
		}

		public native void run();

	}

	/**
	 * Runnable with no captured state used by pauseAndRun.
	 */
	static class PauseRunTask implements Runnable {
		public native void run();
	}
}
