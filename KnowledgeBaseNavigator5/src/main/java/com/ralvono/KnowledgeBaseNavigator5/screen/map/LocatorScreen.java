/*
 * Pop-up search dialog that geocodes a free-text or structured address and hands the result to the
 * screen that opened it. The search button and the Search menu item both call lookup, which starts
 * a worker thread running LocatorRunnable. That runnable asks either the BlackBerry Locator or
 * GoogleMapsAPIHelper, depending on the engine choice, and posts each status text back to the UI
 * thread through StatusRunnable. Results go to displayLandmark, which passes a single landmark
 * straight to the ILocatorScreen or pushes a LookupMatchesScreen for several, and closes this
 * dialog in both cases.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Landmark;

import net.rim.device.api.lbs.Locator;
import net.rim.device.api.system.Application;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.UiApplication;
import net.rim.device.api.ui.component.ChoiceField;
import net.rim.device.api.ui.component.LabelField;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.component.ObjectChoiceField;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class LocatorScreen extends PopupScreen {

    private ILocatorScreen mMainScreen;
    private VerticalFieldManager mVfm;
    private VerticalFieldManager mAdvancedSearchFields;
    /**
     * Starts false, and the constructor never calls showAdvanced, so the advanced fields stay
     * hidden until the menu item toggles them.
     */
    boolean mAdvanced;
    IGxEdit mLookupField;
    IGxEdit mLookupStreetField;
    IGxEdit mLookupPostalCodeField;
    IGxEdit mLookupCityField;
    IGxEdit mLookupStateField;
    IGxEdit mLookupCountryField;
    private IGxEdit mLookupButtonField;
    private IGxEdit mStatusLabelField;
    private GxControlFactory mControls;
    private ObjectChoiceField mSearchOption;

    /**
     * Reference point passed to the BlackBerry geocoder; the Google path does not use it.
     */
    private MapLocation mStartingPoint;

    /**
     * Search menu item
     */
    private MenuItem _search = new MenuItem(getString(AppStringsResource.MAP_LOC_SEARCH), 100, 10)
    {
        public void run()
        {
            lookup();
        }
    };
    /**
     * Clear menu item
     */
    private MenuItem _clear = new MenuItem(getString(AppStringsResource.MAP_LOC_CLEAR), 100, 10)
    {
        public void run()
        {
            // Empties every input field, including hidden advanced ones, but leaves the status
            // text and the advanced toggle as they are.
            mLookupField.setGx_Value("");
            mLookupStreetField.setGx_Value("");
            mLookupPostalCodeField.setGx_Value("");
            mLookupCityField.setGx_Value("");
            mLookupStateField.setGx_Value("");
            mLookupCountryField.setGx_Value("");
        }
    };
    /**
     * Advanced search menu item, toggles the advanced search fields
     */
    private MenuItem _AdvSearch = new MenuItem(getString(AppStringsResource.MAP_LOC_ADV_SEARCH), 100, 10)
    {
        public void run()
        {
            mAdvanced = !mAdvanced;
            showAdvanced();
        }
    };

    /**
     * Builds the layout in display order: the search text prefilled with search, an initially
     * empty container for the advanced fields, the engine choice, the search button, a blank
     * spacer and the status line.
     */
    public LocatorScreen(Manager manager, ILocatorScreen main, String search, MapLocation startingPoint)
    {
        super(manager, 196608L);

        add(new LabelField(getString(AppStringsResource.MAP_LOC_TITLE)));
        mMainScreen = main;
        mControls = MyApplication.getInstance().getControlsFactory();
        mStartingPoint = startingPoint;

        mVfm = new VerticalFieldManager(1153220571769602048L);
        mAdvancedSearchFields = new VerticalFieldManager(1153220571769602048L);
        mLookupField = mControls.CreateBasicText("", search, 255, GxControlFactory.STYLE_TEXT_LOCATOR_SEARCH);
        mLookupButtonField = mControls.CreateButton(getString(AppStringsResource.MAP_LOC_SEARCH), null, 0, GxControlFactory.STYLE_BUTTON_LOCAT_SRCH);
        mLookupButtonField.setGxFieldActions(new GxFieldActionsCallback()
        {
            public boolean navigationClick(int status, int time)
            {
                lookup();
                return true;
            }
        });
        mStatusLabelField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_STATUS), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_STATUS);
        mLookupStreetField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_STREET), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
        mLookupPostalCodeField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_CP), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
        mLookupCityField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_CITY), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
        mLookupStateField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_STATE), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
        mLookupCountryField = mControls.CreateBasicText(getString(AppStringsResource.MAP_LOC_COUNTRY), "", 255, GxControlFactory.STYLE_TEXT_LOCATOR_ADVANCED);
        // Index 0 selects the BlackBerry geocoder and index 1 selects Google, as tested in
        // LocatorRunnable; the default is 0.
        mSearchOption = new ObjectChoiceField("Search Engine: ", new String[] { "BlackBerry API", "Google API" }, 0);

        mVfm.add(mLookupField.getField());
        mVfm.add(mAdvancedSearchFields);
        mVfm.add(mSearchOption);
        mVfm.add(mLookupButtonField.getField());
        mVfm.add(new LabelField(""));
        mVfm.add(mStatusLabelField.getField());
        add(mVfm);
    }

    private String getString(int id)
    {
        return MyApplication.getString(id);
    }

    private void setStatus(String status)
    {
        mStatusLabelField.setGx_Value(status);
    }

    /**
     * Joins the non-empty street, postal code, city, state and country values with ", " for the
     * engine that takes one text; for example street "Main St 12" and city "Springfield", with the
     * rest empty, give "Main St 12, Springfield".
     */
    private String addressText(AddressInfo address)
    {
        int[] ids = { AddressInfo.STREET, AddressInfo.POSTAL_CODE, AddressInfo.CITY, AddressInfo.STATE, AddressInfo.COUNTRY };
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < ids.length; i++)
        {
            String v = address.getField(ids[i]);
            if (v != null && v.length() != 0)
            {
                if (sb.length() != 0)
                    sb.append(", ");
                sb.append(v);
            }
        }
        return sb.toString();
    }

    /**
     * Empties the container first, so toggling repeatedly never adds the same fields twice. Hiding
     * only takes the fields off the screen: their values stay and still steer lookup.
     */
    final void showAdvanced()
    {
        mAdvancedSearchFields.deleteAll();
        if (mAdvanced)
        {
            mAdvancedSearchFields.add(new LabelField(getString(AppStringsResource.MAP_LOC_ADV_SEARCH)));
            mAdvancedSearchFields.add(mLookupStreetField.getField());
            mAdvancedSearchFields.add(mLookupPostalCodeField.getField());
            mAdvancedSearchFields.add(mLookupCityField.getField());
            mAdvancedSearchFields.add(mLookupStateField.getField());
            mAdvancedSearchFields.add(mLookupCountryField.getField());
        }
    }

    /**
     * Any non-empty advanced field wins over the main search text, even while the advanced fields
     * are hidden. If every field is empty, nothing starts and the status stays unchanged. The
     * search runs on a new thread so the UI thread is not held during the lookup.
     */
    public void lookup()
    {
        try
        {
            Thread t;
            if (mLookupStreetField.getGx_Value().length() != 0 || mLookupPostalCodeField.getGx_Value().length() != 0
                    || mLookupCityField.getGx_Value().length() != 0 || mLookupStateField.getGx_Value().length() != 0
                    || mLookupCountryField.getGx_Value().length() != 0)
            {
                AddressInfo addi = new AddressInfo();
                addi.setField(AddressInfo.STREET, mLookupStreetField.getGx_Value());
                addi.setField(AddressInfo.POSTAL_CODE, mLookupPostalCodeField.getGx_Value());
                addi.setField(AddressInfo.CITY, mLookupCityField.getGx_Value());
                addi.setField(AddressInfo.STATE, mLookupStateField.getGx_Value());
                addi.setField(AddressInfo.COUNTRY, mLookupCountryField.getGx_Value());
                t = new Thread(new LocatorRunnable(addi));
                t.start(); // spawn off a new worker thread
            }
            else if (mLookupField.getGx_Value().length() != 0)
            {
                t = new Thread(new LocatorRunnable(mLookupField.getGx_Value()));
                t.start(); // spawn off a new worker thread
            }
        }
        catch (java.lang.Exception ex)
        {
            // An error while starting the thread is shown through invokeLater, using the exception
            // message or a generic text when there is none, and is logged.
            if (ex.getMessage() != null)
                UiApplication.getUiApplication().invokeLater(new StatusRunnable(ex.getMessage()));
            else
                UiApplication.getUiApplication().invokeLater(new StatusRunnable("General error"));

            Services.Log.Error("Error: ", "invoking Location", ex);
        }
    }

    public boolean onSavePrompt()
    {
        return true; // do not ask to save this screen
    }

    protected void makeMenu(Menu menu, int instance)
    {
        menu.add(_search);
        menu.add(_clear);
        menu.add(_AdvSearch);
    }

    /**
     * Sets the status text; each use schedules it with invokeLater, so the field is changed on the
     * UI thread.
     */
    private class StatusRunnable implements Runnable
    {
        String _message;

        StatusRunnable(String message)
        {
            _message = message;
        }

        public void run()
        {
            setStatus(_message);
        }
    }

    /**
     * Holds either a free-text search or a structured address. Each constructor sets one of the
     * two and nulls the other, and run uses that to pick the geocode call.
     */
    private class LocatorRunnable implements Runnable
    {
        private String _search;
        private javax.microedition.location.AddressInfo _address;

        LocatorRunnable(String search)
        {
            _search = search;
            _address = null;
        }

        LocatorRunnable(javax.microedition.location.AddressInfo address)
        {
            _search = null;
            _address = address;
        }

        public void run()
        {
            Application uiApp = UiApplication.getUiApplication();
            try
            {
                // Shows the working message before the blocking lookup starts.
                uiApp.invokeLater(new StatusRunnable(getString(AppStringsResource.MAP_LOC_WRK)));

                Landmark[] landmarks = null;

                // With Google selected, a free-text search is used. An advanced-search request
                // has its address fields joined into one text.
                if(((ChoiceField)mSearchOption).getSelectedIndex() == 1) //Google
                {
                    landmarks = GoogleMapsAPIHelper.getLocation(_search != null ? _search : addressText(_address));
                }
                else // BlackBerry API
                {
                    try{
                        // Cancels any BlackBerry geocode request still pending before a new one is
                        // issued; failures here are ignored.
                        Locator.cancel();
                    }
                    catch(Exception ex){}

                    if (_search == null)
                        landmarks = Locator.geocode(_address, mStartingPoint);
                    else
                        landmarks = Locator.geocode(_search, mStartingPoint);
                }

                // A null array and an empty one both count as no result.
                if (landmarks != null && landmarks.length > 0)
                {
                    displayLandmark(landmarks);
                    uiApp.invokeLater(new StatusRunnable(getString(AppStringsResource.WW_OK)));
                }
                else
                {
                    uiApp.invokeLater(new StatusRunnable(getString(AppStringsResource.MAP_LOC_NORESULT)));
                }
            }
            catch (Exception e)
            {
                // Any failure, from the geocoder or from the Google request, ends in a status
                // message: the exception text if it has one, otherwise the generic error string.
                String msg = getString(AppStringsResource.MAP_LOC_ERROR_INFO);
                if (e.getMessage() != null)
                    msg = e.getMessage();
                uiApp.invokeLater(new StatusRunnable(msg));
            }
        }
    }

    /**
     * Runs on the worker thread. For a single landmark the main-screen callback is called directly
     * on that thread. Closing this dialog, and pushing the LookupMatchesScreen built from the
     * landmarks and the main screen, are scheduled on the UI thread with invokeLater. Callers pass
     * a non-empty array.
     */
    public void displayLandmark(final Landmark[] landmarks)
    {
        if (landmarks.length == 1)
        {
            Landmark l = landmarks[0];
            mMainScreen.addAndDisplayLocation(l);
            MyApplication.getInstance().invokeLater(new Runnable()
            {
                public void run()
                {
                    close();
                }
            });
        }
        else
        {
            final LookupMatchesScreen matches = new LookupMatchesScreen(landmarks, mMainScreen);
            MyApplication.getInstance().invokeLater(new Runnable()
            {
                public void run()
                {
                    UiApplication.getUiApplication().pushScreen(matches);
                    close();
                }
            });
        }
    }
}
