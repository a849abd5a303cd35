/*
 * Builds a dashboard screen that shows each item as an icon with a title in a grid. The grid has
 * four columns when the screen is wider than tall and two otherwise. updateNonData reads the
 * metadata from the shared data table, adds title ads, the background and the application bar,
 * sizes the columns, adds one cell per item through AddLink and sets footer ads as the status
 * area. sublayout rebuilds all of this when the display orientation changes. Selecting a cell
 * hands the item's action to the controller.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.view;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionFactory;
import com.ralvono.KnowledgeBaseNavigator5.actions.NotImplementedAction;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.DashboardTableAction;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxImageBox;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxScrollingTextBox;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.LogScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.IDashboardController;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator5.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.decor.Border;

/**
 * Esta clase muestra los ítems de un Dashboard, obtenidos mediante un
 * DashboardController, en un layout tipo Tabla de íconos con título.
 */
public class DashboardTableView extends BaseSimpleScreen implements IDashboardView
{
	private IDashboardController mController;
	private GxIntHashtable mViewData;
	/**
	 * Grid manager for the item cells, created on the first AddLink call and reset to null when
	 * the screen is rebuilt.
	 */
	private Manager mLinks;
	private int mColumnWidth;
	private int mIconSize;
	private int mColumnCount;
	/**
	 * Orientation the current layout was built for; sublayout compares against it.
	 */
	private int mOrientation;

	protected void sublayout(int maxW, int maxH)
	{
		// On a rotation the screen is built again, so updateNonData sets the column count, column
		// width and icon size for the new orientation.
		if (mOrientation != Display.getOrientation())
		{
			mOrientation = Display.getOrientation();
			// All fields are removed and mLinks is cleared, so the next AddLink creates a fresh
			// grid sized for the new orientation.
			deleteAll();
			mLinks = null;
			updateNonData();
		}

		super.sublayout(maxW, maxH);
	}

	public DashboardTableView() 
	{
		super("");
		ThemeUtils.applyApplicationTheme(this);
	}

	@Override
	public BaseSimpleScreen getViewScreen()
	{
		return this;
	}
	
	@Override
	public void initialize(IDashboardController liveController)
	{
		mController = liveController;
	}

	@Override
	public void updateNonData()
	{
		final DashboardMetadata dashboard = (DashboardMetadata) mViewData.get(IDashboardView.DASHBOARD_METADATA);
		
        GxVerticalFieldManager managerTitle = new GxVerticalFieldManager(1152921569031356416l);
        mControlFactory.createTitleAds(dashboard, managerTitle);
        add(managerTitle);

		if(Services.Strings.hasValue(dashboard.getBackgroundImage()))
		{
			setBackgroundImg(dashboard.getBackgroundImage());
		}
		
        ThemeClassDefinition themeBars = dashboard.getApplicationBarClass();
		if (themeBars == null)
			themeBars = PlatformHelper.getApplicationBarsClass();

		setBanner(mControlFactory.createApplicationBar(dashboard, themeBars).getField());

		// Landscape: w=480 gives columns of (480-6)/4 = 118 and icons of 108. Portrait: w=360
		// gives columns of (360-4)/2 = 178 and icons of 360/3-10 = 110.
		int w = getScreenWidth();
		if (w > getScreenHeight())
		{
			mColumnWidth = (w - 6) / 4;
			mIconSize = mColumnWidth - 10;
			mColumnCount = 4;
		}
		else
		{	
			mColumnWidth = (w - 4) / 2;
			mIconSize = (w / 3) - 10;
			mColumnCount = 2;
		}

		// Recorded here so that sublayout does not rebuild again for the orientation just used.
		mOrientation = Display.getOrientation();

		for (int i = 0; i < dashboard.getItems().size(); i++)
			AddLink((DashboardItem) dashboard.getItems().elementAt(i));

        GxVerticalFieldManager managerFooter = new GxVerticalFieldManager(1152921569031356416l);
        mControlFactory.createFooterAds(dashboard, managerFooter);
        setStatus(managerFooter);
	}

	public Manager CreateDashboardManager()
	{
		// The grid uses the column count and width chosen in updateNonData, so it must be created
		// after they are set.
		return mControlFactory.CreateGenericTableLayout(mColumnCount, mColumnWidth, 2);
	}

	@Override
	public void updateLoadingData() { /*Ninguna acción especial.*/ }

	@Override
	public void updateDataLoaded() { /*Ninguna acción especial.*/ }

	@Override
	public void setDataHashTable(GxIntHashtable value) { mViewData = value; }

	@Override
	public GxIntHashtable getDataHashTable() { return mViewData; }

	private void AddLink(final DashboardItem item)
	{
		// The grid is added before the action check, so it exists even when every item is skipped.
		if (mLinks == null)
		{
			mLinks = CreateDashboardManager();
			add(mLinks);
		}
		
		//La Acción no está implementada, no es necesario crear un control.
		Object action = ActionFactory.GetAction(new GxIntHashtable(), item.getActionDefinition(), null, null);
		if (action instanceof NotImplementedAction)
			return;

		ThemeClassDefinition customTheme = null;
		String customThemeClassName = item.getThemeClass();
		if (Services.Strings.hasValue(customThemeClassName))
			customTheme = PlatformHelper.getThemeClass(customThemeClassName);
		
		final GxScrollingTextBox titleField = new GxScrollingTextBox(mColumnWidth, 36028809903865856L);
		titleField.setGx_Value(item.getTitle());
		titleField.applyTheme(customTheme);

		GxImageBox imageBox = new GxImageBox(0, item.getImageName());
		DashboardTableAction manager = mControlFactory.CreateDashboardTableAction(titleField, imageBox, 18014411394383873l);

		// Each cell takes exactly one column width; the height of 0 is passed as given.
		manager.setFixedSize(mColumnWidth, 0);

		manager.setGxFieldActions(new GxFieldActionsCallback()
			{
				public boolean navigationClick(int status, int time)
				{
					// If navigation fails, the click falls through to the default handling.
					return NavigateLink(item) || super.navigationClick(status, time);
				}
	
				@Override
				public boolean keyChar(char key, int status, int time)
				{
					// Only the Enter key opens the item; every other key is reported as unhandled.
					if (key == '\n')
						return NavigateLink(item) || super.keyChar(key, status, time);
					else
						return false;
				}			
			});
		manager.applyTheme(customTheme);
		
		// Padding and border widths are read after applyTheme, so they reflect the custom theme.
		int innerPadding = manager.getPaddingLeft() + manager.getPaddingRight();
		Border border = manager.getBorder();
		if (border != null)
		{
			innerPadding += border.getLeft() + border.getRight();
		}

		//Aplicar al "imagebox" el tema de imagen del tema propio, si lo hay
		if (customTheme != null)
			imageBox.applyTheme(customTheme.getThemeDashboardImage());

		//Calculamos el tamaño de la imagen, tomando en cuenta paddings y bordes del control.
		int imageSize = mIconSize - innerPadding;
		imageBox.setFixedSize(imageSize, imageSize);
		imageBox.initComponents();

		//Aplicar tamaño y autoscroll si corresponde al titulo.
		titleField.setScrollWidth(mColumnWidth - innerPadding);

		mLinks.add(manager);
	}

	private boolean NavigateLink(DashboardItem dItem)
	{
		try
		{
			
			// The background bitmap is released before the controller opens the next screen; any
			// exception is logged, the log screen is pushed and false is returned.
			clearBackgroundBitmap();
		
			mController.invokeAction(dItem.getActionDefinition(), (LayoutItemDefinition) null);
			return true;
		}
		catch (Exception ex)
		{
			Services.Log.Error("Error Creating Screen: ", ex.getMessage(), ex);
			Services.Exceptions.printStackTrace(ex);
			MyApplication.getInstance().pushScreen(new LogScreen());
			return false;
		}
	}

	@Override
	protected void makeMenu(Menu menu, int instance) 
	{
		super.makeMenu(menu, instance);

		DashboardMetadata dashboard = (DashboardMetadata) mViewData.get(IDashboardView.DASHBOARD_METADATA);
		GAMUtils.addLogoutMenu(menu, dashboard.getInstanceProperties());
	}
}
