/*
 * Declares the factory for the client's BlackBerry fields, managers, screens and menu items, with
 * one method per kind of control. The static getFactory method returns an instance, and init hands
 * it an ImageLoader. Short style codes grouped by hundreds pick a variant: the 100s for labels,
 * 200s for text inputs, 300s for buttons and tabs, 400s for domain actions, 500 for a checkbox,
 * 600 for a list and 700s for default table styles. The two nested classes are static, so each
 * keeps its factory in an explicit field instead of an enclosing instance.
 */
package com.ralvono.flexibleclient_461.controls;

import com.ralvono.flexibleclient_461.actions.apiactions.ApiSDAction;
import com.ralvono.flexibleclient_461.base.metadata.DashboardMetadata;
import com.ralvono.flexibleclient_461.base.metadata.DataViewDefinition;
import com.ralvono.flexibleclient_461.base.metadata.IViewDefinition;
import com.ralvono.flexibleclient_461.base.metadata.OrdersAndBreakDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.TableDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.flexibleclient_461.base.model.PropertiesObject;
import com.ralvono.flexibleclient_461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.flexibleclient_461.controls.managers.GxButtonsManager;
import com.ralvono.flexibleclient_461.controls.managers.GxGoogleMapFieldManager;
import com.ralvono.flexibleclient_461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.flexibleclient_461.controls.managers.GxTableLayoutManager;
import com.ralvono.flexibleclient_461.screen.layout.ILayoutController;
import com.ralvono.flexibleclient_461.screen.layout.LayoutController;
import com.ralvono.flexibleclient_461.screen.map.EmbeddedMapScreen;
import com.ralvono.flexibleclient_461.screen.map.MapLocation;
import com.ralvono.flexibleclient_461.services.Context;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;
import com.ralvono.flexibleclient_461.utils.ImageLoader;

import java.util.Vector;

import net.rim.device.api.system.GIFEncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;

public class GxControlFactory {
    /**
     * Protected, so subclasses in any package can read the loader directly.
     */
    protected ImageLoader mImageLoader;
    
    public static native GxControlFactory getFactory();
    
    public native void init(ImageLoader ImageLoader);

    public native Field CreateBarcodeScanner();

    /**
     * Label codes run from 101 to 122, with gaps between groups. CreateBasicText and CreateLabel
     * take a short style of the same type as these codes.
     */
    public static final short STYLE_LABEL_STATUS_ACTIVE_L = 101;
    public static final short STYLE_LABEL_STATUS_ACTIVE_R = 102;
    public static final short STYLE_LABEL_STATUS_DISABLE_L = 103;
    public static final short STYLE_LABEL_STATUS_DISABLE_R = 104;
    public static final short STYLE_LABEL_WW_SEPARATOR = 110;
    public static final short STYLE_LABEL_WW_TITLE = 111;
    public static final short STYLE_LABEL_FILTER_NAME = 112;
    public static final short STYLE_LABEL_DB_SEPARATOR = 120;
    public static final short STYLE_LABEL_WW_NODATA = 121;
    public static final short STYLE_LABEL_WW_LOADMORE = 122;
    public native GxEditText CreateBasicText(String sValue, String sPicture, int maxlen, short style);
    public native IGxThemeField CreateLabel(String sCaption, short style);
    
    /**
     * Text input codes run from 201 to 205.
     */
    public static final short STYLE_TEXT_WW_FILTER_DEF = 201;
    public static final short STYLE_TEXT_LOCATOR_SEARCH = 202;
    public static final short STYLE_TEXT_LOCATOR_ADVANCED = 203;
    public static final short STYLE_TEXT_LOCATOR_STATUS = 204;
    public static final short STYLE_TEXT_ADV_FILTER_DEF = 205;

    /**
     * Takes one of the short style codes rather than Field style bits.
     */
    public native GxHorizontalFieldManager CreateTabsManager(short style);
   
    /**
     * Button codes run from 303 to 323. The three TAB codes at 321 to 323 sit apart from the
     * action and search codes.
     */
    public static final short STYLE_BUTTON_ACT_GENERIC = 303;
    public static final short STYLE_BUTTON_ACT_INS = 304;
    public static final short STYLE_BUTTON_ACT_UPD = 305;
    public static final short STYLE_BUTTON_ACT_DEL = 306;
    public static final short STYLE_BUTTON_ACT_SAVE = 307;
    public static final short STYLE_BUTTON_ACT_CANCEL = 308;
    public static final short STYLE_BUTTON_LOCAT_SRCH = 311;
    public static final short STYLE_BUTTON_SCAN = 312;
    public static final short STYLE_BUTTON_TAB_SELECTED_UNSELECTED = 321;
    public static final short STYLE_BUTTON_TAB_UNSELECTED_SELECTED = 322;
    public static final short STYLE_BUTTON_TAB_UNSELECTED_UNSELECTED = 323;

    /**
     * minwidth sets a lower bound and style is a short code, so a button's look and its size are
     * chosen separately.
     */
    public native IGxThemeField CreateButton(String sImgUri, String sCaption, int minwidth, short style);

    /**
     * Each array holds three image names. tab_s-n.png and tab_n-s.png appear in both arrays at
     * swapped positions, 1 and 2 in the view set and 2 and 1 in the edit set. The same index
     * therefore names a different image depending on which array is read.
     */
    private String[] mViewTabSep = new String[]{ "tab_s-s.png", "tab_s-n.png", "tab_n-s.png" };
    private String[] mEditTabSep = new String[]{ "tab_n-n.png", "tab_n-s.png", "tab_s-n.png" };

    /**
     * The isView flag, like the two arrays above, separates view tabs from edit tabs.
     */
    public native int getTabFixedHeight(Font font, boolean isView);
    public native IGxEdit CreateTab(String imgUri, String sCaption, int minwidth, int minHeight, short orientation, short unselected, ThemeClassDefinition tcd);

    /**
     * Domain action codes run from 401 to 414 with no gaps. Both CreateDomainAction overloads take
     * one of them.
     */
    public static final short STYLE_DOM_ACT_GEN = 401;
    public static final short STYLE_DOM_ACT_GEO_LOC = 402;
    public static final short STYLE_DOM_ACT_MAP = 403;
    public static final short STYLE_DOM_ACT_KEY = 404;
    public static final short STYLE_DOM_ACT_PASS = 405;
    public static final short STYLE_DOM_ACT_FK = 406;
    public static final short STYLE_DOM_ACT_VIDEO = 407;
    public static final short STYLE_DOM_ACT_URL = 408;
    public static final short STYLE_DOM_ACT_MAIL = 409;
    public static final short STYLE_DOM_ACT_CALL = 410;
    public static final short STYLE_DOM_ACT_AUDIO = 411;
    public static final short STYLE_DOM_ACT_FEED = 412;
    public static final short STYLE_DOM_ACT_TAKE_PIC = 413;
    public static final short STYLE_DOM_ACT_OPEN_PIC = 414;

    public static final short STYLE_CHECKBOX_FIXED_FILTER = 501;
    
    public static final short STYLE_LIST_WW = 601;
    
    /**
     * Codes in the 700s carry the DEFAULT_ prefix instead of STYLE_.
     */
    public static final short DEFAULT_STYLE_DETAIL_MAIN_TABLE = 701;
    public static final short DEFAULT_STYLE_SECTION_VIEW = 702;
    public static final short DEFAULT_STYLE_SECTION_EDIT = 703;
    public static final short DEFAULT_STYLE_LIST_MAIN_TABLE = 704;

    /**
     * There are two overloads: one takes a row and column count with uniform padding, and the
     * other takes explicit column start offsets.
     */
    public native TableLayoutManager CreateGenericTableLayout(int nRows, int nCols, int padding);
    public native TableLayoutManager CreateGenericTableLayout(int nRows, int[] columnStarts);

    public native int getActionsWidth(int numOfActions, int imageWidth);
    public native GxButtonsManager CreateActionsManager(int imgSize, int alignment);

    /**
     * Three overloads build an application bar from a data view definition with its context, from
     * dashboard metadata, or from an icon and title string. Each one also takes a
     * ThemeClassDefinition.
     */
    public native IGxEdit createApplicationBar(DataViewDefinition viewDef, PropertiesObject context, ThemeClassDefinition tcd);
    public native IGxEdit createApplicationBar(DashboardMetadata dashBoard, ThemeClassDefinition tcd);

    public native IGxEdit createApplicationBar(String icon, String title, PropertiesObject context, ThemeClassDefinition tcd);

    /**
     * Private, so only code inside this class can call these two icon and title helpers.
     */
    private native IGxEdit createApplicationBarIcon(String icon);
    private native IGxEdit createApplicationBarTitleImage(String icon, int width); 

    public native IGxEdit CreateDomainAction(short style, String value);
    public native void createTitleAds(IViewDefinition v, Manager mgr);
    public native void createFooterAds(IViewDefinition v, Manager mgr);
    public native int adsHeight(IViewDefinition v);
    public native IGxEdit createAds();
    
    /**
     * Same as the two-argument overload with an added fontColor.
     */
    public native IGxEdit CreateDomainAction(short style, String value, int fontColor);

    private GIFEncodedImage mLoadingGif;
    public native AnimatedGIFField getLoadingBitmap(int horizontalOffset);
    public native EmbeddedMapScreen CreateMapScreen(MapLocation mapLoc,String name, boolean readOnly, boolean zoomControls, Context cntext);
    
    /**
     * Each overload adds one more argument (a controller, then a flag) to the version and table
     * definition.
     */
    public native GxTableLayoutManager CreateLayoutManager(long ctrlDsgVersion, TableDefinition layoutDef);
    public native GxTableLayoutManager CreateLayoutManager(long ctrlDsgVersion, TableDefinition layoutDef, LayoutController controller);
    public native GxTableLayoutManager CreateLayoutManager(long ctrlDsgVersion, TableDefinition layoutDef, LayoutController controller, boolean flag);
    
    public native DashboardTableAction CreateDashboardTableAction(GxScrollingTextBox textBox, Field field, long style);
    public native Vector getMenuOrdersMenu(OrdersAndBreakDefinition oabd,int GroupDataSourceId,int idx,GxIntHashtable hash, int Id,ILayoutController layoutController);
	public native Screen createLoginExternalContentManager(String url, ApiSDAction action);
	
	public native void createFilePicker(String path, String mime, IFilePickerDone callback);
	
	/**
	 * These creators take long Field style bits, not the short factory codes declared above.
	 */
	public native GxButtonField createGxButtonField(String text, int backGroundColor, int fontColor, long style);
	public native GxGoogleMapFieldManager createGoogleMap(MapLocation mapLoc,String name);
	
	public native IGxThemeField createOneLineManager(GxEditText iField);
	
	public native GxLabelField createGxLabelField(String caption, long styleLabel);

    public native GxEditText createGxEditText(int nColumns, long style, boolean isUnlimitedLength);

    public native GxEditTextNumeric createGxEditTextNumeric(String value, int columns, long style, boolean allowDecimal, boolean allowNegative);
    public native GxPasswordEditField createGxPasswordEditField(String value, int columns, long style, boolean firstFlag, boolean secondFlag);

    public native GxEditTextPhone createGxEditTextPhone(String value, int columns, long style);

    public native GxEditTextMail createGxEditTextMail(String value, int columns, long style);
    
    public native GxDatePicker createDatePicker(short dateType, String picture, long style);

    
    /**
     * Callback passed to createFilePicker; selectionDone receives the selected name as a string.
     */
    public interface IFilePickerDone {
    	public void selectionDone(String name);
    }

    /**
     * Static, so it holds no implicit outer instance; the factory it needs is passed to the
     * constructor and kept final.
     */
    static class ApplicationBarIconClickCallback extends GxFieldActionsCallback {
        final GxControlFactory mFactory;

        ApplicationBarIconClickCallback(GxControlFactory factory) {
            mFactory = factory;
        }

        public native boolean navigationClick(int status, int time);
    }

    /**
     * Menu item that carries everything its run needs, captured as final fields at construction:
     * the factory, a hashtable, an int key, a boxed order index and a layout controller.
     */
    static class OrderMenuItem extends MenuItem {
        final GxControlFactory mFactory;
        private final GxIntHashtable mHash;
        private final int mKey;
        private final Integer mOrderIdx;
        private final ILayoutController mController;

        OrderMenuItem(GxControlFactory factory, String text, int ordinal, int priority, GxIntHashtable hash, int key,
                Integer orderIdx, ILayoutController controller) {
            // MenuItem requires its text, ordinal and priority in the super call, which must come
            // before the fields are assigned.
            super(text, ordinal, priority);
            mFactory = factory;
            mHash = hash;
            mKey = key;
            mOrderIdx = orderIdx;
            mController = controller;
        }

        public native void run();
    }
}
