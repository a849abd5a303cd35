/*
 * Shows an external sign-in page in a BrowserField and waits for a navigation whose URL starts
 * with "gxgam". MyProtocolController sees every navigation. Ordinary URLs load normally and carry
 * the app's Cookie header only when they go to the app's own server host. A "gxgam" URL goes
 * instead to processGAM, which keeps the decoded part before the first ';', saves cookies and
 * schedules close, and close then passes that result to the ApiSDAction. A loading screen is
 * pushed when the screen attaches and is closed by the first document loaded, error or abort
 * event, or by close.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.external;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.HttpHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.connection.NetUtils;

import net.rim.device.api.browser.field.ContentReadEvent;
import net.rim.device.api.browser.field2.BrowserField;
import net.rim.device.api.browser.field2.BrowserFieldConfig;
import net.rim.device.api.browser.field2.BrowserFieldListener;
import net.rim.device.api.browser.field2.BrowserFieldRequest;
import net.rim.device.api.browser.field2.ProtocolController;
import net.rim.device.api.io.http.HttpHeaders;
import net.rim.device.api.script.ScriptEngine;
import net.rim.device.api.system.ApplicationDescriptor;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.MainScreen;

import org.w3c.dom.Document;

public class ApiFacebookContentManager50 extends MainScreen {
    private BrowserField mBrowserField;

    private ApiSDAction mApiAction;

    /**
     * Stays null unless processGAM runs before the screen is closed.
     */
    private String mResult;

    /**
     * Stays null when HttpHelper.mLastCookie was null at construction, and then no navigation gets
     * a Cookie header.
     */
    private HttpHeaders mCookieHeaders;

    public ApiFacebookContentManager50(String sPrimaryResource,
	    ApiSDAction apiAction) {
	mApiAction = apiAction;

	mBrowserField = new BrowserField();

	mBrowserField.getConfig().setProperty(BrowserFieldConfig.CONTROLLER,
		new MyProtocolController(this, mBrowserField));

	mBrowserField.getConfig().setProperty(BrowserFieldConfig.COOKIE_MANAGER,
		new MyBrowserFieldCookieManager());

	ApplicationDescriptor appDescriptor = ApplicationDescriptor
		.currentApplicationDescriptor();
	if (appDescriptor != null) {
	    String sAppname = appDescriptor.getName();
	    String sVersion = appDescriptor.getVersion();
	    
	    // The user agent is the application name and version joined by a space, and is set only
	    // when a descriptor is available.
	    mBrowserField.getConfig().setProperty(BrowserFieldConfig.USER_AGENT, sAppname + " " + sVersion);
	}

	mBrowserField.getConfig().setProperty(BrowserFieldConfig.ENABLE_COOKIES, 
		Boolean.TRUE);
	mBrowserField.getConfig().setProperty(BrowserFieldConfig.JAVASCRIPT_ENABLED,
		Boolean.TRUE);
	mBrowserField.getConfig().setProperty(BrowserFieldConfig.ALLOW_CS_XHR,
		Boolean.TRUE);
	mBrowserField.getConfig().setProperty(BrowserFieldConfig.ENABLE_GEARS,
		Boolean.TRUE);
	mBrowserField
		.getConfig()
		.setProperty(
			BrowserFieldConfig.NAVIGATION_MODE,
			BrowserFieldConfig.NAVIGATION_MODE_POINTER);
	mBrowserField.getConfig().setProperty(
		BrowserFieldConfig.MDS_TRANSCODING_ENABLED,
		Boolean.FALSE);
	
	mBrowserField.getConfig().setProperty("USER_SCALABLE", Boolean.TRUE);
	
	// When HttpHelper.mLastCookie is set, it is kept as a Cookie header that MyProtocolController
	// configures only for navigations to the app's own server.
	if (HttpHelper.mLastCookie != null){
	    HttpHeaders hds = new HttpHeaders();
	    hds.addProperty("Cookie", HttpHelper.mLastCookie);
	    mCookieHeaders = hds;
	}

	Manager m = new HorizontalFieldManager(Manager.FOCUSABLE);
	m.add(mBrowserField);
	this.add(m);
	

	// The controller, cookie manager and cookie header are set up before the first request, so that
	// request already uses them.
	loginExternal(sPrimaryResource);
	mBrowserField.addListener(new BrowserListener(this));
    }

    
    /**
     * Any action id just moves focus to the browser field and is reported as handled.
     */
    public boolean invokeAction(int id){
	mBrowserField.setFocus();
	return true;
    }
    
    public void loginExternal(String sPrimaryResource){
        // Focus is set later through invokeLater, on the event thread.
        mBrowserField.requestContent(sPrimaryResource);
        
	// give focus to the browser field on the event thread
	MyApplication.getInstance().invokeLater(new Runnable() {
	    public void run() {
		mBrowserField.setFocus();
	    }
	});
    }
    
    public void setFocus(){
	mBrowserField.setFocus();
    }
    

    static class MyProtocolController extends ProtocolController {
	private final ApiFacebookContentManager50 owner;

	public MyProtocolController(ApiFacebookContentManager50 screen,
		BrowserField field) {
	    super(field);
	    this.owner = screen;
	}

	// Intercepts "gxgam" navigations; other requests are handled normally
	public void handleNavigationRequest(BrowserFieldRequest request)
		throws Exception {
	    
	    String sUrl = request.getURL();
	    
	    Services.Log.Error("[REQ HANDDD]", sUrl);
	    
	    // Any URL that does not start with "gxgam" navigates normally, with the app's cookie only
	    // when it goes to the app's own server.
	    if (!sUrl.startsWith("gxgam")) {
		// Headers are replaced on every ordinary navigation, so a Cookie header set for the app's
		// server is not carried on to other hosts.
		owner.mBrowserField.getConfig().setProperty(BrowserFieldConfig.HTTP_HEADERS,
			owner.mCookieHeaders != null && isAppServer(sUrl) ? owner.mCookieHeaders : new HttpHeaders());
		super.handleNavigationRequest(request);
	    } else {

		try {
		    Services.Log.Error(request.getURL());
		    HttpHeaders headers = request.getHeaders();
		    if (headers != null)
			Services.Log.Error(headers.toString());
		    Services.Log.Error(request.toString());		    
		} catch (Exception e) {
		    Services.Log.Error("exxxxx", e);
		}
		try {
		    // The browser never navigates to a "gxgam" URL, because super is not called.
		    // Exceptions are logged and leave the screen open.
		    owner.processGAM(request.getURL());
		} catch (Exception e) {		    
	            Services.Log.Error("exxxxx2", e);
		}
	    }
	}

	// True when the URL's host is the host of the app's server URL.
	private static boolean isAppServer(String url) {
	    try {
		return NetUtils.parseUrl(url).getHost().equalsIgnoreCase(
			NetUtils.parseUrl(MyApplication.getApp().getAPIUri()).getHost());
	    } catch (Exception e) {
		return false;
	    }
	}

    }

    // save the result and close the page
    public void processGAM(String result) {	
	// Example: "gxgam:abc%20d;x=1" keeps "gxgam:abc%20d", scheme included, and then passes it
	// through UriDecode.
	mResult = result;
	// keep only the part before the first ';' and uri decode it
	if(mResult != null){
	    String firstPart = "";
	    int x = mResult.indexOf(';');
	    if(x != -1)
		firstPart = mResult.substring(0, x);
	    else
		firstPart = mResult;
	    mResult = Services.HttpService.UriDecode(firstPart);
	    Services.Log.debug("[GAM]", mResult);
	}
	
	// Cookies are saved before the close is scheduled.
	MyBrowserFieldCookieManager.saveCookies();

	// close is posted to the event thread rather than called from the controller.
	MyApplication.getInstance().invokeLater(new Runnable() {
	    public void run() {
		// close the page
		close();
	    }
	});

    }
    
    /**
     * True while this screen's loading screen is showing. Every closing path checks and clears it,
     * so CloseLoadingScreen runs once per push.
     */
    private boolean mLoading;

    protected void onUiEngineAttached(boolean b) {
	super.onUiEngineAttached(b);

	// A push happens on each attach, so a screen attached again shows a new loading screen.
	if (b) {
	    mLoading = true;
	    ModalScreenHelper.PushLoadingScreen();
	}
    }

    static class BrowserListener extends BrowserFieldListener {
	private final ApiFacebookContentManager50 owner;

	BrowserListener(ApiFacebookContentManager50 screen) {
	    this.owner = screen;
	}

	/**
	 * Close the loading screen once the document has loaded.
	 */
	public void documentLoaded(BrowserField browserField, Document doc)
		throws Exception {
	    super.documentLoaded(browserField, doc);
	    // Whichever of loaded, error or aborted arrives first closes the loading screen, and the
	    // later events find mLoading false.
	    if (owner.mLoading) {
		ModalScreenHelper.CloseLoadingScreen();
		owner.mLoading = false;
	    }
	}
	
	public void documentError(BrowserField browserField, Document doc)
		throws Exception {
	    super.documentError(browserField, doc);
	    if (owner.mLoading) {
		ModalScreenHelper.CloseLoadingScreen();
		owner.mLoading = false;
	    }
	}
	
	public void documentAborted(BrowserField browserField, Document doc)
		throws Exception {
	    super.documentAborted(browserField, doc);
	    if (owner.mLoading) {
		ModalScreenHelper.CloseLoadingScreen();
		owner.mLoading = false;
	    }
	}

	public void documentCreated(BrowserField browserField, ScriptEngine scriptEngine, Document doc) throws Exception{
	    super.documentCreated(browserField, scriptEngine, doc);
	}
	
	public void documentUnloading(BrowserField browserField, Document doc)
		throws Exception {
	    super.documentUnloading(browserField, doc);
	}

	public void downloadProgress(BrowserField browserField,
		ContentReadEvent event) throws Exception {
	    super.downloadProgress(browserField, event);
	}

    }

    /**
     * The loading screen is closed before the screen itself. The result is handed over after
     * super.close, and it is null if no "gxgam" navigation happened.
     */
    public void close() {
	if (mLoading) {
	    ModalScreenHelper.CloseLoadingScreen();
	    mLoading = false;
	}
	super.close();

	// hand off the result (null if no result was received)
	if (mApiAction != null)
	    mApiAction.processExternalResult(mResult);
    }
}
