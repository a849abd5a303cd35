/*
 * Manages three shared popups (loading, saving and error) plus one-off alert and question dialogs,
 * and sends most screen changes to the UI thread through invokeAndWait or invokeLater.
 * CreateScreens must run before any other method, because the others use the static popups without
 * checking for null. The loading popup is shared by several callers: mLoadingProcess counts their
 * open requests, so a close only hides the popup when at most one request is left. A delayed push
 * is scheduled with onStack set, and CloseLoadingScreen clears onStack so that a push still
 * waiting does nothing.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.services.IProgressNotification;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.StringUtil;

import java.util.TimerTask;
import java.util.Vector;

import net.rim.device.api.system.Bitmap;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class ModalScreenHelper 
{
	private static LoadingPopup mLoadingScreen;
	private static LoadingPopup mSavingScreen;
	private static LoadingPopup mErrorScreen;
	private static java.util.Timer mScrollTimer;
	private static TimerTask mScrollTimerTask;
	/**
	 * Number of open loading requests. Each push raises it, loadingClosed lowers it, and it never
	 * goes below zero.
	 */
	private static int mLoadingProcess;
	/**
	 * True while a delayed push from PushLoadingScreenAfter is pending. CloseLoadingScreen clears
	 * it so the delayed push is skipped.
	 */
	private static boolean onStack;
	

	public static void CreateScreens()
	{
		// All three popups are built together, so checking only the loading popup is enough to
		// make repeat calls do nothing.
		if (mLoadingScreen == null)
		{
			mLoadingProcess = 0;
			mLoadingScreen = new LoadingPopup(new VerticalFieldManager(), LoadingPopup.NO_BUTTON, 196608L);
			mSavingScreen = new LoadingPopup(new VerticalFieldManager(), MyApplication.getString(AppStringsResource.SAVING), 196608L);
			mErrorScreen = new LoadingPopup(new VerticalFieldManager(), LoadingPopup.OK_BUTTON, 65536L);		
		}
	}
		
	public static void PushLoadingScreen()
	{
		MyApplication.getInstance()
			.invokeAndWait(new Runnable()
			{
				@Override public void run()
				{			
					mLoadingProcess++;
					// If the popup is already up and another request is open, it is re-pushed so
					// it sits on top again.
					if (!mLoadingScreen.isDisplayed())
					{
						MyApplication.getInstance().pushScreen(mLoadingScreen);
					}
					else
					{
						if (mLoadingProcess > 1)
						{
							ModalScreenHelper.closeAndPush();			
						}
					}
					// Clears any message left over from an earlier use of the shared popup.
					mLoadingScreen.setMessageText(null);
				}
			});
	}
	
	// Re-pushes the loading screen on top, keeping its stop thread and close callback.
	private static void closeAndPush()
	{
		mLoadingProcess++;
		Thread t = mLoadingScreen.getStopThread();
		Runnable r = mLoadingScreen.getOnClose();
		// The stop thread and close callback are detached during this temporary close, so the
		// close sees neither, and then reattached for the re-pushed popup.
		mLoadingScreen.setDoOnClose(null);
		mLoadingScreen.setStopThread(null);
		mLoadingScreen.close();
		mLoadingScreen.setStopThread(t);
		mLoadingScreen.setDoOnClose(r);
		MyApplication.getInstance().pushScreen(mLoadingScreen);
	}
	
	
	
	/**
	 * Runs through invokeLater, so the text may appear after this method has returned.
	 */
	public static void setMessage(final String msg)
	{		
		MyApplication.getInstance()
			.invokeLater(new Runnable()
			{
				@Override public void run()
				{			
					mLoadingScreen.setMessageText(msg);
				}
			});		
	}
	
	public static void PushLoadingScreen(final int wait)
	{
		MyApplication.getInstance()
			.invokeAndWait(new Runnable()
			{
				@Override public void run()
				{
					PushLoadingScreenUI(wait);
				}
			});
	}
	
	public static void PushLoadingScreenAfter(int seconds)
	{
		// The count is raised on the caller's thread before the popup state is checked.
		mLoadingProcess++;
		if (!mLoadingScreen.isDisplayed())
		{
			onStack = true;
			MyApplication.getInstance()
			.invokeLater(new Runnable()
			{
				@Override public void run() 
				{
					// Re-checks at run time: if CloseLoadingScreen ran during the delay, onStack
					// is false and nothing is pushed.
					if (onStack && !mLoadingScreen.isDisplayed())
					{
						mLoadingScreen.setMessageText(null);
						MyApplication.getInstance().pushScreen(mLoadingScreen);
					}
				}
			}, seconds, false);
		}
		else if (mLoadingProcess > 1)
		{
			MyApplication.getInstance()
			.invokeAndWait(new Runnable()
			{
				@Override public void run()
				{
					ModalScreenHelper.closeAndPush();				
				}
			});	
		}
	}
	
	public static void loadingClosed()
	{
		mLoadingProcess--;
		// Floors the count, e.g. a close with the count at 0 gives -1, which is reset to 0.
		if (mLoadingProcess < 0)
		{
			mLoadingProcess = 0;
		}
	}

	public static void CloseLoadingScreen()
	{
		MyApplication.getInstance()
			.invokeAndWait(new Runnable()
			{
				@Override public void run() 
				{
					try
					{
						// For example, after two pushes the count is 2: the first close only
						// lowers it to 1, and the second close hides the popup.
						if (mLoadingScreen.isDisplayed() && mLoadingProcess <= 1)
						{
							mLoadingScreen.close();
						}
						else
						{
							loadingClosed();
						}
						onStack = false;					
					}
					catch (Exception e)
					{
					}
				}
			});
	}
	
	public static void SetLoadingScreenStop(Thread t)
	{		
		mLoadingScreen.setStopThread(t);
	}
		
	public static void CloseSavingOnUi()
	{
		MyApplication.getInstance()
		.invokeLater(new Runnable()
		{
			@Override public void run() 
			{
				CloseSavingScreen();
			}
		});
	}
	
	public static void PushErrorScreen(final String messages)
	{
		MyApplication.getInstance()
		.invokeAndWait(new Runnable()
		{
			@Override public void run() 
			{
				// The text is replaced even when the popup is already shown, so repeated errors
				// reuse one popup rather than stacking new ones.
				mErrorScreen.setText(messages);
				if (!mErrorScreen.isDisplayed())
					MyApplication.getInstance().pushScreen(mErrorScreen);
			}
		});
	}
		
	public static void PushDialogScreenOnUI(final Vector messages, final Runnable onClose)
	{
		MyApplication.getInstance()
		.invokeAndWait(new Runnable()
		{
			@Override public void run() 
			{
				// The messages are joined with "; " into one alert, and onClose runs after the
				// alert is dismissed, still on the UI thread.
				Dialog.alert(StringUtil.joinVector(messages, "; "));
				if (onClose != null)
					onClose.run();
			}
		});
	}
	
	public static void PushDialogScreenOnUI(final String message)
	{
		PushDialogScreenOnUI(message, null);
	}
	
	public static void PushDialogScreenOnUI(final String messages, final Runnable onClose)
	{
		MyApplication.getInstance()
		.invokeAndWait(new Runnable()
		{
			@Override public void run() 
			{
				String[] buttons = new String[1];
				buttons[0] = MyApplication.getString(AppStringsResource.GXM_Ok);
				// One OK button, default index 0, with an exclamation icon. doModal blocks until
				// the user dismisses the dialog.
				Dialog d = new Dialog(messages, buttons, null, 0, Bitmap.getPredefinedBitmap(Bitmap.EXCLAMATION));
				d.doModal();
				if (onClose != null)
					onClose.run();
			}
		});
	}
	
	public static IProgressNotification GetLoadingScreen()
	{
		// Pushes only when the popup is hidden, so the count is not raised for a popup that is
		// already showing.
		if (!mLoadingScreen.isDisplayed())
		{
			PushLoadingScreen();
		}	
		return mLoadingScreen;
	}
	
	/**
	 * Runs on the UI thread through PushLoadingScreen(int). A single timer closes the popup after
	 * the given seconds, e.g. 2 gives 2000 ms. The task cancels the timer and clears both fields
	 * before it queues CloseLoadingScreen.
	 */
	private static void PushLoadingScreenUI(int seconds)
	{
		mLoadingProcess++;
		if (!mLoadingScreen.isDisplayed())
		{
			// While a timer is still pending, no second one is scheduled.
			if (mScrollTimer == null) 
			{
				mScrollTimer = new java.util.Timer();

				// Closes the loading screen automatically once the given number of seconds has passed.
				mScrollTimerTask = new TimerTask() 
				{
					public void run() 
					{
						if (mScrollTimer != null) 
						{
							mScrollTimerTask.cancel();
							mScrollTimer.cancel();
							mScrollTimer = null;
							mScrollTimerTask = null;
						}
						MyApplication.getInstance().invokeLater(new Runnable() 
						{
							@Override
							public void run() 
							{
								CloseLoadingScreen();
							}
						});
					}
				};
				mScrollTimer.schedule(mScrollTimerTask, (seconds * 1000));
			}
			mLoadingScreen.setMessageText(null);
			MyApplication.getInstance().pushScreen(mLoadingScreen);
		}
	}
	
	
	public static void PushSavingScreen()
	{
		// Unlike most methods here, this calls pushScreen directly on the caller's thread.
		if (!mSavingScreen.isDisplayed())
		{
			MyApplication.getInstance().pushScreen(mSavingScreen);
		}	
	}
	
	public static void CloseSavingScreen()
	{
		MyApplication.getInstance()
		.invokeAndWait(new Runnable()
		{
			@Override public void run() 
			{
				try
				{
					if (mSavingScreen.isDisplayed())
					{
						mSavingScreen.close();
					}
				}
				catch (Exception e)
				{
				}
			}
		});
	}
			
	public static boolean Ask(String question)
	{				
		// Index 0 is OK, so only that choice returns true; any other result gives false.
		return (Dialog.ask(question, new String[] { MyApplication.getString(AppStringsResource.GXM_Ok), MyApplication.getString(AppStringsResource.GXM_cancel) }, 0) == 0);
	}
}
