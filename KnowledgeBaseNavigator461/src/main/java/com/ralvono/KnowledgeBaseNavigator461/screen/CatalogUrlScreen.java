/*
 * Popup that lets the user edit the catalog server URL. The field starts with the application's
 * current mServerUrl, or is empty when that value is null. Save runs AddUrl, which checks the
 * text, writes an accepted URL back to the application and to PrototyperLoader, and closes the
 * popup only when the URL is accepted. Cancel closes the popup without changing anything.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator461.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator461.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;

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

public final class CatalogUrlScreen extends PopupScreen {

	private String mUrl;

	private AutoTextEditField mNewUrl;

	private Context mContext;

	public CatalogUrlScreen(Context context, Manager delegate, long style) {
		super(delegate, style);
		mContext = context;
		mUrl = PrototyperApplication.getInstance().mServerUrl;
		BuildScreen();
	}

	// build the catalog url screen
	private void BuildScreen() {

		// get the resource bundle
		ResourceBundle rb = PrototyperApplication.getResourceBundle();
		String newUrl = mUrl == null ? "" : mUrl;
		// The field accepts at most 100 characters and uses the platform URL text filter to limit
		// what can be typed.
		mNewUrl = new AutoTextEditField("", newUrl, 100,
				117964800L);
		TextFilter filter = TextFilter.get(TextFilter.URL);
		mNewUrl.setFilter(filter);

		// Prompt for the url
		add(new LabelField(rb.getString(PrototyperResource.NEW_CATALOG_URL)));
		add(mNewUrl);

		HorizontalFieldManager buttons = new HorizontalFieldManager(
				8589934592L);
		buttons.add(new ButtonField(rb.getString(PrototyperResource.SAVE_APP),
				8589934592L) {
			protected boolean navigationClick(int status, int time) {
				// When AddUrl fails it has already shown the alert, and the click falls through to
				// the default handling, so the popup stays open for correction.
				if (AddUrl()) {
					onClose();
					return true;
				} else
					return super.navigationClick(status, time);
			}
		});

		buttons.add(new ButtonField(rb.getString(PrototyperResource.CANCEL),
				8589934592L) {
			protected boolean navigationClick(int status, int time) {
				onClose();
				return true;
			}
		});
		add(buttons);
	}

	/**
	 * Validates the entered url and stores it as the server url
	 */
	protected boolean AddUrl() {

		String newUrl = mNewUrl.getText();

		// Validate the input
		boolean isValidUrl = TextFilter.get(TextFilter.URL).validate(
				AbstractStringWrapper.createInstance(mNewUrl.getText()));

		if (isValidUrl && newUrl.length() > 0) {

			if (!newUrl.startsWith("http")) {
				newUrl = "http://" + newUrl;
			}

			// The application field is set first, and then the same URL is passed to
			// PrototyperLoader along with this screen's context.
			PrototyperApplication.getInstance().mServerUrl = newUrl;
			PrototyperLoader.setServerUri(mContext, newUrl);

			return true;
		} else {
			ResourceBundle rb = PrototyperApplication.getResourceBundle();

			// Alert the user
			Dialog.alert(rb.getString(PrototyperResource.NEW_ITEM_URLERROR));
			return false;
		}
	}

}
