/*
 * Builds a dashboard screen as a vertical list with one row per dashboard item, each row an icon
 * cell beside a title cell. The dashboard metadata is read from the table passed to
 * setDataHashTable, so that call must come before updateNonData and makeMenu. updateNonData themes
 * the screen and sets the title banner. For each item it then builds a one-row table definition,
 * sizes its cells from the display dimensions and the item's border, and routes a click to
 * NavigateLink. NavigateLink hands the item's action to the controller given in initialize.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.view;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DashboardItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.RowDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.LogScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.IDashboardController;
import com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator461.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.decor.Border;

public class DashboardListView extends BaseSimpleScreen implements IDashboardView {
	/**
	 * Set by initialize and used by NavigateLink, so initialize must run before any row can be
	 * clicked.
	 */
	private IDashboardController mController;
	/**
	 * Shared view data; updateNonData and makeMenu both read the dashboard metadata from it.
	 */
	private GxIntHashtable mViewData;

	public DashboardListView() {
		super("");
		ThemeUtils.applyApplicationTheme(this);
	}

	@Override
	public Screen getViewScreen() {
		return this;
	}

	@Override
	public void initialize(IDashboardController controller) {
		mController = controller;
	}

	@Override
	public void updateNonData() {
        DashboardMetadata dashboard = (DashboardMetadata)mViewData.get(IDashboardView.DASHBOARD_METADATA);
        ThemeClassDefinition themedTable = null;
        String currentThemeClass = dashboard.getThemeClass();
        ThemeClassDefinition themeClassElement = null;

        // Two-step lookup: the dashboard's theme class names a grid class, and that grid class
        // themes the list. If either step finds nothing, themedTable stays null, and the usable
        // width below stays the full display width.
        if (Services.Strings.hasValue(currentThemeClass))
        	themeClassElement = PlatformHelper.getThemeClass(currentThemeClass);
        if (themeClassElement != null) {
        	themedTable = PlatformHelper.getThemeClass(themeClassElement.getThemeGrid() );
        }

        // A named background image wins; otherwise the screen falls back to plain white.
        if (Services.Strings.hasValue(dashboard.getBackgroundImage())) {
        	setBackgroundImg(dashboard.getBackgroundImage());
        } else {
        	setBackgroundColor(0xFFFFFF);
        }

        // When the dashboard has no bar class of its own, the application-wide one is used for the
        // banner.
        ThemeClassDefinition currentBarClass = dashboard.getApplicationBarClass();
        if (currentBarClass == null) {
        	currentBarClass = PlatformHelper.getApplicationBarsClass();
        }
        setBanner(mControlFactory.CreateDashboardTitle(dashboard, currentBarClass));

        GxVerticalFieldManager vfmain = new GxVerticalFieldManager(1153202979583557632L);
        vfmain.applyTheme(themedTable, 14);
        add(vfmain);

        // Usable row width in pixels. For example, a border width of 1 with padding 4+4 and
        // margins 2+2 removes 2*1+8+4 = 14 dips, converted to pixels.
        int width = Display.getWidth();
        if (themedTable != null) {
        	int lineSize = 0;
        	Integer borderWidth = ThemeUtils.getBorderWidth(themedTable.getBorderWidth());
        	
        	if (borderWidth != null)
        		lineSize = borderWidth.intValue();

        	LayoutBoxMeasures padding = themedTable.getPadding();
        	LayoutBoxMeasures border = themedTable.getMargins();

            width -= LayoutHelper.convertDipToPixels(
            							2 * lineSize + padding.left + padding.right +
            							border.left + border.right);
        }

        for (int i=0; i < dashboard.getItems().size(); i++) {
            final DashboardItem item = (DashboardItem)dashboard.getItems().elementAt(i);

            // The image cell is added to the row before the title cell, the same order in which
            // myImage and caption are later added to tableManager.
            TableDefinition mTable = new TableDefinition(null, null);
            RowDefinition row = new RowDefinition(null, mTable);
            mTable.Rows.addElement(row);
            CellDefinition imgCell = new CellDefinition(null, row);
            CellDefinition titleCell = new CellDefinition(null, row);
            titleCell.setVAlign("Middle");
            imgCell.setVAlign("Middle");
            row.Cells.addElement(imgCell);
            row.Cells.addElement(titleCell);

            GxTableLayoutManager tableManager = mControlFactory.CreateLayoutManager(Field.FOCUSABLE, mTable);
            vfmain.add(tableManager);

            // item is final, so each callback keeps the item of its own iteration.
            tableManager.setGxFieldActions(new GxFieldActionsCallback() {
	            @Override
	            public boolean navigationClick(int status, int time) {
	                return NavigateLink(item);
	            }
            });

            // bmpsrc stays null when the item has no image name.
            String bmpsrc = null;
            if ((item.getImageName() != null) && (item.getImageName().length() > 0)) {
                bmpsrc = Services.Resources.getImageUri(item.getImageName());
            }
            
            WebBitmapField myImage = new WebBitmapField(bmpsrc, 
            											item.getImageName(), 
            											getImageLoader(), 
            											false, 
            											36028861443473408L );

            // Row height is a quarter of the smaller display side. On a 480x360 display, 480/4 =
            // 120 and 360/4 = 90, so intsize is 90 pixels.
            int intsize = Display.getWidth() / 4;
            int intMaxHeigth = Display.getHeight() / 4;
            if (intsize > intMaxHeigth) {
            	intsize = intMaxHeigth;
            }

            tableManager.add(myImage);
            
            // The item's theme class is applied to both the caption and the whole row; it is null
            // when the item names none.
            ThemeClassDefinition newThemeContent = null;
            String currentThemeClassContent = item.getThemeClass();
		    if (Services.Strings.hasValue(currentThemeClassContent)) {
			    newThemeContent = PlatformHelper.getThemeClass(currentThemeClassContent);
		    }       
            
            GxLabelField lblCaption = new GxLabelField (item.getTitle());
            lblCaption.applyTheme(newThemeContent);
            GxAllignedFieldsManager caption = new GxAllignedFieldsManager(null, lblCaption, titleCell, true, 3458764513820540928L);
            tableManager.add(caption);

            tableManager.applyTheme(newThemeContent);
            
            // Begin calculate control size (table, image(cell), text(cell))
            Border border = tableManager.getBorder();

            // convert to dip
            int intAddSize = 0;
            int intLeftPadding = 0;
            // Without a border, nothing is subtracted from the cell sizes.
            if (border != null) {
                final int pixelHeight = border.getTop() + border.getBottom();
                final int pixelWidth = border.getLeft() + border.getRight();
                intAddSize = LayoutHelper.convertPixelsToDip(pixelHeight);
                intLeftPadding = LayoutHelper.convertPixelsToDip(pixelWidth);
            }

            // All cell measures are in dips. With newsize at 60 and a vertical border of 4 dips,
            // the table and both cells get a height of 56.
            int newsize = LayoutHelper.convertPixelsToDip(intsize);
            mTable.AbsoluteHeight = newsize - intAddSize;
            // The table spans the usable width less 2 pixels, minus the horizontal border.
            mTable.AbsoluteWidth = LayoutHelper.convertPixelsToDip(width - 2) - intLeftPadding;

            imgCell.AbsoluteHeight = newsize - intAddSize;
            imgCell.AbsoluteWidth = newsize - intLeftPadding ;
            imgCell.AbsoluteX = 2;
            imgCell.AbsoluteY = 2;

            titleCell.AbsoluteHeight = newsize - intAddSize;
            // The title cell takes whatever width the image cell leaves and starts 6 dips past it.
            titleCell.AbsoluteWidth = mTable.AbsoluteWidth - newsize - intLeftPadding;
            titleCell.AbsoluteX = newsize + 6; // border for img
            titleCell.AbsoluteY = intLeftPadding / 2;

            // set sizes for image
            int pixelWidth = LayoutHelper.convertDipToPixels(imgCell.AbsoluteWidth - 2);
            int pixelHeight = pixelWidth; // image always should have same sides dimenshions

            myImage.setFixedSize(pixelWidth, pixelHeight);
			myImage.StartDownload();
 
            // rebuild table according to new measure of the content
            tableManager.updatePrefeeredSize();
          
            // end calculate control size
            
            if (i == 0) {
            	// Only the first row takes focus, so the list opens with the top item selected.
            	tableManager.setFocus();
            }
        }

	}

	@Override
	public void updateLoadingData() {
	}

	@Override
	public void updateDataLoaded() {
	}

	@Override
	public void setDataHashTable(GxIntHashtable aViewData) {
		mViewData = aViewData;
	}

	@Override
	public GxIntHashtable getDataHashTable() {
		return mViewData;
	}

	/**
	 * Returns true when the controller accepted the action. On any exception, it logs the error,
	 * pushes a LogScreen and returns false, which navigationClick passes on as the click result.
	 */
	private boolean NavigateLink(DashboardItem item) {
        try {
            clearBackgroundBitmap();
            mController.invokeAction(item.getActionDefinition());
        } catch (Exception e) {
            Services.Log.Error("Error Creating Screen: ", e.getMessage(), e);
            Services.Exceptions.printStackTrace(e);

            MyApplication.getInstance().pushScreen(new LogScreen());
            return false;
        }
        return true;
	}
	
    @Override
    protected void makeMenu(Menu menu, int instance) {
           super.makeMenu(menu, instance);
           // Adds a logout entry built from the dashboard's instance properties; mViewData must
           // already be set.
           GAMUtils.addLogoutMenu(menu, ((DashboardMetadata)mViewData.get(IDashboardView.DASHBOARD_METADATA)).getInstanceProperties());
    }

}
