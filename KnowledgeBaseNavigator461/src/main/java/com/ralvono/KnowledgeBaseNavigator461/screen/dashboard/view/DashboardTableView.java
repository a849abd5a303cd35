/*
 * Builds a dashboard screen as a grid of icon-and-caption tiles, with four columns when the screen
 * is wider than tall and two otherwise. setDataHashTable must be called before updateNonData, a
 * rotation-triggered sublayout or makeMenu, since each of these reads the dashboard metadata.
 * updateNonData adds header ads, the background and the banner. It then adds each item through
 * AddLink into a single grid manager held in mLinks, and finally places footer ads in the status
 * area. sublayout compares the current orientation with mOrientation and rebuilds the whole screen
 * when they differ.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.view;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionFactory;
import com.ralvono.KnowledgeBaseNavigator461.actions.NotImplementedAction;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DashboardItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeApplicationClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.DashboardTableAction;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxScrollingTextBox;
import com.ralvono.KnowledgeBaseNavigator461.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.LogScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.IDashboardController;
import com.ralvono.KnowledgeBaseNavigator461.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator461.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.Screen;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.decor.Border;

public class DashboardTableView extends BaseSimpleScreen implements IDashboardView {
	private IDashboardController mController;
	private GxIntHashtable mViewData;
	/**
	 * Column width, icon size and column count are set in updateNonData before any AddLink call;
	 * CreateDashboardManager and AddLink read them.
	 */
	private int mColumnWidth;
	private int mIconSize;
	private int mColumnCount;
	/**
	 * Created lazily by the first AddLink call, and reset to null on rotation so that a new grid
	 * is built with the new column count.
	 */
	private Manager mLinks;
	private int mOrientation;

	@Override
	protected void sublayout(int width, int height) {
	 // On a rotation the screen is built again, so updateNonData sets the column count, column
	 // width and icon size for the new orientation.
	 if (mOrientation != Display.getOrientation()) { // Change orientation
		 mOrientation = Display.getOrientation();
		 // Clearing mLinks is needed because its manager was just removed; otherwise new tiles
		 // would go into a grid no longer on screen.
		 deleteAll();
		 mLinks = null;
		 updateNonData();
		}		
	 super.sublayout(width, height);
	}

	
	public DashboardTableView() {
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
        GxVerticalFieldManager vfmain = new GxVerticalFieldManager(1152921569031356416L);
        mControlFactory.createTitleAds(dashboard, vfmain);
        add(vfmain);

        
        if (Services.Strings.hasValue(dashboard.getBackgroundImage())) {
        	setBackgroundImg(dashboard.getBackgroundImage());
        } 
		
		ThemeApplicationClassDefinition applTheme = PlatformHelper.getApplicationClass();
		if (applTheme != null)
		{
           	ThemeUtils.setBackgroundColor(applTheme, mContainer);
           	ThemeUtils.setBackgroundImage(applTheme, mContainer);
		}
        
		
		ThemeClassDefinition currentBarClass = dashboard.getApplicationBarClass();
        if (currentBarClass == null) {
        	currentBarClass = PlatformHelper.getApplicationBarsClass();
        }
        setBanner(mControlFactory.CreateDashboardTitle(dashboard, currentBarClass));
        
        
		int deviceWidth = getScreenWidth();
		
		// In landscape at 480x360, columns are (480-4)/4 = 119 wide with icons of 109. In portrait
		// at 360x480, columns are (360-4)/2 = 178 wide with icons of 360/3-10 = 110.
		if (deviceWidth > getScreenHeight())  {
			mColumnWidth = (deviceWidth - 4) / 4;
			
			mIconSize = mColumnWidth  - 10;
			mColumnCount = 4;
		} else {
			mColumnWidth = (deviceWidth - 4) / 2;
			mIconSize = deviceWidth / 3 - 10;
			mColumnCount = 2;
		}
		
		// Recording the orientation here keeps the next sublayout from rebuilding the screen
		// again.
		mOrientation = Display.getOrientation();
		
		for (int i = 0; i < dashboard.getItems().size(); i++) {
			AddLink((DashboardItem)dashboard.getItems().elementAt(i));
		}

        GxVerticalFieldManager gxfs = new GxVerticalFieldManager(1152921569031356416L);
        mControlFactory.createFooterAds(dashboard, gxfs);
        setStatus(gxfs);
        
	}

	public Manager CreateDashboardManager()
	{
	   return mControlFactory.CreateGenericTableLayout(mColumnCount, mColumnWidth, 0);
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

	private void AddLink(final DashboardItem item) {
		if (mLinks == null) {
			mLinks = CreateDashboardManager();
			add(mLinks);
		}
		
		// The action is resolved against an empty table only to test it. An item whose action is a
		// NotImplementedAction gets no tile, though the grid is still created before this check.
		if (ActionFactory.GetAction(new GxIntHashtable(), item.getActionDefinition(), null, null) instanceof NotImplementedAction)
			return; // Don't display actions not implemented 

        
        ThemeClassDefinition newThemeContent = null;
        String currentThemeClassContent = item.getThemeClass();
	    if (Services.Strings.hasValue(currentThemeClassContent)) {
		    newThemeContent = PlatformHelper.getThemeClass(currentThemeClassContent);
        } 
        
		GxScrollingTextBox lblCaption = new GxScrollingTextBox(mColumnWidth, 36028809903865856L );
		lblCaption.setGx_Value(item.getTitle());
		lblCaption.applyTheme(newThemeContent);

		
	    WebBitmapField myImage = getIcon(item);

			
		DashboardTableAction manager = mControlFactory.CreateDashboardTableAction(lblCaption, myImage, 
															18014411394383873L );
        // A click or the Enter key opens the item. When NavigateLink fails, the default handling
        // of the callback runs instead, and any other key returns false.
        manager.setGxFieldActions(new GxFieldActionsCallback() {
            @Override
            public boolean navigationClick(int status, int time) {
                return NavigateLink(item) || super.navigationClick(status, time);
            }

            @Override
            public boolean keyChar(char key, int keyStatus, int time) {
            	
            	if (key == '\n') {
            		return NavigateLink(item) || super.keyChar(key, keyStatus, time);
            	} else
            		return false;
        }});


        int pixelWidth = 0;
        int pixelHeight = 0; // auto heigth
        manager.applyTheme(newThemeContent);

        // Horizontal padding and border are measured after the theme is applied. With padding 3+3
        // and border 1+1, the 8 pixels are taken from the icon (109 → 101) and the caption (119 →
        // 111).
        pixelWidth += manager.getPaddingLeft() + manager.getPaddingRight();
        Border border = manager.getBorder();
        if (border != null) {
	        pixelWidth += ( border.getLeft() + border.getRight());
        }

        // set sizes for image
        myImage.setFixedSize(mIconSize - pixelWidth, pixelHeight, 4);
		myImage.StartDownload();

		// Correct table && caption size
		lblCaption.setScrollWidth(mColumnWidth - pixelWidth);

        mLinks.add(manager);
	}

	/**
	 * The image URI stays null when the item has no image name.
	 */
	private WebBitmapField getIcon(DashboardItem item)
	{
        String bmpsrc = null;
        String imageName = item.getImageName();
        if ((imageName != null) && (imageName.length() > 0)) {
            bmpsrc = Services.Resources.getImageUri(imageName);
        }

        WebBitmapField icon = new WebBitmapField(bmpsrc, 
				imageName, 
				getImageLoader(), 
				false, 
				36028861443473408L );
	    return icon;
	}
	
	/**
	 * Returns false after logging the error and pushing a LogScreen whenever clearing the
	 * background or invoking the action throws.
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
