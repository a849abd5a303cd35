/*
 * A popup for finding a place. It contains a prefilled search box, a container for advanced
 * fields, a choice between two search engines, a search button and a status line, stacked in that
 * order inside one vertical manager below a title label. It keeps the ILocatorScreen it was given,
 * so results can be passed on through addAndDisplayLocation. The inner Runnable classes carry
 * either a status message or a lookup request, and a lookup request holds either free-text search
 * or an AddressInfo.
 */
package com.ralvono.flexibleclient_461.screen.map;

import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Landmark;

import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.component.ObjectChoiceField;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class LocatorScreen extends PopupScreen
{		
	/**
	 * Stored by the constructor and not used in it.
	 */
	private ILocatorScreen mMainScreen;
	private VerticalFieldManager mVfm, mAdvancedSearchFields;
	/**
	 * Starts false, so the advanced state begins off.
	 */
	private boolean mAdvanced;

	/**
	 * Every entry is an IGxEdit, including the button and the status label, and each is placed on
	 * screen through getField.
	 */
	private IGxEdit mLookupField, mLookupStreetField, mLookupPostalCodeField, mLookupCityField, mLookupStateField, mLookupCountryField, 
					mLookupButtonField, mStatusLabelField;
	private GxControlFactory mControls;
	
	// Search engine dropdown
	private ObjectChoiceField mSearchOption;
	
	
	/**
	 * The location passed in by the caller; the constructor only stores it.
	 */
	private MapLocation mStartingPoint;

	/**
	 * All three items share ordinal 100 and priority 10, so neither value orders them among
	 * themselves.
	 */
	private MenuItem _search = new MenuItem(getString(AppStringsResource.MAP_LOC_SEARCH), 100, 10)
	{
		public native void run();
	};

	private MenuItem _clear = new MenuItem(getString(AppStringsResource.MAP_LOC_CLEAR), 100, 10)
	{
		public native void run();
	};

	private MenuItem _AdvSearch = new MenuItem(getString(AppStringsResource.MAP_LOC_ADV_SEARCH), 100, 10)
	{
		public native void run();
	};
	
	/**
	 * Fields built here through the application's control factory, so their look comes from the GX
	 * styles named in each call.
	 */
	public LocatorScreen(Manager delegate, final ILocatorScreen mainScreen, String search, MapLocation location) 
	{		
		super(delegate, 196608L);

		// Added before mVfm, so the title stays above every other field.
		add(new LabelField(getString(AppStringsResource.MAP_LOC_TITLE)));

		mMainScreen = mainScreen;
		mControls = MyApplication.getInstance().getControlsFactory();						
		mStartingPoint = location;
		
		// Both managers are built with the same style flags, so they lay out alike.
		mVfm = new VerticalFieldManager(1153220571769602048L);
		mAdvancedSearchFields = new VerticalFieldManager(1153220571769602048L);
								
		// Location Visual Elements: Text-Box, Lookup-Button and status label
		mLookupField = mControls.CreateBasicText("", search, 255, GxControlFactory.STYLE_TEXT_LOCATOR_SEARCH);
		mLookupButtonField = mControls.CreateButton(getString(AppStringsResource.MAP_LOC_SEARCH), null, 0, GxControlFactory.STYLE_BUTTON_LOCAT_SRCH);		
		// The anonymous callback routes button clicks to its navigationClick override.
		mLookupButtonField.setGxFieldActions(new GxFieldActionsCallback(){@Override public native boolean navigationClick(int status, int time);});		
		// Its caption is the localized status label; the value starts empty until a status is set.
		mStatusLabelField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_STATUS), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_STATUS);	
		
		// Advanced search options to try to find more specific results.
		mLookupStreetField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_STREET), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
		mLookupPostalCodeField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_CP), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
		mLookupCityField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_CITY), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
		mLookupStateField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_STATE), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
		mLookupCountryField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_COUNTRY), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
		
		// Search engine choice, first option selected by default
		mSearchOption = new ObjectChoiceField("Search Engine: ", new String[]{"BlackBerry API", "Google API"}, 0);
							
		// Add everything.
		mVfm.add(mLookupField.getField());					
		mVfm.add(mAdvancedSearchFields);
		mVfm.add(mSearchOption);
		mVfm.add(mLookupButtonField.getField());
		// An empty label adds a blank line between the button and the status.
		mVfm.add(new LabelField(""));		
		mVfm.add(mStatusLabelField.getField());
								
		add(mVfm);
	}
	
	private native String getString(int id);
	private native void setStatus(final String status);	
	private native void showAdvanced();	
	public native void lookup ();	
	public native boolean onSavePrompt();
	protected native void makeMenu(Menu menu, int instance);
		
	/**
	 * Holds one status message so the update can be handed off as a Runnable.
	 */
	private class StatusRunnable implements Runnable
	{
		String _message;
		
		StatusRunnable(String message)
		{
			_message = message;
		}
		
		public native void run();
	}
	
	/**
	 * Each constructor sets exactly one of _search and _address and leaves the other null, which
	 * marks the kind of lookup.
	 */
	private class LocatorRunnable implements Runnable
	{
		private String _search;
		private AddressInfo _address;
		
		LocatorRunnable(String search)	
		{
			_search = search;
			_address = null;
		}

		LocatorRunnable(AddressInfo address)	
		{
			_search = null;
			_address = address;
		}		

		public native void run();
	}
	
	/**
	 * Takes the whole array of Landmark results at once.
	 */
	public native void displayLandmark(Landmark lm[]);
}
