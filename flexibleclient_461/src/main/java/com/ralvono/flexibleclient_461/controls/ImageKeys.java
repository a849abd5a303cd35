/*
 * Holds the resource names of bundled images and one audio file as string constants, so that
 * controls look up the same asset through a shared key. Most values are file names with their
 * extension, while the two notification icon keys have none. StarRatingField adds an "app." prefix
 * to a star key before it asks the image cache. WebBitmapField passes the stub key to the image
 * controller unchanged.
 */
package com.ralvono.flexibleclient_461.controls;

public class ImageKeys 
{
	public static final String INTEROP_BLUETOOTH = "interop-bluetooth.png";
	public static final String INTEROP_SMS = "interop-sms.png";
	public static final String INTEROP_EMAIL = "interop-email.png";
	public static final String INTEROP_BBMESSENGER = "interop-bbmessenger.png";
	public static final String INTEROP_TWITTER = "interop-twitter.png";
	public static final String INTEROP_FACEBOOK = "interop-facebook.png";
	public static final String INTEROP_LINKEDIN = "interop-linkedin.png";
	
	/**
	 * Four tab images, named by every pairing of the letters s and n.
	 */
	public static final String TAB_S_S = "tab_s-s.png";
	public static final String TAB_S_N = "tab_s-n.png";
	public static final String TAB_N_S = "tab_n-s.png";
	public static final String TAB_N_N = "tab_n-n.png";

	public static final String ACTION_MARKER = "action_marker.png";
	public static final String ACTION_GPS = "action_gps.png";
	public static final String ACTION_FK_GO = "action_fk_go.png";
	public static final String ACTION_VIDEO = "action_video.png";
	public static final String ACTION_AUDIO = "action_audio.png";
	public static final String ACTION_URL = "action_url.png";
	public static final String ACTION_EMAIL = "action_email.png";
	public static final String ACTION_CALL = "action_call.png";
	public static final String ACTION_FEED = "action_feed.png";
	public static final String ACTION_CAMERA = "action_camera.png";
	public static final String ACTION_OPENIMAGE = "action_openimage.png";

	// UserControl images
	public static final String USERCONTROL_STARON = "Star1.png";
	/**
	 * StarRatingField shows the on key for the stars up to the current index and the off key for
	 * the rest, and it creates each new star with the off key.
	 */
	public static final String USERCONTROL_STAROFF = "Star0.png";
	
	/**
	 * Default placeholder that WebBitmapField shows while an image downloads, when stubs are
	 * enabled and no other stub name was given.
	 */
	public static final String ICON_IMAGE_STUB = "stub.png";
	public static final String ICON_IMAGE_NO_IMAGE = "no_image_icon.png";

	// Google maps Keys
	
	public static final String MAP_POINTER =  "map_pointer.png";
	public static final String MAP_CLUSTER =  "map_cluster.png";
	
	public static final String ICON_CLOCK = "clock.PNG";
	public static final String ICON_SCANNER = "scanner.png";
	public static final String ICON_KEY = "key_icon.png";
	public static final String ICON_ONLINE_DOT = "online_dot.png";
	public static final String ICON_DUKE_AVATAR = "dukeAvatar.png";
	public static final String ICON_LIST_CHECKED = "list_checked.png";

	// Style Buttons Google Maps
	public static final String GMAPS_ZOOM_PLUS = "zoom-in.png";
	public static final String GMAPS_ZOOM_MINUS = "zoom-out.png";
	public static final String GMAPS_UP = "map-up.png";
	public static final String GMAPS_DOWN = "map-down.png";
	public static final String GMAPS_RIGHT = "map-right.png";
	public static final String GMAPS_LEFT = "map-left.png";

	// ProGres Grid check images
	public static final String PG_GRID_CHECK = "pg-grid-checked-box.png";
	public static final String PG_GRID_UNCHECK = "pg-grid-uncheck-box.png";
	
	// Push Notification Icons
	public static final String APP_NOTIFICATION_ICON = "appnotificationicon";
	/**
	 * These two keys have no file extension, unlike the image keys above.
	 */
	public static final String APP_ICON = "appicon";
	
	/**
	 * The only asset here that is not an image: an MP3 sound file.
	 */
	public static final String AUDIO_CAMERA = "audio_camera.mp3";
}
