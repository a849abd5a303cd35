/*
 * Builds the BlackBerry fields and layout managers that the application's screens are made of.
 * Each builder picks sizes, colours, borders and images either from a short style code or from
 * theme, dashboard and view metadata. Callers get the shared instance from getFactory and should
 * call init before creating the picture actions, because those use the stored image loader. Nearly
 * every method builds a new object on each call; the only state kept between calls is that loader
 * and the loading GIF, which is cached on first use. Style codes are grouped by hundreds: labels,
 * text fields, buttons and tabs, domain actions, then checkbox, list and default table styles.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.external.ApiFacebookContentManager;
import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.OrderDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.OrdersAndBreakDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxApplicationBarFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxButtonsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxGoogleMapFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ILayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.EmbeddedMapScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator5.services.Context;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator5.utils.TranslationUtils;

import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.system.GIFEncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.component.BitmapField;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.BorderFactory;
import net.rim.device.api.ui.component.TextField;
import net.jalrinor.blackberry.api.advertising.app.Banner;

public class GxControlFactory {

	// Constants
	public static final short STYLE_LABEL_STATUS_ACTIVE_L = 101;	
	/**
	 * The _L and _R variants differ only in which side gets the wider 4-pixel margin and the
	 * 2-pixel inner padding, as CreateLabel shows.
	 */
	public static final short STYLE_LABEL_STATUS_ACTIVE_R = 102;
	public static final short STYLE_LABEL_STATUS_DISABLE_L = 103;
	public static final short STYLE_LABEL_STATUS_DISABLE_R = 104;
	/**
	 * Codes 110 and 120 produce the same grey separator bar in CreateLabel. Code 111 has no case
	 * there, so it gets the plain default label.
	 */
	public static final short STYLE_LABEL_WW_SEPARATOR = 110;
	public static final short STYLE_LABEL_WW_TITLE = 111;
	public static final short STYLE_LABEL_FILTER_NAME = 112;	
	public static final short STYLE_LABEL_DB_SEPARATOR = 120;
	public static final short STYLE_LABEL_WW_NODATA = 121;
	public static final short STYLE_LABEL_WW_LOADMORE = 122;
	/**
	 * Text-field codes read by CreateBasicText; any other value, including zero, takes its default
	 * branch.
	 */
	public static final short STYLE_TEXT_WW_FILTER_DEF = 201;
	public static final short STYLE_TEXT_LOCATOR_SEARCH = 202;
	public static final short STYLE_TEXT_LOCATOR_ADVANCED = 203;
	public static final short STYLE_TEXT_LOCATOR_STATUS = 204;
	public static final short STYLE_TEXT_ADV_FILTER_DEF = 205;	
	/**
	 * Codes 303 to 308 all give the same action button in CreateButton. Codes 321 to 323 are
	 * tabType values for CreateTab, where each one picks a colour and a separator index.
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
	 * Codes read by CreateDomainAction. STYLE_DOM_ACT_GEN and STYLE_DOM_ACT_PASS have no case
	 * there, so they get the default field built from the title.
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
	public static final short DEFAULT_STYLE_DETAIL_MAIN_TABLE = 701;
	public static final short DEFAULT_STYLE_SECTION_VIEW = 702;
	public static final short DEFAULT_STYLE_SECTION_EDIT = 703;
	public static final short DEFAULT_STYLE_LIST_MAIN_TABLE = 704;		

	/**
	 * Separator image names indexed by CreateTab: index 2 for SELECTED_UNSELECTED, 1 for
	 * UNSELECTED_SELECTED, 0 for UNSELECTED_UNSELECTED.
	 */
	private String[] mViewTabSep = {"tab_s-s.png", "tab_s-n.png", "tab_n-s.png"};
	/**
	 * Used in place of mViewTabSep when the view mode is 1 or 3.
	 */
	private String[] mEditTabSep = {"tab_n-n.png", "tab_n-s.png", "tab_s-n.png"};
	
	/**
	 * Loaded once by getLoadingBitmap and shared by every animated field it returns afterwards.
	 */
	private GIFEncodedImage mLoadingGif;
	
	/**
	 * Returns the instance held by the application object rather than a new one, so all callers
	 * share its image loader and cached GIF.
	 */
	public static GxControlFactory getFactory() {
		return MyApplication.getInstance().getControlsFactory();
	}
	
	/**
	 * Set by init and read only by the take-picture and open-picture domain actions; it is null
	 * until init runs.
	 */
	protected ImageLoader mImageLoader;	
	public void init(ImageLoader imageLoader) {
		mImageLoader = imageLoader;
	}
	
	/**
	 * Always returns null, so a caller must check before adding the result to a manager.
	 */
	public Field CreateBarcodeScanner(){
		return null;
	}
	
	public GxEditText CreateBasicText(String bindingPropertyName, String value, int maxLength,  short style)
	{
		// A maxLength of zero is treated as unlimited and replaced by 1000000; for example 0
		// becomes 1000000, while 50 stays 50.
		if (maxLength==0)
			maxLength = 1000000;
		GxEditText edit;
		
		switch(style)
		{
		case STYLE_TEXT_LOCATOR_SEARCH:
			// The search style is the only one here that passes two explicit colour values and
			// gets a border, a 2-pixel rounded one on every side.
			edit = new GxEditText(bindingPropertyName, value, maxLength, TextField.NO_NEWLINE, 0x000000, 0xffffff);
			edit.setBorder(BorderFactory.createRoundedBorder(new XYEdges(2,2,2,2)));			
			break;
		case STYLE_TEXT_WW_FILTER_DEF:
			// A space character is appended to the binding property name, so this field is bound
			// under a name that differs from the one passed in.
			edit = new GxEditText(bindingPropertyName+' ', value, maxLength, 1188950301625810944L);
			break;
		case STYLE_TEXT_LOCATOR_ADVANCED:
			edit = new GxEditText(bindingPropertyName, value, maxLength, TextField.NO_NEWLINE);
			break;
		case STYLE_TEXT_LOCATOR_STATUS:
			edit = new GxEditText(bindingPropertyName, value, maxLength, 36028797018964032L);			
			break;
		case STYLE_TEXT_ADV_FILTER_DEF:
			edit = new GxEditText(bindingPropertyName, value, maxLength, TextField.NO_NEWLINE);			
			break;
		default:
			edit = new GxEditText(bindingPropertyName, value, maxLength, 4503599627370496L);
			break;
		}
		return edit;
	}
	
	/**
	 * Returns a label for most styles, but a horizontal manager wrapping a label for the two
	 * separator styles. The final cast therefore relies on GxLabelField implementing
	 * IGxThemeField.
	 */
	public IGxThemeField CreateLabel(String text,  short style)
	{
		Field f=null;
		switch(style)
		{
		case STYLE_LABEL_STATUS_ACTIVE_L:
			f = new GxLabelField(text, 0xffffff , 1170935907411296262L);
			// setMargin takes top, right, bottom, left, so the left variants get 4 pixels on the
			// left edge, and the right variants mirror this.
			f.setMargin(2, 2, 2, 4);
			f.setPadding(0, 0, 0, 2);
			break;
		case STYLE_LABEL_STATUS_ACTIVE_R:
			f = new GxLabelField(text, 0xffffff , 1170935911706263557L);
			f.setMargin(2, 4, 2, 2);
			f.setPadding(0, 2, 0, 0);
			break;
		case STYLE_LABEL_STATUS_DISABLE_L:
			f = new GxLabelField(text, 0xffffff , 1188950305920778246L);
			f.setMargin(2, 2, 2, 4);
			f.setPadding(0, 0, 0, 2);
			break;
		case STYLE_LABEL_STATUS_DISABLE_R:
			f = new GxLabelField(text, 0xffffff , 1188950310215745541L);
			f.setMargin(2, 4, 2, 2);
			f.setPadding(0, 2, 0, 0);
			break;
		case STYLE_LABEL_WW_SEPARATOR:
			// The separator styles return from inside the switch: a grey bar holding a light
			// label, with no margin or padding set.
			GxHorizontalFieldManager h = new GxHorizontalFieldManager(1188950301625810944L);
			h.setBackground(BackgroundFactory.createSolidBackground(0x808080));
			h.add(new GxLabelField(text, 0xf5f5f5, 1188950305920778246L));
			return h;
		case STYLE_LABEL_FILTER_NAME:
			// Filter names get the same style flags, margin and padding as
			// STYLE_LABEL_STATUS_DISABLE_R.
			f =  new GxLabelField(text, 0xffffff , 1188950310215745541L);
			f.setMargin(2, 4, 2, 2);
			f.setPadding(0, 2, 0, 0);
			break;			
		case STYLE_LABEL_DB_SEPARATOR:
			h = new GxHorizontalFieldManager(1188950301625810944L);
			h.setBackground(BackgroundFactory.createSolidBackground(0x808080));
			h.add(new GxLabelField(text, 0xf5f5f5, 1188950305920778246L));
			return h;
		case STYLE_LABEL_WW_NODATA:
			f =  new GxLabelField(text, 45036009158606852L);
			break;
		case STYLE_LABEL_WW_LOADMORE:
			f =  new GxLabelField(text, 1170935916001230852L);
			break;
		default:
			f = new GxLabelField(text);
			break;
		}
		
		return (IGxThemeField)f;
	}


	/**
	 * Any nonzero startFromView gives the light grey background and zero gives the darker one;
	 * these are the same two greys CreateTab uses for tabs.
	 */
	public GxHorizontalFieldManager CreateTabsManager(short startFromView)
	{
		GxHorizontalFieldManager h =  new GxHorizontalFieldManager(1154117773257867264L);
		if (startFromView != 0)
			h.setBackground(BackgroundFactory.createSolidBackground(0xcccccc));
		else
			h.setBackground(BackgroundFactory.createSolidBackground(0x999999));
		return h;
	}


	public IGxThemeField CreateButton(String text, String imagePath, int width,   short style)
	{
		IGxThemeField f=null;
		switch(style)
		{
		case STYLE_BUTTON_ACT_GENERIC:
		case STYLE_BUTTON_ACT_INS:
		case STYLE_BUTTON_ACT_UPD:
		case STYLE_BUTTON_ACT_DEL:
		case STYLE_BUTTON_ACT_SAVE:
		case STYLE_BUTTON_ACT_CANCEL:
			f = new GxButtonField(text, width,0, 1152921504606879808L);
			break;
			
		case STYLE_BUTTON_LOCAT_SRCH:
			f = createGxButtonField(text, 0,0, Field.FIELD_HCENTER);         
			break;

		case STYLE_BUTTON_SCAN:
			// The scanner icon is a square one tenth of the display width, truncated to an int;
			// for example, a 480-pixel display gives 48 by 48.
			int dimension = (int)(Display.getWidth()*0.10);
			// StartDownload is called last, after the fixed size, space and right margin have been
			// set on the bitmap field.
			f = new WebBitmapField(null, "scanner.png", ActionsHelper.ActionsImageLoader, false, 18014462933991429L);   
			((WebBitmapField)f).setFixedSize(dimension, dimension, 4);
			((BitmapField)f).setSpace(2, 2);	
			((WebBitmapField)f).setMargin(0,2,0,0);
			((WebBitmapField)f).StartDownload();			
			break;
			
		default:
			f = new GxButtonField( text, 0L );			
			break;
		}
		
		return f;
	}

	/**
	 * Height is the font height times 3 plus 4 when hasSB is true, otherwise times 2 plus 4; a
	 * 20-pixel font gives 64 or 44.
	 */
	public int getTabFixedHeight(Font f, boolean hasSB)
	{
		int h = f.getHeight();
		if(hasSB)
			h = h*3+4;
		else
			h = h*2+4;
		return h;
	}
	
	public IGxEdit CreateTab(String text, String imagePath, int width, int height, short viewMode, short tabType, ThemeClassDefinition viewTheme)
	{
		// -1 stands for "no theme colour". A missing font colour is then forced to 0, while a
		// missing back colour keeps the grey defaults below.
		int tabBackColor = viewTheme != null?ThemeUtils.getColorId(viewTheme.getBackgroundColor()):-1;
		int tabFontColor = viewTheme != null?ThemeUtils.getColorId(viewTheme.getColor()):-1;
		if (tabFontColor == -1)
			tabFontColor = 0;
		// A theme background image, when present, wins over imagePath for every known tab type.
		String visualBackground = (viewTheme == null || !Services.Strings.hasValue(viewTheme.getBackgroundImage()))?imagePath:viewTheme.getBackgroundImage();
		
		int selectedBackColor = 0xcccccc;
		int unselectedBackColor = 0x999999;
		String[] tabSeparators = mViewTabSep;
		// View modes 1 and 3 swap the two greys and use the edit separators. For example, a
		// selected tab becomes 0x999999 instead of 0xcccccc.
		if (viewMode == 1 || viewMode == 3)
		{
			selectedBackColor = 0x999999;
			unselectedBackColor = 0xcccccc;
			tabSeparators = mEditTabSep;
		}
		
		// A theme back colour replaces both greys and clears all three separators, so themed tabs
		// are drawn without separator images.
		if (tabBackColor != -1)
		{
			selectedBackColor = unselectedBackColor = tabBackColor;
			tabSeparators = new String[]{null, null, null};
		}
		
		IGxThemeField f=null;
		switch(tabType)
		{
		case STYLE_BUTTON_TAB_SELECTED_UNSELECTED:
			f = new GxTabButtonField(text, visualBackground, width, height, true, tabFontColor, selectedBackColor, 0);
			((GxTabButtonField)f).setSeparator(tabSeparators[2]);
			break;
		case STYLE_BUTTON_TAB_UNSELECTED_SELECTED:
			f = new GxTabButtonField(text, visualBackground, width, height, false, tabFontColor,unselectedBackColor, 0);
			((GxTabButtonField)f).setSeparator(tabSeparators[1]);
			break;
		case STYLE_BUTTON_TAB_UNSELECTED_UNSELECTED:
			f= new GxTabButtonField(text, visualBackground, width, height, false,  tabFontColor,unselectedBackColor, 0);
			((GxTabButtonField)f).setSeparator(tabSeparators[0]);
			break;
		default:
			// Unknown tab types get no background image and no separator, and use the selected
			// colour.
			f = new GxTabButtonField(text, null, width, height, false, tabFontColor,selectedBackColor, 0);
		}
		// The cast requires GxTabButtonField to extend GxVerticalFieldManager. The theme is
		// applied after the colours and separator are set.
		if (viewTheme!=null)
			((GxVerticalFieldManager)f).applyTheme(viewTheme);
		return (IGxEdit)f;
	}

	public TableLayoutManager CreateGenericTableLayout(int rows, int contentWidth, int contentHeight)
	{
		// Each of the rows entries gets type 8 and the full contentWidth as its size; for example,
		// rows 3 and width 300 give sizes {300, 300, 300}.
		int[] types = new int[rows];
		int[] sizes = new int[rows];
		for( int i=0; i<types.length;i++)
		{
			types[i]=8;
			sizes[i]=contentWidth;
		}
		
		return new TableLayoutManager(types, sizes, contentHeight, 1175439502743699456L );
	}
	
	public TableLayoutManager CreateGenericTableLayout(int rows, int[] tabsSize)
	{
		// tabsSize must hold at least rows elements, or the copy loop throws
		// ArrayIndexOutOfBoundsException. Unlike the other overload, the content height is 0 and
		// padding is cleared.
		int[] types = new int[rows];
		int[] sizes = new int[rows];
		for( int i=0; i<types.length;i++)
		{
			types[i]=8;
			sizes[i]=tabsSize[i];
		}
		
		TableLayoutManager m = new TableLayoutManager(types, sizes, 0, 1175439502743699456L);
		m.setPadding(0,0,0,0);
		return m; 
	} 	
	
	public int getActionsWidth(int totalWidth, int rows)
	{
		// Integer division comes before the 2 is taken off; for example, 480 and 3 give 158. A
		// rows value of zero throws ArithmeticException.
		return totalWidth/rows-2;
	}
	
	public GxButtonsManager CreateActionsManager(int width, int maxRows){
		// "width" is ignored.
		width = LayoutHelper.convertDipToPixels(LayoutHelper.ActionBarSizeDpi);
		// The pixel width comes from the action-bar size in dips; maxRows is passed through
		// unchanged.
		return new GxButtonsManager(maxRows, width, 1175439502743699456L );
	}
	
	// ----------------------------------------------------------------------------------
	// Application Bar
	// ----------------------------------------------------------------------------------
	public IGxEdit createApplicationBar(DataViewDefinition view, PropertiesObject contextObject, ThemeClassDefinition viewTheme)
	{
		// A data view bar uses the view caption, has no title image, and lets the context object
		// shape the title text.
		return createApplicationBar(view.getCaption(), null, contextObject, viewTheme);
	}	
	public IGxEdit createApplicationBar(DashboardMetadata dashboard, ThemeClassDefinition viewTheme)
	{
		// When the dashboard hides the bar, an empty GxNullField is returned instead of null, so
		// getField can still be called on the result.
		if (dashboard.getShowApplicationBar())
			return createApplicationBar(dashboard.getCaption(), dashboard.getHeaderImage(), null, viewTheme);
		else
			return new GxNullField();
	}
	
	public IGxEdit createApplicationBar(String title, String titleImage, PropertiesObject contextObject, ThemeClassDefinition viewTheme)
	{
		// The bar height in pixels sets the panel height, the icon column width and the icon size.
		int height = LayoutHelper.convertDipToPixels(LayoutHelper.ApplicationBarHeightDpi);
		
        if (contextObject != null)
        	title = TranslationUtils.CreateDetailTitle(title, contextObject);
        
        String applicationIcon = null;
        // The theme's title image is used only when the caller gave none; the application icon
        // always comes from the theme.
        if (viewTheme != null)
        {
        	applicationIcon = viewTheme.getApplicationBarIcon();        	
        	if (!Services.Strings.hasValue(titleImage))
        		titleImage = viewTheme.getTitleImage();
        }
        
		// Two columns. The first is as wide as the bar is tall, to hold the icon; the second gets
		// width 0.
		int[] rowsDefinition = { 8, 4 };
		int[] widthsDefinition = { height, 0 };

		// Without an icon the first column shrinks to 5 pixels, and that same width is later taken
		// off the display width for the title image.
		if (!Services.Strings.hasValue(applicationIcon))
			widthsDefinition[0] = 5;

		// Build title manager.
		GxApplicationBarFieldManager panel = new GxApplicationBarFieldManager(rowsDefinition, widthsDefinition, 0, 
				2323857407723175936L);
		
		panel.setFixedSize(0, height);
		
		// Application Icon
		IGxEdit imageField = new GxNullField();
		// When there is no icon, a GxNullField's field is added so that the title still goes into
		// the second column.
		if (Services.Strings.hasValue(applicationIcon))
			imageField = createApplicationBarIcon(applicationIcon);
		panel.add(imageField.getField());

		// Title or image title.
		if (Services.Strings.hasValue(titleImage))
		{
			// The title image fills the display width less the first column. For example, a
			// 480-pixel display with a 48-pixel icon column leaves 432.
			IGxEdit titleField = createApplicationBarTitleImage(titleImage, widthsDefinition[0]);
			panel.add(new GxAllignedFieldsManager(null, titleField.getField(), true, 
				4294967296L, Field.FIELD_VCENTER, 
				3458764513820540928L));
		}
		else
		{
			GxLabelField titleField = new GxLabelField(title, 3494793362379112544L);
	    	// White is set first, then applyTheme runs with the view theme, which can be null on
	    	// this path.
	    	titleField.setColor(0xffffff);
			titleField.applyTheme(viewTheme);
			
			panel.add(new GxAllignedFieldsManager(null, titleField, true, 
				4294967296L, Field.FIELD_VCENTER, 
				3458764513820540928L));
			// The panel is given the label only in the text branch; a title image is never
			// registered as the title field.
			panel.setTitleField(titleField);
		}	
			
		// The black background is set before the panel's own applyTheme call.
		panel.setBackground(BackgroundFactory.createSolidBackground(0x000000));
		
		panel.applyTheme(viewTheme);
		return panel;
	}
	
	private IGxEdit createApplicationBarIcon(String imagePath)
	{
		int width = LayoutHelper.convertDipToPixels(LayoutHelper.ApplicationBarHeightDpi);
		
		GxHorizontalFieldManager hPanel = new GxHorizontalFieldManager();
		
		String resolvedUrl = Services.Resources.getImageUri(imagePath);
		WebBitmapField image = new WebBitmapField(resolvedUrl, imagePath, ActionsHelper.ActionsImageLoader, false, 18014402804449280L);
		// The icon is a square 4 pixels smaller than the bar height, with 1 pixel of padding on
		// every side.
		image.setFixedSize(width - 4, width - 4);
		image.setPadding(1, 1, 1, 1);
		image.StartDownload();
		image.setGxFieldActions(new GxFieldActionsCallback() {
			
			// Any click on the icon returns to the main screen, and returning true marks the click
			// as handled.
			public boolean navigationClick(int clicks, int time) {
				ViewHelper.doReturnToMain(false);
				return true;
			}
			
		});
		
		hPanel.setPadding(1, 5, 1, 1);
		hPanel.add(image);		
		
		return hPanel;
	}
	
	private IGxEdit createApplicationBarTitleImage(String imagePath, int iconWidth)
	{
		int height = LayoutHelper.convertDipToPixels(LayoutHelper.ApplicationBarHeightDpi);
		// iconWidth is the first column width, either the bar height or 5.
		int width = Display.getWidth() - iconWidth;
		
		String resolvedUrl = Services.Resources.getImageUri(imagePath);
		WebBitmapField image = new WebBitmapField(resolvedUrl, imagePath, ActionsHelper.ActionsImageLoader, false, 36028801313931264L);
		image.setFixedSize(width, height, 4);
		image.StartDownload();
		
		return image;
	}
	
	// ----------------------------------------------------------------------------------
	// Domain Actions.
	// ----------------------------------------------------------------------------------
	public IGxEdit CreateDomainAction(short domainActionType, String title)
	{
		// An imgWidth of 0 leaves every action at its default size; only the foreign-key action
		// reads imgWidth.
		return CreateDomainAction(domainActionType, title, 0);
	}	
	
	public void createTitleAds(IViewDefinition viewDef, Manager topPanel)	
	{
		// All three must hold: ads enabled for the application, enabled for the view, and position
		// "Top", compared without regard to case. getAdsPosition must not return null once the
		// first two are true.
		boolean useAds = MyApplication.getApp().getUseAds() && viewDef.getShowAds() && viewDef.getAdsPosition().equalsIgnoreCase("Top"); 
		if (useAds)
			topPanel.add(createAds().getField());	
	}
	
	public void createFooterAds(IViewDefinition viewDef, Manager mainPanel)
	{
		// Same test as createTitleAds, but for position "Bottom"; the ad goes into the main panel
		// instead of the top panel.
		boolean useAds = MyApplication.getApp().getUseAds() && viewDef.getShowAds() && viewDef.getAdsPosition().equalsIgnoreCase("Bottom"); 
		if (useAds)
			mainPanel.add(createAds().getField());
	}
	
	public int adsHeight(IViewDefinition viewDef)
	{
		// The position is not checked, so a view with ads enabled reports the same height whether
		// the ad is at the top or the bottom.
		boolean useAds = MyApplication.getApp().getUseAds() && viewDef.getShowAds(); 
		if (useAds)
			return LayoutHelper.AdsSizeDpi;
		else
			return 0;
	}
	
	public IGxEdit createAds()
	{
		// The publisher id must parse as an int. With no id, or when parsing or banner creation
		// throws, an empty GxNullField is returned.
		String adMobPublisherId = MyApplication.getApp().getAdMobPublisherId();
		if (Services.Strings.hasValue(adMobPublisherId))
		{
			try
			{
				Banner ads = new Banner(Integer.parseInt(adMobPublisherId), null);
				ads.setMMASize(0);
				
				int height = LayoutHelper.convertDipToPixels(LayoutHelper.AdsSizeDpi);
				
				// The banner sits in a horizontal manager inside a vertical one, which carries the
				// fixed height, padding and bevel border.
				GxVerticalFieldManager v = new GxVerticalFieldManager(1153519638932357120L);
				GxHorizontalFieldManager h = new GxHorizontalFieldManager(64424509440L);
				h.add(ads);
				v.add(h);
				
				// The height is 4 pixels less than the converted ad size; for example, 50 pixels
				// gives 46.
				v.setFixedSize(0, height - 4);
				v.setPadding(1, 1, 1, 1);
				v.setBorder(BorderFactory.createBevelBorder(new XYEdges(1, 1, 1, 1)));
				
				return v;
			}
			catch (Exception ex)
			{
			}
		}
		
		// Return an empty field.
		return new GxNullField();	
	}
	
	public IGxEdit CreateDomainAction(short domainActionType, String title, int imgWidth)
	{
		WebBitmapField f = null;
		switch (domainActionType)
		{
			case STYLE_DOM_ACT_GEO_LOC:
				// Fall through
			case STYLE_DOM_ACT_MAP:
			{
				// The map and geo-location cases share one branch, with the image chosen by type:
				// a marker for the map, a GPS icon otherwise.
				String imagePath = (domainActionType == STYLE_DOM_ACT_MAP) ? "action_marker.png" : "action_gps.png";
				f = new WebBitmapField(null, imagePath, ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			}
			break;
			case STYLE_DOM_ACT_KEY:
				f = new WebBitmapField(null, "key_icon.png", ActionsHelper.ActionsImageLoader, true, 36028805608898560L);
				break;
			case STYLE_DOM_ACT_FK:
				//Use theme image if available
				String imagePath = "action_fk_go.png";
				// The application theme's prompt image, when set, replaces the default foreign-key
				// image.
				ThemeApplicationClassDefinition applicationTheme = PlatformHelper.getApplicationClass();
				if (applicationTheme != null && Services.Strings.hasValue(applicationTheme.getPromptImage()))
					imagePath = applicationTheme.getPromptImage();

				f = new WebBitmapField(null, imagePath, ActionsHelper.ActionsImageLoader, false, 18014407099416577L);
				
				// imgWidth is in dips and is converted for both sides, giving a square image; for
				// example, 24 dips becomes a 24-dip square in pixels.
				if (imgWidth > 0)
					f.setFixedSize(LayoutHelper.convertDipToPixels(imgWidth), LayoutHelper.convertDipToPixels(imgWidth), 4);
				f.setPadding(3, 2, 1, 2);
				// Only this branch sets padding 3, 2, 1, 2 and calls StartDownload here. The other
				// branches pass true as the fourth constructor argument instead.
				f.StartDownload();
				break;
			case STYLE_DOM_ACT_VIDEO:
				f = new WebBitmapField(null, "action_video.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
				
				break;
			case STYLE_DOM_ACT_URL:
				f = new WebBitmapField(null, "action_url.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
				break;
			case STYLE_DOM_ACT_MAIL:
				f = new WebBitmapField(null, "action_email.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
				break;
			case STYLE_DOM_ACT_CALL:
				f = new WebBitmapField(null, "action_call.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
				break;
			case STYLE_DOM_ACT_AUDIO:
				f = new WebBitmapField(null, "action_audio.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
				break;
			case STYLE_DOM_ACT_FEED:
				f = new WebBitmapField(null, "action_feed.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
				break;
			case STYLE_DOM_ACT_TAKE_PIC:
				// The two picture actions use the loader given to init, not the shared actions
				// loader, so init must have run before these are created.
				f = new WebBitmapField(null, "action_camera.png", mImageLoader, true, 18014407099416577L);
				f.setPadding(1, 1, 1, 1);
				break;
			case STYLE_DOM_ACT_OPEN_PIC:
				f = new WebBitmapField(null, "action_openimage.png", mImageLoader, true, 18014407099416577L);
				f.setPadding(1, 1, 1, 1);
				break;
			default:
				// Unknown types use the title as both the URL and the image path.
				f = new WebBitmapField(title, title, ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
				break;
		}

		return (IGxEdit)f;
	}
	
	// Loading animation.
	public AnimatedGIFField getLoadingBitmap(int style)
	{
		// The first call loads the resource and casts it to GIFEncodedImage; later calls reuse it.
		if (mLoadingGif == null)
			mLoadingGif = (GIFEncodedImage)MyApplication.getInstance().getDefaultImageLoader().GetFromResources("loading.bbg");
			
		// A new field is returned on each call, but all of them share the same cached image.
		return new AnimatedGIFField(mLoadingGif, Field.FIELD_HCENTER);
	}

	//Google maps
	public EmbeddedMapScreen CreateMapScreen(MapLocation location, String title, boolean addLocationPoint, boolean fromClientSide, Context context)
	{
		// Passes an empty string as the final constructor argument.
		return new EmbeddedMapScreen(location, title, addLocationPoint, fromClientSide,context, "");
	}

	public GxTableLayoutManager CreateLayoutManager(long style, TableDefinition table)
	{
		// Delegates with a null layout controller.
		return CreateLayoutManager(style,table,null);	
		
	}
	
	public GxTableLayoutManager CreateLayoutManager(long style, TableDefinition table, LayoutController lc)
	{
		return new GxTableLayoutManager(style, table, false);	
	}
	
	public GxTableLayoutManager CreateLayoutManager(long style, TableDefinition table, LayoutController layoutController, boolean applyTheme)
	{
		GxTableLayoutManager manager = CreateLayoutManager(style, table, layoutController);
		
		// The id is set from the table name whether or not a theme is applied.
		manager.setGXId(table.getName());
		// With applyTheme false, neither the theme class nor the background image is applied.
		if (!applyTheme)
			return manager;

		ThemeClassDefinition currentTheme = table.getThemeClass();
		if (currentTheme != null)
		{
			manager.applyTheme(currentTheme);
			// The preferred size is recomputed only when a theme class was actually applied.
			manager.updatePrefeeredSize();
		}

		String backgroundImage = table.getBackground();
		// The table's background image is applied even when the table has no theme class.
		if (Services.Strings.hasValue(backgroundImage))
			ThemeUtils.setBackgroundImage(backgroundImage, manager);

		return (manager);
	}
	
	public DashboardTableAction CreateDashboardTableAction(GxScrollingTextBox parent, Field animatedField, long style)
	{
		return new DashboardTableAction(parent, animatedField, style);
	}	
	
	public Vector getMenuOrdersMenu(OrdersAndBreakDefinition orders, int selectedOrder, final int menuBase, final GxIntHashtable gridSelectedOrder, final int idx, final ILayoutController lc)
	{
		Vector vMenuItems = new Vector();
		// With zero or one orders the vector comes back empty, so no ordering menu is offered.
		if (orders.size()>1)
		{
			for (int i=0;i<orders.size();i++) 
			{
				OrderDefinition order = (OrderDefinition)orders.elementAt(i);
				// Each label is the localized "order by" text, a "* " marker for the currently
				// selected order, and then the order name.
				StringBuffer t = new StringBuffer(MyApplication.getString(AppStringsResource.ORDER_BY));
				
				if (i==selectedOrder)
					t.append("* ");
				t.append(order.getName());
				
				// The index is boxed into a final Integer because the anonymous menu item can
				// capture only final locals, and the loop variable i is not final.
				final Integer pos = new Integer(i);
				// Menu ids are menuBase plus the index, with priority 10. For example, menuBase
				// 100 and three orders give ids 100, 101 and 102.
				vMenuItems.addElement( new MenuItem(t.toString(), menuBase + i, 10) {
	                public void run()
	                {
	                	// Choosing an item stores the order index under key idx in the shared
	                	// table before telling the layout controller that the order changed.
	                	gridSelectedOrder.put(idx, pos);
	                	lc.orderChanged();
	                }
	            });
			}
		}
		return vMenuItems;
	}
		
	
	public Screen createLoginExternalContentManager(String action, ApiSDAction sdAction)
	{
	    // Returns a new content-manager screen built from the action name and the API action.
	    return new ApiFacebookContentManager(action, sdAction);
	}	
	
	public void createFilePicker(String gxFilterMask, String initialPathName, IFilePickerDone callback) 
	{	
		// Calls back at once, on the caller's thread, with a null path; no picker is shown.
		callback.selectionDone(null);
	}			
	
	public interface IFilePickerDone
	{
		/**
		 * path can be null, as createFilePicker passes it.
		 */
		void selectionDone(String path);
	}	
	
	public GxButtonField createGxButtonField(String text, int  width, int height, long style) {
		return new GxButtonField( text, width, height, style);	
	}	
	
	public GxGoogleMapFieldManager createGoogleMap(MapLocation mapLocation, String title){
		return new GxGoogleMapFieldManager(mapLocation, title);
	}

	public IGxThemeField createOneLineManager(GxEditText edit) {
		return new GxEditTextOneLine(edit);
	}

	public GxLabelField createGxLabelField(String value, long style) {
		return new GxLabelField(value, style);
	}		
	
	public GxEditText createGxEditText(int maxLength, long style, boolean singleLine)
	{
		// The field gets no binding property name and starts empty.
		return new GxEditText(null, "" , maxLength, style, singleLine);
	}

	public GxEditTextNumeric createGxEditTextNumeric(String value, int maxLength, long style, boolean signed, boolean decimalPoint)
	{
		// The numeric field gets no binding property name; signed and decimalPoint are passed
		// straight to its constructor.
		return new GxEditTextNumeric(null, value, maxLength, style, signed, decimalPoint);
	}
	
	public GxPasswordEditField createGxPasswordEditField(String value, int maxLength, long style, boolean emptyPwd, boolean pwdPrompt)
	{
		return new GxPasswordEditField(value, maxLength, style, emptyPwd, pwdPrompt);
	}
	
	public GxEditTextPhone createGxEditTextPhone(String value, int maxLength, long style)
	{
		return new GxEditTextPhone(value, maxLength, style);
	}
	
	public GxEditTextMail createGxEditTextMail(String value, int maxLength, long style)
	{
		return new GxEditTextMail(value, maxLength, style);
	}	
	
	public GxDatePicker createDatePicker(short control, String value, long style)
	{		
		// An empty string is passed as the third constructor argument.
		return new GxDatePicker(control, value, "", style);
	}
}
