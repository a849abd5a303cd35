package com.ralvono.flexibleclient_461.layout;

import com.ralvono.flexibleclient_461.base.metadata.DataViewDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.CellDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.LayoutDefinition;
import com.ralvono.flexibleclient_461.base.metadata.layout.TableDefinition;
import com.ralvono.flexibleclient_461.base.metadata.theme.ThemeClassDefinition;

import net.rim.device.api.ui.XYPoint;

public class LayoutHelper
{
	//TODO: Verify the size of the TabControl widget item
	public static final int TabControlWidgetSizeInDip = 58;
	/**
	 * Kept in dip; convert with convertDipToPixels before using as a pixel size.
	 */
	public static final int TabControlWidgetPaddingInDip = 2;

	/**
	 * Unlike the neighbouring constants this one is already in pixels and must not be converted
	 * again.
	 */
	public static final int DomainActionSizeInPx = 40;

	/**
	 * These mutable statics start at zero and must be filled in before layout maths relies on
	 * them.
	 */
	public static int AdsSizeDpi;
	public static int ApplicationBarHeightDpi;
	public static int ActionBarSizeDpi;

	//Dialog (popup) Margin
	public static final int PopUpScreenMarginInDip = 20;
	public static int MultiSelectionCheckSizeDip;

	/**
	 * Global flag shared by all screens; it starts unlocked.
	 */
	public static boolean LoadingScreenLock = false;
	
	/**
	 * Screen dimensions start at zero, so any size computed before they are set comes out as zero.
	 */
	public static int ScreenWidth = 0;
	public static int ScreenWidthPlusOne = 0;
	public static int ScreenWidthMinusOne = 0;
	public static int ScreenHeight = 0;
	public static int ScreenHeightPlusOne = 0;
	public static int ScreenHeightMinusOne = 0;

	private static native int actionBarHeight(LayoutDefinition layout);

	public static native int convertDipToPixels(int dipSize);
	public static native int convertPixelsToDip(int pixels);

	/**
	 * Sets the bounds of the whole TableDefinition.
	 */
	public static final native void setLayoutBounds(TableDefinition layout, int width, int height);

	/**
	 * Returns a new cell for the table's inner bounds given the theme class, rather than changing
	 * the cell passed in.
	 */
	public native static CellDefinition getTableInnerBounds(CellDefinition tableCell, ThemeClassDefinition classDef);

	/**
	 * Sets the initial size of the root table of the screen, in pixels.
	 * @param tableSize Size of the cell that contains the root table.
	 * @param table Root table of the screen.
	 */
	public static native void setTableInitialSizeInPX(CellDefinition tableSize, TableDefinition table);
	
	/**
	 * Counterpart of setTableInitialSizeInPX; the name gives no unit, so check the units of the
	 * passed cell before swapping the two.
	 */
	public static native void setTableInitialSize(CellDefinition tableSize, TableDefinition table);
	
	/**
	 * Returns the margins of a popup screen (dialog) in device independent pixels (dip).
	 * @param options Call options of the popup.
	 * @return Margins in dip.
	 */
	public static native XYPoint getPopupDipMargins(CallOptions options);
	
	/**
	 * Calculate the avalaible area for a layout. 
	 * @param dataViewDefinition View definition of the screen.
	 * @param layoutDefinition Defintion of the layout.
	 * @param callOptions Call options of the screen.
	 * @return Size in pixels of the area.
	 */
	public static native CellDefinition getAvailableArea(DataViewDefinition dataViewDefinition,
			LayoutDefinition layoutDefinition, CallOptions callOptions);
}
