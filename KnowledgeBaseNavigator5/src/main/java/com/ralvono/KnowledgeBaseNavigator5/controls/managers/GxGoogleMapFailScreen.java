/*
 * A popup shown when map images fail to download, offering retry or cancel. A button press records
 * the choice in mRetry and closes the popup; close then reports the choice, together with the
 * original center and zoom, to the map control's retryOnError. The buttons exist only after
 * addButtons is called on the constructed screen.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.container.PopupScreen;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Screen;

public final class GxGoogleMapFailScreen extends PopupScreen
{
	/**
	 * Possible values: -1 (cancel), 0 (none), 1 (retry).
	 */
	private int mRetry;
	private GxGoogleMapFieldManager mGoogleMapControl;
	private GxControlFactory mControlFactory;
	private MapLocation mCenter;
	private int mZoom;
	
	public GxGoogleMapFailScreen(GxGoogleMapFieldManager googleMapControl, MapLocation center, int zoom)
	{
		super(new GxVerticalFieldManager(), Screen.DEFAULT_CLOSE);
		mGoogleMapControl = googleMapControl;
		
		// Buttons are built through the application-wide control factory.
		mControlFactory = MyApplication.getInstance().getControlsFactory();
		mCenter = center;
		mZoom = zoom;
		mRetry = 0;
	    this.add(new GxLabelField(MyApplication.getString(AppStringsResource.GOOGLE_MAPS_ERROR_DOWNLOADING), 
				Color.WHITE, Field.USE_ALL_WIDTH));
	}
	
	public void addButtons(){
		GxHorizontalFieldManager buttons = new GxHorizontalFieldManager(1152921517491748864L);
		this.add(buttons);
		// Each button is fixed to a third of the display width.
		final int width = Display.getWidth();
		
		GxButtonField field = mControlFactory.createGxButtonField(MyApplication.getString(AppStringsResource.GXM_retry),
				0, 0, Field.FIELD_HCENTER);
		
		field.setGxFieldActions(new GxFieldActionsCallback() {
		    public boolean navigationClick(int status, int time)
		    {
		    	// The choice is set before closing, so the report made in close carries 1 here and
		    	// -1 for cancel.
		    	mRetry = 1;
		    	GxGoogleMapFailScreen.this.close();
                return true;
            }
		});
	    
		field.setFixedWidth(width /3);
		buttons.add(field);
	     
		field = mControlFactory.createGxButtonField(MyApplication.getString(AppStringsResource.GXM_cancel),
				0, 0, Field.FIELD_HCENTER);
		field.setGxFieldActions(new GxFieldActionsCallback() {
		    public boolean navigationClick(int status, int time)
		    {   
		    	mRetry = -1;
		    	GxGoogleMapFailScreen.this.close();
                return true;
            }
		});
		
		field.setFixedWidth(width /3);
		buttons.add(field);
		
		
	}
	
	/**
	 * Every way of closing, including the default close, reports to the map control; if no button
	 * was pressed the value is 0.
	 */
	public void close()
	{
		super.close();
		
		// Reported only after the popup has been removed, so any retry starts with the popup
		// already gone.
		mGoogleMapControl.retryOnError(mRetry, mCenter, mZoom);
	}
}
