package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.PrototyperResource;
import com.ralvono.KnowledgeBaseNavigator5.loaders.PrototyperLoader;
import com.ralvono.KnowledgeBaseNavigator5.main.PrototyperApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;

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

public final class CatalogUrlScreen extends PopupScreen
{
	private AutoTextEditField mNewUrl;
	private String mUrl;
	private Context mContext;

	public CatalogUrlScreen(Context context, Manager dialogManager, long style)
	{
		super(dialogManager, style);
		
		mContext = context;
		// Read once here, and BuildScreen uses it only for the initial text.
		mUrl = PrototyperApplication.getInstance().mServerUrl;
		
		BuildScreen();
	}

	private void BuildScreen()
	{
		ResourceBundle bundle = PrototyperApplication.getResourceBundle();
		
		String url = "";
		
		if (mUrl != null)
			url = mUrl;
		
		// The third argument caps the entry at 100 characters, and the URL filter set below also
		// limits what can be typed.
		mNewUrl = new AutoTextEditField("", url, 100, 117964800L);
		TextFilter urlFilter = TextFilter.get(TextFilter.URL);
		mNewUrl.setFilter(urlFilter);
		add(new LabelField(bundle.getString(PrototyperResource.NEW_CATALOG_URL)));
		add(mNewUrl);
		
		HorizontalFieldManager btnManager = new HorizontalFieldManager(8589934592L);
		
		//Add
		ButtonField btnAcept = new ButtonField(bundle.getString(PrototyperResource.SAVE_APP), 8589934592L){
			protected boolean navigationClick(int status, int time)
			{
				// On a failed check AddUrl has already shown an alert, and the click falls through
				// to the default handling, which leaves the pop-up open.
				if (AddUrl()) {
					onClose();
					return true;
				}
				else
					return super.navigationClick(status, time);
				
			}
		};
		
		btnManager.add( btnAcept );
		
		//Cancel
		ButtonField btnCancel = new ButtonField(bundle.getString(PrototyperResource.CANCEL), 8589934592L){
			protected boolean navigationClick(int status, int time)
			{
				onClose();
				return true;
			}
		};
	
		btnManager.add( btnCancel );
		add(btnManager);
	}
	
	protected boolean AddUrl()
	{
		TextFilter urlFilter = TextFilter.get(TextFilter.URL);
		boolean res = urlFilter.validate(AbstractStringWrapper.createInstance(mNewUrl.getText())); 
		
		String newUrlText = mNewUrl.getText();
		
		if (res && newUrlText.length() > 0)
		{
			// Si no viene con el protocolo, lo agrego.
			if (!newUrlText.startsWith("http"))
				newUrlText = "http://" + newUrlText;

			PrototyperApplication.getInstance().mServerUrl = newUrlText;
			PrototyperLoader.setServerUri(mContext, newUrlText);
			
			return true;			
		}
		else
		{
			Dialog.alert(PrototyperApplication.getResourceBundle().getString(PrototyperResource.NEW_ITEM_URLERROR));
			return false;
		}		
	}
}
