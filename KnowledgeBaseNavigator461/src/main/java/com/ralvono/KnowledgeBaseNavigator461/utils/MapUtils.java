/*
 * Static helpers for a map screen. They convert latitude and longitude to and from a Mercator
 * pixel space, place those points on a field of a given size and zoom, build a static map image
 * URL, group nearby markers into clusters and choose a starting zoom. Field conversions rescale by
 * a right or left shift of 21 minus zoom around a map center. clusterMarkers drives mergeClusters,
 * and both edit the caller's vectors in place, so cluster state lives in the clusters vector the
 * caller passes in. getSmartZoom and getShowAllMinZoom only read locations and step the zoom down
 * through the IMapField callbacks.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapCluster;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapMarker;

import java.util.Vector;

import net.rim.device.api.ui.XYPoint;
import net.rim.device.api.util.MathUtilities;

public final class MapUtils
{
	/**
	 * Base URL used when getGoogleMapImageUrl gets no server name.
	 */
	public static final String GoogleStaticApiServer = "http://maps.googleapis.com/maps/api/staticmap";

	public static final int GOOGLE_MAX_ZOOM = 19;
	public static final int GOOGLE_MIN_ZOOM = 1;
	public static final int DEFAULT_INITIAL_ZOOM = 17;
	public static final int DEFAULT_ZOOM = 12;
	public static final int MAX_ZOOM_FOR_CLUSTER = 17;

	private static final String InitialZoomBehaviorNearestPoint = "NearestPoint";

	public static final int ZOOM_NEAREST_POINT = 1;
	public static final int ZOOM_SHOW_ALL = 0;

	public static final int MARKER_SIMPLE = 0;// Pin
	public static final int MARKER_SIMPLE_CLUSTER = 1;// Cluster

	public static final int PIN_SIZE = 30;
	public static final int PIN_RADIUS = PIN_SIZE / 2;
	public static final int CLUSTER_SIZE = 60;
	public static final int CLUSTER_RADIUS = 30;

	/**
	 * This is 2^28, so LonToX maps -180 degrees to 0 and +180 to 2^29, and radius = offset / π
	 * gives radius pixels per radian of longitude.
	 */
	public static final int offset = 268435456; // half of earth circumference in
                                                // pixels
	public static final double radius = offset / Math.PI;

	public static final String MAP_ROADMAP = "roadmap";
	public static final String MAP_SATELLITE = "satellite";
	public static final String MAP_TERRAIN = "terrain";
	public static final String MAP_HYBRID = "hybrid";

	private static void debug(String msg)
	{
		Services.Log.debug("[MAP]", msg);
	}
	
	/**
	 * Bounds are inclusive: x from 0 through width and y from 0 through height are inside, so the
	 * point (width, height) is valid.
	 */
	public static boolean isValidPosition(XYPoint point, int width, int height)
	{
		return ( point.x < 0 || point.y < 0 || point.x > width || point.y > height ) ? false : true;
	}

	/**
	 * Linear in longitude: 0 degrees gives offset (268435456) and 90 degrees gives offset +
	 * radius·π/2 = 402653184. The int cast drops the fraction.
	 */
	public static int LonToX(double lon)
	{
		return (int) (offset + radius * lon * Math.PI / 180);
	}

	/**
	 * Mercator y is offset minus radius times half the log of (1+sin φ)/(1−sin φ). The equator
	 * gives offset and northern latitudes give smaller values, so y grows southward like screen
	 * rows.
	 */
	public static int LatToY(double lat)
	{
		return (int) (offset - radius * log((1 + Math.sin(lat * Math.PI / 180))
				/ (1 - Math.sin(lat * Math.PI / 180))) / 2);
	}

	public static double XToLon(int x)
	{
		return ((x - offset) / radius) * 180 / Math.PI;
	}

	public static double YToLat(int y)
	{
		// Inverse of LatToY in the 2·atan(exp) form: y = offset gives π/2 − 2·atan(1) = 0 degrees.
		return (Math.PI / 2 - 2 * atan(exp((y - offset) / radius))) * 180 / Math.PI;
	}

	public static void convertWorldToField(	MapLocation worldGeoreference, XYPoint output, int mapCenterX, int mapCenterY,
											int zoom, int fieldWidth, int fieldHeight)
	{
		XYPoint mapPoint = worldGeoreference.getUniversalPosition();

		// Shifting right by 21 − zoom halves the distance once per level below 21. For example, a
		// difference of 1600 at zoom 17 (shift 4) becomes 100 pixels. The arithmetic shift rounds
		// negatives down, so −5 at zoom 20 becomes −3.
		int xFieldPosition = (mapPoint.x - mapCenterX) >> ( 21 - zoom );
		int yFieldPosition = (mapPoint.y - mapCenterY) >> ( 21 - zoom );

		// The map center sits at the field's middle, so with fieldWidth 320 the example above
		// lands at x = 160 + 100 = 260.
		output.x = fieldWidth / 2 + xFieldPosition;
		output.y = fieldHeight / 2 + yFieldPosition;

	}

	public static MapLocation convertFieldToWorld(XYPoint inputPoint, int mapCenterX, int mapCenterY, int zoom,
			int fieldWidth, int fieldHeight)
	{
		// Reverses convertWorldToField: the offset from the field middle is scaled up by 2^(21 −
		// zoom), added to the center and turned into degrees. Results fall on multiples of that
		// scale.
		int xPosition = inputPoint.x - (fieldWidth / 2);
		int yPosition = inputPoint.y - (fieldHeight / 2);
		int rightX = mapCenterX + (xPosition << (21 - zoom));
		double lat = YToLat(mapCenterY + (yPosition << (21 - zoom)));
		double lng = XToLon(rightX);
		return new MapLocation(lat, lng, "");
	}

	private static double log(double value)
	{
		return MathUtilities.log(value);

	}

	private static double exp(double value)
	{
		return MathUtilities.exp(value);
	}

	private static double atan(double value)
	{
		return MathUtilities.atan(value);
	}

	/**
	 * Calculates the URL for a Static Map for Google Maps
	 * 
	 * @param serverName
	 *            URL for the Static Map Service
	 * @param markers
	 *            Markers to be placed in the image
	 * @param secondaryMarkers
	 * @param center
	 *            Center of the map
	 * @param marker
	 *            Main location's marker
	 * @param locationMarker
	 *            Current position's marker
	 * @param width
	 * @param height
	 * @param zoom
	 * @param mapTypeStr
	 * @return URL of the Static Map Image
	 */
	public static String getGoogleMapImageUrl(	String serverName, Vector markers, Vector secondaryMarkers,
												MapLocation center, MapLocation marker, MapLocation locationMarker,
												String pinImage, int width, int height, int zoom, String mapTypeStr)
	{
		StringBuffer sbUrl = new StringBuffer();

		// Only center is required. The markers, secondaryMarkers, marker and locationMarker
		// arguments may each be null and are then left out.
		if (center == null)
			return null;

		// Use custom server name if any
		if (Services.Strings.hasValue(serverName))
			sbUrl.append(serverName);
		else
			sbUrl.append(GoogleStaticApiServer);

		// Center of the map
		sbUrl.append("?center=" + center.getLatitude() + "," + center.getLongitude());

		// Markers: print just a sample of them
		if (markers != null)
		{
			// Keeps every step-th marker index. With fewer than 10 markers step is −1 and i % −1
			// is always 0, so all are kept. With 10–19 markers step is 0, forced to 1. With 100
			// markers step is 9, giving indices 0, 9, …, 99, which is twelve pins.
			int step = (markers.size() / 10) - 1;
			if (step == 0)
				step = 1;

			for (int i = 0; i < (markers.size()); i++)
			{
				if ((i % step) == 0)
				{
					MapLocation loc = (MapLocation) markers.elementAt(i);
					sbUrl.append("&markers=color:red");
					// %7C is the URL-encoded '|' that separates style fields and coordinates
					// inside one markers parameter.
					sbUrl.append("%7Clabel:P");
					sbUrl.append("%7C" + loc.getLatitude() + "," + loc.getLongitude());
				}
			}
		}

		// Main Location Marker
		if (marker != null)
		{
			// Use custom pin icon if any
			if (Services.Strings.hasValue(pinImage))
			{
				sbUrl.append("&markers=icon:" + pinImage);
			}
			else
			{
				sbUrl.append("&markers=color:red");
			}

			sbUrl.append("%7Clabel:P");
			sbUrl.append("%7C" + marker.getLatitude() + "," + marker.getLongitude());
		}

		// Current Position Marker
		if (locationMarker != null)
		{
			// Color and label separate the groups: current position blue '.', main location and
			// sampled markers red P, secondary markers green S.
			sbUrl.append("&markers=color:blue");
			sbUrl.append("%7Clabel:.");
			sbUrl.append("%7C" + locationMarker.getLatitude() + "," + locationMarker.getLongitude());
		}

		// Secondary markers
		if (secondaryMarkers != null)
		{
			// Every secondary marker is included, with no sampling.
			for (int i = 0; i < (secondaryMarkers.size()); i++)
			{
				MapLocation loc = (MapLocation) secondaryMarkers.elementAt(i);
				sbUrl.append("&markers=color:green");
				sbUrl.append("%7Clabel:S");
				sbUrl.append("%7C" + loc.getLatitude() + "," + loc.getLongitude());
			}
		}

		// Size
		sbUrl.append("&size=" + width + "x" + height);

		// Map type
		sbUrl.append("&maptype=" + mapTypeStr);

		// Image format
		sbUrl.append("&format=jpg");

		// Sensor (whether we have sensor on current device)
		sbUrl.append("&sensor=true");

		// Zoom
		sbUrl.append("&zoom=" + zoom);

		// Scale
		sbUrl.append("&scale=1");

		return sbUrl.toString();
	}

	public static String getMaptype(int mapTypeId)
	{
		String mapType = MapUtils.MAP_ROADMAP;
		// Ids 1, 2 and 3 select satellite, terrain and hybrid. Zero, negatives and any other value
		// give roadmap.
		switch (mapTypeId)
		{
			case 1:
				mapType = MapUtils.MAP_SATELLITE;
				break;
			case 2:
				mapType = MapUtils.MAP_TERRAIN;
				break;
			case 3:
				mapType = MapUtils.MAP_HYBRID;
				break;
			default:
				mapType = MapUtils.MAP_ROADMAP;
				break;
		}

		return mapType;
	}

	public static double getZoomMovement(int currentZoom)
	{
		// Values shrink as zoom grows, in bands: 4 for zoom 0–2, 2.5 for 3–4 and 1 for 5–7, down
		// to 0.0003 at 17. Negatives and anything above 17 also return 0.0003.
		switch (currentZoom)
		{
			case 0:
				return 4;
			case 1:
				return 4;
			case 2:
				return 4;
			case 3:
				return 2.5;
			case 4:
				return 2.5;
			case 5:
				return 1;
			case 6:
				return 1;
			case 7:
				return 1;
			case 8:
				return 0.07;
			case 9:
				return 0.07;
			case 10:
				return 0.05;
			case 11:
				return 0.05;
			case 12:
				return 0.009;
			case 13:
				return 0.009;
			case 14:
				return 0.009;
			case 15:
				return 0.0009;
			case 16:
				return 0.0009;
			case 17:
				return 0.00030;
			default:
				return 0.00030;
		}
	}

	/**
	 * Greedy single pass. Each remaining marker absorbs later markers near its running center, and
	 * the resulting cluster is either folded into an overlapping cluster already in clusters or
	 * appended. Absorbed markers are removed from markers, so the caller's vector shrinks, and
	 * clusters is never cleared here.
	 */
	public static void clusterMarkers(Vector markers, Vector clusters)
	{
		Vector mergedMarkers = null;
		XYPoint markerCenter = null;
		MapMarker mergedMarker = null;
		int id = 0;
		for (int i = 0; i < markers.size(); i++)
		{
			MapMarker marker = (MapMarker) markers.elementAt(i);
			mergedMarkers = new Vector();
			// The search radius starts at PIN_RADIUS (15) and widens to CLUSTER_RADIUS (30) once
			// one neighbour has joined.
			int radius = PIN_RADIUS;
			int markerCenterY = marker.mMarkerCenter.y;
			int markerCenterX = marker.mMarkerCenter.x;
			for (int j = i + 1; j < markers.size(); j++)
			{
				MapMarker aMarker = (MapMarker) markers.elementAt(j);
				if ((pixelDistance(markerCenterX, markerCenterY, aMarker.mMarkerCenter.x,
						aMarker.mMarkerCenter.y) < radius))
				{

					mergedMarkers.addElement(aMarker);
					// Running mean of the seed and the markers merged so far, where n is the count
					// after adding. The first join gives (x0 + x1)/2 and the second (c·2 + x2)/3.
					// Integer division truncates, so 10 and 13 give 11.
					markerCenterX = (markerCenterX * mergedMarkers.size() + aMarker.mMarkerCenter.x)
							/ (mergedMarkers.size() + 1);
					markerCenterY = (markerCenterY * mergedMarkers.size() + aMarker.mMarkerCenter.y)
							/ (mergedMarkers.size() + 1);
					// Removing index j shifts later markers left, so j-- rechecks the same index.
					// Absorbed markers are never visited by the outer loop.
					markers.removeElementAt(j);
					j--;
					radius = CLUSTER_RADIUS;
				}
			}
			mergedMarkers.addElement(marker);
			id++;
			markerCenter = new XYPoint(markerCenterX, markerCenterY);
			MapCluster cluster = new MapCluster(id, markerCenter, mergedMarkers, radius);
			// An overlapping cluster absorbs the new one, which is then never added. The loop
			// keeps merging the result into further overlaps and removes the previous target by id
			// each time, so a chain ends as the last cluster merged into.
			mergedMarker = mergeClusters(clusters, cluster);
			if (mergedMarker != null)
			{
				while (mergedMarker != null)
				{
					int idToRemove = mergedMarker.id;
					mergedMarker = mergeClusters(clusters, mergedMarker);
					if (mergedMarker != null)
					{
						for (int k = 0; k < clusters.size(); k++)
						{
							MapMarker cmToRemove = (MapMarker) clusters.elementAt(k);

							if (cmToRemove.id == idToRemove)
							{
								clusters.removeElementAt(k);
								break;
							}
						}

					}
				}
			}
			else
			{
				clusters.addElement(cluster);
			}
		}
	}

	/**
	 * Takes the first cluster with a different id whose center is closer than the sum of both
	 * radii; two lone pins merge when under 30 pixels apart. The match is changed in place: its
	 * center becomes the element-count-weighted mean (3 elements at x = 100 and 1 at x = 140 give
	 * 110) and its radius becomes CLUSTER_RADIUS. Returns a new MapCluster with the match's id, or
	 * null when nothing overlaps.
	 */
	public static MapMarker mergeClusters(Vector clusters, MapMarker cluster)
	{
		MapMarker mergedMarker = null;
		boolean mergedSucceded = false;
		MapMarker aMarker = null;
		for (int j = 0; j < clusters.size(); j++)
		{
			aMarker = (MapMarker) clusters.elementAt(j);
			if (aMarker.id != cluster.id
					&& (pixelDistance(cluster.mMarkerCenter.x, cluster.mMarkerCenter.y, aMarker.mMarkerCenter.x,
							aMarker.mMarkerCenter.y) < (cluster.radius + aMarker.radius)))
			{

				mergedSucceded = true;
				break;
			}
		}

		if (mergedSucceded)
		{
			// The centers are computed from the element counts as they stand before copyVector
			// runs.
			aMarker.mMarkerCenter.x = (cluster.mMarkerCenter.x * cluster.elements.size() + aMarker.mMarkerCenter.x
					* aMarker.elements.size())
					/ (cluster.elements.size() + aMarker.elements.size());

			aMarker.mMarkerCenter.y = (cluster.mMarkerCenter.y * cluster.elements.size() + aMarker.mMarkerCenter.y
					* aMarker.elements.size())
					/ (cluster.elements.size() + aMarker.elements.size());

			Utils.copyVector(cluster.elements, aMarker.elements);

			aMarker.radius = CLUSTER_RADIUS;
			mergedMarker = new MapCluster(aMarker.id, aMarker.mMarkerCenter.x, aMarker.mMarkerCenter.y,
					aMarker.elements, aMarker.radius);
		}

		return mergedMarker;
	}

	public static double pixelDistance(int x, int y, int x2, int y2)
	{
		return Math.sqrt(MathUtilities.pow((x - x2), 2) + MathUtilities.pow((y - y2), 2));
	}

	public static int getZoomType(String value)
	{
		int zoomType = ZOOM_SHOW_ALL;

		// A case-insensitive match on NearestPoint selects ZOOM_NEAREST_POINT. Null, empty or any
		// other text gives ZOOM_SHOW_ALL.
		if (Services.Strings.hasValue(value) && value.equalsIgnoreCase(InitialZoomBehaviorNearestPoint))
			zoomType = ZOOM_NEAREST_POINT;

		return zoomType;
	}

	/**
	 * Calculates an appropriated zoom considering the points nearest to the center
	 * 
	 * @param center
	 * @param locations
	 * @param map
	 * @return
	 */
	public static int getSmartZoom(MapLocation center, Vector locations, IMapField map)
	{
		// Starts from map.getReverseZoom() and can only lower it. A null center or null locations
		// return it unchanged.
		int zoom = map.getReverseZoom();

		debug("Setting smart zoom");
		if (center != null && locations != null)
		{
			int vpoints = 0;

			// Calculate nearest and second nearest point
			float smallestDist = Float.MAX_VALUE;
			float smallestDistSecond = Float.MAX_VALUE;
			MapLocation nearestPoint = null;
			MapLocation nearestPointSecond = null;

			if (locations.size() != 0)
				nearestPoint = (MapLocation) locations.elementAt(0);

			// Loop through points counting the ones visible at the current zoom
			for (int i = 0; i < locations.size(); i++)
			{
				MapLocation oLoc = (MapLocation) locations.elementAt(i);
				XYPoint currentPosition = new XYPoint();
				// A single pass counts the locations that fit in the field at the starting zoom
				// and tracks the two closest to center by MapLocation.distance.
				map.convertWorldToField(oLoc, currentPosition, center, zoom);

				// Keep track of nearest and second nearest point
				float dist = center.distance(oLoc);
				if (dist < smallestDist)
				{
					nearestPointSecond = nearestPoint;
					smallestDistSecond = smallestDist;
					nearestPoint = oLoc;
					smallestDist = dist;
				}
				else if (dist < smallestDistSecond)
				{
					nearestPointSecond = oLoc;
					smallestDistSecond = dist;
				}

				if (map.isValidPosition(currentPosition))
					vpoints++;
			}

			// Do zoom only if we have less than 2 valid points and we have
			// second point
			if (vpoints < 2 && nearestPointSecond != null)
			{
				// Zoom out until the second nearest point is visible or the
				// min zoom is reached
				debug("Decreasing zoom");
				// Each pass lowers the zoom before testing, so once the loop runs the result is at
				// least one level below the start. It stops at getMinZoom even if the point never
				// fits.
				boolean reachedMinDistance = false;
				while (!reachedMinDistance && zoom > map.getMinZoom())
				{
					zoom--;
					XYPoint pnt = new XYPoint();
					map.convertWorldToField(nearestPointSecond, pnt, center, zoom);
					reachedMinDistance = map.isValidPosition(pnt);
				}
			}
			else
			{
				debug("Keep current zoom");
			}

		}

		return zoom;

	}

	/**
	 * Same starting zoom as getSmartZoom, but fits the location farthest from currentPosition
	 * instead of the second nearest.
	 */
	public static int getShowAllMinZoom(MapLocation currentPosition, Vector locations, IMapField map)
	{
		int zoom = map.getReverseZoom();

		debug("Setting Show all zoom");
		if (currentPosition != null && locations != null)
		{
			if (locations.size() != 0)
			{
				float greaterDistance = 0;
				// Seeding with the first element gives a target even when every distance is 0.
				MapLocation farthestPoint = (MapLocation) locations.elementAt(0);
				float currentDistance = 0;

				for (int i = 0; i < locations.size(); i++)
				{
					MapLocation oLoc = (MapLocation) locations.elementAt(i);
					currentDistance = currentPosition.distance(oLoc);
					if (currentDistance > greaterDistance)
					{
						greaterDistance = currentDistance;
						farthestPoint = oLoc;
					}
				}

				// Reduce zoom until the farthest point is closer to the center
				// than the nearest edge of the field
				debug("Decreasing zoom");

				boolean reachedMinDistance = false; // This is true when the
													// farther point is closer
													// to the center.
				XYPoint fPoint = null;
				XYPoint center = map.getRelativeCenter();
				// The smaller of the center's x and y; for example, center (160, 240) gives 160.
				int pixelRadio = (center.x > center.y) ? center.y : center.x; // Closer
																				// horizontal
																				// rect
																				// zone
																				// or
																				// closer
																				// vertical

				while (!reachedMinDistance && zoom > map.getMinZoom())
				{
					zoom--;
					fPoint = new XYPoint();
					map.convertWorldToField(farthestPoint, fPoint, currentPosition, zoom);
					// The point must lie strictly inside that circle, tested after each decrement
					// as in getSmartZoom.
					reachedMinDistance = pixelDistance(fPoint.x, fPoint.y, center.x, center.y) < pixelRadio;
				}
			}

		}

		return zoom;
	}

}
