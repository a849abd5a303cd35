/*
 * Constants naming the app's localized string resource. A bundle id and a fully qualified bundle
 * name come first, then one int key per text entry, covering actions, contacts, map search,
 * filters, languages, errors and common dialog words. Interface fields are implicitly public
 * static final, so any implementing class can use them unqualified.
 */
package com.ralvono.flexibleclient_461.loc;

public interface AppStringsResource {
	/**
	 * Both bundle values are compile-time constants and are inlined into the classes that use
	 * them. A change here only takes effect once those classes are recompiled.
	 */
	long BUNDLE_ID = 4606885045425543853L;
	String BUNDLE_NAME = "com.ralvono.flexibleclient_461.loc.AppStrings";

	/**
	 * Keys are listed in no numeric order and run from 0 to 176 with gaps. Give a new key an
	 * unused number, because reusing one makes two names fetch the same text.
	 */
	int MAP_LOC_CP = 88;
	int WW_DEL_CONFIRM = 59;
	int LANGUAGE_PT = 122;
	int ACTION_CONTACT_NOGO = 3;
	int CONTACT_EMAIL = 103;
	int API_SCAN_CLIC = 175;
	int MAP_LOC_COUNTRY = 87;
	int CONTACT_TITLE = 105;
	int ACTION_EMAIL = 5;
	int WW_SEARCH_ADV = 94;
	int REFRESH = 41;
	int ASKFILTERCHANGEUPDATE = 15;
	int KBN_STOPDEBUG = 173; // 0xad
	int CONTACT_PAGER = 109;
	int MAP_LOC_STATE = 89;
	int SETTINGS = 118;
	int WW_SELECT_ELEMENT = 64;
	int MAP_LOC_CITY = 86;
	int CONTACT_COMPANY = 104;
	/**
	 * A separate key from MAP_LOC_NORESULT (92). The two names differ only by an underscore but
	 * refer to different entries.
	 */
	int MAP_LOC_NO_RESULT = 147;
	int ACTION_CONTACT_GO = 2;
	int GXM_Ok = 60;
	int SHOWLOG = 42;
	int MAP_NAVIGATE_MAP = 134;
	int GXM_ERROR_PLACECALL = 163;
	int GOOGLE_MAPS_TERRAIN = 131;
	int CONTACT_FAX = 110;
	int MAP_LOC_SEARCH = 82;
	int MAP_LOC_ERROR_INFO = 93;
	int WW_SEARCH = 77;
	int KBN_DELETELOGS = 21;
	int ACTION_CONTACT_SAVEFAIL = 11;
	int GXM_logout = 152;
	int ERROR_SCREEN_OK = 55;
	int CLEARCACHEOK = 18;
	int ERRORCLEARCACHE = 22;
	int ACTION_VIDEO = 72;
	int MAP_NAVIGATE_ITEMS = 135;
	int MAP_LOC_TITLE = 81;
	int COMMON_YES = 141;
	int ACTION_CONTACT_OPENFAIL = 97;
	int MAP_LOC_STATUS = 90;
	int WW_ERROR_DELETE = 58;
	int GXM_LoadMore = 168;
	int GXM_NetworkError = 167;
	int CLEARCACHE = 17;
	int ACTION_EVENTSAVEDNOGO = 13;
	int MAP_ROADMAP = 151;
	int ACTION_NOT_DEFINED = 128;
	int ASKFILTERCHANGE = 14;
	int ERROR_SAVING_CALENDAR = 164;
	int ACTION_UNSUPPORTED = 127;
	int CONTACT_LAST = 102;
	int WW_ERROR_SAVING = 56;
	int FIND = 27;
	int GOOGLE_MAPS_WAIT_GPS = 145;
	int CONTACT_WORK = 106;
	int CLEARMEMCACHE = 20;
	int ACTION_CONTACT_SAVED = 10;
	int ACTION_EVENTSAVED = 9;
	int ASKFILTERCHANGEOPEN = 16;
	int GOOGLE_MAPS_ERROR_DOWNLOADING = 153;
	int ERROR_APP_NEEDS_UPDATE = 170;
	int FILTER_TO = 115;
	int CONTACT_MOBILE = 108;
	int SAVING = 51;
	int MAP_SATELLITE = 150;
	int CONTACT_FIRST = 101;
	int ACTION_EVENTSAVEDGO = 12;
	int ACTION_MORE = 95;
	int WW_SEARCH_ADV_TEXT = 124;
	int CONTACT_BLACKBERRYCONTACT = 111;
	int ACTION_URL = 6;
	int ERROR_NO_WWMETA = 74;
	int GXM_ERROR_HTTP_UNAUTHORIZED = 157;
	int COMMON_NO = 142;
	int GX_EmptyItemText = 133;
	/**
	 * Zero is a real key here, so an int left at its default value of 0 already names this entry.
	 */
	int KBN_ABOUT = 0;
	int FILTER_FROM = 114;
	int ACTION_CALL = 4;
	int ACTION_GEOTAG = 7;
	int MAP_LOC_NORESULT = 92;
	int API_SCAN_OK = 174;
	int KBN_MAILLOGS = 172;
	int FILTER_CLEAR = 166;
	int KBN_ABOUTTEXT = 1;
	int EXIT = 26;
	int GXM_cancel = 155;
	int GOOGLE_MAPS_SATELLITE = 130;
	int DATE_CLEAR_VALUE = 125;
	int ACTION_CONTACT_NOTFOUND = 99;
	int MAP_MY_LOCATION_TEXT = 148;
	int GXM_retry = 154;
	int MAP_LOC_CLEAR = 84;
	int ACTION_FEED = 112;
	int MAP_LOC_WRK = 91;
	int LANGUAGE_KEEP = 120;
	int LOG_LEVEL = 165;
	int MAP_MY_LOCATION = 146;
	int GXM_Confirm = 169;
	int LANGUAGE_ES = 121;
	int MAP_LOC_ADV_SEARCH = 83;
	int CONTACT_SALUTATION = 100;
	int GOOGLE_MAPS_HYBRID = 132;
	int MENU_OPENBROWSER = 34;
	int LEVELCOUNT = 29;
	int ACTION_CONTACT_REMOVEFAIL = 96;
	int GXM_ERROR_SAVING_PHOTO_LIB = 171;
	int ERROR_LOADING_APP = 78;
	int LANGUAGE_EN = 123;
	int ORDER_BY = 117;
	int WW_OK_DELETE = 63;
	int MAP_LOC_STREET = 85;
	int ACTION_CONTACT_REMOVED_OK = 113;
	int GXM_ErrorLoadingMetadata = 24;
	int STOP_PROCESS = 50;
	int WW_DEL_ELEMENT = 43;
	int GXM_close = 149;
	int GOOGLE_MAPS_ROADMAP = 129;
	int ACTION_SCHEDULE = 8;
	int DATE_NOW = 126;
	int ACTION_AUDIO = 98;
	int LOADING = 33;
	int LANGUAGE = 119;
	int GXM_ERROR_LOGIN_UNKNOWN = 162;
	int CONTACT_HOME = 107;
	int GXM_SHARE = 176;
}
