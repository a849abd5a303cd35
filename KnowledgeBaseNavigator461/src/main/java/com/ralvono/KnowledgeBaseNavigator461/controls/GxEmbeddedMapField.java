/*
 * Embeds an ExtendedMapField, centred on an address or on the default location, inside a padded
 * manager within an outer container. getField hands the host that container, so this field's own
 * layout and paint do nothing. Location lookups and closest-point queries are passed on to the map
 * field. Navigation moves go to the map while it holds focus. The field has no Gx value, and
 * themes apply only their border.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.ExtendedMapField;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Landmark;
import javax.microedition.location.QualifiedCoordinates;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class GxEmbeddedMapField extends GxField {

	static final int MAX_NUM_OF_CHARS = 255;

	protected MapLocation mInitialLocation;
	protected Object mCallbackObject;
	protected VerticalFieldManager mControlsContainer;
	protected VerticalFieldManager mVfm;

	protected ExtendedMapField mMapField;

	private int mWidth = 0;
	private int mHeight = 0;
	
	protected String mMarkerImage="";

	/**
	 * The address builds the location to display; without an address the default location is used.
	 */
	public GxEmbeddedMapField(int width, int height, String address, String markerImage) {
		// Style 0L sets no style bits on the field itself, since only mControlsContainer is shown.
		super(0L);
		mWidth = width;
		mHeight = height;
		mMarkerImage = markerImage;

		// LayoutManager to add the controls to
		mControlsContainer = new VerticalFieldManager();

		// Create the map location to display
		if (address != null && address.length() > 0)
			mInitialLocation = new MapLocation(address,"");
		else
			mInitialLocation = ActionsHelper.getDefaultMapLocation("");
		// The start location must be marked visible before initMap hands it to the map field.
		mInitialLocation.setVisible(true);
		initMap();
	}

	protected void initMap() {
		
		mVfm = new VerticalFieldManager(598134325510144L);
		mMapField = new ExtendedMapField(mInitialLocation,mMarkerImage, null);
		mVfm.add(mMapField);
		
		mControlsContainer.add(mVfm);
		mMapField.showLabels(true);
		mVfm.setPadding(new XYEdges(3,3,3,3));
		// Each side loses the 3-pixel padding set just above, so a 300 by 200 field gets a 294 by
		// 194 map.
		mMapField.setPreferredSize(mWidth-6, mHeight-6);
		
		
	}

	protected void displayLocation(int idx)
	{
	    mMapField.displayLocation(idx);
	    mMapField.setFocus();
	    mMapField.activatePan();
	}
	
	public MapLocation getClosestMapLocation()
	{
		// A null origin is passed through; how the map field treats it is decided there.
		return this.getClosestMapLocation(null);
	}
	
	public MapLocation getClosestMapLocation(Coordinates origin)
	{
		return mMapField.getClosestMapLocation(origin);
	}
	
	public int getClosestMapLocationIdx(Coordinates origin)
	{
		return mMapField.getClosestIndex(origin);
	}

	
	protected void addAndDisplayLocation(Landmark lm) {
		QualifiedCoordinates qc = lm.getQualifiedCoordinates();
		MapLocation loc = new MapLocation(qc.getLatitude(), qc.getLongitude(), lm.getName());
		// -1 means the map field did not accept the location, so nothing is shown or focused.
		int id = mMapField.checkForLocation(loc);
		if (id != -1)
		{
			displayLocation(id);
		}
	}

	protected boolean navigationMovement(int dx, int dy, int status, int time) {
		// While the map holds focus it gets every move so it can pan; otherwise focus moves
		// through the managers as normal.
		if (mVfm.getFieldWithFocus() == mMapField) {
			return mMapField.navigationMovement(dx, dy, status, time);
		}
		return super.navigationMovement(dx, dy, status, time);
	}

	protected boolean isMapSelected() {
		return mVfm.getFieldWithFocus() == mMapField;
	}

	public boolean onSavePrompt() {
		return true;
	}

	/**
	 * The map holds no Gx value: this returns null and setGx_Value ignores its input.
	 */
	public String getGx_Value() {
		return null;
	}

	public void setGx_Value(String value) {
		return;
	}

	public Field getField() {
		return mControlsContainer;
	}

	protected void layout(int width, int height) {
	}

	protected void paint(Graphics g) {
	}

	/**
	 * Only borders are themed; font and background aspects are never requested here.
	 */
	public void applyTheme(ThemeClassDefinition theme)
	{
		// Border aspect only
		applyTheme(theme, IGxThemeField.BORDER);
	}
}
