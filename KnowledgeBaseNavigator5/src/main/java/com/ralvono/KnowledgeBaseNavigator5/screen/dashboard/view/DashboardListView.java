/*
 * Builds a dashboard screen that lists each dashboard item as one focusable row, with an icon cell
 * on the left and a title cell on the right. Metadata comes from the data table set through
 * setDataHashTable, so that table must be set before updateNonData or makeMenu runs. updateNonData
 * applies the background, the application bar and the root theme, and then sizes every row from
 * the display and the theme's borders, paddings and margins. Clicking a row hands the item's
 * action to the controller given in initialize.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.view;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.RowDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxAllignedFieldsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.LogScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.IDashboardController;
import com.ralvono.KnowledgeBaseNavigator5.screen.dashboard.IDashboardView;
import com.ralvono.KnowledgeBaseNavigator5.services.GAMUtils;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.component.Menu;
import net.rim.device.api.ui.decor.Border;

public class DashboardListView extends BaseSimpleScreen implements IDashboardView
{
	private IDashboardController mController;
	/**
	 * Data table shared with the controller; the dashboard metadata is read from it under
	 * DASHBOARD_METADATA.
	 */
	private GxIntHashtable mViewData;

	public DashboardListView() 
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
		// Fails if setDataHashTable has not been called or holds no metadata under this key.
		final DashboardMetadata dashboard = (DashboardMetadata) mViewData.get(IDashboardView.DASHBOARD_METADATA);
 
		// The screen's own theme class is swapped for its grid theme class, which then styles the
		// vertical manager and sets the usable width below.
		ThemeClassDefinition rootTheme = dashboard.getThemeClassDefinition();
		if (rootTheme != null)
			rootTheme = PlatformHelper.getThemeClass(rootTheme.getThemeGrid());
		
		if(Services.Strings.hasValue(dashboard.getBackgroundImage()))
		{
			setBackgroundImg(dashboard.getBackgroundImage());
		}
		else 
		{
			// With no background image the screen falls back to plain white.
			setBackgroundColor(0xFFFFFF);
		}
				
		ThemeClassDefinition themeBars = dashboard.getApplicationBarClass();
		if (themeBars == null)
			themeBars = PlatformHelper.getApplicationBarsClass();

		setBanner(mControlFactory.createApplicationBar(dashboard, themeBars).getField());
		final GxVerticalFieldManager verticalManager = new GxVerticalFieldManager(1153202979583557632L);
		
		verticalManager.applyTheme(rootTheme, 14);

		add(verticalManager);
		
		// Usable width starts at the full display width and is only reduced when a root theme
		// exists.
		int screenSize = Display.getWidth();
		if (rootTheme != null)
		{
			//Remove borders from screen size
			Integer border = ThemeUtils.getBorderWidth(rootTheme.getBorderWidth());
			int borderSize = 0;
			if (border != null)
				borderSize = border.intValue();

			//Remove Paddings and Margins from screen size
			LayoutBoxMeasures themePadding = rootTheme.getPadding();
			LayoutBoxMeasures themeMargin = rootTheme.getMargins();

			// Borders count twice because both sides are subtracted, and the sum is taken as dips
			// before conversion to pixels. For example, border 1, paddings 5+5 and margins 0+0
			// give 12 dips removed.
			screenSize -= LayoutHelper.convertDipToPixels((borderSize * 2) +
					themePadding.left + themePadding.right +
					themeMargin.left + themeMargin.right);
		}

		for (int i = 0; i < dashboard.getItems().size(); i++)
		{
			final DashboardItem dItem = (DashboardItem) dashboard.getItems().elementAt(i);
			
			// Each item gets its own one-row, two-cell table, so the left cell holds the image and
			// the right cell holds the title, both vertically centred.
			TableDefinition table = new TableDefinition(null, null);
			final RowDefinition firstRow = new RowDefinition(null, table);
			table.Rows.addElement(firstRow);
			final CellDefinition leftCell = new CellDefinition(null, firstRow);
			final CellDefinition rightCell = new CellDefinition(null, firstRow);
			rightCell.setVAlign("Middle");
			leftCell.setVAlign("Middle");
			firstRow.Cells.addElement(leftCell);
			firstRow.Cells.addElement(rightCell);

			final GxTableLayoutManager itemLayout = mControlFactory.CreateLayoutManager(Field.FOCUSABLE, table);
			verticalManager.add(itemLayout);
						
			// The closure captures dItem, so each row opens its own item.
			itemLayout.setGxFieldActions(new GxFieldActionsCallback()
				{
				public boolean navigationClick(int status, int time)
				{
					return NavigateLink(dItem);
				}
			});
			
			String imageUri = null;
			// A null or empty image name leaves imageUri null; the name is still passed to the
			// field.
			if (dItem.getImageName() != null && dItem.getImageName().length() > 0)
			{
				imageUri = Services.Resources.getImageUri(dItem.getImageName());
			}
				
			WebBitmapField imageField = new WebBitmapField(imageUri, dItem.getImageName(), getImageLoader(),false,36028861443473408L);
			
			int rows = 4;
			int columns = 4;
			
			// Icon side is the smaller of a quarter of the width and a quarter of the height. On a
			// 480x360 display this gives min(120, 90) = 90 pixels.
			int screenW = Display.getWidth()/ columns;
			int screenH = Display.getHeight()/ rows;
			int size = (screenW > screenH)? screenH : screenW;
			
			itemLayout.add(imageField);
			
			ThemeClassDefinition labelTheme = null;
			String customThemeClassName = dItem.getThemeClass();
			if (Services.Strings.hasValue(customThemeClassName))
				labelTheme = PlatformHelper.getThemeClass(customThemeClassName);

			GxLabelField titleNode = new GxLabelField(dItem.getTitle());
			// labelTheme stays null when the item has no custom theme class, and the row itself
			// gets the same theme further down.
			titleNode.applyTheme(labelTheme);
			GxAllignedFieldsManager titleNodeManager = new GxAllignedFieldsManager(null, titleNode, rightCell, true,3458764513820540928L);
			
			itemLayout.add(titleNodeManager);
			itemLayout.applyTheme(labelTheme);
			
			// The border only exists after applyTheme has run on the row, which is why the
			// measurement comes after it.
			Border border = itemLayout.getBorder();
			int borderVTotal = 0, borderHTotal = 0;
			if (border != null)
			{
				final int borderVTotalPx = border.getTop() + border.getBottom();
				final int borderHTotalPx = border.getLeft() + border.getRight();
				
				borderVTotal = LayoutHelper.convertPixelsToDip(borderVTotalPx);
				borderHTotal = LayoutHelper.convertPixelsToDip(borderHTotalPx);
			} 
			
			// The icon side, turned into dips, is used as the row height, the left cell's width
			// and height, and the right cell's offset.
			final int leftCellWidth = LayoutHelper.convertPixelsToDip(size);
			table.AbsoluteHeight = leftCellWidth - borderVTotal;
			// Two pixels come off the usable width before conversion, and the row's horizontal
			// border is subtracted in dips.
			table.AbsoluteWidth = LayoutHelper.convertPixelsToDip(screenSize - 2) - borderHTotal;
			
			leftCell.AbsoluteHeight = leftCellWidth - borderVTotal;
			leftCell.AbsoluteWidth = leftCellWidth - borderHTotal;
			leftCell.AbsoluteX = 2;
			leftCell.AbsoluteY = 2;
			
			rightCell.AbsoluteHeight = leftCellWidth - borderVTotal;
			rightCell.AbsoluteWidth = table.AbsoluteWidth - leftCellWidth - borderHTotal;
			// The right cell starts after the icon column plus a 6-dip gap, which matches the left
			// cell's 2-dip offset plus 4.
			rightCell.AbsoluteX = leftCellWidth + 4 + 2;
			rightCell.AbsoluteY = borderHTotal / 2;
			
			int cellInnerWidth = leftCell.AbsoluteWidth - 2;
			
			// The image is fixed to the left cell's inner width, minus 2 dips, in pixels. The size
			// is set before StartDownload so the loaded bitmap fits the cell.
			int imageSize = LayoutHelper.convertDipToPixels(cellInnerWidth);
			imageField.setFixedSize(imageSize, imageSize);
			imageField.StartDownload();
			// The preferred size is recomputed after the table's absolute sizes change.
			itemLayout.updatePrefeeredSize();
			
			// Only the first row gets initial focus.
			if (i == 0)
				itemLayout.setFocus();
		}
	}
	
	
	@Override
	public void updateLoadingData() { /*Ninguna acción especial.*/ }

	@Override
	public void updateDataLoaded() { /*Ninguna acción especial.*/ }

	@Override
	public void setDataHashTable(GxIntHashtable value){ mViewData = value; }

	@Override
	public GxIntHashtable getDataHashTable() { return mViewData; }

	/**
	 * Returns true when the controller accepts the action. On any exception the error is logged,
	 * the log screen is pushed and false is returned.
	 */
	private boolean NavigateLink(DashboardItem dItem)
	{
		try
		{
			// The background bitmap is released before the controller opens the next screen.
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
		// Adds a logout entry based on the dashboard's instance properties, so mViewData must be
		// set by this point.
		GAMUtils.addLogoutMenu(menu, dashboard.getInstanceProperties());
	}
}
