/*
 * A map control built on GxField whose value is a MapLocation, made from the given address or from
 * a default location when the address is null or empty. Setting the value updates that location's
 * data text and calls initMap again. Navigation movement is forwarded to mMapField when one
 * exists. initMap and paint have empty bodies here, and getField hands out a separate vertical
 * manager instead of this field.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.actions.domainactions.ActionsHelper;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.screen.map.ExtendedMapField;
import com.ralvono.flexibleclient_461.screen.map.MapLocation;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxEmbeddedMapField extends GxField
{
    static final int MAX_NUM_OF_CHARS = 255;
	protected VerticalFieldManager mControlsContainer;
	protected VerticalFieldManager mVfm;
	
	protected ExtendedMapField mMapField;

	private int mWidth = 0;
	private int mHeight = 0;
	
	protected MapLocation mInitialLocation;
	protected String mMarkerImage = "";
	protected Object mCallbackObject;
	
	public GxEmbeddedMapField(int width, int height, String address, String markerImage)
	{
		// Style 0 means no style bits are set.
		super(0L);
		
		mWidth = width;
		mHeight = height;
		mMarkerImage = markerImage;
		mControlsContainer = new VerticalFieldManager();
		
		// Initialize map fields
		// Without an address the default location is used.
		if (address != null && address.length() > 0)
			mInitialLocation = new MapLocation(address, "");
		else
			mInitialLocation = ActionsHelper.getDefaultMapLocation("");
		// The location is marked visible whichever branch created it.
		mInitialLocation.setVisible(true);
		
		initMap();
	}
	
	protected void initMap()
	{
		// CHECK BLACKBERRY
	}
	
	protected boolean navigationMovement(int dx, int dy, int status, int time)
    {
		// Returning false when there is no map field leaves the movement unconsumed, so the parent
		// can handle it.
		if (mMapField == null)
			return false;
		return mMapField.navigationMovement(dx, dy, status, time);
    }
	
	public String getGx_Value()
	{
		return mInitialLocation.getDataText();
	}

	/**
	 * The data text is written first so that initMap sees the new value.
	 */
	public void setGx_Value(String value)
	{
		mInitialLocation.setDataText(value);
		initMap();
	}
	
	public Field getField()
	{
		return mControlsContainer;
	}
	
	/**
	 * Takes the full width and height offered, not mWidth or mHeight.
	 */
	protected void layout(int width, int height)
	{
		setExtent(width, height);
	}
	
	protected void paint(Graphics graphics)
	{
		// CHECK BLACKBERRY
	}
	
	public native void applyTheme(ThemeClassDefinition themeClass);
}
