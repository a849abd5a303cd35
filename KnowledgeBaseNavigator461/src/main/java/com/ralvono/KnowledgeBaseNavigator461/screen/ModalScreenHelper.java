/*
 * Manages three shared LoadingPopup screens (loading, saving and error) plus alert and confirm
 * dialogs, from any thread. Most methods move their UI work onto the event thread with
 * invokeAndWait or invokeLater. CreateScreens must run before the others, which use the popups
 * directly. mLoadingProcess counts outstanding loading requests: pushes raise it, and
 * CloseLoadingScreen closes the popup only when it is at most 1, otherwise lowering it, so nested
 * loads share one popup. onStack marks a delayed push that a close arriving before the delay
 * cancels.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.services.IProgressNotification;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.StringUtil;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class ModalScreenHelper {

	/*This variable contains the modal screen shown for loading process*/
	private static LoadingPopup mLoadingScreen;
	/*This variable contains the modal screen shown while saving*/
	private static LoadingPopup mSavingScreen;
	/*This variable contains the modal screen shown to inform error*/
	private static LoadingPopup mErrorScreen;
	/**
	 * When non-null, a timed close is pending. PushLoadingScreenUI then schedules no second timer.
	 */
	private static Timer mScrollTimer;
	private static TimerTask mScrollTimerTask;
	private static int mLoadingProcess;
	private static boolean onStack;

	/**
	 * Only the first call builds the popups and zeroes the counter; later calls do nothing. Only
	 * the error popup is given an OK button.
	 */
	public static void CreateScreens() {
		if (mLoadingScreen == null) {
			mLoadingProcess = 0;
			mLoadingScreen = new LoadingPopup(new VerticalFieldManager(), 196608L);
			mSavingScreen = new LoadingPopup(new VerticalFieldManager(), MyApplication.getString(51), 196608L);
			mErrorScreen = new LoadingPopup(new VerticalFieldManager(), LoadingPopup.OK_BUTTON, 65536L);
		}
	}

	/**
	 * Runs on the event thread and raises the counter. It pushes the popup if it is hidden. If the
	 * popup is already shown and another request is outstanding, closeAndPush puts it on top
	 * again. The message is reset each time.
	 */
	public static void PushLoadingScreen() {
			MyApplication.getInstance().invokeAndWait(new Runnable() {
				public void run() {
					mLoadingProcess++;
					if (!mLoadingScreen.isDisplayed()) {
						MyApplication.getInstance().pushScreen(mLoadingScreen);
					} else {
						if (mLoadingProcess>1)
							closeAndPush();
					}
					mLoadingScreen.setMessageText(null);
				}
			});
	}

	/**
	 * Saves and clears the stop thread and close callback around close(), then restores them, so
	 * the re-pushed popup keeps the same handlers. It raises the counter again, so a push through
	 * this path adds 2 in total.
	 */
	private static void closeAndPush() {
		mLoadingProcess++;
		Thread st = mLoadingScreen.getStopThread();
		Runnable cl = mLoadingScreen.getOnClose();
		mLoadingScreen.setDoOnClose(null);
		mLoadingScreen.setStopThread(null);
		mLoadingScreen.close();
		mLoadingScreen.setStopThread(st);
		mLoadingScreen.setDoOnClose(cl);
		MyApplication.getInstance().pushScreen(mLoadingScreen);
		
	}

	public static void setMessage(final String message) {
				MyApplication.getInstance().invokeLater(new Runnable() {
					public void run() {
						mLoadingScreen.setMessageText(message);
					}
				});
	}
	
	/**
	 * Blocks the caller until PushLoadingScreenUI has run on the event thread.
	 */
	public static void PushLoadingScreen(final int wait) {
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			public void run() {
				PushLoadingScreenUI(wait);
			}
		});
	}

	/**
	 * The counter is raised on the calling thread. A hidden popup is pushed after the given number
	 * of milliseconds, unless CloseLoadingScreen or PushAndWaitLoading has cleared onStack in the
	 * meantime. If the popup is already shown, it is re-pushed at once when requests are nested.
	 */
	public static void PushLoadingScreenAfter(int after) {
		mLoadingProcess++;
			if (!mLoadingScreen.isDisplayed()) {
				onStack = true;
				MyApplication.getInstance().invokeLater(new Runnable() {
					public void run() {
						if (onStack) {
							if (!mLoadingScreen.isDisplayed()) {
								mLoadingScreen.setMessageText(null);
								MyApplication.getInstance().pushScreen(mLoadingScreen);
							}
						}
					}
				},after, false);
			} else {
				if (mLoadingProcess>1)
				MyApplication.getInstance().invokeAndWait(new Runnable() {
					public void run() {
						closeAndPush();
					}
				});
			}
	}

	/**
	 * Clamps at zero so that extra close calls never leave a negative count.
	 */
	public static void loadingClosed() {
		--mLoadingProcess;
		if (mLoadingProcess < 0) {
			mLoadingProcess = 0;
		}
	}

	/**
	 * With two nested pushes, the count is 2. The first close lowers it to 1 and keeps the popup
	 * up, and the second close shuts it. Any exception here is discarded.
	 */
	public static void CloseLoadingScreen() {
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			public void run() {
				try {
					if (mLoadingScreen.isDisplayed() && mLoadingProcess <= 1) {
						mLoadingScreen.close();
					} else {
						loadingClosed();
					}
					onStack = false;
				} catch (Exception e) {
				}
			}
		});
		
	}

	/**
	 * Forces the count to 1 so this close shuts the popup regardless of how many loads are
	 * outstanding.
	 */
	public static void ExitLoadingScreen() {
		mLoadingProcess = 1;
		CloseLoadingScreen();
	}

	public static void SetLoadingScreenStop(Thread stop) {
		mLoadingScreen.setStopThread(stop);
	}

	public static void CloseSavingOnUi() {
		MyApplication.getInstance().invokeLater(new Runnable() {
			public void run() {
				CloseSavingScreen();
			}
		});

	}

	public static void SetSavingScreenStop(Thread stop) {
		mSavingScreen.setStopThread(stop);
	}

	/**
	 * The token argument is ignored; the shared error popup is always returned.
	 */
	public static LoadingPopup getErrorPopUp(String[] token)
	{
		return mErrorScreen;
	}
	
	/**
	 * New text is set even when the popup is already shown; it is pushed only if hidden.
	 */
	public static void PushErrorScreen(final String[] messages)
	{
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			public void run() {
				ModalScreenHelper.mErrorScreen.setText(messages);
				if (!mErrorScreen.isDisplayed())
					MyApplication.getInstance().pushScreen(mErrorScreen);
			}
		});

	}
	
	
	public static void PushErrorScreenOnUI(final Vector message,final Runnable cl) {
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			public void run() {
				ModalScreenHelper.PushErrorScreen(message,cl);
			}
		});

	}
	/**
	 * Dialog.alert stays up until dismissed, then cl runs. Both happen inside invokeAndWait, so
	 * the caller waits for both.
	 */
	public static void PushDialogScreenOnUI(final Vector message,final Runnable cl) {
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			public void run() {
				Dialog.alert(StringUtil.joinVector(message,"; "));
				if (cl!=null)
					cl.run();
			}
		});

	}

	public static void PushDialogScreenOnUI(final String message) {
		PushDialogScreenOnUI(message, null);
	}
	
	
	public static void PushDialogScreenOnUI(final String message,final Runnable cl) {
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			public void run() {
				Dialog.alert(message);
				if (cl!=null)
					cl.run();
			}
		});

	}

	/**
	 * A hidden popup is pushed through PushLoadingScreen, which also raises the counter.
	 */
	public static IProgressNotification GetLoadingScreen() {
		if (!mLoadingScreen.isDisplayed()) {
			PushLoadingScreen();
		}
		return mLoadingScreen;
	}

	/**
	 * Shows a pending delayed popup at once. Clearing onStack makes the delayed runnable from
	 * PushLoadingScreenAfter skip its own push.
	 */
	public static void PushAndWaitLoading() {
		MyApplication.getInstance().invokeAndWait(new Runnable() {
			public void run() {
				if (onStack) {
					if (!mLoadingScreen.isDisplayed()) {
						onStack = false;
						mLoadingScreen.setMessageText(null);
						MyApplication.getInstance().pushScreen(mLoadingScreen);
					}
				}
			}
		});
	}

	/**
	 * Raises the counter. When the popup is hidden, it also schedules a close after wait seconds
	 * and pushes the popup. For example, wait 2 fires after 2000 ms.
	 */
	private static void PushLoadingScreenUI(int wait) {
		mLoadingProcess++;
		if (!mLoadingScreen.isDisplayed()) {
			if (mScrollTimer == null) {
				mScrollTimer = new Timer();
				mScrollTimerTask = new TimerTask() {
					// This runs on the timer's thread. It cancels and clears the timer, so a later
					// timed push can schedule again, then hands the close to the event thread.
					public void run() {
						if (mScrollTimer != null) {
							mScrollTimerTask.cancel();
							mScrollTimer.cancel();
							mScrollTimer = null;
							mScrollTimerTask = null;
						}
						MyApplication.getInstance().invokeLater(new Runnable() {
							public void run() {
								CloseLoadingScreen();
							}
						});

					}
				};

				mScrollTimer.schedule(mScrollTimerTask, wait * (1000));
			}
			mLoadingScreen.setMessageText(null);
			MyApplication.getInstance().pushScreen(mLoadingScreen);
		}

	}

	/**
	 * Does nothing while the error popup is shown, and cl is not run either. An empty vector runs
	 * cl directly, with no popup. Otherwise the strings are copied into an array, and cl is
	 * attached to run when the popup closes.
	 */
	private static void PushErrorScreen(Vector message,Runnable cl) {
		if (!mErrorScreen.isDisplayed()) {
			final int size = message.size();
			if (size>0)
			{
				String[] error = new String[size];
				for (int i = 0;i< message.size();i++)
				{
					error[i]=(String) message.elementAt(i);
				}
				mErrorScreen.setText(error);
				mErrorScreen.setDoOnClose(cl);
				MyApplication.getInstance().pushScreen(mErrorScreen);
			}
			else
				if (cl!=null)
					cl.run();
		}

	}

	public static void PushSavingScreen() {
		if (!mSavingScreen.isDisplayed()) {
			MyApplication.getInstance().pushScreen(mSavingScreen);
		}
	}

	public static void CloseSavingScreen() {
		if (mSavingScreen.isDisplayed()) {
			mSavingScreen.close();
		}
	}
	
	/**
	 * OK is option 0 and the default, so this returns true only when OK is chosen.
	 */
	public static boolean Ask(String message)
	{
		String okText = MyApplication.getString(60);
		String cancelText = MyApplication.getString(61);
		return (Dialog.ask(message, new String[]{okText,cancelText},0)==0);
	}
}
