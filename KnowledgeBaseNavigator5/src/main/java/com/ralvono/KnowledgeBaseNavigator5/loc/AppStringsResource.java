/*
 * Defines the integer keys for the localized UI strings in the resource bundle named by
 * BUNDLE_NAME. Callers pass these keys to MyApplication.getString, as FlexibleClientMain does with
 * WW_OK, SHOWLOG and ERROR_LOADING_APP. The order of the declarations does not follow the key
 * values. Some keys share a value, so two names can fetch the same string. Values in use run from
 * 0 to 176.
 */
package com.ralvono.KnowledgeBaseNavigator5.loc;

public interface AppStringsResource
{
    /**
     * Kept together with BUNDLE_NAME; the two identify the bundle that these keys index into.
     */
    public static final long BUNDLE_ID = 2566729360246087604L;
    /**
     * Fully qualified name of the bundle. The constants below are positions in it, not text, so a
     * key means something only against this bundle.
     */
    public static final String BUNDLE_NAME = "com.ralvono.KnowledgeBaseNavigator5.loc.AppStrings";
    /**
     * Each key is the string's position in the bundle, so renumbering an existing constant makes
     * every caller show a different string.
     */
    public static final int ABOUT = 0;
    public static final int ABOUTTEXT = 1;
    /**
     * ACTION_ keys are not consecutive: ACTION_CALL is 4, ACTION_CONTACT_GO is 2 and ACTION_VIDEO
     * jumps to 72. A free number must therefore be found by scanning all values, not by adding one
     * to a neighbour.
     */
    public static final int ACTION_CALL = 4;
    public static final int ACTION_CONTACT_GO = 2;
    public static final int ACTION_CONTACT_NOGO = 3;
    public static final int ACTION_CONTACT_SAVED = 10;
    public static final int ACTION_CONTACT_SAVEFAIL = 11;
    public static final int ACTION_EMAIL = 5;
    public static final int ACTION_EVENTSAVED = 9;
    public static final int ACTION_EVENTSAVEDGO = 12;
    public static final int ACTION_EVENTSAVEDNOGO = 13;
    public static final int ACTION_GEOTAG = 7;
    public static final int ACTION_SCHEDULE = 8;
    public static final int ACTION_URL = 6;
    public static final int ACTION_VIDEO = 72;
    /**
     * ASKFILTERCHANGEUPDATE (15) falls between the other two ASKFILTER keys by value, although it
     * is declared after both.
     */
    public static final int ASKFILTERCHANGE = 14;
    public static final int ASKFILTERCHANGEOPEN = 16;
    public static final int ASKFILTERCHANGEUPDATE = 15;
    public static final int CLEARCACHE = 17;
    public static final int CLEARCACHEOK = 18;
    public static final int CLEARFILTERS = 19;
    public static final int CLEARMEMCACHE = 20;
    /**
     * The DATE_ keys (125, 126) and the DATA_ keys (67 to 70) are separate groups despite their
     * similar prefixes.
     */
    public static final int DATE_CLEAR_VALUE = 125;
    public static final int DATE_NOW = 126;
    public static final int DATA_CANCEL = 70;
    public static final int DATA_CHANGED = 67;
    public static final int DATA_SAVE = 68;
    public static final int DATA_UNDO = 69;
    public static final int DELETELOGS = 21;
    public static final int DISABLE_APN = 54;
    public static final int EMPTY_ITEM = 133;
    public static final int ENABLE_APN = 53;
    public static final int ERRORCLEARCACHE = 22;
    public static final int ERROR_LOADING = 65;
    public static final int ERROR_SCREEN_OK = 55;
    public static final int EXIT = 26;
    public static final int FILTER_FROM = 114;
    public static final int FILTER_TO = 115;
    public static final int FIND = 27;
    public static final int FIXEDFILTER = 28;
    /**
     * By value the language keys run LANGUAGE_KEEP (120), ES, PT, EN, which differs from the order
     * they are declared in.
     */
    public static final int LANGUAGE_EN = 123;
    public static final int LANGUAGE_ES = 121;
    public static final int LANGUAGE_KEEP = 120;
    public static final int LANGUAGE_PT = 122;
    /**
     * COMMON_YES is 141 and COMMON_NO is 142, so the yes string comes first in the bundle even
     * though NO is declared first.
     */
    public static final int COMMON_NO = 142;
    public static final int COMMON_YES = 141;
    /**
     * Contact labels fill 100 to 111 in this bundle order: salutation, first, last, email,
     * company, title, work, home, mobile, pager, fax, then CONTACT_BLACKBERRYCONTACT.
     */
    public static final int CONTACT_BLACKBERRYCONTACT = 111;
    public static final int CONTACT_COMPANY = 104;
    public static final int CONTACT_EMAIL = 103;
    public static final int CONTACT_FAX = 110;
    public static final int CONTACT_FIRST = 101;
    public static final int CONTACT_HOME = 107;
    public static final int CONTACT_LAST = 102;
    public static final int CONTACT_MOBILE = 108;
    public static final int CONTACT_PAGER = 109;
    public static final int CONTACT_SALUTATION = 100;
    public static final int CONTACT_TITLE = 105;
    public static final int CONTACT_WORK = 106;
    /**
     * HTTP and connection error messages fill 156 to 163 without gaps, starting with
     * GXM_ERROR_HTTP_NOT_FOUND.
     */
    public static final int GXM_ERROR_HTTP_INTERNAL_ERROR = 158;
    public static final int GXM_ERROR_HTTP_NOT_FOUND = 156;
    public static final int GXM_ERROR_HTTP_NOT_MODIFIED = 159;
    public static final int GXM_ERROR_HTTP_UNAUTHORIZED = 157;
    public static final int GXM_ERROR_HTTP_UNKNOWN = 160;
    public static final int GXM_ERROR_LOGIN_UNKNOWN = 162;
    public static final int GXM_ERROR_NO_CONNECTION = 161;
    public static final int GXM_ERROR_PLACECALL = 163;
    /**
     * Mixed-case names follow the same numbering as the upper-case ones. GXM_ErrorLoadingMetadata,
     * at 24, sits among the low general keys rather than with the other GXM_ keys.
     */
    public static final int GXM_ErrorLoadingMetadata = 24;
    public static final int GXM_Unknown = 140;
    public static final int GXM_cancel = 155;
    public static final int GXM_close = 149;
    public static final int GXM_insert = 139;
    public static final int GXM_logout = 152;
    public static final int GXM_retry = 154;
    public static final int GXM_update = 137;
    public static final int GXM_view = 136;
    public static final int GX_BtnDelete = 138;
    public static final int GOOGLE_MAPS_ERROR_DOWNLOADING = 153;
    public static final int GOOGLE_MAPS_HYBRID = 132;
    public static final int GOOGLE_MAPS_ROADMAP = 129;
    public static final int GOOGLE_MAPS_SATELLITE = 130;
    public static final int GOOGLE_MAPS_TERRAIN = 131;
    public static final int GOOGLE_MAPS_WAIT_GPS = 145;
    public static final int LANGUAGE = 119;
    public static final int LEVELCOUNT = 29;
    public static final int LISTBACK = 30;
    public static final int LISTLOADING = 31;
    public static final int LISTNEXT = 32;
    public static final int LOADING = 33;
    public static final int LOG_LEVEL = 165;
    /**
     * MAP_LOC_ keys from MAP_LOC_TITLE (81) to MAP_LOC_ERROR_INFO (93) form one unbroken run.
     */
    public static final int MAP_LOC_ADV_SEARCH = 83;
    public static final int MAP_LOC_CITY = 86;
    public static final int MAP_LOC_CLEAR = 84;
    public static final int MAP_LOC_COUNTRY = 87;
    public static final int MAP_LOC_CP = 88;
    public static final int MAP_LOC_ERROR_INFO = 93;
    public static final int MAP_LOC_NORESULT = 92;
    public static final int MAP_LOC_SEARCH = 82;
    public static final int MAP_LOC_STATE = 89;
    public static final int MAP_LOC_STATUS = 90;
    public static final int MAP_LOC_STREET = 85;
    public static final int MAP_LOC_TITLE = 81;
    public static final int MAP_LOC_WRK = 91;
    public static final int MAP_MY_LOCATION = 146;
    public static final int MAP_MY_LOCATION_TEXT = 148;
    public static final int MAP_NAVIGATE_ITEMS = 135;
    public static final int MAP_NAVIGATE_MAP = 134;
    /**
     * MAP_LOC_NO_RESULT (147) is a different key from MAP_LOC_NORESULT (92), so the two names can
     * show different text.
     */
    public static final int MAP_LOC_NO_RESULT = 147;
    public static final int MAP_ROADMAP = 151;
    public static final int MAP_SATELLITE = 150;
    public static final int MENU_OPENBROWSER = 34;
    public static final int MENU_SELECT_LOC = 73;
    public static final int NEWMETADATAIGNORE = 37;
    public static final int NEWMETADATAMSG = 38;
    public static final int NEWMETADATAUPDATE = 39;
    public static final int ORDER_BY = 117;
    public static final int REFRESH = 41;
    public static final int SAVING = 51;
    public static final int SETTINGS = 118;
    public static final int SHOWLOG = 42;
    public static final int STOP_PROCESS = 50;
    public static final int VIEW_CANCEL = 66;
    public static final int VIEW_DELETE = 57;
    public static final int VIEW_EDIT = 48;
    public static final int VIEW_NEXT = 75;
    public static final int VIEW_SAVE = 49;
    /**
     * WW_ keys are declared out of numeric order; for example, WW_OK_SAVING is 62 while
     * WW_DEL_CONFIRM is 59.
     */
    public static final int WW_OK_SAVING = 62;
    public static final int WW_DEL_CONFIRM = 59;
    public static final int WW_ERROR_DELETE = 58;
    public static final int WW_ERROR_SAVING = 56;
    public static final int WW_NEW_ELEMENT = 44;
    public static final int WW_OK_DELETE = 63;
    public static final int WW_SELECT_ELEMENT = 64;
    public static final int WW_CANCEL = 61;
    public static final int WW_OK = 60;
    public static final int WW_DEL_ELEMENT = 43;
    public static final int WW_OPEN_ELEMENT = 45;
    public static final int WW_UPD_ELEMENT = 46;
    public static final int WW_ALLOW_MULTIPLE_S = 79;
    /**
     * FlexibleClientMain shows this message when loading fails and the result carries no error
     * text of its own.
     */
    public static final int ERROR_LOADING_APP = 78;
    public static final int ERROR_NO_WWMETA = 74;
    public static final int WW_DISABLE_MULTIPLE_S = 80;
    public static final int WW_SEARCH = 77;
    public static final int WW_SEARCH_ADV = 94;
    public static final int WW_SEARCH_ADV_TEXT = 124;
    public static final int VIEW_BACK = 76;
    public static final int ERROR_SAVING_CALENDAR = 164;
    public static final int ACTION_MAP_ERROR = 71;
    public static final int ACTION_MORE = 95;
    public static final int ACTION_CONTACT_OPENFAIL = 97;
    public static final int ACTION_CONTACT_REMOVEFAIL = 96;
    public static final int ACTION_AUDIO = 98;
    public static final int ACTION_CONTACT_NOTFOUND = 99;
    public static final int ACTION_CONTACT_REMOVED_OK = 113;
    public static final int ACTION_FEED = 112;
    public static final int ACTION_NOT_DEFINED = 128;
    public static final int ACTION_UNSUPPORTED = 127;
    /**
     * Keys of the other copy of this interface. KBN_ABOUT, KBN_ABOUTTEXT, KBN_DELETELOGS, GXM_Ok and
     * GX_EmptyItemText name the same strings as ABOUT, ABOUTTEXT, DELETELOGS, WW_OK and EMPTY_ITEM.
     */
    public static final int KBN_ABOUT = 0;
    public static final int KBN_ABOUTTEXT = 1;
    public static final int KBN_DELETELOGS = 21;
    public static final int GXM_Ok = 60;
    public static final int GX_EmptyItemText = 133;
    /**
     * From FILTER_CLEAR on, keys take the consecutive values 166 to 176. Since 176 is the highest
     * value in use, the next unused number above every key is 177.
     */
    public static final int FILTER_CLEAR = 166;
    public static final int GXM_NetworkError = 167;
    public static final int GXM_LoadMore = 168;
    public static final int GXM_Confirm = 169;
    public static final int ERROR_APP_NEEDS_UPDATE = 170;
    public static final int GXM_ERROR_SAVING_PHOTO_LIB = 171;
    public static final int KBN_MAILLOGS = 172;
    public static final int KBN_STOPDEBUG = 173;
    public static final int API_SCAN_OK = 174;
    public static final int API_SCAN_CLIC = 175;
    public static final int GXM_SHARE = 176;
}
