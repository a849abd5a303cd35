/*
 * Dispatches script calls on the Interop object to device features such as the browser, mail, SMS,
 * phone calls, dialogs, barcode scanning, image prefetch, connection tests and screen navigation.
 * DoApi matches mMethod and either finishes at once by calling Done with the result, or returns
 * true after starting work that calls Done later from a UI runnable, a scanner callback, an image
 * callback, or the connection tester and timer pair. Results are published by naming the output
 * with setReturnValue and storing it with setOutputValue. The connection test shares mLock,
 * mTestEnded and mHasConnection between a tester thread and a timer, so only whichever finishes
 * first reports.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.ToastScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.BarcodeReaderScreen;
import com.ralvono.KnowledgeBaseNavigator5.utils.FormatHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

import net.rim.blackberry.api.mail.Session;
import net.rim.blackberry.api.mail.Store;
import net.rim.blackberry.api.phone.Phone;
import net.rim.device.api.system.DeviceInfo;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.Dialog;

public class ApiInterop extends ApiAction {
	// API Objeto interoperabilidad con apps nativas
	public static final String OBJECT_NAME = "Interop";
	private static final String SCAN_BARCODE = "scanbarcode";
	private static final String SEND_MESSAGE = "sendmessage";
	private static final String PLAY_VIDEO = "playvideo";
	private static final String PLAY_AUDIO = "playaudio";
	private static final String OPEN_BROWSER = "openinbrowser";
	private static final String OPEN = "open";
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
	private static final String IS_EQUAL = "isequal";
	private static final String GET_PHONE_NUMBER = "getphonenumber";
	private static final String GET_PIN = "getpin";
	private static final String TEST_CONNECTION = "testconnection";
	private static final String RETURN_MAIN = "returntomain";
	private static final String RETURN_PANEL = "returntopanel";
	private static final String GET_EMAIL = "getemail";
	private static final String EXIT 	= "exit";
	private static final String DOWNLOAD_IMG 	= "downloadimages";
	
	/**
	 * Progress of the current downloadimages run: the count of finished callbacks, the expected
	 * total, and the AND of all outcomes so far; doDownloadImages resets them at the start of each
	 * run.
	 */
	private static int DWLD_COUNT;
	private static int TOTAL_COUNT;
	private static boolean RESULT_OK;
	
	
	/**
	 * Connection-test state, written by both ConnectionTester and RunTimerTask; mTestEnded is read
	 * and set only inside mLock so the result is reported once.
	 */
	private Thread mConnectionTester;
	private boolean mHasConnection;
	private Object mLock = new Object();
	private boolean mTestEnded;
	private Timer timer;
	private RunTimerTask timerTask;
	/**
	 * Returns false for a null or unmatched method, after calling Done(false) in the unmatched
	 * case. Branches that return true before reaching the final Done leave completion to
	 * asynchronous work that calls Done itself.
	 */
	public boolean DoApi() {
		if (mMethod == null)
			return false;

		boolean ok = false;
		// Most checks use startsWith, so order matters wherever one key is a prefix of another;
		// open is the exception and must match exactly, while isequal is matched ignoring case.
		if (mMethod.startsWith(SCAN_BARCODE))
		{
			doAsyncScanBarcode();
			return true;
		}
		else if (mMethod.startsWith(SEND_MESSAGE))
		{
			doSendMessage();
			return true;
		}
		else if ((mMethod.startsWith(PLAY_VIDEO)) || (mMethod.startsWith(PLAY_AUDIO)) || (mMethod.startsWith(OPEN_BROWSER))
			|| (mMethod.equals(OPEN)))
		{
			ok = Utils.launchBrowser(getParameterValue(0, "").toString());
		}
		else if (mMethod.startsWith(SEND_EMAIL_ADVANCED))
		{
			// This branch sits above the sendmail/sendemail branch because "sendemailadvanced"
			// also starts with "sendemail"; swapping them would send advanced calls to doSendMail.
			doSendEmailAdvanced();
			ok = true;
		}
		else if ((mMethod.startsWith(SEND_MAIL)) || (mMethod.startsWith(SEND_EMAIL)))
		{
			doSendMail();
			ok = true;
		}
		else if (mMethod.startsWith(SEND_SMS))
		{
			String phoneNumber = getParameterValue(0, "").toString();
			// Only the message text goes through translation; the phone number is passed as given.
			String message = Services.Resources.getTranslation(getParameterValue(1, "").toString());
			ApiSmsAction.SendSMS(message, phoneNumber);
			ok = true;
		}
		else if (mMethod.startsWith(PLACE_CALL))
		{
			String phoneNumber = getParameterValue(0, "").toString();
			ok =Utils.processCall(phoneNumber);
		}
		else if (mMethod.startsWith(CLEAR_CACHE))
		{		
			ok = doClearCache();
		}
		else if (mMethod.startsWith(MSG))
		{
			doMSG();
			return true;
		}
		else if ((mMethod.startsWith(ASK)) || (mMethod.startsWith(CONFIRM)))
		{
			doASK();
			return true;
		}
		else if (mMethod.startsWith(FORMAT))
		{
			doFormat();
			ok = true;
		}
		else if (mMethod.equalsIgnoreCase(IS_EQUAL))
		{
			ok = true;
			doIsEqual();
			
		}
		else if (mMethod.startsWith(EXIT))
		{
			// ok stays false here, so Done(false) runs right away while the exit itself is queued
			// to run later.
			doExit();
		}

		else if (mMethod.startsWith(GET_PHONE_NUMBER))
		{
			ok = true;
			doGetPhoneNumber();
		}
		else if (mMethod.startsWith(GET_PIN))
		{
			ok = true;
			// The device id is written in uppercase hexadecimal; for example an id of 43981 gives
			// "abcd" and then "ABCD".
			String pin = Integer.toString(DeviceInfo.getDeviceId(), 16).toUpperCase();
			setReturnValue("Pin");
			setOutputValue(mReturnValue, pin);
		}
		else if (mMethod.startsWith(TEST_CONNECTION))
		{
			
			doTestConnection();
			return true;
		}
		else if (mMethod.startsWith(RETURN_MAIN))
		{
			doReturnToMain();
			return true;
		}
		else if (mMethod.startsWith(RETURN_PANEL))
		{
			doReturnToPanel();
			return true;
		}
		else if (mMethod.startsWith(GET_EMAIL))
		{
			ok = getEmail();
		}
		else if (mMethod.startsWith(DOWNLOAD_IMG))
		{
			doDownloadImages();
			return true;
		}
		// Reached by every synchronous branch and by unmatched methods.
		Done(ok);
		return ok;
	}
	private void doDownloadImages() {
		// Each id finishes through the callback below, and the loading screen closes and Done
		// fires only when the last of the TOTAL_COUNT callbacks has arrived.
		pushLoading();
		String value = getParameterValue(0, "").toString();
		String[] ids = Services.Strings.split(value, ';');
		DWLD_COUNT = 0;
		TOTAL_COUNT = ids.length;
		RESULT_OK = true;
		for (int i = 0; i < ids.length; i++) {
			String newUri = Services.Resources.getImageUri(ids[i]);
			MyApplication.getInstance().getDefaultImageLoader().DisplayImage(newUri,
					new WebDataCallback() {
						@Override

						public void callback(EncodedImage result) {
							DWLD_COUNT++;
							// A null image in any callback makes the final result false; with
							// three ids and one failure, the third callback calls Done(false).
							RESULT_OK = (RESULT_OK && (result != null));
							if (DWLD_COUNT == TOTAL_COUNT) {
								closeLoading();
								Done(RESULT_OK);
							}
						}

						@Override
						public int getExpectedWidth() {
							return 0;
						}

						@Override
						public int getExpectedHeight() {
							return 0;
						}

						@Override
						public int getDisplayType() {
							return 0;
						}

						@Override
						public boolean isDownloading() {
							return false;
						}

						@Override
						public void setDownloading(boolean downloading) {

						}
						@Override
						public boolean updateOnFail() {
							return true;
						}
					}, ids[i], false);
		}

	}
	protected void doGetPhoneNumber() {
		String phoneNumber = Phone.getDevicePhoneNumber(false);
		setReturnValue("PhoneNumber");
		setOutputValue(mReturnValue, phoneNumber);
	}
	private void doFormat() {
		String format = getParameterValue(0, "").toString();
		String value = getParameterValue(1, "").toString();
		// The third parameter names the output and defaults to "format".
		setReturnValue(getParameterValue(2, "format").toString());

		setOutputValue(mReturnValue, FormatHelper.formatNumber(value, format));
	}
	private void doIsEqual() {
		String value1 = getParameterValue(0, "").toString();
		if (value1 == null)
			value1 = "";
		String value2 = getParameterValue(1, "").toString();
		if (value2 == null)
			value2 = "";
		String isEqual = "false";
		// The comparison is exact and case-sensitive.
		if (value1.equals(value2))
			isEqual = "true";
		setAPIReturnedValue(isEqual);
	}

	private void doTestConnection() {
		String url = getParameterValue(0, "").toString();
		// The timeout parameter is in seconds and defaults to 30, giving 30000 ms; a value that is
		// not an integer makes parseInt throw NumberFormatException.
		int timeout = Integer.parseInt(getParameterValue(1, "30").toString()) * 1000;
		doAsyncTestConnection(url, timeout);
	}
	private void doASK()
	{
		final String message = Services.Resources.getTranslation(getParameterValue(0, "").toString());
        final Object options[];
	    options = new Object[2];
	    options[0] = MyApplication.getString(AppStringsResource.COMMON_YES);
	    options[1] = MyApplication.getString(AppStringsResource.COMMON_NO);
		
		ActionRunner.invokeLater(new Runnable() {
        	public void run() { 
        		// Dialog.ask returns the index of the chosen option, and 0 is the default, so Done
        		// is true only when Yes is picked.
        		int answer = Dialog.ask(message, options, 0);
        		Done(answer == 0);
        	}
    	});
	}
		
	private void doMSG()
	{
		final String message = Services.Resources.getTranslation(getParameterValue(0, "").toString());
		// Index 0 holds the message, so a flag only counts when its index is positive, meaning it
		// appears after the message.
		final int idxNoWait = getParameterIndexByValue("nowait");
		
		int idxStatus = getParameterIndexByValue("status");
		if (idxStatus > 0)
		{
			String status = getParameterValue(idxStatus, "").toString();
			
			Services.Log.info(status);
		}
		ActionRunner.invokeLater(new Runnable() {
        	public void run() { 
        		if (idxNoWait > 0){
        			// With nowait a toast is shown instead of the blocking alert; Done runs after
        			// either one.
        			dialogToast(message);
        		}
        		else{
        			Dialog.alert(message);
        		}
                Done(true);
        	}
    	});
			
	}
	private boolean doClearCache() {

		// A failure in any of the three clears stops the rest and returns false.
		try {
			MyApplication.getInstance().clearMemoryCache();
			MyApplication.getInstance().getDefaultImageLoader()
					.clearMemoryCache();
			MyApplication.getInstance().getContext().clearCacheDirectory();
			return true;
		} catch (Exception e) {
			Services.Log.warning("Error clearoing cache");
		}
		return false;
	}
    private boolean getEmail()
    {
        Session session = Session.getDefaultInstance();
        // When there is no mail session, nothing is written to the output and the call reports
        // false.
        if (session != null) {
            Store store = session.getStore();
            String emailAddress = store.getServiceConfiguration().getEmailAddress();
            setReturnValue("EmailAddress");
    		setOutputValue(mReturnValue, emailAddress);
    		return true;
        }
        return false;
    }

	private void doSendMail()
	{
		String email = getParameterValue(0, "").toString();	
        String subject = getParameterValue(1, "").toString();
		String body = getParameterValue(2, "").toString();
		
		// Subject and body are translated, unlike in doSendEmailAdvanced, which translates the
		// filename and MIME type and passes subject and body as given.
		APIEmail.sendMail(email, Services.Resources.getTranslation(subject), Services.Resources.getTranslation(body));
	}
	
	private void doSendEmailAdvanced()
	{
		String email = getParameterValue(0, "").toString();	
        String subject = getParameterValue(1, "").toString();
		String body = getParameterValue(2, "").toString();
		String filename = getParameterValue(3, "").toString();
		String mimeType = getParameterValue(4, "").toString();
		
		APIEmail.sendMail(email, subject, body, Services.Resources.getTranslation(filename), Services.Resources.getTranslation(mimeType));
	}
	
	final private void doSendMessage()
	{
		final String prefix = Services.Resources.getTranslation(getParameterValue(0, "").toString());
		final String to = getParameterValue(1, "").toString();
        
        // The intermediary screen is pushed from the queued runnable, and Done(true) follows once
        // it has been pushed.
        ActionRunner.invokeLater(new Runnable() {
        	public void run() { 
		        APIScreenInteropActions intermediary = new APIScreenInteropActions(prefix, to);
		        MyApplication.getInstance().pushModalScreen(intermediary);
		        Done(true);
        	}
    	});
	}
	
	public static void doExit(){
        ActionRunner.invokeLater(new Runnable() {
        	public void run() {         		
        		System.exit(0);
        	}
    	});
	}
	final private void doAsyncScanBarcode()
	{
		setReturnValue("ScanBarcode");
		// The success path posts to the application's event thread before writing the output,
		// while failure or a null value calls Done(false) straight from the callback.
		ModalScreenHelper.PushLoadingScreen(2);
		
		new BarcodeReaderScreen(new BarcodeReaderScreen.OnComplete() {
			@Override
			public void onComplete(final String value, final boolean success) {
				if (!success || value == null){
					Done(false);
				}
				else {
					MyApplication.getInstance().invokeLater(new Runnable() {
						@Override
						public void run() {		
							setOutputValue(mReturnValue, value);	
							Done(true);
						}
					});	
				}
			}
		}).launch();
	}
	
	protected void dialogToast( final String message){
		ToastScreen toastScreen = new ToastScreen();
		toastScreen.setMessage(message);
		UiApplication.getUiApplication().pushScreen(toastScreen);	
	}

	private void doAsyncTestConnection(String url, int timeout)
	{
		if (Services.Strings.hasValue(url) && !url.startsWith("http"))
		{
			url = "http://" + url;
		}
		
		setReturnValue("TestResult");
		pushLoading();
		
		// Both flags are reset before the tester starts, so neither reporter can see a result left
		// over from an earlier run.
		mTestEnded = false;
		mHasConnection = false;
		mConnectionTester = new ConnectionTester(this, url, timeout);
		mConnectionTester.start();	
		try {	
			timer = new Timer();
			timerTask = new RunTimerTask(this);
			// The timer races the tester thread; if it fires first it reports whatever
			// mHasConnection holds at that moment. Exceptions while scheduling are swallowed.
			timer.schedule(timerTask, timeout);
		} catch (Exception e) {
			
		}
		
		
	}
	
	private static class RunTimerTask extends TimerTask {
		private final ApiInterop owner;
		private RunTimerTask(ApiInterop owner) {
			this.owner = owner;
		}
		@Override
		public void run() {
			// Timer timed out and no answer has been given yet -> No network.
			synchronized (owner.mLock)
			{
				// The first reporter sets mTestEnded inside mLock, and any later one skips all
				// reporting.
				if (!owner.mTestEnded)
				{
					owner.mTestEnded = true;
					owner.setOutputValue(owner.mReturnValue, String.valueOf(owner.mHasConnection));
					owner.closeLoading();
					owner.Done(true);		
					owner.cancelTimers();
				}
			}
		}
	}
	/**
	 * Exceptions are swallowed, including the case where the timer was never created.
	 */
	public void cancelTimers() {
		try {
			timerTask.cancel();
			timer.cancel();
		} catch (Exception e) {
		
		}
		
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
			// The result is stored before the lock is taken, and it is reported only if the timer
			// has not already ended the test.
			owner.mHasConnection = owner.testConnection(mUrl, mTimeout);
			
			synchronized(owner.mLock)
			{
				if (!owner.mTestEnded)
				{
					owner.mTestEnded = true;
					owner.setOutputValue(owner.mReturnValue, String.valueOf(owner.mHasConnection));
					owner.closeLoading();
					owner.Done(true);				
				}
			}
		}		
	}
	
	protected boolean testConnection(String url, long timeout){
		// The timeout is not passed on here; subclasses may override this method to use it.
		return ((ServiceHelper)Services.HttpService).testConnection(url);		
	}
	
	protected void doReturnToMain()
	{
        ActionRunner.invokeLater(new Runnable() {
        	public void run() {        		
        		ViewHelper.doReturnToMain(false);
        		Done(true);
        	}
    	});		
	}
	
	protected void doReturnToPanel()
	{
		final String gxObject = getParameterValue(0, "").toString();
		// An empty object name ends the call with Done(false) without navigating.
		if (Services.Strings.hasValue(gxObject)) {	
	        ActionRunner.invokeLater(new Runnable() {
	        	public void run() {        		
	        		ViewHelper.doReturnToPanel(gxObject);
	        		Done(true);
	        	}
	    	});
		}
		else{
			Done(false);
		}
	}
}
