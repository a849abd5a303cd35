/*
 * Constants for a resource bundle: its id and name, plus integer keys that each select one entry
 * in it.
 */
package com.ralvono.KnowledgeBaseNavigator5;

public interface PrototyperResource
{
	/**
	 * The id and name together identify the bundle.
	 */
	public static final long BUNDLE_ID = -5655638251876491293L;
	public static final String BUNDLE_NAME = "com.ralvono.KnowledgeBaseNavigator5.Prototyper";
	/**
	 * The keys below cover every value from 0 to 24 exactly once, so adding an entry needs a new
	 * unused number.
	 */
	public static final int KBN_NAME = 21;
	public static final int CANCEL = 22;
	public static final int LOAD_APP = 3;
	public static final int LOAD_APP_EP = 16;
	public static final int REMOVE_APP = 7;
	public static final int APP_LST_CASTERROR = 13;
	public static final int SERVER_APPS = 1;
	public static final int REFRESH_SERVER_EP = 17;
	public static final int SAVE_APP = 4;
	public static final int DWL_FROM_SRV = 2;
	public static final int NEW_ITEM_URLERROR = 12;
	public static final int NEW_ITEM_NAME = 9;
	public static final int BANNER_HIDE = 24;
	public static final int REFRESH_SERVER_LST = 8;
	public static final int UPD_APP_INFO = 14;
	public static final int NEW_CATALOG_URL = 15;
	public static final int ABBOUT_TEXT = 5;
	public static final int NEW_ITEM_URL = 10;
	public static final int ENTRY_TITLE = 19;
	public static final int NEW_ITEM_DSC = 11;
	public static final int ADD_NEW = 6;
	public static final int SAVE_LIST = 20;
	public static final int MY_APPLICATIONS = 0;
	public static final int BANNER_SHOW = 23;
	public static final int UPD_CATALOG_INFO = 18;
}
