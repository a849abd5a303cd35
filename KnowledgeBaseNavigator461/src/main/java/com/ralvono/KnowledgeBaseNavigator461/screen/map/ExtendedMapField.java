/*
 * Shows a set of map locations as markers on a device map field, with a fixed cursor drawn at the
 * field's centre. The constructor fills the location list, loads the cursor and marker images,
 * centres and zooms the map, switches it into pan mode and sets up one geolocation object shared
 * by all instances. In pan mode, trackball or trackpad movement pans the map, and with a modifier
 * key it zooms. A click picks the visible location nearest the centre, and a second click while
 * centred on it opens an info screen built from the grid, list action and invoker given to
 * setListAction. Pin images from URLs load asynchronously and trigger a repaint when they arrive.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.map;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiGeolocation;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebDataCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxGoogleMapInfoScreen;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator461.utils.IMapField;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator461.utils.MapUtils;

import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.QualifiedCoordinates;

import net.rim.device.api.lbs.MapField;
import net.rim.device.api.system.Bitmap;
import net.rim.device.api.system.Display;
import net.rim.device.api.system.EncodedImage;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.ContextMenu;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.ui.XYRect;

public class ExtendedMapField extends MapField implements IMapField, IGxThemeField
{
	/**
	 * Applied through setZoom in resetMap, so it is a raw map zoom value and not a reversed one.
	 */
	protected static final int INITIAL_ZOOM = 2;
	/**
	 * Tolerance in degrees used by checkForLocation on each axis.
	 */
	protected static final double MARGIN_OF_ERROR = 0.00001;

	protected String mFieldId;
	protected Object mContent;
	protected GxFieldActionsCallback mActions;
	protected ThemeClassDefinition mClassDefinition;
	protected boolean mVisible;
	protected boolean mEnabled;
	protected IListAction mListAction;
	protected ActionInvoker	mActionInvoker;
	protected GridDefinition mGridDefinition;
	protected int mHeight;
	protected int mWidth;

	protected MapLocation mInitialLocation;
	protected MapLocation mMyLocation;
	protected MapLocation mSelected;
	/**
	 * Zoom type from MapUtils.getZoomType; the value 1 selects smart zoom, and any other value
	 * fits all locations.
	 */
	protected int mInitialZoom;

	protected EncodedImage mStubPin;
	protected Bitmap mCursorPointer;
	protected Bitmap mSelectedMarker;

	protected Vector mMapLocations;
	/**
	 * True while the field is in pan mode. navigationMovement and navigationClick branch on it,
	 * and toggleMap flips it.
	 */
	protected boolean mClicked;

	protected boolean mFocus;
	protected boolean mShowLabels;

	/**
	 * Static, so every map field shares the one provider created by startLocationProvider.
	 */
	private static ApiGeolocation mGeolocationApi;

	/**
	 * zoom(-1) lowers the zoom value, which this item labels as zooming in.
	 */
	protected MenuItem _zoomIn = new MenuItem("Zoom In (+)",
			20110, 11)
	{
		public void run()
		{
			zoom(-1);
		}
	};
	protected MenuItem _zoomOut = new MenuItem("Zoom Out (-)",
			20111, 13)
	{
		public void run()
		{
			zoom(+1);
		}
	};
	private MenuItem _toggleMapItem = new MenuItem("Toggle Map", 200,
			10)
	{
		public void run()
		{
			toggleMap();
		}
	};
	private MenuItem _gpsPositionItem = new MenuItem(
			MyApplication.getString(146), 190, 10)
	{
		public void run()
		{
			showMyLocation(true, false, true, null);
		}
	};

	protected ImageLoader mImageLoader;
	/**
	 * Time of the last zoom done by navigationMovement, used to throttle repeated zooms.
	 */
	private int lastNavTime = 0;

	/**
	 * Only when set does navigationClick use clicks for pan mode and selection.
	 */
	public boolean mHandleTap;

	/**
	 * Image loading failures are swallowed, which leaves the cursor or marker bitmap null. The
	 * last three calls matter in this order: resetMap centres and zooms, toggleMap flips mClicked
	 * from its default false to true so the field starts in pan mode, and startLocationProvider
	 * makes sure the shared geolocation object exists.
	 */
	public ExtendedMapField(MapLocation location, String marker, Vector addresses)
	{
		super(3476778976754532352L);
		mActions = new GxFieldActionsCallback();
		mVisible = true;
		mEnabled = true;
		mInitialLocation = location;
		mMapLocations = addresses;

		mImageLoader = MyApplication.getInstance().getDefaultImageLoader();

		try
		{
			mCursorPointer = mImageLoader.GetFromResources("map_pointer.png").getBitmap();
			mSelectedMarker = getMarkerImage(marker).getBitmap();
		}
		catch (Exception e)
		{
		}

		// Without a supplied list, the initial location becomes the only marker, and the list is
		// empty if that is null too.
		if (mMapLocations == null)
		{
			mMapLocations = new Vector<MapLocation>();
			if (location != null)
				mMapLocations.addElement(location);
		}

		mStubPin = ImageLoader.resizeFile(mImageLoader.GetStub(), 15, 15);
		resetMap();
		toggleMap();
		startLocationProvider();
	}

	@Override
	public void setPreferredSize(int width, int height)
	{
		super.setPreferredSize(width, height);
		setExtent(width, height);

		// A zero keeps the previous stored size, so paint can fill it in later from the field's
		// actual size.
		if (width != 0)
		{
			mWidth = width;
		}
		if (height != 0)
		{
			mHeight = height;
		}
	}

	/**
	 * Falls back to the bundled action marker. For a named marker it tries the resources first,
	 * then the memory cache, and if both miss it returns the default and starts a background
	 * download under the marker name.
	 */
	private EncodedImage getMarkerImage(String marker)
	{
		EncodedImage resultImage = MyApplication.getInstance().getDefaultImageLoader()
				.GetFromResources("action_marker.png");
		if (marker != "")
		{
			resultImage = MyApplication.getInstance().getDefaultImageLoader().GetFromResources(marker);
		}
		if (resultImage == null && marker != "")
		{
			ImageLoader loader = MyApplication.getInstance().getDefaultImageLoader();
			EncodedImage markerImage = loader.getMemoryCacheImage(marker);
			if (markerImage == null)
			{
				resultImage = MyApplication.getInstance().getDefaultImageLoader()
						.GetFromResources("action_marker.png");
				loader.DisplayImage(Services.Resources.getImageUri(marker), new PictureDownloader(-1), marker,
						false);
			}
			else
			{
				resultImage = markerImage;
			}
		}
		return resultImage;
	}

	// The map field keeps its coordinates scaled by 100000.
	private MapLocation getCenter()
	{
		return new MapLocation((double) getLatitude() / 100000, (double) getLongitude() / 100000, "");
	}

	/**
	 * Linear scan over the visible locations that uses Coordinates.distance, defaulting to the map
	 * centre when center is null. The strict comparison keeps the first of two equally close
	 * locations. Returns -1 when the list is empty or every location is hidden.
	 */
	public int getClosestIndex(Coordinates center)
	{
		if (center == null)
			center = getCenter();

		MapLocation currentClosestPosition = null;
		int index = -1;
		float closestDistance = Integer.MAX_VALUE;
		float currentDistance = 0f;
		for (int ix = 0; ix < this.mMapLocations.size(); ++ix)
		{
			MapLocation location = (MapLocation) this.mMapLocations.elementAt(ix);

			if (!location.isVisible())
				continue;

			currentDistance = center.distance(location);

			if (currentDistance >= closestDistance)
				continue;

			closestDistance = currentDistance;
			index = ix;
		}

		return index;
	}

	public MapLocation getClosestMapLocation()
	{
		return getClosestMapLocation(null);
	}

	public MapLocation getClosestMapLocation(Coordinates center)
	{
		int index = this.getClosestIndex(center);

		if (index < 0)
			return null;
		return (MapLocation) this.mMapLocations.elementAt(index);
	}

	/**
	 * With null, this picks the location nearest the map centre. If the previous selection sits
	 * exactly at the centre (distance 0), the info screen opens first. So the first click centres
	 * on the nearest marker, and a second click without moving opens its details.
	 */
	protected boolean selectOnMap(MapLocation location)
	{
		int closestIndex = getClosestIndex(location);

		if (closestIndex != -1)
		{

			MapLocation addressLocation = (MapLocation) this.mMapLocations.elementAt(closestIndex);

			if (mSelected != null)
			{
				float center = getCenter().distance(mSelected);
				if (center == 0)
				{
					openInfoScreen(this.mSelected, closestIndex);
				}
			}

			mSelected = addressLocation;
			displayLocation(closestIndex);

			return true;
		}

		return false;
	}

	protected void openInfoScreen(MapLocation location, int selected)
	{
		// Uses the grid, invoker and list action stored by setListAction, which are null until
		// that method is called.
		GxGoogleMapInfoScreen infoScreen = new GxGoogleMapInfoScreen(new GxVerticalFieldManager(),
				mGridDefinition, location, selected, mActionInvoker, mListAction,
				131072L);
		MyApplication.getInstance().pushScreen(infoScreen);
	}

	protected void makeContextMenu(ContextMenu contextMenu)
	{
		super.makeContextMenu(contextMenu);
		contextMenu.addItem(this._toggleMapItem);
		contextMenu.addItem(this._gpsPositionItem);

		contextMenu.addItem(this._zoomIn);
		contextMenu.addItem(this._zoomOut);
	}

	public void resetMap()
	{
		if (this.mInitialLocation != null)
			this.moveTo(this.mInitialLocation);
		this.setZoom(ExtendedMapField.INITIAL_ZOOM);

	}

	/**
	 * Flipping the flag and invalidating switches between pan mode and normal field navigation.
	 */
	final void toggleMap()
	{
		mClicked = !mClicked;
		invalidate();
	}

	public void activatePan()
	{
		this.mClicked = true;
		invalidate();
	}

	/**
	 * 'i' or 'l' lowers the zoom value, 'o' raises it and Enter toggles pan mode. Any other key
	 * goes to MapField.
	 */
	@Override
	public boolean keyChar(char key, int status, int time)
	{
		if (key == 'i' || key == 'l')
		{
			zoom(-1);
			return true;
		}
		else if (key == 'o')
		{
			zoom(1);
			return true;
		}
		else if (key == '\n')
		{
			toggleMap();
			return true;
		}

		return super.keyChar(key, status, time);
	}

	/**
	 * Clamps the new value to the map's range. For example, at the minimum zoom, zoom(-1) leaves
	 * it unchanged.
	 */
	public void zoom(int delta)
	{
		int currentZoom = this.getZoom();

		if (delta < 0)
		{
			setZoom(Math.max(currentZoom + delta, this.getMinZoom()));
		}
		else
		{
			setZoom(Math.min(currentZoom + delta, this.getMaxZoom()));
		}

	}

	public boolean navigationMovement(int dx, int dy, int status, int time)
	{
		if (this.mClicked)
		{
			// Vertical movement with a modifier key held zooms instead of panning.
			if (dx == 0 && ((status & 8) == 8
					|| (status & 1) == 1 || (status & 2) == 2))
			{
				// Throttles zoom steps to one per 250 time units, so one long scroll changes the
				// zoom only gradually.
				if ((time - this.lastNavTime) > 250)
				{
					if (dy > 0)
						this.zoom(+1);
					else
						this.zoom(-1);

					this.lastNavTime = time;
				}
			}
			else
			{
				// Shifting by 3 multiplies the movement by 8, so a dx of 1 pans 8 units.
				this.move(dx << 3, dy << 3);
			}

			return true;
		}
		else
		{
			// Outside pan mode, movement goes to MapField, which can move focus off the field.
			return super.navigationMovement(dx, dy, status, time);
		}
	}

	protected void onUnfocus()
	{
		super.onUnfocus();
		this.mFocus = false;
	};

	protected void onFocus(int direction)
	{
		super.onFocus(direction);
		this.mFocus = true;
	}

	/**
	 * Raises the point by half the image height. For a 20-pixel-high marker, a field y of 100
	 * becomes 90.
	 */
	protected XYPoint getImageRelativePosition(Bitmap image, MapLocation address)
	{
		XYPoint result = new XYPoint();
		this.convertWorldToField(address, result);

		if (image != null)
			result.y = result.y - image.getHeight() / 2;

		return result;
	}

	/**
	 * Set only during paint, so the download callback can skip invalidate while a paint is
	 * running.
	 */
	private boolean mIsPainting;

	public void paint(Graphics graphics)
	{
		super.paint(graphics);
		mIsPainting = true;
		// These hold the full field width and height, not midpoints. They serve as the drawBitmap
		// size limits, and half of each places the cursor.
		int midPointX = getWidth();
		int midPointY = getHeight();

		if (mWidth == 0)
		{
			mWidth = midPointX;
		}
		if (mHeight == 0)
		{
			mHeight = midPointY;
		}

		if (this.mMapLocations != null)
		{
			// Walks the list backwards so earlier locations are painted last and end up on top.
			for (int ix = this.mMapLocations.size() - 1; ix >= 0; --ix)
			{
				MapLocation location = (MapLocation) this.mMapLocations.elementAt(ix);

				if (!location.isVisible())
					continue;

				XYPoint positionOfMarkOnMap = getImageRelativePosition(this.mSelectedMarker, location);

				if (isValidPosition(positionOfMarkOnMap))
				{
					if (Services.Strings.hasValue(location.getPinImageUrl()))
					{
						String url = location.getPinImageUrl();
						String idUrl = location.getPinImage();
						EncodedImage bitmapF = mImageLoader.getMemoryCacheImage(idUrl);
						// On a cache miss, this starts a download keyed by the pin image id and
						// draws the 15x15 stub until the image arrives and the callback repaints.
						if (bitmapF == null)
						{
							class FilesPictureWebDownloader extends PictureDownloader
							{
								public FilesPictureWebDownloader(int index)
								{
									super(index);
								}

								public void callback(EncodedImage image)
								{
									if (image != null)
									{
										if (!mIsPainting)
										{
											invalidate();
										}
									}
								}
							};
							mImageLoader.DisplayImage(url, new FilesPictureWebDownloader(ix), idUrl,
									false);
							bitmapF = mStubPin;
						}
						positionOfMarkOnMap = getImageRelativePosition(bitmapF.getBitmap(),
								location);
						graphics.drawBitmap(positionOfMarkOnMap.x, positionOfMarkOnMap.y, midPointX,
								midPointY, bitmapF.getBitmap(), 0, 0);
					}
					else
						graphics.drawBitmap(positionOfMarkOnMap.x, positionOfMarkOnMap.y, midPointX,
								midPointY, this.mSelectedMarker, 0, 0);
				}

				// Labels are drawn at the computed position whether or not the marker position
				// passed isValidPosition.
				if (this.mShowLabels)
				{
					graphics.setColor(Color.WHITE);
					graphics.drawText(location.getName(), positionOfMarkOnMap.x + 10,
							positionOfMarkOnMap.y + 12);
				}
			}

			if (this.mMapLocations.size() > 0)
			{
				if (this.mFocus)
				{
					graphics.setColor(Color.WHITE);
					graphics.drawText("...", 10, 12);
				}
			}
		}

		graphics.drawBitmap(midPointX >> 1, midPointY >> 1, midPointX, midPointY, this.mCursorPointer, 0, 0);

		mIsPainting = false;
	}

	protected void layout(int width, int height)
	{
		super.layout(width, height);

		// Shrinks the requested size to the extent set by setPreferredSize and then to the display
		// size, so the field never grows past either.
		XYRect extent = getExtent();
		if (extent.width < width)
		{
			width = extent.width;
		}
		if (extent.height < height)
		{
			height = extent.height;
		}

		if (Display.getWidth() < width)
		{
			width = Display.getWidth();
		}
		if (Display.getHeight() < height)
		{
			height = Display.getHeight();
		}

		setExtent(width, height);
	}

	public void displayLocation(int pointIndex)
	{
		// An index outside the list throws, and the exception is only logged.
		try
		{
			MapLocation location = (MapLocation) this.mMapLocations.elementAt(pointIndex);
			this.moveTo(location);

		}
		catch (Exception e)
		{
			this.debug("Cant display location");
		}

	}

	/**
	 * Returns the index of the first stored location within MARGIN_OF_ERROR on both axes, or -1.
	 * The bounds are exclusive, so for a latitude of 10.0 a stored value of 10.000005 matches.
	 */
	public int checkForLocation(MapLocation location)
	{
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		for (int ix = 0; ix < this.mMapLocations.size(); ++ix)
		{
			MapLocation currentLocation = (MapLocation) this.mMapLocations.elementAt(ix);
			double curLatitude = currentLocation.getLatitude();
			double curLongitude = currentLocation.getLongitude();

			if (curLatitude > (latitude - MARGIN_OF_ERROR) && curLatitude < (latitude + MARGIN_OF_ERROR))
			{
				if (curLongitude > (longitude - MARGIN_OF_ERROR) && (curLongitude < (longitude + MARGIN_OF_ERROR)))
				{
					return ix;
				}
			}
		}
		return -1;
	}

	public void showLabels(boolean show)
	{
		this.mShowLabels = show;
	}

	private void startLocationProvider()
	{
		// Created once per process. An extension registered as "geolocationapi" is preferred, and
		// the default ApiGeolocation is the fallback when creation fails or yields null.
		if (mGeolocationApi == null)
		{
			try
			{
				mGeolocationApi = (ApiGeolocation) MyApplication.getInstance().getExtensionUtils()
						.CreateExternalObject("geolocationapi");
			}
			catch (Exception e)
			{
			}
			if (mGeolocationApi == null)
				mGeolocationApi = new ApiGeolocation();
		}
	}

	protected void debug(String message)
	{
		Services.Log.debug("[MAP]", message);
	}

	protected void log(String message)
	{
		Services.Log.info("[MAP]", message);
	}

	@Override
	protected boolean navigationClick(int status, int time)
	{
		// When not in pan mode, the first click only enters it. Later clicks select the location
		// nearest the centre.
		if (mHandleTap)
		{
			if (!mClicked)
				this.toggleMap();
			else
				this.selectOnMap(null);

			return true;
		}
		else
		{
			return super.navigationClick(status, time);
		}
	}

	/**
	 * Temporarily moves and zooms the map to the parent view to compute the child's field
	 * position. It then restores the saved raw latitude, longitude and zoom, so the visible map
	 * state is unchanged afterwards.
	 */
	public void convertWorldToField(MapLocation childAddress, XYPoint point, MapLocation parentAddress,
			int zoom)
	{
		int currentZoom = this.getZoom();
		int currentLatitude = this.getLatitude();
		int currentLongitude = this.getLongitude();

		this.moveTo(parentAddress);
		this.setReverseZoom(zoom);
		this.convertWorldToField(childAddress, point);

		this.moveTo(currentLatitude, currentLongitude);
		this.setZoom(currentZoom);
	}

	public boolean isValidPosition(XYPoint result)
	{
		return MapUtils.isValidPosition(result, mWidth, mHeight);
	}

	public XYPoint getRelativeCenter()
	{
		return new XYPoint(mWidth / 2, mHeight / 2);
	}

	/**
	 * Reverse zoom counts down from the maximum. Values above the maximum are capped first, so
	 * with a maximum of 15 a request of 17 becomes 15, which sets zoom 0, and a request of 2 sets
	 * zoom 13.
	 */
	public void setReverseZoom(int zoom)
	{
		int maxZoom = this.getMaxZoom();

		if (zoom > maxZoom)
			zoom = maxZoom;

		zoom = maxZoom - zoom;
		this.setZoom(zoom);
	}

	public int getMinReverseZoom()
	{
		return this.getMaxZoom();
	}

	public int getMaxReverseZoom()
	{
		return this.getMinZoom();
	}

	public int getReverseZoom()
	{
		return this.getMaxZoom() - this.getZoom();
	}

	public void startMapAtMyLocation(MapLocation address, String smartZoom)
	{
		debug("Center My Location");
		setInitialZoomBehavior(smartZoom);

		this.mInitialLocation = address;
		this.showMyLocation(false, true, true, this.mInitialLocation);
	}

	public void startMapAtPosition(MapLocation address, String smartZoom)
	{
		debug("Center Position");
		setInitialZoomBehavior(smartZoom);

		// Smart zoom only for zoom type 1. Otherwise it uses the zoom that shows all locations,
		// and both results are reverse zoom values for updateMap.
		if (mInitialZoom == 1)
			updateMap(address, MapUtils.getSmartZoom(address, this.mMapLocations, this));
		else
			updateMap(address, MapUtils.getShowAllMinZoom(address, this.mMapLocations, this));
	}

	private void setInitialZoomBehavior(String smartZoom)
	{
		mInitialZoom = MapUtils.getZoomType(smartZoom);
	}

	/**
	 * Only with asFinalLocation does a fix become the initial location and move the map. Otherwise
	 * it is only stored in mMyLocation. Without a fix, altDialog shows a message, and
	 * usePositionOrGps, if given, is shown at reverse zoom 17 when asFinalLocation is set.
	 * Exceptions after a fix are only logged.
	 */
	final void showMyLocation(boolean altDialog, boolean useSmartZoom, boolean asFinalLocation,
			MapLocation usePositionOrGps)
	{
		QualifiedCoordinates location = mGeolocationApi.tryGetMyLocation();
		if (location != null)
		{
			debug("My Location OK");
			try
			{
				this.mMyLocation = new MapLocation(location.getLatitude(), location.getLongitude(), "");
				this.mMyLocation.setContent(location);

				if (asFinalLocation)
				{
					mInitialLocation = mMyLocation;
					// Without smart zoom this passes the current reverse zoom into setReverseZoom,
					// which keeps the current zoom level.
					int reverseZoom = this.getReverseZoom();
					if (useSmartZoom)
					{
						if (mInitialZoom == 1)
							reverseZoom = MapUtils.getSmartZoom(this.mMyLocation, this.mMapLocations, this);
						else
							reverseZoom = MapUtils.getShowAllMinZoom(this.mMyLocation, this.mMapLocations,
									this);
					}

					updateMap(mMyLocation, reverseZoom);
				}
			}
			catch (Exception e)
			{
				this.debug("My Location Center EXC");
				this.debug(e.getClass().getName());
			}
		}
		else
		{
			debug("My Location Center NULL");
			if (altDialog)
				ModalScreenHelper.PushDialogScreenOnUI(MyApplication.getString(147));

			if (asFinalLocation && usePositionOrGps != null)
				updateMap(usePositionOrGps, 17);
		}
	}

	/**
	 * smartZoom is a reverse zoom value, so it passes through setReverseZoom rather than setZoom.
	 */
	public void updateMap(MapLocation position, int smartZoom)
	{
		this.debug("Updating map.");
		this.moveTo(position);
		this.setReverseZoom(smartZoom);
	}

	public Field getField()
	{
		return this;
	}

	public void setGxFieldActions(GxFieldActionsCallback actions)
	{
		mActions = actions;
	}

	public String getGxId()
	{
		return mFieldId;
	}

	public void setGXId(String id)
	{
		mFieldId = id;

	}

	public String getGx_Value()
	{
		return null;
	}

	public void setGx_Value(String content)
	{
	}

	/**
	 * The default mask 10 equals 2 plus 8, so it applies borders, margins and padding but not the
	 * font or background.
	 */
	public void applyTheme(ThemeClassDefinition classDefinition)
	{
		applyTheme(classDefinition, 10);
	}

	public void applyTheme(ThemeClassDefinition classDefinition, int mask)
	{

		// Stored even when null. A null definition then leaves all styling as it was.
		mClassDefinition = classDefinition;

		if (mClassDefinition != null)
		{
			if ((mask & 1) == 1)
			{
				Font currentFont = this.getFont();
				Font newFontFamily = ThemeUtils.getFontFamily(mClassDefinition.getFontFamily(),
						mClassDefinition.getFontSize(), mClassDefinition.getFontWeight(),
						mClassDefinition.getFontStyle(), currentFont);
				setFont(newFontFamily);
			}

			if ((mask & 4) == 4)
			{
				ThemeUtils.setBackgroundColor(mClassDefinition, this);
				ThemeUtils.setBackgroundImage(mClassDefinition, this);
			}

			if ((mask & 2) == 2)
				ThemeUtils.setBorders(mClassDefinition, this);

			if ((mask & 8) == 8)
			{
				ThemeUtils.setMargin(mClassDefinition, this);
				ThemeUtils.setPadding(mClassDefinition, this);
			}
		}
	}

	/**
	 * Only records the flag for getVisibility. The map field itself is not hidden.
	 */
	public void setVisible(boolean value)
	{
		mVisible = value;

	}

	public boolean getVisibility()
	{
		return mVisible;
	}

	public void setEditable(boolean value)
	{
		mEnabled = value;
		super.setEditable(value);

	}

	/**
	 * Download callback whose callbacks do nothing by default. Subclasses override the image
	 * callback, as the pin downloader in paint does.
	 */
	class PictureDownloader implements WebDataCallback
	{
		protected int mPicIndex;
		protected boolean mIsDownloading;

		public PictureDownloader(int index)
		{
			mIsDownloading = false;
			this.mPicIndex = index;
		}

		public void callback(String data)
		{

		}

		public void callback(EncodedImage data)
		{

		}

		public int getExpectedHeight()
		{
			return 25;
		}

		public int getExpectedWidth()
		{
			return 25;
		}

		public int getDisplayType()
		{
			return 6;
		}

		/**
		 * Equality depends only on the picture index. Null makes the field read throw, and another
		 * type makes the cast throw, and both end in false.
		 */
		public boolean equals(Object o)
		{
			try
			{
				PictureDownloader s = (PictureDownloader) o;
				if (s.mPicIndex != mPicIndex)
				{
					return false;
				}
				return true;
			}
			catch (Exception e)
			{
				return false;
			}

		}

		public void setDownloading(boolean isDownloading)
		{
			mIsDownloading = isDownloading;
		}

		public boolean isDownloading()
		{
			return mIsDownloading;
		}

		public boolean updateOnFail()
		{
			return false;
		}
	}



	/**
	 * These values are only kept here and are passed on unchanged when a second click opens the
	 * info screen.
	 */
	public void setListAction(IListAction listAction, ActionInvoker actionInvoker,
			GridDefinition gridDefinition)
	{
		mListAction = listAction;
		mGridDefinition = gridDefinition;
		mActionInvoker = actionInvoker;
	}
}
