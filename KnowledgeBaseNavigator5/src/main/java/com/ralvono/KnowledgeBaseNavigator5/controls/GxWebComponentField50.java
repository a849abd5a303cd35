/*
 * Hosts a BrowserField inside a padded vertical manager. The browser is set up for cookies,
 * JavaScript, cross-site XHR and a viewport as wide as the requested width. A protocol controller
 * passes each navigation request to the application's event queue, focuses the browser there, and
 * then runs the inherited navigation handling, discarding any exception it throws. Loading is
 * lazy: the first getField call with a non-empty source either fetches it as a URL or displays it
 * as markup, and later calls only return the manager.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import net.rim.device.api.browser.field2.BrowserField;
import net.rim.device.api.browser.field2.BrowserFieldConfig;
import net.rim.device.api.browser.field2.BrowserFieldRequest;
import net.rim.device.api.browser.field2.ProtocolController;
import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Field;

public class GxWebComponentField50 extends GxNonFieldControl {		
	private GxVerticalFieldManager mManager;
	BrowserField browserField;
	/**
	 * Becomes true once content has been requested, so repeated getField calls load the source
	 * only once.
	 */
	private boolean mStarted;
	private String mUrl;
	
	static class TempProtocolController extends ProtocolController {
		final GxWebComponentField50 owner;
		
		public TempProtocolController(GxWebComponentField50 owner, BrowserField browserField) {
			super(browserField);
			this.owner = owner;
		}
		
		@Override
		public void handleNavigationRequest(final BrowserFieldRequest request) throws Exception {
			// Defer the navigation to the UI event thread
			((Application) MyApplication.getInstance()).invokeLater(new Runnable() {
					public void run() {
						try {
							// A focus failure is ignored so the queued navigation below still
							// runs.
							owner.browserField.setFocus();
						}
						catch (Exception e) {
						}
						
						handleNavigationRequest2(request);
					}
			});
		}

		/**
		 * Runs the inherited navigation handling from the queued task; any exception is dropped
		 * here because nothing on the event thread could receive it.
		 */
		public void handleNavigationRequest2(BrowserFieldRequest request) {
			try {
				super.handleNavigationRequest(request);
			}
			catch (Exception e) {
			}
		}
	}
	
	public GxWebComponentField50(String source, int initialWidth, int initialheight){
		mUrl = source;
		
		//Enable Cookie support
		BrowserFieldConfig config = new BrowserFieldConfig();
		config.setProperty("ENABLE_COOKIES", Boolean.TRUE);
		config.setProperty("JAVASCRIPT_ENABLED", Boolean.TRUE);
		config.setProperty("ALLOW_CS_XHR", Boolean.TRUE);
		config.setProperty("ENABLE_GEARS", Boolean.TRUE );
		config.setProperty("VIEWPORT_WIDTH", new Integer(initialWidth));
		
		config.setProperty("INITIAL_SCALE" , new Float(1.5));
		
		browserField = new BrowserField(config);
		
		TempProtocolController controller = new TempProtocolController(this, browserField);
        browserField.getConfig().setProperty(
                "CONTROLLER", controller);

		
		mManager = new GxVerticalFieldManager(1407374883553280L);
		mManager.setPadding(1, 1, 1, 1);
		mManager.add(browserField);
	}

	public Field getField() {
		if (Services.Strings.hasValue(mUrl))
		{
			if (!mStarted)
			{
				// A source starting with "http" or "www" is fetched; any other text, for example
				// "<b>Hi</b>", is rendered as markup with the application's API URI as its base.
				if (mUrl.startsWith("http") || mUrl.startsWith("www"))
					browserField.requestContent(mUrl);
				else
					browserField.displayContent(mUrl, MyApplication.getApp().getAPIUri());
				mStarted = true;
			}
		}
		return mManager;
	}
}
