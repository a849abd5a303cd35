/*
 * Converts between latitude/longitude and pixel positions with a spherical Mercator projection
 * whose universal coordinates are pixels at zoom 21, and builds map-view helpers on top of it. The
 * projection functions feed convertWorldToField and convertFieldToWorld, which shift by 21 minus
 * zoom to move between universal and view coordinates. Other helpers build a static map image URL,
 * map type names and pan steps, group on-screen markers into clusters, and pick zoom levels by
 * zooming out from an IMapField's reverse zoom until points land on screen. The class holds no
 * mutable state, but clustering edits the vectors passed to it.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapCluster;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapMarker;

import java.util.Vector;

import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.util.MathUtilities;

/**
 * Set of tools to work with Map components.
 */
public final class MapUtils {

	/**
	 * Base URL used by getGoogleMapImageUrl only when the caller's staticMapUrl has no value.
	 */
	public static final String GoogleStaticApiServer = "http://maps.googleapis.com/maps/api/staticmap";

	// Map engine properties
	public static final int GOOGLE_MAX_ZOOM = 19;
	public static final int GOOGLE_MIN_ZOOM = 1;

	public static final int DEFAULT_INITIAL_ZOOM = 17;
	public static final int DEFAULT_ZOOM = 12;

	public static final int MAX_ZOOM_FOR_CLUSTER = 17;

	/**
	 * Compared case-insensitively in getZoomType; any other value, including null, selects
	 * ZOOM_SHOW_ALL.
	 */
	private static final String InitialZoomBehaviorNearestPoint = "NearestPoint";

	public static final int ZOOM_NEAREST_POINT = 1;
	public static final int ZOOM_SHOW_ALL = 0;

	public static final int MARKER_SIMPLE = 0;

	public static final int MARKER_SIMPLE_CLUSTER = 1;

	// Pins size
	public static final int PIN_SIZE = 30;
	public static final int PIN_RADIUS = PIN_SIZE / 2; // not so accurate for custom pins
	public static final int CLUSTER_SIZE = 60;
	public static final int CLUSTER_RADIUS = CLUSTER_SIZE / 2; // not so accurate for custom pins

	public static final String MAP_ROADMAP = "roadmap";
	public static final String MAP_SATELLITE = "satellite";
	public static final String MAP_TERRAIN = "terrain";
	public static final String MAP_HYBRID = "hybrid";

	private static void debug(String message)
	{
		// Every message is tagged "[MAP]" so zoom decisions can be picked out of the log.
		Services.Log.debug("[MAP]", message);
	}

	public static boolean isValidPosition(XYPoint xyPoint, int width, int height) {
		// Bounds are inclusive, so a point exactly at x == width or y == height still counts as on
		// screen.
		if (xyPoint.x >= 0 && xyPoint.y >= 0 && xyPoint.x <= width && xyPoint.y <= height)
			return true;
		else
			return false;
	}

	//Map constants

	//Mercator projection function X (long lambda)

	public final static int offset = 268435456; // half of Earth circumference in pixels at zoom level 21
	/**
	 * Chosen so that 2 * PI * radius equals 2 * offset, the full circumference at zoom 21.
	 */
	public final static double radius = offset / Math.PI;

	public static int LonToX(double lon) {
		// Longitude maps linearly: 0 gives offset, 180 gives 2 * offset, and -180 gives 0.
		return (int)(offset + radius * lon * Math.PI / 180);
	}


	//Mercator projection function Y (lat phi)
	public static int LatToY(double lat) {
		// Latitude 0 gives offset, and Y grows southward. At +/-90 the sine makes the log argument
		// infinite or zero, so callers should keep latitudes strictly inside the poles.
		return (int)(offset - radius *
				log((1 + Math.sin(lat * Math.PI / 180)) /
						(1 - Math.sin(lat * Math.PI / 180))) / 2);
	}
	//Inverse Mercator projection function X (long lambda)
	public static double XToLon(int x) {
		// Exact inverse of LonToX apart from the int truncation done there, so x == offset returns
		// longitude 0.
		return (((x - offset) / radius) * 180) / Math.PI;
	}
	//Inverse Mercator projection function Y (lat phi)
	public static double YToLat(int y) {
		// Inverse of LatToY using the Gudermannian form. y == offset gives exp(0) = 1 and atan(1)
		// = PI/4, so the result is (PI/2 - PI/2) in degrees, which is 0.
		return (Math.PI / 2 - 2 * atan(exp((y - offset) / radius)))*180/Math.PI;
	}

	/**
	 *
	 * Projects mapLocation to xyPoint, relative to the given center in universal coordinates.
	 * xyPoint is used as an output parameter to avoid memory allocation.
	 * @param mapLocation
	 * @param xyPoint
	 * @param centerX
	 * @param centerY
	 * @param zoom
	 * @param w Width (in pixels) of the map view.
	 * @param h Height (in pixels) of the map view.
	 */
	public static void convertWorldToField(MapLocation mapLocation, XYPoint xyPoint, int centerX, int centerY, int zoom, int w, int h)
	{
		XYPoint universalPosition = mapLocation.getUniversalPosition();
		int px = universalPosition.x - centerX;
		int py = universalPosition.y - centerY;

		// Universal coordinates are at zoom level 21; scale them down to the requested zoom.
		px = px >> (21 - zoom);
		// This is an arithmetic shift, so it only works for zoom <= 21. Negative offsets round
		// toward minus infinity. For example, at zoom 12 an offset of 1024 becomes 1024 >> 9 = 2.
		py = py >> (21 - zoom);

		// The center of the view is the origin, so a location equal to the center lands at (w/2,
		// h/2).
		xyPoint.x = px + (w / 2);
		xyPoint.y = py + (h / 2);
	}

	/**
	 *
	 * Converts a point in a view into a map location using the given center as a reference for the projection.
	 *
	 * @param xyPoint position relative to the top left corner of the view.
	 * @param centerX
	 * @param centerY
	 * @param zoom
	 * @param w view's width.
	 * @param h view's height.
	 * @return
	 */
	public static MapLocation convertFieldToWorld(XYPoint xyPoint, int centerX, int centerY, int zoom, int w, int h)
	{
		int px = xyPoint.x - (w / 2);
		int py = xyPoint.y - (h / 2);

		// Scale the view offset up to universal coordinates (zoom level 21).
		double x = centerX + (px << (21 - zoom));
		// This reverses the shift in convertWorldToField. For example, at zoom 12 a view offset of
		// 2 becomes 2 << 9 = 1024 universal pixels. Any precision lost by the forward shift is not
		// recovered.
		double y = centerY + (py << (21 - zoom));

		double lat = YToLat((int)y);
		double lon = XToLon((int)x);

		// The returned location carries an empty label, so it only holds coordinates.
		return new MapLocation(lat, lon, "");
	}
	/**
	 * BlackBerry specific functions.
	 */
	private static double log(double d)
	{
		// The projection functions call these wrappers instead of java.lang.Math to get log, exp
		// and atan.
		return MathUtilities.log(d);
	}

	private static double exp(double d)
	{
		return MathUtilities.exp(d);
	}

	private static double atan(double d)
	{
		return MathUtilities.atan(d);
	}

	public static String getGoogleMapImageUrl(String staticMapUrl,
											  Vector markers, Vector pushPins, MapLocation center,
											  MapLocation pinA, MapLocation pinB, String pinIcon,
											  int width, int height, int zoom, String mapType){

		StringBuffer url = new StringBuffer();

		// Without a center no URL can be built, so callers get null instead of a partial URL.
		if (center == null)
			return null;


		if (Services.Strings.hasValue(staticMapUrl))
			url.append(staticMapUrl);
		else
			url.append(GoogleStaticApiServer);


		// "%7C" used below is the URL-encoded "|" that separates marker styles and coordinates
		// within one markers parameter.
		url.append("?center=" + center.getLatitude() + "," + center.getLongitude());

		if(markers != null){
			// This thins out long lists. Fewer than 10 markers gives -1, and i % -1 is always 0,
			// so all markers are kept. 10 to 19 markers gives 0, which becomes 1. 40 markers gives
			// 3, so only indexes 0, 3, 6 and so on are sent.
			int markersInterval = markers.size()/10 - 1;
			// Avoid a zero interval in the modulo below.
			if(markersInterval == 0)
				markersInterval = 1;

			for (int i = 0; i < markers.size(); i++) {
				if(i % markersInterval == 0){
					MapLocation marker = (MapLocation)markers.elementAt(i);

					url.append("&markers=color:red");
					url.append("%7Clabel:P");
					url.append("%7C" + marker.getLatitude() + "," + marker.getLongitude());
				}
			}
		}

		if(pinA!=null){

			// A custom icon replaces the red color for pinA, but the "P" label is still appended.
			if(Services.Strings.hasValue(pinIcon)){
				url.append("&markers=icon:" + pinIcon);
			}
			else
			{
				url.append("&markers=color:red");
			}

			url.append("%7Clabel:P");
			url.append("%7C" + pinA.getLatitude() + "," + pinA.getLongitude());
		}

		if(pinB != null){
			url.append("&markers=color:blue");
			url.append("%7Clabel:.");
			url.append("%7C" + pinB.getLatitude() + "," + pinB.getLongitude());
		}

		// Push pins are never thinned out, unlike markers. Each one adds its own green "S" markers
		// parameter.
		if(pushPins!=null)
		{
			for (int i = 0; i < pushPins.size(); i++) {
				MapLocation pushpin = (MapLocation)pushPins.elementAt(i);

				url.append("&markers=color:green");
				url.append("%7Clabel:S");
				url.append("%7C" + pushpin.getLatitude() + "," + pushpin.getLongitude());
			}
		}

		// These fixed parameters go last, after all marker parameters. Scale 1 keeps the image
		// size equal to width by height.
		url.append("&size="+width+"x"+height);
		url.append("&maptype="+mapType);
		url.append("&format=jpg");
		url.append("&sensor=true");

		url.append("&zoom="+zoom);

		url.append("&scale="+1);

		return url.toString();
	}

	public static String getMaptype(int type){
		// Only 0 to 3 are recognized. Any other value falls back to roadmap.
		switch(type){
			case 0:
				return MAP_ROADMAP;
			case 1:
				return MAP_SATELLITE;
			case 2:
				return MAP_TERRAIN;
			case 3:
				return MAP_HYBRID;
			default:
				return MAP_ROADMAP;
		}
	}

	public static double getZoomMovement(int zoom){
		// Returns a step size that shrinks as zoom grows, so panning covers less ground when
		// zoomed in. Zoom values above 16, or negative ones, get 0.0003.
		double movement = 0;
		switch(zoom){
			case 0:
			case 1:
			case 2:
				movement = 4.0;
				break;
			case 3:
			case 4:
				movement = 2.5;
				break;
			case 5:
			case 6:
			case 7:
				movement = 1.0;
				break;
			case 8:
			case 9:
				movement = 0.07;
				break;
			case 10:
			case 11:
				movement = 0.05;
				break;
			case 12:
			case 13:
			case 14:
				movement = 0.009;
				break;
			case 15:
			case 16:
				movement = 0.0009;
				break;
			default:
				movement = 0.0003;
		}
		return movement;
	}

	public static void clusterMarkers(Vector markers, Vector nonOverlappingPins) {
		int idCluster = 0;
		int radiusMarker = PIN_RADIUS;
		int radiusCluster = CLUSTER_RADIUS;
		// This is a greedy pass. Each remaining marker seeds a cluster and absorbs every later
		// marker within range. Absorbed markers are removed from the caller's markers vector, and
		// j-- rechecks the element that moved into slot j.
		for(int i=0; i< markers.size(); i++) {
			MapMarker marker1 = (MapMarker)markers.elementAt(i);
			Vector cluster = new Vector();
			int centerY = marker1.mMarkerCenter.y;
			int centerX = marker1.mMarkerCenter.x;
			int px_distance = radiusMarker;
			for(int j=i+1; j<markers.size(); j++) {
				MapMarker marker2 = (MapMarker)markers.elementAt(j);
				// The first neighbor must be within PIN_RADIUS (15). Once the cluster has one
				// member, the reach widens to CLUSTER_RADIUS (30).
				if(pixelDistance(centerX, centerY, marker2.mMarkerCenter.x, marker2.mMarkerCenter.y) < px_distance) {
					cluster.addElement(marker2);
					// This keeps a running mean that counts marker1. With the first absorbed
					// marker, size is 1, so the result is (c + x) / 2. With the second, it is (2c
					// + x) / 3.
					centerX = (centerX * cluster.size() + marker2.mMarkerCenter.x) / (cluster.size() + 1);
					centerY = (centerY * cluster.size() + marker2.mMarkerCenter.y) / (cluster.size() + 1);

					markers.removeElementAt(j);
					j--;
					px_distance = radiusCluster;
				}
			}

			cluster.addElement(marker1);
			idCluster++;
			// A lone marker still becomes a cluster, with radius PIN_RADIUS and one element.
			MapCluster newCluster = new MapCluster(idCluster, new XYPoint(centerX, centerY), cluster, px_distance);
			MapMarker merged = mergeClusters(nonOverlappingPins, newCluster);
			if(merged != null) {
				// When the new cluster folds into an existing pin, that merged pin is re-tested
				// against the others. Each time it is absorbed again, the pin it came from (idRem)
				// is removed so it is not listed twice.
				while(merged != null) {
					int idRem = merged.id;
					merged = mergeClusters(nonOverlappingPins, merged);
					if(merged != null) {
						for(int k=0; k<nonOverlappingPins.size(); k++) {
							MapMarker elem = (MapMarker)nonOverlappingPins.elementAt(k);
							if(elem.id == idRem) {
								nonOverlappingPins.removeElementAt(k);
								break;
							}
						}
					}
				}
			}
			else
				nonOverlappingPins.addElement(newCluster);
		}
	}

	public static MapMarker mergeClusters(Vector clusters, MapMarker marker1) {
		MapMarker merged = null;
		for(int n=0, size = clusters.size(); n<size; n++) {
			MapMarker marker2 = (MapMarker)clusters.elementAt(n);
			if(marker2.id != marker1.id) {
				// Two markers overlap when their centers are closer than the sum of their radii.
				// Markers with the same id are skipped so a marker never merges with itself.
				if(pixelDistance(marker1.mMarkerCenter.x, marker1.mMarkerCenter.y, marker2.mMarkerCenter.x, marker2.mMarkerCenter.y) < (marker1.radius + marker2.radius)) {
					// The new center is weighted by element counts. For example, marker1 at x=100
					// with 1 element and marker2 at x=130 with 3 elements gives (100 + 390) / 4 =
					// 122.
					marker2.mMarkerCenter.x = (marker1.mMarkerCenter.x * marker1.elements.size() + marker2.mMarkerCenter.x * marker2.elements.size()) / (marker1.elements.size() + marker2.elements.size());
					marker2.mMarkerCenter.y = (marker1.mMarkerCenter.y * marker1.elements.size() + marker2.mMarkerCenter.y * marker2.elements.size()) / (marker1.elements.size() + marker2.elements.size());

					Utils.copyVector(marker1.elements, marker2.elements);
					// marker2 is changed in place in the list. The returned MapCluster reuses its
					// id, center and elements vector, and only the first overlapping entry is
					// merged.
					marker2.radius = CLUSTER_RADIUS;
					merged = new MapCluster(marker2.id, marker2.mMarkerCenter.x, marker2.mMarkerCenter.y, marker2.elements, marker2.radius);
					break;
				}
			}
		}

		return merged;
	}

	public static double pixelDistance(int x1, int y1, int x2, int y2) {
		// Plain Euclidean distance in pixels.
		return Math.sqrt(MathUtilities.pow(x1-x2, 2) + MathUtilities.pow(y1-y2, 2));
	}

	public static int getZoomType(String strZoomType)
	{
		int zoomType;
		if( Services.Strings.hasValue(strZoomType) && strZoomType.equalsIgnoreCase(InitialZoomBehaviorNearestPoint))
			zoomType = ZOOM_NEAREST_POINT;
		else
			zoomType = ZOOM_SHOW_ALL;

		return zoomType;
	}

	public static int getSmartZoom(MapLocation gpsPoint, Vector points, IMapField virtualField)
	{
		int minZoom = 0;
		int reverseZoom = virtualField.getReverseZoom();
		debug("Setting smart zoom");

		if (gpsPoint==null || points==null)
		{
			minZoom = reverseZoom;
		}
		else
		{
			int pointsInScreen=0;

			MapLocation closestPoint = null;
			MapLocation closestPoint2 = null;
			float minDistance = Float.MAX_VALUE;
			float minDistance2 = Float.MAX_VALUE;
			// With an empty list both closest points stay null, which later keeps reverseZoom.
			// With one point, the loop makes closestPoint2 that same point.
			if (points.size()!=0) closestPoint = (MapLocation)points.elementAt(0);
			closestPoint2 = closestPoint;

			int zoom = reverseZoom ;

			for (int i=0;i<points.size();i++){

				MapLocation point = (MapLocation)points.elementAt(i);
				XYPoint virtualFieldXYPoint = new XYPoint();
				virtualField.convertWorldToField(point,virtualFieldXYPoint ,gpsPoint, zoom);

				// Ranking uses geographic distance from the GPS point, while the on-screen test
				// uses the projected pixel position at the starting zoom.
				float distance = gpsPoint.distance(point);

				// Keeps the two nearest points. A new nearest point pushes the previous nearest
				// into second place.
				if(distance< minDistance){
					minDistance2 = minDistance;
					closestPoint2 = closestPoint;
					minDistance = distance;
					closestPoint = point;
				}
				else if(distance< minDistance2)
				{
					minDistance2 = distance;
					closestPoint2 = point;
				}

				if(virtualField.isValidPosition(virtualFieldXYPoint))
					pointsInScreen++;
			}

			if (pointsInScreen >= 2)
			{
				debug("Keep current zoom");
				minZoom = zoom;
			}
			else
			{		// if less than 2 points shown then decrease a zoom
				if (closestPoint2==null)
				{
					debug("Keep current zoom");
					zoom = reverseZoom;
				}
				else
				{
					debug("Decreasing zoom");
					boolean second_pointInScreen = false;

					// Decrement zoom until second point is shown
					while(!second_pointInScreen && zoom > virtualField.getMinZoom()){
						zoom--;
						XYPoint vfXYP = new XYPoint();
						virtualField.convertWorldToField(closestPoint2, vfXYP, gpsPoint, zoom);

						second_pointInScreen = virtualField.isValidPosition(vfXYP);
					}
				}
				minZoom = zoom;
			}
		}

		return minZoom;
	}

	public static int getShowAllMinZoom(MapLocation gpsPoint, Vector points, IMapField virtualField)
	{
		int minZoom = 0;
		int reverseZoom = virtualField.getReverseZoom();
		debug("Setting Show all zoom");

		if (gpsPoint==null || points==null || points.size()==0)
		{
			minZoom = reverseZoom;
		}
		else
		{
			MapLocation farthestPoint = (MapLocation)points.elementAt(0);
			float maxDistance = 0;
			for (int i=0;i<points.size();i++){

				MapLocation point = (MapLocation)points.elementAt(i);
				float distance = gpsPoint.distance(point);

				if(distance>maxDistance){
					maxDistance = distance;
					farthestPoint = point;
				}
			}

			int zoom = reverseZoom;
			debug("Decreasing zoom");
			boolean farthestPointInScreen = false;
			XYPoint vfXYP;

			XYPoint center = virtualField.getRelativeCenter();
			// The radius is the shorter half-dimension of the view, so a point is accepted only
			// inside the largest circle centered in the view.
			int minDistanceInScr = center.x;
			if(minDistanceInScr > center.y)
				minDistanceInScr = center.y;

			// Decrement zoom until all points are shown
			while(!farthestPointInScreen && zoom > virtualField.getMinZoom() ){
				zoom--;
				vfXYP = new XYPoint();
				virtualField.convertWorldToField(farthestPoint, vfXYP, gpsPoint, zoom);

				farthestPointInScreen = pixelDistance(vfXYP.x, vfXYP.y, center.x, center.y) < minDistanceInScr;
			}

			minZoom = zoom;
		}

		return minZoom;
	}
}
