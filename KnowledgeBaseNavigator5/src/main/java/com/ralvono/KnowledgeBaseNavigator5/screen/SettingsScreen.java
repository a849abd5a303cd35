/*
 * Builds a settings form and applies the chosen values when Save is tapped. The constructor adds
 * the title, the cache buttons and language combo, an optional server url field, the timeout
 * field, the log level combo and the Save/Cancel row, in that order. The fields appear on screen
 * in that same order. saveSettings reads the fields these builders created and writes them to the
 * application singleton, LogManager and HttpHelper, then closes the screen. The cache buttons and
 * the menu items share clearFileCache and clearMemCache.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxComboChoice;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxComboField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxEditTextNumeric;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.services.HttpHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.LogManager;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.component.SeparatorField;

public class SettingsScreen extends BaseSimpleScreen
{
	/**
	 * Set only by buildAddressOptions. When it is false, mAddressField is never created, so
	 * saveSettings must test this flag before reading that field.
	 */
	private boolean mUseDyn;	
	private IGxEdit mAddressField;
	private GxEditTextNumeric mTimeoutField;
	private GxComboField mLanguages;
	private GxComboField mLogLevel;
	private GxControlFactory mControls;
	private boolean mIsKBN;

	/**
	 * This choice is put at index 0 of the language combo, and saveSettings applies a language
	 * only for indexes above 0, so choosing it leaves the current language unchanged.
	 */
	private GxComboChoice mLangKeep = new GxComboChoice(MyApplication.getString(AppStringsResource.LANGUAGE_KEEP), -1);
	private GxComboChoice mLangSpa = new GxComboChoice(MyApplication.getString(AppStringsResource.LANGUAGE_ES), 0x65730000);
	private GxComboChoice mLangPor = new GxComboChoice(MyApplication.getString(AppStringsResource.LANGUAGE_PT), 0x70740000);
	private GxComboChoice mLangEng = new GxComboChoice(MyApplication.getString(AppStringsResource.LANGUAGE_EN), 0x656e0000);

	public SettingsScreen()
	{
		this(false);
	}
	
	/**
	 * When isKBN is true, the server url field is left out whatever the dynamic url setting says.
	 */
	public SettingsScreen(boolean isKBN)
	{
		super(Color.WHITE);
		mIsKBN = isKBN;
		mControls = MyApplication.getInstance().getControlsFactory();
		buildTitle();
		buildOptions();
		buildAddressOptions();
		buildTimeoutOption();
		buildLogLevelOption();
		buildSave();
	}

	private void buildLogLevelOption() 
	{
		GxComboChoice error = new GxComboChoice("Error",2);		
		GxComboChoice warning = new GxComboChoice("Warning",3);
		GxComboChoice info = new GxComboChoice("Info",4);
		GxComboChoice debug = new GxComboChoice("Debug",5);
		
		GxComboChoice[] comboToAdd = new GxComboChoice[]{error,warning,info,debug};
		// Each choice carries a log level from 2 to 5, and on save the chosen IntValue is passed
		// straight to LogManager.setLogLevel.
		mLogLevel = new GxComboField(MyApplication.getString(AppStringsResource.LOG_LEVEL), comboToAdd, 2, 0L);
		add(mLogLevel);
	}

	private void buildTimeoutOption() 
	{
		// The field starts with the current HttpHelper timeout as text. saveSettings parses it
		// back, so entering 30000 sets CURRENT_TIMEOUT to 30000.
		mTimeoutField = new GxEditTextNumeric("Connection timeout (ms):", HttpHelper.CURRENT_TIMEOUT + "", 1000000, 0L, false, false);
		add(mTimeoutField.getField());
	}

	private void buildSave() 
	{
		IGxEdit btnSave = mControls.CreateButton("Save", null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		IGxEdit btnCancel = mControls.CreateButton("Cancel", null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		add(new SeparatorField(1<<16));
		Manager btns = new GxHorizontalFieldManager((1L<<60) | (1L<<33));
		btns.add(btnSave.getField());
		btns.add(btnCancel.getField());
		ThemeUtils.applyApplicationTheme(this.mClassDefinition, PlatformHelper.getApplicationBarsClass(), btns);
		add(btns);


		btnCancel.setGxFieldActions(new GxFieldActionsCallback() {			
			@Override
			public boolean navigationClick(int status, int time) {
				// Clearing the dirty flag before onClose lets the screen close without treating
				// the edited fields as unsaved changes, so the values in them are dropped.
				setDirty(false);
				onClose();
				return true;
			}
		});

		btnSave.setGxFieldActions(new GxFieldActionsCallback() {			
			@Override
			public boolean navigationClick(int status, int time) {
				saveSettings();
				return true;
			}
		});
	}

	/**
	 * Applies the settings in order: server url, language, log level, then timeout. The checks
	 * after the url is saved do not stop the later steps from running.
	 */
	protected void saveSettings() 
	{
		if (mUseDyn)		
		{
			String address = mAddressField.getGx_Value();
			// An empty or missing address leaves the stored url and the app id check untouched.
			if (Services.Strings.hasValue(address))
			{
				MyApplication.getInstance().setDynamicUrl(address);
				MyApplication.getInstance().saveSettings();
				
				// After the new url is saved, the app id definition is reloaded and its id is
				// compared with the dynamic url's app id. A missing or different id pushes an
				// error screen, but the url stays saved. A null result shows no error.
				INodeObject results = MetadataLoader.getDefinition(MyApplication.getInstance().getContext(), "appid");
				String id = "";
				if (results != null)
				{
					id = results.getString("id");
					if (!Services.Strings.hasValue(id) || !id.equals(MyApplication.getApp().getDynamicUrlAppId()))
						ModalScreenHelper.PushErrorScreen("Invalid Server url");
				}
			}
		}

		// Application language
		{
			int selIndex = mLanguages.getSelectedIndex();
			// Index 0 is the keep choice and -1 means nothing is selected; in both cases the
			// language is not changed.
			if (selIndex > 0)
			{
				GxComboChoice selLanguage = (GxComboChoice)mLanguages.getChoice(selIndex);
				MyApplication.getInstance().changeApplicationLanguage(selLanguage.IntValue, selLanguage.Description);
			}
		}

		{
			int selIndex = mLogLevel.getSelectedIndex();
			if (selIndex >= 0)
			{
				GxComboChoice selLogLevel = (GxComboChoice)mLogLevel.getChoice(selIndex);
				LogManager.setLogLevel(selLogLevel.IntValue);
			}
		}

		if (mTimeoutField != null) {
			try {
				// Text that is not a number makes parseInt throw. The exception is caught and
				// ignored, so the previous timeout stays in force.
				HttpHelper.CURRENT_TIMEOUT = Integer.parseInt(mTimeoutField.getGx_Value());
			} catch (Exception e) {
			}
		}
		this.setDirty(false);
		onClose();
	}

	private void buildTitle() 
	{
		setTitle(mControls.CreateLabel(getString(AppStringsResource.SETTINGS), GxControlFactory.STYLE_LABEL_WW_TITLE).getField());		
	}

	private void buildOptions() 
	{
		IGxEdit btnClearCache = mControls.CreateButton(getString(AppStringsResource.CLEARCACHE), null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		IGxEdit btnClearMemCache = mControls.CreateButton(getString(AppStringsResource.CLEARMEMCACHE), null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		add(btnClearCache.getField());
		add(btnClearMemCache.getField());		
		btnClearCache.setGxFieldActions(new GxFieldActionsCallback() {
			
			@Override
			public boolean navigationClick(int status, int time) {
				clearFileCache();
				return true;
			}
		});
		
		btnClearMemCache.setGxFieldActions(new GxFieldActionsCallback() {
			
			@Override
			public boolean navigationClick(int status, int time) {
				clearMemCache();
				return true;
			}
		});
		

		GxComboChoice[] comboToAdd = new GxComboChoice[]{mLangKeep, mLangEng, mLangSpa, mLangPor};
		// The initial selection is given as -1 here, while the log level combo is given 2.
		mLanguages = new GxComboField(MyApplication.getString(AppStringsResource.LANGUAGE), comboToAdd, -1, 0L);
		add(mLanguages);

		
	}

	private void buildAddressOptions() 
	{
		//Build address options only when it's not a KBN navigator.
		mUseDyn = false;
		// The KBN case returns with mUseDyn false, so saveSettings skips the url step.
		if (!mIsKBN)
		{
			mUseDyn = MyApplication.getApp().getUseDynamicUrl();
			if (mUseDyn)
			{
				String storedAddress = MyApplication.getInstance().getDynamicUrl();				
				mAddressField = mControls.CreateBasicText("Server url: ", storedAddress, 0, (short) 0);
				add(mAddressField.getField());
			}	
		}
	}

	/**
	 * Clears the context's cache directory and reports success or failure in a modal alert.
	 */
	final void clearFileCache()
	{
		try
		{
			mContext.clearCacheDirectory();
			Dialog.alert(getString(AppStringsResource.CLEARCACHEOK));
		}
		catch (Exception ex)
		{
			Dialog.alert(getString(AppStringsResource.ERRORCLEARCACHE));
		}
	}

	/**
	 * Clears the application-wide memory cache first and then this screen's image loader cache. If
	 * the first call throws, the second is skipped and the error alert is shown.
	 */
	final void clearMemCache()
	{
		try
		{			
			MyApplication.getInstance().clearMemoryCache();
			mImageLoader.clearMemoryCache();
			Dialog.alert(getString(AppStringsResource.CLEARCACHEOK));
		}
		catch (Exception ex)
		{
			Dialog.alert(getString(AppStringsResource.ERRORCLEARCACHE));
		}
	}

	@Override
	protected void makeMenu(Menu menu, int instance) {
		super.makeMenu(menu, instance);
		menu.add(mClearCache);
		menu.add(mClearMemCache);
	}

	/**
	 * Its ordinal is one above the memory cache item's, so the two menu items get neighbouring
	 * ordinals.
	 */
	private MenuItem mClearCache = new MenuItem(getString(AppStringsResource.CLEARCACHE), (100000*7) - 1, 10) {
		@Override
		public void run() {
			clearFileCache();
		}
	};

	private MenuItem mClearMemCache = new MenuItem(getString(AppStringsResource.CLEARMEMCACHE), (100000*7) - 2, 10) {
		@Override
		public void run() {
			clearMemCache();
		}
	};
}
