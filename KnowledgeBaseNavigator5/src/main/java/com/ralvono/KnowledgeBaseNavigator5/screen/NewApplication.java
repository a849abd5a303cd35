/*
 * Popup form for adding an application entry or editing an existing one, with a name field, a URL
 * field and a Save, Cancel and Scan row. Scan shows the loading popup, runs the barcode reader,
 * and on success puts the scanned address into the URL field. Save checks the URL with the URL
 * text filter and passes the old entry (null when adding), the name and the URL to the list
 * screen's addUrl. The popup closes only when the check passes.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator5.metadata.GxApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.BarcodeReaderScreen;
import com.ralvono.KnowledgeBaseNavigator5.utils.BrowserSessionFactory;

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

public final class NewApplication  extends PopupScreen 
{

	private AutoTextEditField mNewUrl;
	private AutoTextEditField mNewName;
	private ApplicationsListScreen mScreen;
	private IGxEdit mScanUrl;
	/**
	 * Entry being edited; null when adding. It is passed back unchanged to addUrl.
	 */
	private GxApplication mOldApp;

	public NewApplication(ApplicationsListScreen scr, GxApplication old, Manager manager, final long style)
	{
		super(manager , style);
		mOldApp = old;
		mScreen = scr;
		BuildScreen();
	}

	/**
	 * Passes a null old entry, so both fields start empty.
	 */
	public NewApplication(ApplicationsListScreen scr, Manager manager, final long style) 
	{
		this(scr, null, manager, style);
	}
	
	public void BuildScreen()
	{
		ResourceBundle res = PrototyperApplication.getResourceBundle();
		String name = "";
		String url = "";
		// Null name or address in the old entry falls back to "", so neither field is given null.
		if (mOldApp != null)
		{
			if (mOldApp.Name != null)
			{
				name = mOldApp.Name;
			}
			if (mOldApp.Uri != null)
			{
				url = mOldApp.Uri;
			}
		}
		mNewName = new AutoTextEditField(res.getString(PrototyperResource.NEW_ITEM_NAME) 
				, name ,100, 524288L);

		// Empty label, because the URL caption is added as a separate LabelField above the field.
		mNewUrl = new AutoTextEditField("" 
				, url ,100, 117964800L );

		TextFilter f = TextFilter.get(TextFilter.URL);
		mNewUrl.setFilter(f);
		add( mNewName);
		add(new LabelField(res.getString(PrototyperResource.NEW_ITEM_URL)));
		add(mNewUrl);
		
		mScanUrl = MyApplication.getInstance().getControlsFactory().CreateButton("Scan", null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		mScanUrl.setGxFieldActions(new GxFieldActionsCallback()
		{
			@Override
			public boolean navigationClick(int status, int time)
			{
				// The loading popup gets a 2-second automatic close while the barcode reader
				// starts.
				ModalScreenHelper.PushLoadingScreen(2);

				BarcodeReaderScreen bc = new BarcodeReaderScreen(new BarcodeReaderScreen.OnComplete()
				{
					@Override public void onComplete(final String result, boolean success)
					{
						// Only a successful, non-null result changes the field, and the text is
						// set on the UI thread through invokeLater.
						if (success && result != null)
						{
							MyApplication.getInstance()
							.invokeLater(new Runnable()
							{
								@Override public void run() 
								{		
		    						String uri = GetUri(result);		    					    						
		    						mNewUrl.setText(uri);
								}
								
								private String GetUri(String uri)
								{
									// A .jad address is opened in a browser session, Wi-Fi first
									// with the default session as fallback. The address is still
									// returned to fill the field.
									if (uri.endsWith(".jad"))
									{
										BrowserSession s = BrowserSessionFactory.createWiFiBrowserSession();
										if (s == null)
										{
											s = BrowserSessionFactory.createDefaultBrowserSession();
										}
										s.displayPage(uri);
									}
			    					if (uri.endsWith(".apk"))
			    					{
										uri = uri.substring(0, uri.lastIndexOf('/'));
									}
			    					return uri;
								}
							});
						} 
					}
				});
				bc.launch();
				
				return true;
			}
		});

		
		
		Manager gridButtons = new HorizontalFieldManager(8589934592L);

		ButtonField buttonOK = new ButtonField(res.getString(PrototyperResource.SAVE_APP), 8589934592L) 
		{ 
			protected boolean navigationClick(int status, int time)
			{
				// If the check fails, AddUrl has already shown an alert and the popup stays open.
				if (AddUrl())
				{
					NewApplication.this.onClose(); 
					return true;
				}
				else
				{
					return super.navigationClick(status, time);
				}
			}
		};
		
		ButtonField buttonCancel = new ButtonField(res.getString(PrototyperResource.CANCEL), 
				8589934592L) 
		{ 
			protected boolean navigationClick(int status, int time)
			{
				NewApplication.this.onClose(); 
				return true;
			}
		};
		
		gridButtons.add(buttonOK);
		gridButtons.add(buttonCancel);
		gridButtons.add(mScanUrl.getField());
		add(gridButtons);
	}
	
	protected boolean AddUrl()
	{
		TextFilter f = TextFilter.get(TextFilter.URL);
		// An empty URL is rejected even if the filter accepts it. The name is not checked.
		if (f.validate(AbstractStringWrapper.createInstance(mNewUrl.getText())) && mNewUrl.getText().length() > 0)
		{
			mScreen.addUrl(mOldApp, mNewName.getText(), mNewUrl.getText());
			return true;
		}
		else
		{
			Dialog.alert(PrototyperApplication.getResourceBundle().getString(PrototyperResource.NEW_ITEM_URLERROR));
		}	
		return false;
	}
}
