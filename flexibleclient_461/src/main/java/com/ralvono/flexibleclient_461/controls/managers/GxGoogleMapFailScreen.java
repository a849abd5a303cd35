/*
 * Popup shown when the map fails to download. It displays an error message and keeps the map
 * control, center and zoom, so a retry can request the same view again. Retry and cancel are
 * handled by two nested callbacks, each holding the screen. The retry count starts at zero.
 */
package com.ralvono.flexibleclient_461.controls.managers;

import com.ralvono.flexibleclient_461.controls.GxControlFactory;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.GxLabelField;
import com.ralvono.flexibleclient_461.loc.AppStringsResource;
import com.ralvono.flexibleclient_461.main.MyApplication;
import com.ralvono.flexibleclient_461.screen.map.MapLocation;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.container.PopupScreen;

public final class GxGoogleMapFailScreen extends PopupScreen
{
    private int mRetry;
    private MapLocation mCenter;
    private GxGoogleMapFieldManager mGoogleMapControl;
    private GxControlFactory mControlFactory;
    private int mZoom;

    public GxGoogleMapFailScreen(GxGoogleMapFieldManager googleMapControl, MapLocation center, int zoom)
    {
        // The content sits in a vertical manager, and DEFAULT_CLOSE gives the popup the standard
        // close behaviour.
        super(new GxVerticalFieldManager(), Screen.DEFAULT_CLOSE);

        mGoogleMapControl = googleMapControl;
        // The control factory is read once from the application instance when the popup is built.
        mControlFactory = MyApplication.getInstance().getControlsFactory();
        mCenter = center;
        mZoom = zoom;
        mRetry = 0;
        
        // The message text is application string GOOGLE_MAPS_ERROR_DOWNLOADING.
        add(new GxLabelField(MyApplication.getString(AppStringsResource.GOOGLE_MAPS_ERROR_DOWNLOADING), Color.WHITE, Field.USE_ALL_WIDTH));
    
    }
    
    public native void addButtons();

    public native void close();

    /**
     * Keeps a final reference to the popup it was made for, so its click handler acts on that
     * screen.
     */
    static class RetryClickCallback extends GxFieldActionsCallback
    {
        final GxGoogleMapFailScreen mScreen;
    
        RetryClickCallback(GxGoogleMapFailScreen googlemapfailscreen)
        {
            mScreen = googlemapfailscreen;
        }

        public native boolean navigationClick(int status, int time);
    }

    /**
     * Built the same way as RetryClickCallback, with its own final reference to the popup.
     */
    static class CancelClickCallback extends GxFieldActionsCallback
    {
        final GxGoogleMapFailScreen mScreen;
    
        CancelClickCallback(GxGoogleMapFailScreen googlemapfailscreen)
        {
            mScreen = googlemapfailscreen;
        }

        public native boolean navigationClick(int status, int time);
    }
}
