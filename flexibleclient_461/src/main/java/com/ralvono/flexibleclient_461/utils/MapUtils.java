/*
 * Collects map constants and native helpers that convert between geographic coordinates and pixel
 * positions at a zoom level, build a Google static map image URL, pick a zoom level and cluster
 * markers. The zoom constants bound levels between 1 and 19, and the pin and cluster sizes are
 * pixel measures used for clustering. Conversions take the zoom, a center in pixels and the
 * field's width and height, and the world-to-field form writes its result into a passed XYPoint.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.screen.map.MapLocation;
import com.ralvono.flexibleclient_461.screen.map.MapMarker;

import java.util.Vector;

import net.rim.device.api.ui.XYPoint;

public final class MapUtils {

    public final static String GoogleStaticApiServer = "http://maps.googleapis.com/maps/api/staticmap";

    /**
     * GOOGLE_MIN_ZOOM of 1 and GOOGLE_MAX_ZOOM of 19 bound the range, and DEFAULT_INITIAL_ZOOM,
     * DEFAULT_ZOOM and MAX_ZOOM_FOR_CLUSTER (17, 12 and 17) all fall inside it.
     */
    public static final int GOOGLE_MAX_ZOOM = 19;
	public static final int GOOGLE_MIN_ZOOM = 1;
    public static final int DEFAULT_INITIAL_ZOOM = 17;
    public static final int DEFAULT_ZOOM = 12;
    public static final int MAX_ZOOM_FOR_CLUSTER = 17;

    //Strings del atributo InitialZoomBehavior.
    private static final String InitialZoomBehaviorNearestPoint = "NearestPoint";

    //Valores del atributo InitialZoomBehavior.
    public static final int ZOOM_NEAREST_POINT = 1;
    /**
     * ZOOM_SHOW_ALL is 0 and ZOOM_NEAREST_POINT is 1, int codes of the same type that getZoomType
     * returns.
     */
    public static final int ZOOM_SHOW_ALL = 0;

    public static final int MARKER_SIMPLE = 0;
    public static final int MARKER_SIMPLE_CLUSTER = 1;
    
    private static native void debug(String msg);

    //Vales usados para el clustering de marcas de mapa.
    public static final int PIN_SIZE = 30;
    /**
     * Integer division gives PIN_RADIUS as 30 / 2 = 15 and CLUSTER_RADIUS as 60 / 2 = 30, so a
     * cluster's radius equals a pin's full size.
     */
    public static final int PIN_RADIUS = PIN_SIZE / 2;
    public static final int CLUSTER_SIZE = 60;
    public static final int CLUSTER_RADIUS = CLUSTER_SIZE / 2;
    
    public static native boolean isValidPosition(XYPoint field, int minZoom, int maxZoom);
    
	public static native int LonToX(double lon);
    public static native int LatToY(double lat);
    public static native double XToLon(int x);
    public static native double YToLat(int y);
    
    /**
     * offset is an int, but dividing by the double Math.PI makes radius a double, 268435456 / π ≈
     * 85445659.96, computed once when the class loads.
     */
    public static final int offset = 268435456; //1<<28
    public static final double radius = offset / Math.PI;
    
    
    /* 
     * Funciones de conversión entre coordenadas geográficas (World)
     * y coordenadas de pantalla/imagen (Field).
     */
    public static native void convertWorldToField(MapLocation world, XYPoint field, int zoom, int centerX, int centerY, int width, int height);    
    public static native MapLocation convertFieldToWorld(XYPoint field, int zoom, int centerX, int centerY, int width, int height);
    
    
    private static native double log(double value);
    private static native double exp(double value);
    private static native double atan(double value);

    public static native String getGoogleMapImageUrl(String server,
    		Vector markers, Vector paths, MapLocation center, MapLocation northEast,
    		MapLocation southWest, String maptype, int zoom, int sizeX, int sizeY, String language);

    public static native String getMaptype(int type);

    public static final String MAP_ROADMAP = "roadmap";
    public static final String MAP_SATELLITE = "satellite";
    public static final String MAP_TERRAIN = "terrain";
    public static final String MAP_HYBRID = "hybrid";
    
    public static native double getZoomMovement(int zoom);

    
    /**
     * Both arguments are untyped Vectors, viewable_markers as input and clusters as the one that
     * receives the grouping.
     */
    public static native void clusterMarkers(java.util.Vector viewable_markers, java.util.Vector clusters);
    public static native MapMarker mergeClusters(java.util.Vector source_cluster, MapMarker clustered_marker);

    public static native double pixelDistance(int x1, int y1, int x2, int y2);
    /**
     * This takes the InitialZoomBehavior text, and the private constant above holds the string
     * literal for the nearest-point behavior.
     */
    public static native int getZoomType(String InitialZoomBehavior);
    
    public static native int getSmartZoom(MapLocation center, Vector markers, IMapField mapField);

	public static native int getShowAllMinZoom(MapLocation center, Vector markers, IMapField mapField);

}
