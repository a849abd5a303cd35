/*
 * Builds the BlackBerry fields, managers and screens that the application's screens are made of.
 * Callers pick a variant by passing one of the short style constants, and each factory method
 * switches on it to set colors, margins, flags and images. The title builders combine an optional
 * application bar icon, a caption label and header or title images taken from theme classes. One
 * instance is shared through the application singleton. Its state is the image loader set by init,
 * which must be called before header bars or picture actions are built, and a loading GIF that is
 * cached on first use.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.external.ApiFacebookContentManager;
import com.ralvono.KnowledgeBaseNavigator461.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IViewDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.OrderDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.OrdersAndBreakDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.blackberry.toolkit.ui.container.TableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxHorizontalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListController;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.EmbeddedMapScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.map.MapLocation;
import com.ralvono.KnowledgeBaseNavigator461.services.Context;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.ImageLoader;
import com.ralvono.KnowledgeBaseNavigator461.utils.TranslationUtils;

import java.util.Vector;

import net.rim.device.api.system.Display;
import net.rim.device.api.system.GIFEncodedImage;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.MenuItem;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.decor.Background;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.Border;
import net.rim.device.api.ui.decor.BorderFactory;
import net.jalrinor.blackberry.api.advertising.app.Banner;

/**
 * Keeps a little state (image loader, cached GIF, tab separator names), so callers use the shared
 * instance from getFactory rather than building new ones.
 */
public class GxControlFactory
{
	/**
	 * Goes through the application singleton, so every caller gets the same factory, with the same
	 * image loader and the same cached loading image.
	 */
	public static GxControlFactory getFactory()
	{
		return MyApplication.getInstance().getControlsFactory();
	}
	
	/**
	 * Stays null until init runs. createApplicationBar and the take-picture and open-picture
	 * domain actions read it; the other images in this class load through
	 * ActionsHelper.ActionsImageLoader instead.
	 */
	protected ImageLoader mImageLoader;
	public void init(ImageLoader imageLoader)
	{
		mImageLoader = imageLoader;
	}
	
	/**
	 * Style codes are grouped by hundreds: 1xx labels, 2xx text fields, 3xx buttons and tabs, 4xx
	 * domain actions, 5xx check box, 6xx list, 7xx default styles. Codes that share a switch must
	 * stay distinct, or a case label will collide.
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
	
	public static final short STYLE_TEXT_WW_FILTER_DEF = 201;
	public static final short STYLE_TEXT_LOCATOR_SEARCH = 202;
	public static final short STYLE_TEXT_LOCATOR_ADVANCED = 203;
	public static final short STYLE_TEXT_LOCATOR_STATUS = 204;
	public static final short STYLE_TEXT_ADV_FILTER_DEF = 205;

	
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
	 * CreateTab indexes these by tab state: 0 for unselected-unselected, 1 for
	 * unselected-selected, 2 for selected-unselected. The edit array starts with the n-n image and
	 * puts the two mixed images in the other order, to match the swapped colors that edit tabs
	 * use.
	 */
	private String[] mViewTabSep = new String[] { "tab_s-s.png", "tab_s-n.png", "tab_n-s.png" };
	private String[] mEditTabSep = new String[] { "tab_n-n.png", "tab_n-s.png", "tab_s-n.png" };
	/**
	 * Loaded lazily by getLoadingBitmap and then reused by every loading field it returns.
	 */
	private GIFEncodedImage mLoadingGif;
	
	public Field CreateBarcodeScanner()
	{
		return null;
	}
	
	/**
	 * Any style without a case, including 0, falls through to a plain label. The four status
	 * styles mirror each other: the L variants have a 4 px left margin and 2 px left padding, and
	 * the R variants put both on the right. The separator styles return a manager that wraps the
	 * label, so callers must treat the result as an IGxEdit and not as a label.
	 */
	public IGxEdit CreateLabel(String controlValue, short style)
	{
		IGxEdit returnedControl = null;
		
		switch (style)
		{
		case STYLE_LABEL_STATUS_ACTIVE_L:
		{
			// White text; the larger left margin of 4 leaves room on the outer side of a left-hand
			// status label.
			GxLabelField label = new GxLabelField(controlValue, 0xFFFFFF, 1170935907411296262L);
			label.setMargin(2, 2, 2, 4);
			label.setPadding(0, 0, 0, 2);
			returnedControl = label;
			break;
		}
		case STYLE_LABEL_STATUS_DISABLE_L:
		{
			GxLabelField label = new GxLabelField(controlValue, 0xFFFFFF, 1188950305920778246L);
			label.setMargin(2, 2, 2, 4);
			label.setPadding(0, 0, 0, 2);
			returnedControl = label;
			break;
		}
		case STYLE_LABEL_STATUS_ACTIVE_R:
		{
			GxLabelField label = new GxLabelField(controlValue, 0xFFFFFF, 1170935911706263557L);
			label.setMargin(2, 4, 2, 2);
			label.setPadding(0, 2, 0, 0);
			returnedControl = label;
			break;
		}
		case STYLE_LABEL_STATUS_DISABLE_R:
		{
			GxLabelField label = new GxLabelField(controlValue, 0xFFFFFF, 1188950310215745541L);
			label.setMargin(2, 4, 2, 2);
			label.setPadding(0, 2, 0, 0);
			returnedControl = label;
			break;
		}
		// Both separator styles share one case, so list and dashboard separators look the same: a
		// light label inside a grey (0x808080) horizontal bar.
		case STYLE_LABEL_WW_SEPARATOR:
		case STYLE_LABEL_DB_SEPARATOR:
		{
			GxHorizontalFieldManager manager = new GxHorizontalFieldManager(1188950301625810944L);
			Background background = BackgroundFactory.createSolidBackground(0x808080);
			manager.setBackground(background);
			GxLabelField label = new GxLabelField(controlValue, 0xF5F5F5, 1188950305920778246L);
			manager.add(label);
			
			returnedControl = manager;
			break;
		}
		case STYLE_LABEL_WW_NODATA:
		{
			GxLabelField label = new GxLabelField(controlValue, 0, 1188950314510712836L);
			
			returnedControl = label;
			break;
		}
		case STYLE_LABEL_WW_LOADMORE:
		{
			// Uses the constructor without a color argument, unlike the other styled labels.
			GxLabelField label = new GxLabelField(controlValue, 1170935916001230852L);
			
			returnedControl = label;
			break;
		}
		// Same color, flags, margins and padding as STYLE_LABEL_STATUS_DISABLE_R.
		case STYLE_LABEL_FILTER_NAME:
		{
			GxLabelField label = new GxLabelField(controlValue, 0xFFFFFF, 1188950310215745541L);
			label.setMargin(2, 4, 2, 2);
			label.setPadding(0, 2, 0, 0);
			returnedControl = label;
			break;
		}
		default: //STYLE_LABEL_DEFAULT
		{
			GxLabelField label = new GxLabelField(controlValue);
			
			returnedControl = label;
			break;
		}
		}
		
		return returnedControl;
	}
	
	/**
	 * The check box that is returned is built after the switch from title and checked, so every
	 * style gives the same control.
	 */
	public IGxEdit CreateCheckBox(String title, boolean checked, short style)
	{
		switch (style)
		{
		case STYLE_CHECKBOX_FIXED_FILTER:
		{
			GxCheckBox fixedCheckBox = new GxCheckBox(title, 4503599627370496L);
			fixedCheckBox.setChecked(checked);
			break;
		}
		default:
			break;
		}
		
		GxCheckBox checkBox = new GxCheckBox(title, 4503599627370496L);
		checkBox.setChecked(checked);
		return checkBox;
	}
	
	/**
	 * A nonzero style gets the lighter 0xCCCCCC background and style 0 the darker 0x999999, the
	 * same pair of colors that CreateTabManager uses.
	 */
	public GxHorizontalFieldManager CreateTabsManager(short style)
	{
		GxHorizontalFieldManager manager = new GxHorizontalFieldManager(1154047404513689600L);
		if (style != 0)
		{
			Background background = BackgroundFactory.createSolidBackground(0xCCCCCC);
			manager.setBackground(background);
		}
		else
		{
			Background background = BackgroundFactory.createSolidBackground(0x999999);
			manager.setBackground(background);
		}
		
		return manager;
	}
	
	/**
	 * A numChars of 0 means no limit and is replaced by 1,000,000 before any control is built. For
	 * example, 0 becomes 1000000, while 20 is passed through as 20.
	 */
	public GxEditText CreateBasicText(String controlValue, String initialValue, int numChars, short style)
	{
		GxEditText returnedControl = null;
		if (numChars == 0)
		{
			numChars = 1000000;
		}
		switch (style)
		{
		case STYLE_TEXT_WW_FILTER_DEF:
		{
			// Appends a space to the label text of filter fields before the control is built, so
			// the label and the entered value do not touch.
			controlValue += " ";
			GxEditText control = new GxEditText(controlValue, initialValue, numChars, 1188950301625810944L);
			returnedControl = control;
			break;
		}
		case STYLE_TEXT_LOCATOR_ADVANCED:
		{
			GxEditText control = new GxEditText(controlValue, initialValue, numChars, 2147483648L);
			returnedControl = control;
			break;
		}
		case STYLE_TEXT_LOCATOR_STATUS:
		{
			GxEditText control = new GxEditText(controlValue, initialValue, numChars, 36028797018964032L);
			returnedControl = control;
			break;
		}
		case STYLE_TEXT_LOCATOR_SEARCH:
		{
			// The only text style that passes the two extra color arguments, and the only one
			// given a rounded border, 2 px on every side.
			GxEditText control = new GxEditText(controlValue, initialValue, numChars, 2147483648L, 0, 0x00FFFFFF);
			Border border = BorderFactory.createRoundedBorder(new XYEdges(2,2,2,2));
			control.setBorder(border);
			returnedControl = control;
			break;
		}
		case STYLE_TEXT_ADV_FILTER_DEF:
		{
			GxEditText control = new GxEditText(controlValue, initialValue, numChars, 2147483648L);
			returnedControl = control;
			break;
		}
		default: //STYLE_TEXT_DEFAULT
		{
			GxEditText control = new GxEditText(controlValue, initialValue, numChars, 4503599627370496L);
			returnedControl = control;
			break;
		}
		}
		return returnedControl;
	}
	
	/**
	 * The six action styles share one button setup that keeps the image alignment. The locator
	 * search button is built from the label only, with its own flags. The scan style returns an
	 * image field instead of a button. Any other style gives a button with just the label.
	 */
	public IGxThemeField CreateButton(String label, String image, int imgAlignStyle, short style)
	{
		IGxThemeField returnedControl = null;
		
		switch (style)
		{
			case STYLE_BUTTON_ACT_INS:
			case STYLE_BUTTON_ACT_UPD:
			case STYLE_BUTTON_ACT_DEL:
			case STYLE_BUTTON_ACT_SAVE:
			case STYLE_BUTTON_ACT_CANCEL:
			case STYLE_BUTTON_ACT_GENERIC:
			{
				GxButtonField control = new GxButtonField(label, imgAlignStyle, 1152921504606879808L);
				returnedControl = control;
				break;
			}
			case STYLE_BUTTON_LOCAT_SRCH:
			{
				GxButtonField control = new GxButtonField(label, 12884901888L);
				returnedControl = control;
				break;
			}
			case STYLE_BUTTON_SCAN:
			{
				// square icon sized at a tenth of the screen width
				int height = (int)(Display.getWidth()*0.1);
				WebBitmapField scan = new WebBitmapField(null, "scanner.png", ActionsHelper.ActionsImageLoader, false, 18014462933991429L);
				// With a display 480 px wide, height is 48, so the icon is 48x48. Size, spacing
				// and margin are all set before StartDownload is called.
				scan.setFixedSize(height, height, 4);
				scan.setSpace(2, 2);
				scan.setMargin(0, 2, 0, 0);
				scan.StartDownload();
				returnedControl = scan;
				break;
			}
			default: //BUTTON_STYLE_DEFAULT
			{
				GxButtonField control = new GxButtonField(label);
				returnedControl = control;
				break;
			}
		}
		return returnedControl;
	}
	
	/**
	 * Two font heights per line of space, three when multiline, plus 4 for the borders. A 16 px
	 * font gives 36 single-line or 52 multiline.
	 */
	public int getTabFixedHeight(Font f, boolean multiline)
	{
		int height = f.getHeight();
		if (multiline)
			height = height * 3;
		else
			height = height * 2;
		height += 4; //borders
		return height;
	}
	
	/**
	 * Works out the text color, background colors, image and separator from the theme class, the
	 * tab number and the selection state, then builds one GxTabButtonField. Without a theme class,
	 * the text is color 0, the per-tab image is used, and the default grey pair applies.
	 */
	public IGxEdit CreateTab(String individualLabel, String individualImageName, int individualWidth, int individualHeight, short tabNumber, short selected, ThemeClassDefinition themeClass)
	{
		IGxEdit returnedControl = null;
		
		// -1 means the theme gives no color. It leaves the default backgrounds in place, while a
		// missing text color falls back to 0.
		int themeBackground = themeClass != null ? ThemeUtils.getColorId(themeClass.getBackgroundColor()) : -1;
		int textColor =  themeClass != null ? ThemeUtils.getColorId(themeClass.getColor()) : -1;
		if (textColor == -1)
			textColor = 0;
		
		// A theme background image takes precedence over the image given for this tab.
		String tabImage = (themeClass != null && Services.Strings.hasValue(themeClass.getBackgroundImage())) ? themeClass.getBackgroundImage() : individualImageName; 
		
		int backgroundSelectedTab = 0xCCCCCC;
		int backgroundTab		  = 0x999999;
		
		String[] tabSep = mViewTabSep;
		// Tab numbers 1 and 3 swap the two greys and switch to the edit separators. Example: tab 1
		// in the selected-unselected state gets background 0x999999 and separator tabSep[2], which
		// is "tab_s-n.png".
		if (tabNumber == 1 || tabNumber == 3)
		{
			backgroundSelectedTab = 0x999999;
			backgroundTab		  = 0xCCCCCC; 
			tabSep = mEditTabSep;
		}
		
		// a themed background replaces both tab colors and drops the separator images
		if (themeBackground != -1)
		{
			backgroundSelectedTab  = themeBackground;
			backgroundTab		   = themeBackground;
			tabSep = new String[] { null, null, null };
		}

		GxTabButtonField control;
		switch (selected)
		{
			// Drawn as selected, with the selected background and the index 2 separator.
			case STYLE_BUTTON_TAB_SELECTED_UNSELECTED:
			{
				GxTabButtonField tabButton = new GxTabButtonField(individualLabel,
							tabImage, individualWidth, individualHeight,
							true,
							textColor, backgroundSelectedTab, 0L);
				tabButton.setSeparator(tabSep[2]);
				control = tabButton;
				break;
			}
			// Drawn unselected, with the index 1 separator.
			case STYLE_BUTTON_TAB_UNSELECTED_SELECTED:
			{
				GxTabButtonField tabButton = new GxTabButtonField(individualLabel,
						tabImage, individualWidth, individualHeight,
						false,
						textColor, backgroundTab, 0L);
				tabButton.setSeparator(tabSep[1]);
				control = tabButton;
				break;
			}
			// Drawn unselected, with the index 0 separator.
			case STYLE_BUTTON_TAB_UNSELECTED_UNSELECTED:
			{
				GxTabButtonField tabButton = new GxTabButtonField(individualLabel,
						tabImage, individualWidth, individualHeight,
						false, 
						textColor, backgroundTab, 0L);
				tabButton.setSeparator(tabSep[0]);
				control = tabButton;
				break;
			}
			// Any other state gets no image and no separator, and is drawn unselected but with the
			// selected-tab background color.
			default:
			{
				GxTabButtonField tabButton = new GxTabButtonField(individualLabel,
						null, 
						individualWidth, individualHeight,
						false,
						textColor, backgroundSelectedTab, 0L);
				control = tabButton;
				break;
			}
		}
		
		// applyTheme is called last, on whichever tab the switch built, and only when a theme
		// class was given.
		if (themeClass != null)
			control.applyTheme(themeClass);

		returnedControl = control;
		
		return returnedControl;
	}
	
	/**
	 * One column per status item, each controlHeigh wide, with the default padding of 5 and a
	 * black background.
	 */
	public Manager CreateStatusManager(int statusCount, int controlHeigh)
	{
		TableLayoutManager table = CreateGenericTableLayout(statusCount, controlHeigh);
		table.setBackground(BackgroundFactory.createSolidBackground(0));
		return table;
	}
	
	/**
	 * Uses the default cell padding of 5.
	 */
	public TableLayoutManager CreateGenericTableLayout(int columns, int controlHeigh)
	{
		return CreateGenericTableLayout(columns, controlHeigh, 5);
	}
	
	/**
	 * Every column gets property 8 and the same width. For example, 3 columns with controlHeigh 50
	 * give widths {50, 50, 50}. A column count of 0 gives empty arrays.
	 */
	public TableLayoutManager CreateGenericTableLayout(int columns, int controlHeigh, int padding)
	{
		int[] columnProperties = new int[columns];
		int[] columnsWidth = new int[columns];
		for (int i=0;i<columns;i++)
		{
			columnProperties[i] = 8;
			columnsWidth[i] = controlHeigh;
		}
		return new TableLayoutManager(
				columnProperties,
				columnsWidth,
				padding,
				1175439502743699456L);
	}

	/**
	 * columnWidth must hold at least columns entries, or the copy loop throws
	 * ArrayIndexOutOfBoundsException. Spacing and padding are both set to zero, so the given
	 * widths are the whole layout.
	 */
	public TableLayoutManager CreateGenericTableLayout(int columns, int[] columnWidth)
	{
		int[] columnProperties = new int[columns];
		int[] columnsWidth = new int[columns];
		for (int i=0;i<columns;i++)
		{
			columnProperties[i] = 8;
			columnsWidth[i] = columnWidth[i];
		}
		
		TableLayoutManager tableLayoutCands = new TableLayoutManager(columnProperties,
				columnsWidth,
				0,
				1175439502743699456L);
		tableLayoutCands.setPadding(0, 0, 0, 0);
		return tableLayoutCands;
	}

	/**
	 * At most three actions share a row, and 2 px come off each. For example, totalWidth 300 with
	 * 5 actions gives 300/3 - 2 = 98, and with 2 actions gives 148. actionsCount must be at least
	 * 1, because 0 makes the integer division throw ArithmeticException.
	 */
	public int getActionsWidth(int totalWidth, int actionsCount)
	{
		if (actionsCount > 3)
			actionsCount = 3;
		return totalWidth/actionsCount - 2;
	
	}

	/**
	 * Applies the same cap of 3 as getActionsWidth, so the column count matches the width computed
	 * for each column. For example, width 300 with 5 actions gives 3 columns of 98.
	 */
	public Manager CreateActionsManager(int totalWidth, int actionsCount)
	{
		if (actionsCount > 3)
			actionsCount = 3;
		return CreateGenericTableLayout(actionsCount, getActionsWidth(totalWidth, actionsCount));
	}

	/**
	 * Starts from a black panel, adds the bar icon first when the theme has one, and builds a
	 * white, themed caption label when the dashboard has a caption. Then it either lays out the
	 * label with the title image or returns a bar holding only the header image.
	 */
	public Field CreateDashboardTitle(DashboardMetadata dashboard, ThemeClassDefinition applicationClass)
	{		
		String caption = dashboard.getCaption();
		
		GxHorizontalFieldManager mainPanel = new GxHorizontalFieldManager(1152921504606846976L);
		mainPanel.setBackground(BackgroundFactory.createSolidBackground(0));
		
		if (applicationClass != null && Services.Strings.hasValue(applicationClass.getApplicationBarIcon()))
			createApplicationBarIcon(applicationClass, mainPanel);
		
		GxLabelField labelTitle = null;
		if (Services.Strings.hasValue(caption))
		{
			labelTitle = new GxLabelField(caption, 1152921556146454592L);
			labelTitle.setColor(0xFFFFFF);
			labelTitle.applyTheme(applicationClass);
		}
		
		String headerImage = dashboard.getHeaderImage();
		
		
		// The bar icon is read only when applicationClass is not null. Without a caption and
		// with a header image, a null applicationClass leads to the header image bar.
		if (!Services.Strings.hasValue(headerImage) || labelTitle != null ||
			(applicationClass != null && Services.Strings.hasValue(applicationClass.getApplicationBarIcon())))
		{
			// createTitleImage always needs a label in its first column, so a one-space label
			// stands in when there is no caption but there is a bar icon or no header image.
			if (labelTitle == null)
			{
				labelTitle = new GxLabelField(" ");
			}
			// The header image is applied as the panel background after the theme, not as a child
			// field.
			mainPanel.add(createTitleImage(labelTitle, dashboard.getTitleImage(), ""));
			mainPanel.applyTheme(applicationClass);
			ThemeUtils.setBackgroundImage(headerImage, mainPanel);
		}
		else
		{
			// No caption and no bar icon: the header image fills the title.
			mainPanel = createApplicationBar(applicationClass, headerImage);
		}
		return mainPanel;
	}

    /**
     * Has three outcomes. When there is a title or a bar icon, it returns a panel with the
     * optional icon and caption. Otherwise, when the theme has a title image, it returns a header
     * bar showing that image. Failing both, it returns an empty white label with the theme
     * applied.
     */
    public IGxEdit CreateDetailTitle(String title, PropertiesObject propertiesObject, ThemeClassDefinition applicationClass)
    {
    	IGxEdit control;
    	if (Services.Strings.hasValue(title) || (applicationClass != null && Services.Strings.hasValue(applicationClass.getApplicationBarIcon())))
    	{
	        // The caption text comes from TranslationUtils.CreateDetailTitle, which is given both
	        // the title and the properties object.
	        String ret = TranslationUtils.CreateDetailTitle(title, propertiesObject);
	        
	        GxHorizontalFieldManager mainPanel = new GxHorizontalFieldManager(1152921504606846976L);
	        mainPanel.setBackground(BackgroundFactory.createSolidBackground(0));
	
	        if (applicationClass != null && Services.Strings.hasValue(applicationClass.getApplicationBarIcon()))
	        	createApplicationBarIcon(applicationClass, mainPanel);
	
	        // The caption is added only when propertiesObject is not null. A title with a null
	        // propertiesObject gives a panel holding at most the icon.
	        if (propertiesObject != null)
	        {
			    GxLabelField labelTitle = new GxLabelField(ret, 1152921556146454592L);
			    labelTitle.setColor(0xFFFFFF);
			    labelTitle.applyTheme(applicationClass);
	        	mainPanel.add(labelTitle);
			}
			
	        if (applicationClass != null)
	        {
	        	mainPanel.applyTheme(applicationClass);
	        	ThemeUtils.setBackgroundImage(applicationClass.getTitleImage(), mainPanel);
	        }
	        
	        control = mainPanel;
    	}
    	else
    	{
    		if (applicationClass != null && Services.Strings.hasValue(applicationClass.getTitleImage()))
    		{
    			// createApplicationBar already applies the theme, and the next line applies the
    			// same class a second time.
    			GxHorizontalFieldManager mainPanel = createApplicationBar(applicationClass, applicationClass.getTitleImage());
    	        mainPanel.applyTheme(applicationClass);
    			control = mainPanel;
    		}
    		else
    		{
		        GxLabelField labelTitle = new GxLabelField("", 1152921556146454592L);
		        labelTitle.setColor(0xFFFFFF);
		        labelTitle.applyTheme(applicationClass, 15);
		        control = labelTitle;
    		}
    	}
        return control;
	}

	/**
	 * Resolves the image URI through Services.Resources, then loads it with mImageLoader, so init
	 * must have run. The field is sized to the display and starts downloading at once. The
	 * returned manager sizes it again whenever the display width changes.
	 */
	private GxHorizontalFieldManager createApplicationBar(ThemeClassDefinition applicationClass, String theme)
	{
		String imageName = Services.Resources.getImageUri(theme);
		// Declared final because the anonymous manager below captures it.
		final WebBitmapField img = new WebBitmapField(imageName, theme, mImageLoader, false, false, 1152921504606846976L);
		startHeader(img);
		
		// re-layout the header whenever the display width changes (rotation)
		final GxHorizontalFieldManager ret = new GxHorizontalFieldManager(1153519638932357120L)
		{
			// Starts at 0, so the first paint always runs startHeader again. After that it runs
			// only when Display.getWidth() changes, for example from 360 to 480 after rotation.
			// The check sits in paintBackground, so it runs on every repaint.
			int mLastWidth = 0;
			public void paintBackground(Graphics graphics)
			{
				if (mLastWidth != Display.getWidth())
				{
					mLastWidth = Display.getWidth();
					startHeader(img);
				}
				super.paintBackground(graphics);
			}
		};
		ret.add(img);
        ret.applyTheme(applicationClass);
		return ret;
	}

	/**
	 * Builds a 35x35 icon inside its own manager. setPadding takes top, right, bottom, left, so
	 * the 5 px gap sits to the right of the icon, before the caption. A click calls
	 * ViewHelper.doReturnToMain(false) and returns true to consume the event.
	 */
	private void createApplicationBarIcon(ThemeClassDefinition applicationClass, GxHorizontalFieldManager mainPanel) {
		GxHorizontalFieldManager appIconManager = new GxHorizontalFieldManager();
		String imageName = Services.Resources.getImageUri(applicationClass.getApplicationBarIcon());
		GxFieldActionsCallback gxFieldActionsCallback = new GxFieldActionsCallback() {			
			public boolean navigationClick(int status, int time)
			{
				ViewHelper.doReturnToMain(false);
				return true;
			}			
		};
		WebBitmapField img = new WebBitmapField(imageName, applicationClass.getApplicationBarIcon(), 
				ActionsHelper.ActionsImageLoader, true, 18014402804449280L);
		img.setFixedSize(35, 35);
		img.setPadding(1, 1, 1, 1);
		img.setGxFieldActions(gxFieldActionsCallback);
		appIconManager.setPadding(1, 5, 1, 1);
		appIconManager.add(img);
		mainPanel.add(appIconManager);
	}
    
	/**
	 * Two-column table: column 0 for the label with property 4, and column 1 with property 8 and
	 * width 40 for the image. The image cell is added only when image has a value, so the table
	 * can hold only the label.
	 */
	public TableLayoutManager createTitleImage(Field label, String image, String alt)
	{
		int[] columns = new int[2];
		int[] widths = new int[2];
		
		columns[0] = 4;
		columns[1] = 8;
		widths[1] = 40;
		TableLayoutManager manager = new TableLayoutManager(columns, widths, 0, 18014398509481984L);
		manager.add(label);
		
		if (Services.Strings.hasValue(image))
		{
			WebBitmapField iview = new WebBitmapField(image, image, ActionsHelper.ActionsImageLoader, true, 36028861443473408L);
			manager.add(iview);
		}
		
		return manager;
	}	
	
	/**
	 * The image spans the full display width. Its height is half the screen in portrait and a
	 * third in landscape: a 360x480 portrait display gives 240, and a 480x360 landscape display
	 * gives 120.
	 */
	public void startHeader(WebBitmapField img)
	{
		int height = Display.getHeight() / 2;
		if (Display.getHeight() < Display.getWidth())
			height = Display.getHeight() / 3;
		img.setFixedSize(Display.getWidth(), height, 2);
		img.StartDownload();
		
	}
	
	/**
	 * The single column is width-4, matching the left and right margins of 2 each. For example,
	 * width 320 gives a 316 px column, which fills 320 with the margins.
	 */
	public Manager CreateDashboardComponent(int width)
	{
		TableLayoutManager tableLayout = this.CreateGenericTableLayout(1, width-4);
		tableLayout.setMargin(5, 2, 5, 2);
		return tableLayout;
	}
	
	/**
	 * Passes iconSize 0, which leaves the foreign-key icon at its natural size.
	 */
	public IGxEdit CreateDomainAction(short domainAction, String controlValue)
	{
		return CreateDomainAction(domainAction, controlValue, 0);
	}
	
	/**
	 * Adds a banner only when the app uses ads, the view shows them, and its position is "Top" in
	 * any letter case. getAdsPosition must not return null here.
	 */
	public void createTitleAds(IViewDefinition view, Manager mainMgr)
	{
		if (MyApplication.getApp().getUseAds() && view.getShowAds() && view.getAdsPosition().equalsIgnoreCase("Top"))
			mainMgr.add(createAds().getField());
	}
	
	/**
	 * Same conditions as createTitleAds but for "Bottom". A view has a single position, so at most
	 * one of the two adds a banner.
	 */
	public void createFooterAds(IViewDefinition view, Manager mainMgr)
	{
		if (MyApplication.getApp().getUseAds() && view.getShowAds() && view.getAdsPosition().equalsIgnoreCase("Bottom"))
			mainMgr.add(createAds().getField());
	}
	
	/**
	 * The publisher id must parse as an int. A parse failure, or any exception while building the
	 * banner, falls back to a GxNullField, as does an empty id. Callers therefore always get a
	 * field they can add.
	 */
	public IGxEdit createAds()
	{
		IGxEdit ret;
		String publisherId = MyApplication.getApp().getAdMobPublisherId();
		if (Services.Strings.hasValue(publisherId))
		{
			try
			{
				ret = new GxVerticalFieldManager(1152921569031356416L);
				Banner bannerAd = new Banner(Integer.parseInt(publisherId), null);
				bannerAd.setMMASize(0);
				((GxVerticalFieldManager)ret).add(bannerAd);
				((GxVerticalFieldManager)ret).setPadding(2,2,2,2);
				((GxVerticalFieldManager)ret).setBorder(BorderFactory.createBevelBorder(new XYEdges(2,2,2,2)));
			}
			catch(Exception ex)
			{
				ret = new GxNullField();
			}
		}
		else
			ret = new GxNullField();
		
		return ret;
	}
	
    /**
     * Maps each domain action style to an icon file. Most icons load through
     * ActionsHelper.ActionsImageLoader. The camera and open-image icons use mImageLoader, which
     * needs init, and get 5 px padding and a light grey rounded border. STYLE_DOM_ACT_GEN and any
     * unknown style use controlValue as both the image URI and its name.
     */
    public IGxEdit CreateDomainAction(short domainAction, String controlValue, int iconSize)
	{
    	WebBitmapField control;
		
		switch (domainAction)
		{
		case (STYLE_DOM_ACT_MAP):
			control = new WebBitmapField(null, "action_marker.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			break;
		case (STYLE_DOM_ACT_GEO_LOC):
			control = new WebBitmapField(null, "action_gps.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			break;
		case (STYLE_DOM_ACT_KEY):
			control = new WebBitmapField(null, "key_icon.png", ActionsHelper.ActionsImageLoader, true, 36028805608898560L);
			break;
		case (STYLE_DOM_ACT_CALL):
			control = new WebBitmapField(null, "action_call.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			break;
		case (STYLE_DOM_ACT_VIDEO):
			control = new WebBitmapField(null, "action_video.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			break;
		case (STYLE_DOM_ACT_AUDIO):
			control = new WebBitmapField(null, "action_audio.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			break;
		case (STYLE_DOM_ACT_FEED):
			control = new WebBitmapField(null, "action_feed.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			break;
		case (STYLE_DOM_ACT_MAIL):
			control = new WebBitmapField(null, "action_email.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			break;
		case (STYLE_DOM_ACT_URL):
			control = new WebBitmapField(null, "action_url.png", ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			break;
		case STYLE_DOM_ACT_TAKE_PIC:
		{
			control = new WebBitmapField(null, "action_camera.png", mImageLoader, true, 18014407099416577L);
			control.setPadding( 5, 5, 5, 5 );
			control.setBorder( BorderFactory.createRoundedBorder( new XYEdges( 2, 2, 2, 2 ), 0xD3D3D3, 2) );
			break;
		}
		case STYLE_DOM_ACT_OPEN_PIC:
		{
			control = new WebBitmapField(null, "action_openimage.png", mImageLoader, true, 18014407099416577L);
			control.setPadding( 5, 5, 5, 5 );
			control.setBorder( BorderFactory.createRoundedBorder( new XYEdges( 2, 2, 2, 2 ), 0xD3D3D3, 2) );
			break;
		}
		case (STYLE_DOM_ACT_FK):
		{

			// The theme's prompt image replaces the default arrow icon when the application class
			// defines one.
			String prompt = "action_fk_go.png";
			ThemeApplicationClassDefinition appClass = PlatformHelper.getApplicationClass();
			if (appClass != null && Services.Strings.hasValue(appClass.getPromptImage()))
				prompt = appClass.getPromptImage();
			control = new WebBitmapField(null, prompt, ActionsHelper.ActionsImageLoader, false, 18014407099416577L);
			// iconSize is given in dips and converted for both sides. For example, iconSize 24
			// becomes convertDipToPixels(24) by convertDipToPixels(24), while 0 skips fixed
			// sizing.
			if (iconSize > 0)
				control.setFixedSize(LayoutHelper.convertDipToPixels(iconSize), LayoutHelper.convertDipToPixels(iconSize), 4);
			control.setPadding(3, 2, 1, 2);
			// Within this method, this is the only branch that calls StartDownload itself, after
			// the size and padding are set.
			control.StartDownload();
			break;
		}
		case(STYLE_DOM_ACT_GEN):
		default:
			control = new WebBitmapField(controlValue, controlValue, ActionsHelper.ActionsImageLoader, true, 18014407099416577L);
			break;
		}
		    
		return control;
		
	}


   /**
    * The first call loads "loading.bbg" through the default image loader and caches it. Each call
    * returns a new horizontally centered animated field that shares the cached image.
    */
   public IGxEdit getLoadingBitmap(int height)
   {
	   if (mLoadingGif == null)	   
		   mLoadingGif = (GIFEncodedImage)MyApplication.getInstance().getDefaultImageLoader().GetFromResources("loading.bbg");

	   return new AnimatedGIFField(mLoadingGif, Field.FIELD_HCENTER);
   }

	/**
	 * Same grey choice as CreateTabsManager, with 0xCCCCCC when selectedTab is nonzero, but it
	 * returns a plain HorizontalFieldManager.
	 */
	public HorizontalFieldManager CreateTabManager(short selectedTab)
    {
    	HorizontalFieldManager manager = new HorizontalFieldManager(1176635771394719744L);
    	Background background = BackgroundFactory.createSolidBackground(0x999999);
    	if (selectedTab != 0)
    		background = BackgroundFactory.createSolidBackground(0xCCCCCC);
		
    	manager.setBackground(background);
     	
    	return manager;
    }
	
	/**
	 * Only STYLE_LIST_WW changes the manager: it gets a 1 px grey line on the top and bottom and
	 * none on the sides. Every other style leaves it untouched.
	 */
	public void ApplyDefaultTheme(Manager mainPanel, short style)
	{
		switch(style)
		{
			case STYLE_LIST_WW:
			{
				mainPanel.setBorder(BorderFactory.createSimpleBorder(new XYEdges(1, 0, 1, 0),
						new XYEdges(0x808080, 0, 0x808080, 0), 4));
				break;
			}
			default:
				break;
		}
	}
	
	public EmbeddedMapScreen CreateMapScreen(MapLocation _locator, String location, boolean modePan, boolean modeZoom, Context context)
	{
		// Passes an empty string as the last constructor argument.
		return new EmbeddedMapScreen(_locator, location, modePan, modeZoom, context, "");
	
	}
	
	public GxTableLayoutManager CreateLayoutManager(long style, TableDefinition table)
	{
		// Always creates the layout without theming. The three-argument overload adds the theme on
		// top.
		return new GxTableLayoutManager(style, table, false);
	}
	
	/**
	 * When applyTheme is true, table must not be null, since its theme class and background are
	 * read. The preferred size is recomputed right after the theme is applied, and the background
	 * image is set last.
	 */
	public GxTableLayoutManager CreateLayoutManager(long style, TableDefinition table, boolean applyTheme)
	{
		GxTableLayoutManager layout = CreateLayoutManager(style, table);
		if (!applyTheme)
			return layout;		
		
		ThemeClassDefinition themeClass = table.getThemeClass();
		if (themeClass != null)
		{
			layout.applyTheme(themeClass);
			layout.updatePrefeeredSize();
		}
		if (Services.Strings.hasValue(table.getBackground()))
		{
			ThemeUtils.setBackgroundImage(table.getBackground(), layout);
		}
		
		return layout;
	}
	
	public DashboardTableAction CreateDashboardTableAction(GxScrollingTextBox imageDescription, WebBitmapField image, long mode)
	{
		return new DashboardTableAction(imageDescription, image, mode);
	}
	
	/**
	 * Returns an empty vector unless there are at least two orders. Each item's text is
	 * MyApplication.getString(117), then "* " for the current order, then the order name. Item ids
	 * run from menuItemCode upward. Example: 3 orders, currIndex 1 and menuItemCode 500 give ids
	 * 500, 501 and 502, with 501 starred.
	 */
	public Vector getMenuOrdersMenu(final OrdersAndBreakDefinition OrdersAndBreaks, int currIndex, int menuItemCode,
			final GxIntHashtable controlsCurrentOrder, final int controlId,
			final IWWListController controller)
	{
		Vector menuItems = new Vector();
		final int offset = menuItemCode;
		if (OrdersAndBreaks.size() > 1)
		{
			for (int i = 0; i < OrdersAndBreaks.size(); i++) 
			{
				final OrderDefinition orderDef = (OrderDefinition) OrdersAndBreaks.elementAt(i);
				StringBuffer sb = new StringBuffer(MyApplication.getString(117));
				if (i == currIndex)
				{
					sb.append("* ");
				}
				sb.append(orderDef.getName());
				// A fresh Integer is made on each pass, because the loop variable is not final and
				// cannot be captured. This way each item stores its own index.
				final Integer itemCode = new Integer(i); 
				// MenuItem takes text, ordinal and priority. When run, the item records the chosen
				// index under controlId, then asks the controller to reload with the new order.
				menuItems.addElement(new MenuItem( sb.toString(), offset + i, 10) {public void run() 
				{
					controlsCurrentOrder.put(controlId, itemCode);
					controller.orderChanged();
				}});
			}
		}
		return menuItems;
	}
	
	/**
	 * Each call builds a new screen from the external API actions package, passing the token and
	 * the action unchanged.
	 */
	public Screen createLoginExternalContentManager(String token, ApiSDAction sdAction)
	{
		return new ApiFacebookContentManager(token, sdAction);
	}
}
