/*
 * Builds the settings form and applies its values to application-wide state. The constructor adds,
 * in this order: the title, two cache-clearing buttons, the language combo, an optional server url
 * field, the timeout field, the log level combo, and Save and Cancel buttons. Save runs
 * saveSettings, which writes the dynamic url, language, log level and HttpHelper.CURRENT_TIMEOUT,
 * then closes the screen. Cancel closes without writing anything. The cache buttons and the two
 * menu items call the same clearFileCache and clearMemCache methods.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxComboChoice;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxComboField;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxEditTextNumeric;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.services.HttpHelper;
import com.ralvono.KnowledgeBaseNavigator461.services.LogManager;

import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Dialog;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.component.SeparatorField;

public class SettingsScreen extends BaseSimpleScreen {
	private GxControlFactory mControls;
	/**
	 * Set once in buildAddressOptions; when false, mAddressField is never created and stays null,
	 * which is why saveSettings checks this flag before reading it.
	 */
	private boolean mUseDyn;
	private IGxEdit mAddressField;
	private GxEditTextNumeric mTimeoutField;
	private GxComboField mLanguages;
	private GxComboField mLogLevel;
	/**
	 * This choice sits at combo index 0, and saveSettings ignores index 0, so choosing it leaves
	 * the current language unchanged.
	 */
	private GxComboChoice mLangKeep = new GxComboChoice(MyApplication.getString(120), -1);
	private GxComboChoice mLangSpa = new GxComboChoice(MyApplication.getString(121),  0x65730000); //"es\0\0"
	private GxComboChoice mLangPor = new GxComboChoice(MyApplication.getString(122),  0x70740000); //"pt\0\0"
	private GxComboChoice mLangEng = new GxComboChoice(MyApplication.getString(123),  0x656E0000); //"en\0\0"
	
	/**
	 * Mirrors the clear cache button, with the same label string 17 and the same action, so the
	 * cache can also be cleared from the menu.
	 */
	private MenuItem mClearCache = new MenuItem(getString(17), 699999, 10) {
		public void run() {
			clearFileCache();
		}
	};
	
	private MenuItem mClearMemCache = new MenuItem(getString(20), 699998, 10) {
		public void run() {
			clearMemCache();
		}
	};
	
	/**
	 * Each build method adds its fields in turn, so the call order is the on-screen order;
	 * mControls must be assigned first because the build methods use it.
	 */
	public SettingsScreen()
	{
		super(0xFFFFFF);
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
		// Log level ids start at 2, and the combo opens on index 2 (Info). saveSettings applies
		// any selected index, including 0 (Error).
		GxComboChoice mErrorLevel = new GxComboChoice("Error", 2);
		GxComboChoice mWarningLevel = new GxComboChoice("Warning", 3);
		GxComboChoice mInfoLevel = new GxComboChoice("Info", 4);
		GxComboChoice mDebugLevel = new GxComboChoice("Debug", 5);
		// saveSettings maps the selected index back through this array, so its order fixes the
		// level: index 0 gives id 2 (Error), index 3 gives id 5 (Debug).
		GxComboChoice[] choices = new GxComboChoice[] {mErrorLevel, mWarningLevel, mInfoLevel, mDebugLevel};
		mLogLevel = new GxComboField(MyApplication.getString(165), choices , 2, 0);
		add(mLogLevel);
	}
	
	private void buildTimeoutOption()
	{
		// Prefilled with the current static timeout, turned into a String by concatenation with
		// "".
		mTimeoutField = new GxEditTextNumeric("Connection timeout (ms):",HttpHelper.CURRENT_TIMEOUT + "",1000000,0,false,false);
		add(mTimeoutField.getField());
	}
	
	private void buildSave()
	{
		IGxEdit btnSave = mControls.CreateButton("Save", null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		IGxEdit btnCancel = mControls.CreateButton("Cancel", null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		// The separator and a horizontal container put Save and Cancel side by side below the
		// form.
		add(new SeparatorField(65536L));
		GxHorizontalFieldManager buttonsContainer = new GxHorizontalFieldManager(1152921513196781568L);
		buttonsContainer.add(btnSave.getField());
		buttonsContainer.add(btnCancel.getField());
		ThemeUtils.applyApplicationTheme(mClassDefinition, PlatformHelper.getApplicationBarsClass(), buttonsContainer);
		add(buttonsContainer);
		
		btnCancel.setGxFieldActions(new GxFieldActionsCallback() {
			@Override
			public boolean navigationClick(int status, int time) {
				// Nothing entered is applied; the dirty flag is cleared before closing, just as
				// saveSettings does.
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
	 * Stores the server url, language, log level and timeout, then closes the screen. The language
	 * applies only for combo indexes above 0; the log level applies for any selected index.
	 */
	protected void saveSettings()
	{
		// mAddressField exists only in this case.
		if (mUseDyn) //Use server url
		{
			String serverURL = mAddressField.getGx_Value();
			// An empty url skips both storing the url and the app id check below.
			if (Services.Strings.hasValue(serverURL))
			{
				MyApplication.getInstance().setDynamicUrl(serverURL);
				MyApplication.getInstance().saveSettings();
				
				// After saving, the "appid" metadata definition is compared with the app id tied
				// to the dynamic url; a missing or different id pushes an error screen, but the
				// url stays saved and the method goes on. If the definition is null, no check is
				// made.
				INodeObject def = MetadataLoader.getGxDefinition(MyApplication.getInstance().getContext(), "appid");
				if (def != null)
				{
					String appId = def.getString("id");
					if (!(Services.Strings.hasValue(appId) 
							&& appId.equals(MyApplication.getApp().getDynamicUrlAppId())) ){
						ModalScreenHelper.PushErrorScreen(new String[]{"Error","Server invalid"}); //TODO: traducir esto.
					}						
				}
			}
		}
		
		int selectedLangIndex = mLanguages.getSelectedIndex();		
		if (selectedLangIndex > 0)
		{
			GxComboChoice selectedLang = (GxComboChoice) mLanguages.getChoice(selectedLangIndex);
			MyApplication.getInstance().changeApplicationLanguage(selectedLang.mId,selectedLang.mText);
		}
		
		int selectedLogLevelIndex = mLogLevel.getSelectedIndex();		
		// Any selected index is applied; for example, index 1 reaches LogManager.setLogLevel as id
		// 3 (Warning).
		if (selectedLogLevelIndex >= 0)
		{
			GxComboChoice selectedLogLevel = (GxComboChoice) mLogLevel.getChoice(selectedLogLevelIndex);
			LogManager.setLogLevel(selectedLogLevel.mId);
		}
		
		if (mTimeoutField != null)
		{
			// "30000" sets the timeout to 30000; empty or non-numeric text makes parseInt throw,
			// and the catch keeps the old value.
			try
			{
				String currTimeout = mTimeoutField.getGx_Value();
				HttpHelper.CURRENT_TIMEOUT = Integer.parseInt(currTimeout);
			}
			catch(Exception e)
			{
				// invalid input keeps the current timeout
			}
		}
		
		
		setDirty(false);
		
		onClose();
	}
	
	private void buildTitle()
	{		
	    setTitle(mControls.CreateLabel(getString(118), GxControlFactory.STYLE_LABEL_WW_TITLE).getField());
	}
	
	private void buildOptions()
	{
		IGxEdit btnClearCache = mControls.CreateButton(getString(17), null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		IGxEdit btnClearMem = mControls.CreateButton(getString(20), null, 0, GxControlFactory.STYLE_BUTTON_ACT_GENERIC);
		add(btnClearCache.getField());
		add(btnClearMem.getField());
		
		btnClearCache.setGxFieldActions(new GxFieldActionsCallback() {
			@Override
			public boolean navigationClick(int status, int time) {
				clearFileCache();
				return true;
			}
		});
			
		btnClearMem.setGxFieldActions(new GxFieldActionsCallback() {
			@Override
			public boolean navigationClick(int status, int time) {
				clearMemCache();
				return true;
			}			
		});
		
		// The array order sets the indexes that saveSettings reads back, with the keep choice at
		// index 0; the combo opens with index -1.
		GxComboChoice[] choices = new GxComboChoice[] {mLangKeep, mLangEng, mLangSpa, mLangPor};
		mLanguages = new GxComboField(MyApplication.getString(119), choices , -1, 0);
		add(mLanguages);
		
	}
	
	private void buildAddressOptions()
	{
	    // Read once when the screen is built, so this choice also decides whether saveSettings
	    // reads the address field.
	    mUseDyn = MyApplication.getApp().getUseDynamicUrl();
	    
	    if (!mUseDyn) return;
	    
	    String addr = MyApplication.getInstance().getDynamicUrl();
	    mAddressField = mControls.CreateBasicText("Server url: ", addr, 0, (short) 0);
	    add(mAddressField.getField());
	}
	
	/**
	 * Shows string 22 instead of the success string 18 when clearing the cache directory throws.
	 */
	final void clearFileCache()
	{
		try
		{
			mContext.clearCacheDirectory();
			Dialog.alert(getString(18));
		}
		catch (Exception e)
		{
			Dialog.alert(getString(22));
		}
	}
	
	/**
	 * Clears the application memory cache, then the image loader's; if the first throws, the
	 * second is skipped and string 22 is shown.
	 */
	final void clearMemCache()
	{
		try
		{
			MyApplication.getInstance().clearMemoryCache();
			mImageLoader.clearMemoryCache();
			Dialog.alert(getString(18));
		}
		catch (Exception e)
		{
			Dialog.alert(getString(22));
		}
	}
	
	@Override
    protected void makeMenu(Menu menu, int instance) {
        // Keeps the base screen's items and adds the two cache-clearing items.
        super.makeMenu(menu, instance);
        menu.add(mClearCache);
        menu.add(mClearMemCache);
    }

}
