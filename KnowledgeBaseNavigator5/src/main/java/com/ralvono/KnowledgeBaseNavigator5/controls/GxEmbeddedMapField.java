/*
 * Shows an ExtendedMapField for a named location inside a padded vertical manager, and getField
 * hands that manager to the layout. The constructor picks the location and then calls initMap,
 * which builds the manager and the map and sets the map's size. Navigation is forwarded to the map
 * while it holds focus. The field itself lays out and paints nothing and exposes no value.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.ExtendedMapField;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.container.VerticalFieldManager;

/**
 * Component to display a google map in vertical layout
 */
public class GxEmbeddedMapField extends GxField {

    static final int MAX_NUM_OF_CHARS = 255;

    private int mWidth = 0;
    private int mHeight = 0;

    protected MapLocation mInitialLocation;
    protected ExtendedMapField mMapField;
    protected VerticalFieldManager mVfm;
    protected VerticalFieldManager mControlsContainer;

    protected Object mCallbackObject;

    protected String mMarkerImage = "";

    public GxEmbeddedMapField(int width, int height,
            String locationName, String markerImage)
    {
	super(0L);
	this.mWidth = width;
	this.mHeight = height;
	this.mMarkerImage = markerImage;
	mControlsContainer = new VerticalFieldManager();
	mInitialLocation = new MapLocation(locationName, "");
	// When hasValue rejects the name, the named location is replaced by ActionsHelper's default
	// location.
	if (!Services.Strings.hasValue(locationName))
	    mInitialLocation = ActionsHelper.getDefaultMapLocation("");
	
	mInitialLocation.setVisible(true);
	initMap();
    }

    protected void initMap()
    {
	mVfm = new VerticalFieldManager(598134325510144L);

	mMapField = new ExtendedMapField(mInitialLocation, mMarkerImage, null);
	mVfm.add(mMapField);
	mControlsContainer.add(mVfm);

	mMapField.showLabels(true);

	mVfm.setPadding(new XYEdges(3, 3, 3, 3));
	// Subtracts the 3-pixel padding on each side; for example, 320x240 gives a 314x234 map.
	mMapField.setPreferredSize(mWidth - 6, mHeight - 6);

    }
    
	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		// Directional moves go straight to the map while it has focus; otherwise the default field
		// handling applies.
		if (mVfm.getFieldWithFocus() == mMapField)
		{
			return mMapField.navigationMovement(dx, dy, status, time);
		}
		else
			return super.navigationMovement(dx, dy, status, time);
	}

	@Override
    public String getGx_Value()
    {
	// No value is exposed, and setGx_Value likewise ignores its input.
	return null;
    }

    @Override
    public void setGx_Value(String value)
    {

    }

    @Override
    public Field getField()
    {
	return mControlsContainer;
    }

    /**
     * Nothing is laid out or painted here; the visible content is mControlsContainer, returned by
     * getField.
     */
    @Override
    protected void layout(int width, int height)
    {

    }

    @Override
    protected void paint(Graphics graphics)
    {

    }

    @Override
    public void applyTheme(ThemeClassDefinition classDef)
    {
	// Only the borders are applied
	super.applyTheme(classDef, IGxThemeField.BORDER);
    }

}
