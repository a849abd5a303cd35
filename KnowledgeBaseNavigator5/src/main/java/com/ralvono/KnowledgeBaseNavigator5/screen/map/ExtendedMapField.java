/*
 * Extends the device map field with a set of location pins, a center cursor, an optional
 * current-position marker and a two-mode input scheme. When the pan flag is set, navigation input
 * pans and zooms the map; otherwise the field behaves like a normal one and focus can move on. In
 * pan mode a click picks the visible pin nearest the map center and centers it, and a repeat click
 * that lands close to it pushes an info screen for that pin. paint redraws every pin on each pass,
 * loads remote pin images through the shared image loader and asks for a repaint when one arrives.
 * The constructor starts a geolocation provider and keeps it in a static field, which the
 * centering and tracking code reads; theme, caption and visibility calls from the form framework
 * are stored or forwarded to delegate fields.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiGeolocation;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxGoogleMapInfoScreen;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.utils.IMapField;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator5.utils.MapUtils;

import java.util.Vector;

import javax.microedition.location.Coordinates;

import net.rim.device.api.lbs.MapField;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Characters;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.ContextMenu;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.ui.XYRect;

public class ExtendedMapField extends MapField implements IMapField, IGxThemeField {
	protected static final int INITIAL_ZOOM = 2;
	/**
	 * Set only while paint runs, so the pin download callback does not request a repaint from
	 * inside the paint pass.
	 */
	private boolean _isPainting;
	/**
	 * A Dummy MapField to add extra functionalities like marking a location and
	 * more.
	 */

	// Attributes
	protected static final double MARGIN_OF_ERROR = 0.00001;
	protected String mFieldId;
	protected GxControlLayoutData mControlLayoutData;
	protected Object mContent;
	protected GxFieldActionsCallback mActions = new GxFieldActionsCallback();
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible;
	protected boolean mEnabled;
	protected IListAction mListAction;
	protected ActionInvoker mActionInvoker;
	protected GridDefinition mGridDefinition;
	/**
	 * Stored field width and height used to decide whether a pin lies inside the visible area;
	 * zero means unknown, and paint fills them from the laid-out size.
	 */
	protected int mHeight;
	protected int mWidth;
	/**
	 * Location the map returns to on resetMap; replaced by the device position once
	 * centerMyLocation gets a fix.
	 */
	protected MapLocation mInitialLocation;
	protected MapLocation mMyLocation;
	/**
	 * Pin chosen by the last click; a later click while the center is still near it opens its info
	 * screen.
	 */
	protected MapLocation mSelected;
	/**
	 * Zoom behavior from MapUtils.getZoomType: value 1 selects the smart zoom, any other value the
	 * zoom that shows all pins.
	 */
	protected int mInitialZoom;
	protected EncodedImage mStubPin;
	protected Bitmap mCursorPointer;
	protected Bitmap mSelectedMarker;
	protected Bitmap mMyLocationMarker;
	/**
	 * Indexes into this list are what clicks, info screens and pin downloads refer to.
	 */
	protected Vector mMapLocations;
	/**
	 * Pan mode flag: when true, trackball movement pans and zooms instead of moving focus, and
	 * clicks select pins.
	 */
	protected boolean mIsMapSelected;
	protected boolean mFocus;
	protected boolean mShowLabels;
	/**
	 * Static, so the provider started by the most recently built map is the one every instance
	 * reads.
	 */
	private static ApiGeolocation mGeolocationApi;
	protected ImageLoader mImageLoader;
	/**
	 * When false, clicks go to the default map handling and never enter pan mode or select pins.
	 */
	public boolean mHandleTap; // Indica si el mapa es "tappable o clickeable"
	// (!=readonly)
	// MenuItem Zoom + y Zoom -
	protected MenuItem _zoomIn = new MenuItem("Zoom In (+)", 20110, 11) {
		public void run() {
			zoomIn();
		}
	};

	protected MenuItem _zoomOut = new MenuItem("Zoom Out (-)", 20111, 13) {
		public void run() {
			zoomOut();
		}
	};

	private MenuItem _toggleMapItem = new MenuItem("Toggle Map", 200, 10) {
		public void run() {
			toggleMap();
		}
	};

	/**
	 * Asks for a fresh fix, shows a dialog when none is available and keeps the current zoom.
	 */
	private MenuItem _gpsPositionItem = new MenuItem(MyApplication.getString(AppStringsResource.MAP_MY_LOCATION), 190, 10) {
		public void run() {
			centerMyLocation(true, false, mMyLocation);
		}
	};

	/**
	 * Event time of the last zoom made by a modified vertical move, used to throttle such zooms to
	 * one per 250 ms.
	 */
	private int lastNavTime = 0;

	protected IGxThemeField mCaptionDelegate;
	protected IGxThemeField mCellDelegate;

	/**
	 * A null list is replaced by a new list holding only the initial location, if there is one.
	 */
	public ExtendedMapField(MapLocation initialLocation, String markerImage, Vector mapLocations) {
		super(3476778976754532352L);
		mVisible = true;
		mEnabled = true;

		mInitialLocation = initialLocation;

		mMapLocations = mapLocations;
		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();

		// If a resource cannot be loaded the exception is ignored and the bitmap stays null.
		try {
			mCursorPointer = mImageLoader.GetFromResources("map_pointer.png").getBitmap();
			mSelectedMarker = getMarkerImage(markerImage).getBitmap();
		} catch (Exception exp) {
		}

		// Create a vector with the locations
		if (mapLocations == null) {
			mMapLocations = new Vector();
			if (mInitialLocation != null)
				mMapLocations.addElement(initialLocation);
		}

		mStubPin = ImageLoader.resizeFile(mImageLoader.GetStub(), 15, 15);

		// Starts the map using mInitialLocation (if not null), and INITIAL_ZOOM
		resetMap();
		// The flag starts false, so this toggle leaves a newly built map already in pan mode.
		toggleMap();

		mGeolocationApi = ApiGeolocation.startLocationProvider();
	}

	/**
	 * A zero width or height still updates the extent but keeps the previously stored size; paint
	 * later fills a zero size from the real dimensions.
	 */
	public void setPreferredSize(int width, int height) {
		super.setPreferredSize(width, height);
		setExtent(width, height);
		if (width != 0)
			mWidth = width;

		if (height != 0)
			mHeight = height;
	}

	/**
	 * Resolution order: the default marker resource when the name is empty; otherwise the named
	 * resource, then the image loader's memory cache, then the default marker while a download of
	 * the named image is started.
	 */
	private EncodedImage getMarkerImage(String markerImage) {
		ImageLoader imgLoader;
		EncodedImage selectedMarker = MyApplication.getInstance().getDefaultImageLoader().GetFromResources("action_marker.png");
		if (!"".equals(markerImage)) {
			selectedMarker = MyApplication.getInstance().getDefaultImageLoader().GetFromResources(markerImage);
		}
		if ((selectedMarker == null) && !"".equals(markerImage)) {
			imgLoader = MyApplication.getInstance().getDefaultImageLoader();
			selectedMarker = imgLoader.getMemoryCacheImage(markerImage);
			if (selectedMarker == null) {
				selectedMarker = MyApplication.getInstance().getDefaultImageLoader().GetFromResources("action_marker.png");
				// Index -1 marks this download as not tied to any pin.
				imgLoader.DisplayImage(Services.Resources.getImageUri(markerImage), new PictureDownloader(-1),
						markerImage, false);
			}
		}

		return selectedMarker;
	}

	/**
	 * The map field reports latitude and longitude as integers in units of 1/100000 degree, so
	 * 4512345 becomes 45.12345.
	 */
	private MapLocation getCenter() {
		return new MapLocation(getLatitude() / 100000.0, getLongitude() / 100000.0, "");
	}

	/**
	 * Gets the index of a MapLocation nearest to the receiving location. If no
	 * location is provided, the one closest to the center of the map is used
	 */
	public int getClosestIndex(Coordinates location) {
		float currentDistance, distance;
		int closestIndex;
		MapLocation mapLocation;
		int size;

		if (location == null)
			location = getCenter();

		// Starting at the largest int keeps any real distance in meters smaller, so the first
		// visible location always becomes a candidate.
		currentDistance = Integer.MAX_VALUE;
		distance = 0;
		closestIndex = -1;

		size = mMapLocations.size();
		for (int ii = 0; ii < size; ++ii) {
			mapLocation = (MapLocation) mMapLocations.elementAt(ii);
			// Hidden locations are skipped; if none is visible the result stays -1.
			if (mapLocation.isVisible()) {
				distance = location.distance(mapLocation);
				// The strict comparison keeps the earlier index when two locations are equally
				// close.
				if (distance < currentDistance) {
					currentDistance = distance;
					closestIndex = ii;
				}
			}
		}

		return closestIndex;
	}

	/**
	 * This method is called when the OK button is pressed. It should take care
	 * of the necessary actions to relocate the map to a near location, and
	 * perform the corresponding actions on taps on Map Markers.
	 */
	protected boolean selectOnMap(MapLocation selectedLocation) {
		// Example: a first click with the center near pin 3 centers pin 3 and records it; a second
		// click while the center is still within 2 meters of it opens its info screen and then
		// recenters on the nearest pin. Returns false, changing nothing, when no location is
		// visible.
		int closestIndex;
		MapLocation closestLocation;

		closestIndex = getClosestIndex(selectedLocation);
		if (closestIndex != -1) {
			closestLocation = (MapLocation) mMapLocations.elementAt(closestIndex);

			if (mSelected != null) {
				float distance = getCenter().distance(mSelected);

				// Coordinates.distance is in meters, so this fires only when the map has stayed on
				// the selected pin since the previous click.
				if (distance < 2) {
					openInfoScreen(mSelected, closestIndex);
				}
			}

			mSelected = closestLocation;

			displayLocation(closestIndex);
			return true;
		}
		return false;
	}

	/**
	 * The grid definition, list action and action invoker passed here stay null until
	 * setListAction has run.
	 */
	protected void openInfoScreen(MapLocation location, int index) {
		GxVerticalFieldManager manager = new GxVerticalFieldManager();
		GxGoogleMapInfoScreen screen = new GxGoogleMapInfoScreen(manager, mGridDefinition, location, index,
				mActionInvoker, mListAction, 131072L);
		MyApplication.getInstance().pushScreen(screen);
	}

	// Crears al menu con las opciones
	protected void makeContextMenu(ContextMenu contextMenu) {
		// Ejecutar el create de padre
		super.makeContextMenu(contextMenu);
		// Add los menuItems; sin esto no se llamara el run
		contextMenu.addItem(_toggleMapItem);
		contextMenu.addItem(_gpsPositionItem);
		contextMenu.addItem(_zoomIn);
		contextMenu.addItem(_zoomOut);

	}

	/*
	 * Resetea el mapa a su vista inicial.
	 */
	public void resetMap() {
		if (mInitialLocation != null)
			moveTo(mInitialLocation);

		// Runs even without an initial location, so the zoom is reset while the view stays where
		// it is.
		setZoom(INITIAL_ZOOM);
	}

	/*
	 * Hace un toggle de la vista actual.
	 */
	final void toggleMap() {
		// Only flips the flag and repaints; the navigation and click handlers read it on the next
		// input.
		mIsMapSelected = !mIsMapSelected;
		invalidate();
	}

	/*
	 * Activa el desplazamiento del mapa.
	 */
	public void activatePan() {
		mIsMapSelected = true;
		invalidate();
	}

	// Metodos para el manejo del zoom
	public boolean keyChar(char character, int status, int time) {
		boolean retval = true;
		// 'l' and 'i' zoom in, 'o' zooms out and Enter toggles pan mode; these keys are always
		// reported as consumed, and other characters go to the map's default handling.
		switch (character) {
		case Characters.LATIN_SMALL_LETTER_L:
		case Characters.LATIN_SMALL_LETTER_I:
			zoomIn();
			break;
		case Characters.LATIN_SMALL_LETTER_O:
			zoomOut();
			break;
		case Characters.ENTER:
			toggleMap();
			break;
		default:
			retval = super.keyChar(character, status, time);
		}

		return retval;
	}

	public void zoomIn() {
		zoom(-1);
	}

	public void zoomOut() {
		zoom(1);
	}

	/**
	 * Negative steps are clamped at the minimum zoom and positive ones at the maximum, so at zoom
	 * 0 with a minimum of 0, zoomIn sets 0 again.
	 */
	private void zoom(int zoom) {
		int lastOffset = getZoom();
		if (zoom < 0) {
			setZoom(Math.max(lastOffset + zoom, getMinZoom()));

		} else {
			setZoom(Math.min(lastOffset + zoom, getMaxZoom()));
		}

	}

	public boolean navigationMovement(int dx, int dy, int status, int time) {
		boolean consumed = false;
		// In pan mode every movement is consumed: a purely vertical move with one of the checked
		// status bits zooms, anything else pans by eight times the trackball delta, so dx 1 pans 8
		// pixels.
		if (mIsMapSelected) {
			// Vertical movement with a modifier key zooms instead of panning
			if ((dx == 0) && (((status & 8) == 8)
					|| ((status & 1) == 1) || ((status & 2) == 2))) {
					// Movements arriving less than 250 ms after the last zoom are consumed without
					// effect.
					if ((time - lastNavTime) > 250) {
						if (dy > 0)
							zoomOut();
						else
							zoomIn();

						lastNavTime = time;
					}
			} else
				move(dx << 3, dy << 3);

			consumed = true;
		} else
			consumed = super.navigationMovement(dx, dy, status, time);

		return consumed;
	}

	protected void onUnfocus() {
		super.onUnfocus();
		mFocus = false;
	}

	protected void onFocus(int direction) {
		super.onFocus(direction);
		mFocus = true;
	}

	/**
	 * Converts a location to field pixels and lifts it by half the image height; a 20 px high
	 * marker at field point (50, 80) is drawn from y 70. A null image gets no offset.
	 */
	protected XYPoint getImageRelativePosition(Bitmap image, MapLocation gpsLocation) {
		XYPoint point = new XYPoint();

		convertWorldToField(gpsLocation, point);

		// Adjust Y because the reference point is at the lower part of the
		// image
		if (image != null)
			point.y -= image.getHeight() / 2;

		return point;
	}

	// Hace un paint del nuevo MapField
	public void paint(Graphics graphics) {
		// The base map is painted first so pins, labels, cursor and position marker are drawn over
		// it.
		super.paint(graphics);

		MapLocation location;
		XYPoint relativePosition;
		Bitmap currentBitmap;

		_isPainting = true;

		int width = getWidth();
		int height = getHeight();

		if (mWidth == 0)
			mWidth = width;
		if (mHeight == 0)
			mHeight = height;

		// Draw the locations on the map
		if (mMapLocations != null) {
			// Iterating backwards draws index 0 last, so earlier locations appear on top of later
			// ones when pins overlap.
			for (int ii = mMapLocations.size() - 1; ii >= 0; --ii) {
				location = (MapLocation) mMapLocations.elementAt(ii);
				if (location.isVisible()) {
					relativePosition = getImageRelativePosition(mSelectedMarker, location);
					// The visibility check uses the default marker's offset, before a custom pin
					// image is known.
					if (isValidPosition(relativePosition)) {
						if (Services.Strings.hasValue(location.getPinImageUrl())) {
							String url = location.getPinImageUrl();
							String itemtitle = location.getPinImage();
							final int pinIndex = ii;
							EncodedImage image = mImageLoader.getMemoryCacheImage(itemtitle);
							// When no cached image exists, a download is started and the stub pin
							// is drawn in the meantime; the callback repaints only outside paint.
							if (image == null) {
								PictureDownloader pictureDownload = new PictureDownloader(pinIndex) {
									public void callback(EncodedImage pinImage) {
										if (pinImage != null && !_isPainting) {
											invalidate();
										}
									}
								};
								mImageLoader.DisplayImage(url, pictureDownload, itemtitle, false);
								image = mStubPin;
							}
							currentBitmap = image.getBitmap();
							relativePosition = getImageRelativePosition(currentBitmap, location);
							graphics.drawBitmap(relativePosition.x, relativePosition.y, width, height, currentBitmap, 0, 0);
						} else
							graphics.drawBitmap(relativePosition.x, relativePosition.y, width, height, mSelectedMarker, 0, 0);
					}

					// Labels are drawn for every visible location, 10 px right of and 12 px below
					// the pin position.
					if (mShowLabels) {
						// Draw the label
						graphics.setColor(0x00FFFFFF); // White
						graphics.drawText(location.getName(), relativePosition.x + 10, relativePosition.y + 12);
					}
				}
			}
			// The "..." mark appears in the top-left corner only while the field has focus and
			// holds at least one location.
			if ((mMapLocations.size() > 0) && (mFocus == true)) {
				graphics.setColor(0x00FFFFFF); // White
				graphics.drawText("...", 10, 12);
			}
		}

		// The cursor's top-left corner sits at the field center, found by halving with a shift:
		// width 320 gives x 160.
		graphics.drawBitmap((width >> 1), (height >> 1), width, height, mCursorPointer, 0, 0);
		if (mMyLocationMarker != null) {
			// The position is polled on every paint; without a fix the last known position is
			// kept.
			trackMyPosition();
			if (mMyLocation != null) {
				relativePosition = getImageRelativePosition(mMyLocationMarker, mMyLocation);
				graphics.drawBitmap(relativePosition.x, relativePosition.y, width, height, mMyLocationMarker, 0, 0);
			}
		}

		_isPainting = false;
	}

	/**
	 * The extent becomes the smallest of the requested size, the base layout's extent and the
	 * display size: a 480 by 400 request with a 480 by 300 extent on a 360 by 480 display becomes
	 * 360 by 300.
	 */
	protected void layout(int width, int height) {
		super.layout(width, height);
		XYRect extent = getExtent();

		if (extent.width < width)
			width = extent.width;

		if (extent.height < height)
			height = extent.height;

		if (Display.getWidth() < width)
			width = Display.getWidth();

		if (Display.getHeight() < height)
			height = Display.getHeight();

		setExtent(width, height);
	}

	/*
	 * Recentra el mapa en la posicion de la lista seleccionada.
	 */
	public void displayLocation(int index) {
		// Any failure, such as an index outside the list, is only logged and leaves the map where
		// it was.
		try {
			moveTo((MapLocation) mMapLocations.elementAt(index));
		} catch (Exception e) {
			debug("Cant display location");
		}
	}

	/*
	 * Mira si una localizacion esta en el mapa, si no esta devuelve -1,
	 * en otro caso devuelve el index en la lista.
	 */
	public int checkForLocation(MapLocation location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		MapLocation tmp;
		double templat;
		double templong;

		// Bounds are exclusive and use MARGIN_OF_ERROR on each axis: against latitude 10.0, a
		// stored 10.000005 matches but 10.00002 does not. The first match wins.
		for (int i = 0; i < mMapLocations.size(); ++i) {
			tmp = (MapLocation) mMapLocations.elementAt(i);
			templat = tmp.getLatitude();
			templong = tmp.getLongitude();

			if ((templat > latitude - MARGIN_OF_ERROR) && (templat < latitude + MARGIN_OF_ERROR))
				if ((templong > longitude - MARGIN_OF_ERROR) && (templong < longitude + MARGIN_OF_ERROR))
					return i;
		}

		return -1;
	}

	public void showLabels(boolean _showLabels) {
		mShowLabels = _showLabels;
	}

	protected void debug(String text) {
		Services.Log.debug("[MAP]", text);
	}

	protected boolean navigationClick(int status, int time) {
		// With taps enabled, the first click only enters pan mode; later clicks select the pin
		// nearest the map center.
		if (mHandleTap) {
			if (!mIsMapSelected)
				toggleMap();
			else
				selectOnMap(null);
			return true;
		} else
			return super.navigationClick(status, time);
	}

	/**
	 * Temporarily moves and zooms the map to compute the point, then restores the latitude,
	 * longitude and zoom read beforehand.
	 */
	public void convertWorldToField(MapLocation location, XYPoint point, MapLocation centerlocation, int reverseZoom) {
		int lastZoom = getZoom();
		int lastLatitude = getLatitude();
		int lastLongitude = getLongitude();

		moveTo(centerlocation);
		setReverseZoom(reverseZoom);
		convertWorldToField(location, point);

		// Restore the previous location and zoom
		moveTo(lastLatitude, lastLongitude);
		setZoom(lastZoom);
	}

	/**
	 * Uses the stored sizes, which stay zero until set or until the first paint.
	 */
	public boolean isValidPosition(XYPoint point) {
		return MapUtils.isValidPosition(point, mWidth, mHeight);
	}

	public XYPoint getRelativeCenter() {
		return new XYPoint(mWidth / 2, mHeight / 2);
	}

	/**
	 * Reverse zoom counts down from the maximum zoom, and values above the maximum are clamped:
	 * with a maximum of 15, a reverse zoom of 17 gives zoom 0 and 5 gives 10.
	 */
	public void setReverseZoom(int reverseZoom) {
		int maxZoom = getMaxZoom();

		if (reverseZoom > maxZoom)
			reverseZoom = maxZoom;

		setZoom(maxZoom - reverseZoom);
	}

	public int getReverseZoom() {
		return getMaxZoom() - getZoom();
	}

	// ----------------Posicion con Providers---------------------
	public void startMapAtMyLocation(MapLocation myLocation, String zoomType) {
		debug("Center My Location");
		setInitialZoomBehavior(zoomType);
		mInitialLocation = myLocation;
		centerMyLocation(false, true, mInitialLocation);
	}

	/**
	 * Unlike startMapAtMyLocation, this never reads the device position.
	 */
	public void startMapAtPosition(MapLocation fixedLocation, String zoomType) {
		debug("Center Position");
		int zoom;

		setInitialZoomBehavior(zoomType);

		if (mInitialZoom == 1)
			zoom = MapUtils.getSmartZoom(fixedLocation, mMapLocations, this);
		else
			zoom = MapUtils.getShowAllMinZoom(fixedLocation, mMapLocations, this);

		updateMap(fixedLocation, zoom);
	}

	private void setInitialZoomBehavior(String zoomType) {
		mInitialZoom = MapUtils.getZoomType(zoomType);
	}

	/**
	 * tryAgain shows a no-result dialog when there is no fix; initialLocation recomputes the zoom
	 * from the pins instead of keeping the current reverse zoom. On a fix the position also
	 * becomes the reset location, and exceptions while updating are only logged.
	 */
	final void centerMyLocation(boolean tryAgain, boolean initialLocation, MapLocation defaultLocation) {

		Coordinates provCoordinates = mGeolocationApi.tryGetMyLocation();

		if (provCoordinates != null) {
			debug("My Location OK");
			try {
				mMyLocation = new MapLocation(provCoordinates.getLatitude(), provCoordinates.getLongitude(), "");
				mMyLocation.setContent(provCoordinates);
				mInitialLocation = mMyLocation;

				int zoom = getReverseZoom();
				if (initialLocation) {
					if (mInitialZoom == 1)
						zoom = MapUtils.getSmartZoom(mMyLocation, mMapLocations, this);
					else
						zoom = MapUtils.getShowAllMinZoom(mMyLocation, mMapLocations, this);
				}

				updateMap(mMyLocation, zoom);
			} catch (Exception a) {
				debug("My Location Center EXC");
				debug(a.getClass().getName());
			}
		} else {
			debug("My Location Center NULL");
			if (tryAgain) {
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(AppStringsResource.MAP_LOC_NO_RESULT));
			}

			if (defaultLocation != null) {
				// The fallback view uses reverse zoom 17, which setReverseZoom clamps to the
				// maximum.
				updateMap(defaultLocation, 17);
			}
		}
	}

	/**
	 * A null center leaves both position and zoom unchanged; the zoom given here is a reverse
	 * zoom.
	 */
	public void updateMap(MapLocation center, int zoom) {
		if (center != null) {
			debug("Updating map.");
			moveTo(center);
			setReverseZoom(zoom);
		}
	}

	// ---------------------------------
	// IGxThemeField methods
	// ---------------------------------

	public Field getField() {
		return this;
	}

	public void setGxFieldActions(GxFieldActionsCallback actions) {
		mActions = actions;
	}

	public String getGxId() {
		return mFieldId;
	}

	public void setGXId(String fieldId) {
		mFieldId = fieldId;
	}

	public GxControlLayoutData getControlLayoutData() {
		return mControlLayoutData;
	}

	public void setControlLayoutData(GxControlLayoutData layoutData) {
		mControlLayoutData = layoutData;
	}

	/**
	 * The map has no text value: the getter returns null and the setter ignores its input.
	 */
	public String getGx_Value() {
		return null;
	}

	public void setGx_Value(String value) {
	}

	public void setCaptionField(IGxThemeField control) {
		mCaptionDelegate = control;
	}

	public void setCaption(String caption) {
		if (mCaptionDelegate != null)
			mCaptionDelegate.setGx_Value(caption);
	}

	public void applyTheme(ThemeClassDefinition classDefinition) {
		// Applies borders and margins only, not font or background
		applyTheme(classDefinition, 10);
	}

	/**
	 * appliedRange is a bit mask: 1 font, 4 background color and image, 2 borders, 8 margin and
	 * padding, so the default 10 is 8 plus 2. A null class definition is stored but applies
	 * nothing.
	 */
	public void applyTheme(ThemeClassDefinition classDefinition, int appliedRange) {
		mClassDefinition = classDefinition;

		if (mClassDefinition != null) {
			if ((appliedRange & 1) == 1) {
				Font originalFont = getFont();
				Font safeFont = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),
						mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(),
						mClassDefinition.getFontStyle(), originalFont);

				setFont(safeFont);
			}

			if ((appliedRange & 4) == 4) {
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}

			if ((appliedRange & 2) == 2)
				ThemeUtils.setBorders(mClassDefinition, this);

			if ((appliedRange & 8) == 8) {
				ThemeUtils.setMargin(mClassDefinition, this);
				ThemeUtils.setPadding(mClassDefinition, this);
			}
		}
	}

	public void setPropertyValue(String propertyName, Object value) {
	}

	/**
	 * Visibility is only recorded and forwarded to the caption and cell delegates; the field
	 * itself is not hidden here.
	 */
	public void setVisible(boolean visible) {
		mVisible = visible;
		if (mCaptionDelegate != null)
			mCaptionDelegate.setVisible(mVisible);
		if (mCellDelegate != null)
			mCellDelegate.setVisible(mVisible);
	}

	public boolean getVisibility() {
		return mVisible;
	}

	public void setEditable(boolean enabled) {
		mEnabled = enabled;
		super.setEditable(enabled);
	}

	// ----------------------------------------
	// End IGxThemeField methods
	// ----------------------------------------

	// ---------------------------------
	// IMapField methods
	// ---------------------------------
	public void setCellField(IGxThemeField control) {
		mCellDelegate = control;
	}

	public void setListAction(IListAction action, ActionInvoker actionInvoker, GridDefinition gridDefinition) {
		mListAction = action;
		mGridDefinition = gridDefinition;
		mActionInvoker = actionInvoker;
	}

	/**
	 * Passing false leaves any existing marker in place; a non-null marker turns on position
	 * polling in paint.
	 */
	public void setShowMyLocation(boolean myLocation, String markerImage) {
		if (myLocation)
			mMyLocationMarker = getMarkerImage(markerImage).getBitmap();
	}

	/**
	 * Keeps the previous position when the provider has no fix; unlike centerMyLocation it does
	 * not attach the coordinates as content.
	 */
	private void trackMyPosition() {
		Coordinates tmpLocationTracker = mGeolocationApi.tryGetMyLocation();
		if (tmpLocationTracker != null)
			mMyLocation = new MapLocation(tmpLocationTracker.getLatitude(), tmpLocationTracker.getLongitude(), "");
	}

	// ----------------------------------------
	// End IMapField methods
	// ----------------------------------------

	static class PictureDownloader implements WebDataCallback {

		/**
		 * Pin index this downloader belongs to; -1 for marker images.
		 */
		protected int mPicIndex;
		protected boolean mIsDownloading = false;

		public PictureDownloader(int index) {
			mPicIndex = index;
		}

		/**
		 * Asks the loader for 25 by 25 pixel images.
		 */
		public int getExpectedWidth() {
			return 25;
		}

		public int getExpectedHeight() {
			return 25;
		}

		public int getDisplayType() {
			return 6;
		}

		public void callback(EncodedImage pinImage) {
		}

		public void callback(String fileName) {
		}

		/**
		 * Two downloaders are equal when their pin indexes match, whatever their subclass; a
		 * non-downloader or null is unequal through the caught cast or null access exception.
		 */
		public boolean equals(Object obj) {
			PictureDownloader listDownloader = null;
			try {
				listDownloader = (PictureDownloader) obj;
				if (listDownloader.mPicIndex != mPicIndex)
					return false;
				return true;
			} catch (Exception exp) {
				return false;
			}
		}

		public void setDownloading(boolean downloading) {
			mIsDownloading = downloading;
		}

		public boolean isDownloading() {
			return mIsDownloading;
		}

		public boolean updateOnFail() {
			return false;
		}
	}

}
