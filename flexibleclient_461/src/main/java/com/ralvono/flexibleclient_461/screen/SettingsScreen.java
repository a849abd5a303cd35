/*
 * A settings screen whose constructor builds its parts in a fixed order: title, general options,
 * address, timeout, log level and the save control last. The control factory is fetched from the
 * application instance before any build step, so mControls is already set when the builders run.
 * Language choices pair a localized label with an int code, using -1 for keeping the current
 * language. The menu always offers clearing the cache and offers clearing the memory cache only
 * when mUseDyn is true.
 */
package com.ralvono.flexibleclient_461.screen;

import com.ralvono.flexibleclient_461.controls.GxComboChoice;
import com.ralvono.flexibleclient_461.controls.GxComboField;
import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.GxEditTextNumeric;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.Menu;

public class SettingsScreen extends BaseSimpleScreen {
	private IGxEdit mAddressField;
	private GxEditTextNumeric mTimeoutField;
	/**
	 * Read by makeMenu each time the menu is built to decide whether mClearMemCache is added; as
	 * an unset field it starts false.
	 */
	private boolean mUseDyn;

	private GxComboField mLanguages;
	// language codes are the two ASCII letters packed into the high bytes ("es", "pt", "en")
	private GxComboChoice mLangKeep = new GxComboChoice(
			MyApplication.getString(AppStringsResource.LANGUAGE_KEEP), -1);
	private GxComboChoice mLangSpa = new GxComboChoice(
			MyApplication.getString(AppStringsResource.LANGUAGE_ES), 0x65730000);
	private GxComboChoice mLangPor = new GxComboChoice(
			MyApplication.getString(AppStringsResource.LANGUAGE_PT), 0x70740000);
	private GxComboChoice mLangEng = new GxComboChoice(
			MyApplication.getString(AppStringsResource.LANGUAGE_EN), 0x656E0000);

	private GxComboField mLogLevel;
	/**
	 * Taken from the constructor argument; the no-argument constructor passes false.
	 */
	private boolean mIsKBN;

	public SettingsScreen() {
		this(false);
	}

	/**
	 * mIsKBN is stored and mControls fetched before buildTitle, so the build steps run with both
	 * already set.
	 */
	public SettingsScreen(boolean isKBN) {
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

	

	private void buildLogLevelOption() {
		
	}
	

	private void buildTimeoutOption() {

	}

	private void buildSave() {
	
	}

	protected void saveSettings() {
		
	}

	private void buildTitle() {

	}

	private void buildOptions() {

	}
	
	private void buildAddressOptions() {
		
	}

	private void clearFileCache() {
		
	}

	private void clearMemCache() {
		
	}

	
	/**
	 * Has no initializer; it gets its value in the constructor, before any build step is called.
	 */
	private GxControlFactory mControls;

	/**
	 * This initializer runs after super(Color.WHITE) returns but before the constructor body, so
	 * getString runs before mIsKBN and mControls are set, and the label stays fixed from then on.
	 */
	private MenuItem mClearCache = new MenuItem(getString(AppStringsResource.CLEARCACHE), 699999, 10) {
		public void run() {
			
		}
	};

	private MenuItem mClearMemCache = new MenuItem(getString(AppStringsResource.CLEARMEMCACHE), 699998, 10) {
		public void run() {
			
		}
	};

	/**
	 * With mUseDyn true, the memory-cache item is added before the cache item; both go in ahead of
	 * the items the superclass adds.
	 */
	protected void makeMenu(Menu menu, int instance) {
		if (mUseDyn) {
			menu.add(mClearMemCache);
		}
		menu.add(mClearCache);
		super.makeMenu(menu, instance);
	}

	/**
	 * The four button callbacks below each hold the SettingsScreen they act on; returning false
	 * leaves the click unconsumed.
	 */
	static class CancelClickCallback extends GxFieldActionsCallback
	{
		final SettingsScreen screen;

		CancelClickCallback(SettingsScreen settingsScreen)
		{
			screen = settingsScreen;
		}

		@Override
		public boolean navigationClick(int status, int time)
		{

			return false;
		}

	}

	static class SaveClickCallback extends GxFieldActionsCallback
	{
		final SettingsScreen screen;

		SaveClickCallback(SettingsScreen settingsScreen)
		{
			screen = settingsScreen;
		}

		@Override
		public boolean navigationClick(int status, int time)
		{
	
			return false;
		}
	}

	static class ClearCacheClickCallback extends GxFieldActionsCallback
	{
		final SettingsScreen screen;

		ClearCacheClickCallback(SettingsScreen settingsScreen)
		{
			screen = settingsScreen;
		}

		@Override
		public boolean navigationClick(int status, int time)
		{

			return false;
		}
	}

	static class ClearMemCacheClickCallback extends GxFieldActionsCallback
	{
		final SettingsScreen screen;

		ClearMemCacheClickCallback(SettingsScreen settingsScreen)
		{
			screen = settingsScreen;
		}

		@Override
		public boolean navigationClick(int status, int time)
		{
		
			return false;
		}

	}
}
