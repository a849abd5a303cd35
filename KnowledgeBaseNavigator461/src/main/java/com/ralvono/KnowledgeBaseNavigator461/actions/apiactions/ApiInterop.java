/*
 * Runs device and UI API methods chosen by the lowercase prefix of mMethod. DoApi tests each
 * prefix in turn and runs the matching helper. It then either reports through Done itself, or
 * returns true early for branches whose helpers call Done later, from the UI event queue, a
 * callback, a timer or a worker thread. Results are published by calling setReturnValue with an
 * output name, then setOutputValue under mReturnValue. The connection test shares mLock,
 * mTestEnded and mHasConnection between a ConnectionTester thread and a RunTimerTask, so whichever
 * finishes first reports and the other does nothing.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BarcodeReaderScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.ToastScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.FormatHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.blackberry.api.mail.Session;
import net.rim.blackberry.api.phone.Phone;
import net.rim.device.api.system.DeviceInfo;
import net.rim.device.api.ui.component.Dialog;

public class ApiInterop extends ApiAction
{
	private static final String SCAN_BARCODE = "scanbarcode";
	private static final String SEND_MESSAGE = "sendmessage";
	private static final String PLAY_VIDEO = "playvideo";
	private static final String PLAY_AUDIO = "playaudio";
	private static final String OPEN_BROWSER = "openinbrowser";
	private static final String SEND_MAIL = "sendmail";
	private static final String SEND_EMAIL = "sendemail";
	private static final String SEND_EMAIL_ADVANCED = "sendemailadvanced";
	private static final String SEND_SMS = "sendsms";
	private static final String PLACE_CALL = "placecall";
	private static final String MSG = "msg";
	private static final String ASK = "ask";
	private static final String CONFIRM = "confirm";
	private static final String FORMAT = "format";
	private static final String CLEAR_CACHE = "clearcache";
	private static final String GET_PHONE_NUMBER = "getphonenumber";
	private static final String GET_PIN = "getpin";
	private static final String TEST_CONNECTION = "testconnection";
	private static final String RETURN_MAIN = "returntomain";
	private static final String RETURN_PANEL = "returntopanel";
	private static final String GET_EMAIL = "getemail";
	private static final String EXIT = "exit";

	/**
	 * Guards mTestEnded, so the tester thread and the timer task each check and set it as one
	 * step; only the first to get the lock reports a result.
	 */
	private Object mLock = new Object();
	private boolean mHasConnection;
	private boolean mTestEnded;
	private Thread mConnectionTester;
	private Timer timer;
	private RunTimerTask timerTask;
	  
    /**
     * Branches that return true early rely on their helper to call Done. Every other branch falls
     * through to the single Done(result) at the end, so an unmatched or empty method reports
     * false. Matching uses startsWith, so a method such as "msgbox" still takes the msg branch.
     */
    public boolean DoApi()
    {
    	if (mMethod == null)
    		return false;
    	
    	boolean result = false;
    	mMethod = mMethod.toLowerCase();
    	if (mMethod.startsWith(SCAN_BARCODE))
    	{
    		doAsyncScanBarcode();
    		return true;// the function will always call done
    	}
    	else if(mMethod.startsWith(SEND_MESSAGE)) 
    	{
    		doSendMessage();
    		return true;// the function will always call done
    	}
    	else if(mMethod.startsWith(PLAY_VIDEO) || mMethod.startsWith(PLAY_AUDIO) || mMethod.startsWith(OPEN_BROWSER))
    	{
			String url = getParameterValue(0, "").toString();
    		result = Utils.launchBrowser(url);
    	}
    	else
    	{
    		// sendemailadvanced is tested before sendmail and sendemail because it also starts
    		// with "sendemail" and would otherwise take the simpler branch.
    		if(mMethod.startsWith(SEND_EMAIL_ADVANCED))
    		{
    			doSendEmailAdvanced();
    			result = true;
    		}
    		else if (mMethod.startsWith(SEND_MAIL) || mMethod.startsWith(SEND_EMAIL))
    		{
    			doSendMail();
    			result = true;
    		}
    		else if (mMethod.startsWith(SEND_SMS))
        	{
        		String smsTo = getParameterValue(0, "").toString();
        		
                //Translate the sms internal message
        		String translatedMessage = Services.Resources.getTranslation(getParameterValue(1, "").toString());
        		
                ApiSmsAction.SendSMS(translatedMessage, smsTo);
                result = true;
        	}
    		else if(mMethod.startsWith(PLACE_CALL))
    		{
    			String callTo = getParameterValue(0, "").toString();
    			result = Utils.processCall(callTo);
    		}
    		else if(mMethod.startsWith(CLEAR_CACHE))
    		{
    			result = doClearCache();
    		}
    		else if (mMethod.startsWith(MSG))
    		{
    			doMSG();
    			return true;// the function will always call done
    		}
    		else if (mMethod.startsWith(ASK) || mMethod.startsWith(CONFIRM))
    		{
    			doASK();
    			return true;// the function will always call done
    		}
    		else if (mMethod.startsWith(FORMAT))
    		{
    			doFormat();
    			result = true;
    		}
    		else if (mMethod.startsWith(EXIT))
    		{
    			// doExit only schedules the exit, so result stays false and Done(false) is still
    			// sent from the end of DoApi.
    			doExit();
    		}
    		else if (mMethod.startsWith(GET_PHONE_NUMBER))
    		{
    			String phoneNumber = Phone.getDevicePhoneNumber(false);
    			setReturnValue("PhoneNumber");
    			setOutputValue(mReturnValue, phoneNumber);
    			result = true;
    		}
    		else if (mMethod.startsWith(GET_PIN))
    		{
    			// The device id is written in uppercase hex, for example 0x2A3B becomes "2A3B"; a
    			// negative id keeps a leading minus sign.
    			String pin = Integer.toString(DeviceInfo.getDeviceId(), 16).toUpperCase();
    			setReturnValue("Pin");
    			setOutputValue(mReturnValue, pin);
    			result = true;
    		}
    		else if (mMethod.startsWith(TEST_CONNECTION))
    		{
    			doTestConnection();
    			return true;// the function will always call done
    		}
    		else if (mMethod.startsWith(RETURN_MAIN))
    		{
    			doReturnToMain();
    			return true;// the function will always call done
    		}
    		else if (mMethod.startsWith(RETURN_PANEL))
    		{
    			doReturnToPanel();
    			return true;// the function will always call done
    		}
    		else if (mMethod.startsWith(GET_EMAIL))
    		{
    			result = getEmail();
    		}
    	}
    	Done(result);
    	return result;
    }
    
	private void doFormat()
	{
		String format = getParameterValue(0, "").toString();
		String value = getParameterValue(1, "").toString();
		// Parameter 2 names the output and defaults to "format"; the value, formatted with the
		// pattern from parameter 0, is stored under that name.
		setReturnValue(getParameterValue(2, "format").toString());
		
		String formatedValue = FormatHelper.formatNumber(value, format);
		setOutputValue(mReturnValue, formatedValue);
	}

	private void doTestConnection()
	{
		String url = getParameterValue(0, "").toString();
		// Parameter 1 is in seconds and defaults to 30, then is converted to milliseconds: "30"
		// gives 30000. Non-numeric text makes parseInt throw out of DoApi before any screen is
		// shown.
		int timeout = (Integer.parseInt(getParameterValue(1, "30").toString()))*1000;
		doAsyncTestConnection(url, timeout);
		// Dont call Done here.
	}

	private void doASK()
	{
		final String message = Services.Resources.getTranslation(getParameterValue(0, "").toString());
		// Done reports true only when the first label, index 0, is chosen; Dialog.ask also starts
		// with that label selected.
		final Object[] choice = {MyApplication.getString(141), MyApplication.getString(142)};
		
		ActionRunner.invokeLater(new Runnable()
		{
			public void run()
			{
				int index = Dialog.ask(message, choice, 0);
				Done(index == 0);				
			}
		});
	}

	private void doMSG()
	{
		final String message = Services.Resources.getTranslation(getParameterValue(0, "").toString());
		final int idxNoWait = getParameterIndexByValue("nowait");
		int idxNoStatus = getParameterIndexByValue("status");
		// An index of 0 is ignored because slot 0 holds the message text.
		if(idxNoStatus > 0)
			Services.Log.info(getParameterValue(idxNoStatus, "").toString());
		
		ActionRunner.invokeLater(new Runnable()
		{
			public void run()
			{
				// With a nowait parameter a toast is pushed and Done follows at once; otherwise
				// Dialog.alert blocks until it is dismissed, and only then is Done called.
				if (idxNoWait > 0)
					dialogToast(message);
				else
					Dialog.alert(message);
				Done(true);
			}
		});
	}

	private boolean doClearCache()
	{
		// An exception from any of the three clear steps makes the result false; steps that ran
		// before the failing one are not undone.
		try
		{
			MyApplication.getInstance().clearMemoryCache();
			MyApplication.getInstance().getDefaultImageLoader().clearMemoryCache();
			MyApplication.getInstance().getContext().clearCacheDirectory();
		}
		catch (Exception e)
		{
			Services.Log.warning("Error clearoing cache");
			return false;
		}
		return true;
	}

	private boolean getEmail()
	{
		Session session = Session.getDefaultInstance();
		// Without a default mail session no output is set and false is reported.
		if (session != null)
		{
			String email = session.getStore().getServiceConfiguration().getEmailAddress();
			setReturnValue("EmailAddress");
			setOutputValue(mReturnValue, email);
			return true;
		}
		return false;
	}

	private void doSendMail()
	{
		String toMail = getParameterValue(0, "").toString();
        //Translate the mail subject and internal message
		String mailSubject = Services.Resources.getTranslation(getParameterValue(1, "").toString());
		String mailBody = Services.Resources.getTranslation(getParameterValue(2, "").toString());
		
		APIEmail.sendMail(toMail, mailSubject, mailBody);
	}
	
	private void doSendEmailAdvanced()
	{
		String toAddresses = getParameterValue(0, "").toString();
		String ccAddresses = getParameterValue(1, "").toString();
		String bccAddresses = getParameterValue(2, "").toString();
		String subject = Services.Resources.getTranslation(getParameterValue(3, "").toString());
		String body = Services.Resources.getTranslation(getParameterValue(4, "").toString());
		
		APIEmail.sendMail(toAddresses, ccAddresses, bccAddresses, subject, body);
	}

	private void doSendMessage()
	{
		final String prefix = Services.Resources.getTranslation(getParameterValue(0,"").toString());
		final String to = getParameterValue(1,"").toString();
		ActionRunner.invokeLater(new Runnable()
		{
			public void run()
			{
				// The translated prefix and the recipient are handed to the modal screen, and
				// Done(true) follows the push call.
				APIScreenInteropActions cmd = new APIScreenInteropActions(prefix, to);
				MyApplication.getInstance().pushModalScreen(cmd);
				Done(true);
			}
		});		
	}
	
	/**
	 * Static, so it can be called without an action instance; System.exit runs later, from
	 * ActionRunner.invokeLater.
	 */
	public static void doExit()
	{
		ActionRunner.invokeLater(new Runnable()
		{
			public void run()
			{
				System.exit(0);
			}
		});
	}
	
    private void doAsyncScanBarcode()
    {
    	setReturnValue("ScanBarcode");
    	
		// Display waiting screen while barcode reader is initializing.
    	ModalScreenHelper.PushLoadingScreen(2);
		
		BarcodeReaderScreen barcodeReader = new BarcodeReaderScreen(
			new BarcodeReaderScreen.OnComplete()
    		{
    			@Override
				public void onComplete(final String result, boolean success)
				{
    				// A failed or null scan reports Done(false) directly from the callback. A
    				// success is posted through the application's invokeLater, so the output is
    				// set just before Done(true).
    				if (!success || result == null)
    					Done(false);
    				else
    				{
    					MyApplication.getInstance().invokeLater(new Runnable()
    					{
    						@Override
							public void run()
    						{
    							setOutputValue(mReturnValue, result);
    							Done(true);	
							}
    					});
    				}
				}
    		}
		);

    	barcodeReader.launch();
    }
    
    protected void dialogToast(String message)
    {
    	ToastScreen screen = new ToastScreen();
    	screen.setMessage(message);
    	MyApplication.getUiApplication().pushScreen(screen);
    }
    
    private void doAsyncTestConnection(String url, int timeout)
    {
		if (Services.Strings.hasValue(url) && !url.startsWith("http"))
    		url = "http://" + url;

    	setReturnValue("TestResult");
    	
		// Display waiting screen while the connection is tested.
    	ModalScreenHelper.PushLoadingScreen();
		// Both flags are reset before the tester starts, so a late write cannot overwrite a result
		// that the new run has already produced.
		mTestEnded = false;
		mHasConnection = false;
		
    	mConnectionTester = new ConnectionTester(this, url, timeout);
    	mConnectionTester.start();
		// Timer errors are swallowed; the tester thread still reports on its own.
		try
		{
			timer = new Timer();
	    	timerTask = new RunTimerTask(this);
			timer.schedule(timerTask, timeout);
		}
		catch (Exception e) {}
    }
	
	private static class RunTimerTask extends TimerTask
	{
		private final ApiInterop owner;
		
		private RunTimerTask(ApiInterop owner)
		{
			this.owner = owner;
		}
		
		@Override
		public void run()
		{ 
			// Reports whatever mHasConnection holds when the timeout fires, which is false unless
			// the tester has already stored its result but not yet reached the lock.
			synchronized(owner.mLock)
			{
				if (!owner.mTestEnded)
				{
					owner.mTestEnded = true;
					owner.setOutputValue(owner.mReturnValue, String.valueOf(owner.mHasConnection));

			    	ModalScreenHelper.CloseLoadingScreen();
					owner.Done(true);
					
					// Cancelling stops the timer thread once the timeout path has reported.
					owner.cancelTimers();
				}
			}
		}
	}
	
	/**
	 * Exceptions are caught, for example when the timer fields are still null.
	 */
	public void cancelTimers() 
	{ 
		try
		{
			timerTask.cancel();
			timer.cancel();
		}
		catch (Exception e) {}
	}
	
	static class ConnectionTester extends Thread
	{
		String mUrl;
		int mTimeout;
		private final ApiInterop owner;
		
		public ConnectionTester(ApiInterop owner, String url, int timeout)
		{
			this.owner = owner;
			mUrl = url;
			mTimeout = timeout; 
		}
		
		public void run()
		{
			// The slow check runs outside mLock, so the timer can report in the meantime. The
			// tester does not cancel the timer; when it fires later it finds mTestEnded set and
			// does nothing.
			owner.mHasConnection = owner.testConnection(mUrl, mTimeout);
			synchronized(owner.mLock)
			{
				if (!owner.mTestEnded)
				{
					owner.mTestEnded = true;
					owner.setOutputValue(owner.mReturnValue, String.valueOf(owner.mHasConnection));

			    	ModalScreenHelper.CloseLoadingScreen();
					owner.Done(true);
				}
			}
		}
	}
	
	protected boolean testConnection(String url, long timeout)
	{
		// Only checks that the server is reachable; the timeout is not used here.
		return ((ServiceHelper)Services.HttpService).testConnection(url);
	}
	
	protected void doReturnToMain()
	{
		ActionRunner.invokeLater(new Runnable()
		{
			public void run()
			{
				ViewHelper.doReturnToMain(false);
				Done(true);
			}
		});		
	}

	protected void doReturnToPanel()
	{
		final String gxObject = getParameterValue(0, "").toString();
		// Parameter 0 must be non-empty; otherwise Done(false) is sent at once and no navigation
		// is queued.
		if(Services.Strings.hasValue(gxObject)) 
		{
			ActionRunner.invokeLater(new Runnable()
			{
				public void run()
				{
					ViewHelper.doReturnToPanel(gxObject);
					Done(true);
				}
			});		
		}
		else 
		{
			Done(false);
		}
	}
}
