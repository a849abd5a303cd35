/*
 * A popup form for adding or editing an application entry, with a name field, a URL field limited
 * by TextFilter.URL, and Save, Cancel and Scan buttons. With an existing GxApplication, the fields
 * are prefilled from its Name and Uri, and that object goes back to ApplicationsListScreen.addUrl
 * on save; for a new entry it is null. Scan shows the loading popup with a two-second timeout and
 * launches a BarcodeReaderScreen, whose result is written into the URL field. Save checks the URL
 * and keeps the popup open on failure.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator461.metadata.GxApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.BrowserSessionFactory;

import net.rim.blackberry.api.browser.BrowserSession;
import net.rim.device.api.i18n.ResourceBundle;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.AutoTextEditField;
import net.rim.device.api.ui.component.ButtonField;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.text.TextFilter;
import net.rim.device.api.util.AbstractStringWrapper;

public final class NewApplication extends PopupScreen {

	private AutoTextEditField mNewUrl;
	private AutoTextEditField mNewName;
	private IGxEdit mScanUrl;
	private ApplicationsListScreen mScreen;
	/**
	 * Null when adding a new entry, through the three-argument constructor.
	 */
	private GxApplication mOldApp;

	public NewApplication(ApplicationsListScreen screen, GxApplication app,
			Manager manager, long style) {
		super(manager, style);
		mOldApp = app;
		mScreen = screen;
		BuildScreen();
	}
	
	public NewApplication(ApplicationsListScreen screen, 
			Manager manager, long style) {
		this(screen, null, manager, style);
	}

	public void BuildScreen() {

		ResourceBundle resourceBundle = PrototyperApplication
				.getResourceBundle();

		String name = "";
		String url = "";

		// Null Name or Uri values leave the matching field empty instead of failing.
		if (mOldApp != null) {
			if (mOldApp.Name != null)
				name = mOldApp.Name;
			if (mOldApp.Uri != null)
				url = mOldApp.Uri;

		}
		// Both fields accept up to 100 characters.
		mNewName = new AutoTextEditField(resourceBundle
				.getString(PrototyperResource.NEW_ITEM_NAME), name,
				100, 524288L);
		mNewUrl = new AutoTextEditField("", url, 100, 117964800L);
		TextFilter filter = TextFilter.get(TextFilter.URL);
		mNewUrl.setFilter(filter);

		
		add(mNewName);
		add(new LabelField(resourceBundle
				.getString(PrototyperResource.NEW_ITEM_URL)));
		add(mNewUrl);
		
		mScanUrl = MyApplication.getInstance().getControlsFactory().CreateButton("Scan", null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		
		mScanUrl.setGxFieldActions(new GxFieldActionsCallback() {
			@Override
			public boolean navigationClick(int status, int time) {
				// The loading popup closes itself after 2 seconds through the timer in
				// ModalScreenHelper.
				ModalScreenHelper.PushLoadingScreen(2);
				new BarcodeReaderScreen(new BarcodeReaderScreen.OnComplete() {
					public void onComplete(final String value,
							final boolean success) {
						// Only a successful, non-null scan changes the URL field; otherwise it
						// keeps its text.
						if (success)
						if (value != null) {
							// The field update is queued on the event thread with invokeLater.
							MyApplication.getInstance().invokeLater(
									new Runnable() {

										public void run() {
											String url = GetUri(value);
											mNewUrl.setText(url);
										}

										// A .jad link is also opened in the browser; an .apk link is cut back to its folder.
										private String GetUri(String value) {

											// A .jad value is also opened in a browser session,
											// Wi-Fi first, falling back to the default, and is
											// still returned unchanged. An .apk value loses its
											// last segment, so "x/y/app.apk" becomes "x/y".
											if (value.endsWith(".jad")) {
												BrowserSession b = BrowserSessionFactory
														.createWiFiBrowserSession();
												if (b == null) {
													b = BrowserSessionFactory
															.createDefaultBrowserSession();
												}
												b.displayPage(value);
											}
											final String apk = ".apk";
											if (value.endsWith(apk)) {
												value = value.substring(0,
														value.lastIndexOf('/'));
											}
											
											return value;
										}
									});
						}
					}

				}).launch();
				return true;
			}
		});
		
		HorizontalFieldManager buttons = new HorizontalFieldManager(8589934592L);
		ButtonField okButton = new ButtonField(resourceBundle
				.getString(PrototyperResource.SAVE_APP),
				8589934592L) {
			// On a valid URL, the popup closes and the click is consumed. Otherwise the default
			// handling runs and the popup stays open after AddUrl's alert.
			protected boolean navigationClick(int status, int time) {
				if (AddUrl()) {
					onClose();
					return true;
				}
				return super.navigationClick(status, time);
			}
		};
		buttons.add(okButton);
		ButtonField cancel = new ButtonField(
				resourceBundle.getString(PrototyperResource.CANCEL),
				8589934592L) {
			// Closes without calling AddUrl, so nothing is saved.
			protected boolean navigationClick(int status, int time) {
					onClose();
				return true;
			}
		};
		buttons.add(cancel);
		buttons.add(mScanUrl.getField());
		add(buttons);

	}

	/**
	 * The URL must pass the URL text filter and be non-empty; the name is not checked. On success,
	 * addUrl receives the old entry, or null, with both texts. An empty URL fails the length
	 * check, shows the error alert and returns false.
	 */
	@SuppressWarnings("deprecation")
	protected boolean AddUrl() {
		TextFilter filter = TextFilter.get(TextFilter.URL);
		AbstractStringWrapper s = AbstractStringWrapper
				.createInstance(mNewUrl.getText());

		if (filter.validate(s) && mNewUrl.getText().length()>0) {
			mScreen.addUrl(mOldApp, mNewName.getText(), mNewUrl.getText());
			return true;
		}

		Dialog.alert(PrototyperApplication.getResourceBundle().getString(
				PrototyperResource.NEW_ITEM_URLERROR));
		return false;
	}

}
