/*
 * Converts between device-independent units and pixels using the device's horizontal resolution,
 * and works out how much screen area a form's layout tables may use. Screen sizes are captured
 * once in static fields at class load. Area calculations start from the screen in dip, subtract
 * bars, popup margins and ads, and feed the result to TableDefinition.calculateBounds;
 * getTableInnerBounds further removes theme margins, padding and borders.
 */
package com.ralvono.KnowledgeBaseNavigator5.layout;

import com.ralvono.KnowledgeBaseNavigator5.actions.domainactions.ActionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.LayoutBoxMeasures;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.XYPoint;

public class LayoutHelper {
	public static final int TabControlWidgetSizeInDip = 58;
	public static final int TabControlWidgetPaddingInDip = 2;
	public static final int DomainActionSizeInPx = 40;
	public static final int PopUpScreenMarginInDip = 20;
	
	/**
	 * Mutable sizes in dip; ApplicationBarHeightDpi is subtracted by getAvailableArea when the
	 * layout shows the application bar.
	 */
	public static int AdsSizeDpi = 32;
	public static int ApplicationBarHeightDpi = 32;
	public static int ActionBarSizeDpi = 32;
	public static int MultiSelectionCheckSizeDip = 25;
	// Let the LoadingScreen be in place to do its stuff.
	public static boolean LoadingScreenLock = false;
	private static final float DPI_160 = 160.0f;

	// Create the static fields below.
	// Reason: Arithmetic result may result in 1 pixel deviation. (1px anomaly).
	// Don't use display width or height at 'layout()' or 'paint()'. 
	//*****************************************************************************
	public static final int ScreenWidth = Display.getWidth();
	public static final int ScreenWidthPlusOne = Display.getWidth() + 1;
	public static final int ScreenWidthMinusOne = Display.getWidth() - 1;
	//*****************************************************************************
	public static final int ScreenHeight = Display.getHeight();
	public static final int ScreenHeightPlusOne = Display.getHeight() + 1;
	public static final int ScreenHeightMinusOne = Display.getHeight() - 1;

	public static int convertDipToPixels(int size) {
		// Display.getHorizontalResolution gives pixels per metre; dividing by 39.37 gives pixels
		// per inch and by 160 the scale per dip. At 9449 px/m the scale is 1.5, so 20 dip gives
		// 30.5 and truncates to 30 after the +0.5 rounding.
		int pixels = (int)(size * (Display.getHorizontalResolution() / 39.37f / DPI_160) + 0.5f);
		// A result one pixel off the screen width or height snaps to it, e.g. 479 on a 480-wide
		// screen becomes 480.
		if (pixels == ScreenWidthPlusOne || pixels == ScreenWidthMinusOne) pixels = ScreenWidth;
	    if (pixels == ScreenHeightPlusOne || pixels == ScreenHeightMinusOne) pixels = ScreenHeight;
	    return pixels;
	}

	public static int convertPixelsToDip(int px) {
		// Inverse of convertDipToPixels with the same rounding but no snapping; at scale 1.5, 300
		// px gives 200.5 and becomes 200 dip.
		return (int)(px / (Display.getHorizontalResolution() / 39.37f / DPI_160) + 0.5f);
	}
	
	public static final void setLayoutBounds(TableDefinition table, int width, int height)
	{
		// Width and height arrive in pixels and are converted to dip before the table computes its
		// bounds.
		table.calculateBounds(convertPixelsToDip(width), convertPixelsToDip(height));
	}

	public static CellDefinition getTableInnerBounds(CellDefinition bounds, ThemeClassDefinition definition) {

		// Starts as a copy of the outer size, so a null theme class returns the bounds unchanged.
		CellDefinition innerBounds = new CellDefinition(null, null);
		innerBounds.AbsoluteHeight = bounds.AbsoluteHeight;
		innerBounds.AbsoluteWidth = bounds.AbsoluteWidth;

		if(definition != null)
		{
			LayoutBoxMeasures margins = definition.getMargins();
			LayoutBoxMeasures padding = definition.getPadding();

			// Example: height 100 with top and bottom margins of 5, top and bottom padding of 2
			// and a border width of 1 gives 100 - 14 - 2 = 84.
			innerBounds.AbsoluteHeight -= (margins.bottom + margins.top + padding.bottom + padding.top);

			innerBounds.AbsoluteWidth -= (margins.left + margins.right + padding.left + padding.right);

			// A border width that ThemeUtils returns as null counts as zero; the border is removed
			// from both sides of each axis.
			Integer bw = 0;
			Integer borderWidth = ThemeUtils.getBorderWidth(definition.getBorderWidth() );
			if (borderWidth != null)
				bw = borderWidth;

			innerBounds.AbsoluteHeight -= bw * 2;
			innerBounds.AbsoluteWidth -= bw * 2;
		}
		return innerBounds;
	}

	public static void setTableInitialSizeInPX(CellDefinition size, TableDefinition tableDefinition) {
		// Overwrites size in place with its dip equivalents, so the caller's CellDefinition holds
		// dip afterwards.
		size.AbsoluteHeight = LayoutHelper.convertPixelsToDip(size.AbsoluteHeight);
		size.AbsoluteWidth = LayoutHelper.convertPixelsToDip(size.AbsoluteWidth);
		setTableInitialSize(size, tableDefinition);
	}

	public static void setTableInitialSize(CellDefinition size, TableDefinition tableDefinition) {
		tableDefinition.calculateBounds(size.AbsoluteWidth, size.AbsoluteHeight);
	}
	
	public static XYPoint getPopupDipMargins(CallOptions options)
	{
		// Each margin starts at 40 and is only raised. A target above 1 asks for screen size minus
		// target: a 320-dip-high screen with target height 200 gives 120, while target 300 gives
		// 20 and keeps 40.
		XYPoint margins = new XYPoint(DomainActionSizeInPx, DomainActionSizeInPx);
		
		if(options.getTargetHeight() > 1){
			int margin = LayoutHelper.convertPixelsToDip(Display.getHeight()) - options.getTargetHeight();
			if(margin > margins.y)
				margins.y = margin;
		}
		
		if(options.getTargetWidth() > 1){
			int margin = LayoutHelper.convertPixelsToDip(Display.getWidth()) - options.getTargetWidth();
			if(margin > margins.x)
				margins.x = margin;
		}
		
		return margins;
	}
	
	public static CellDefinition getAvailableArea(DataViewDefinition view, LayoutDefinition layout, CallOptions options) {
		GxControlFactory controlsFactory = MyApplication.getInstance().getControlsFactory();
		CellDefinition availableArea = new CellDefinition(null, null);
		
		availableArea.AbsoluteHeight = LayoutHelper.convertPixelsToDip(Display.getHeight());
		availableArea.AbsoluteWidth  = LayoutHelper.convertPixelsToDip(Display.getWidth());
		
		// Deductions run in order: application bar, popup or callout margins, ads height, then
		// action bar height.
		if(layout.getShowApplicationBar()){
			availableArea.AbsoluteHeight -= ApplicationBarHeightDpi;
		}
		
		if(options != null){
		
			String callType = options.getCallType();
			// Only popup and callout calls are shrunk by margins; other call types keep the full
			// screen width.
			if(callType.equalsIgnoreCase("popup") || callType.equalsIgnoreCase("callout")) {
				XYPoint margins = getPopupDipMargins(options);
				availableArea.AbsoluteHeight -= margins.y;
				availableArea.AbsoluteWidth -= margins.x ;	
			}
		}
		
		
		availableArea.AbsoluteHeight -= controlsFactory.adsHeight(view);
		availableArea.AbsoluteHeight -= actionBarHeight(layout);
		
		return availableArea;
	}

	private static int actionBarHeight(LayoutDefinition layout) {
		return ActionsHelper.getActionBarHeight(layout.getActionBarActions());
	}

}
