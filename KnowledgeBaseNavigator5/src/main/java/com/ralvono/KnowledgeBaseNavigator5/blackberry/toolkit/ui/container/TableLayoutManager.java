package com.ralvono.KnowledgeBaseNavigator5.blackberry.toolkit.ui.container;

import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxFieldManager;

import net.rim.device.api.ui.Field;

/**
 * Lays its fields out in a table with a given number of columns, filling the rows in order: the
 * n-th field goes to row n / columns, column n % columns. A column is FIXED_WIDTH (its given
 * width) or SPLIT_REMAINING_WIDTH (an equal share of the width the fixed columns leave). Rows are
 * as high as their highest field; cells are apart by the padding.
 */
public class TableLayoutManager extends GxFieldManager
{
	public static final int SPLIT_REMAINING_WIDTH = 4;
	public static final int FIXED_WIDTH = 8;

	/**
	 * Read by the same index as mColumnTypes, so it needs at least as many entries. Widths given
	 * for split columns are ignored in layout, but getPreferredWidth uses them as minimums.
	 */
	private final int[] mColumnTypes;
	private final int[] mColumnWidths;
	private final int mPadding;

	public TableLayoutManager(int[] columnTypes, int[] columnWidths, int padding, long style)
	{
		super(style);
		mColumnTypes = columnTypes;
		mColumnWidths = columnWidths;
		mPadding = padding;
	}

	/**
	 * The gaps between columns are taken out before splitting. For example, width 300, padding 10,
	 * and columns FIXED 100, SPLIT, SPLIT give 300 - 20 - 100 = 180, or 90 for each split column.
	 * Any type other than SPLIT_REMAINING_WIDTH counts as fixed.
	 */
	private int[] getColumnWidths(int width)
	{
		int columns = mColumnTypes.length;
		int[] widths = new int[columns];
		int remaining = width - mPadding * (columns - 1);
		int split = 0;
		for (int i = 0; i < columns; i++)
		{
			if (mColumnTypes[i] == SPLIT_REMAINING_WIDTH)
				split++;
			else
			{
				widths[i] = mColumnWidths[i];
				remaining -= widths[i];
			}
		}
		for (int i = 0; i < columns; i++)
		{
			if (mColumnTypes[i] == SPLIT_REMAINING_WIDTH)
				widths[i] = Math.max(0, remaining / split);
		}
		return widths;
	}

	protected void sublayout(int width, int height)
	{
		int columns = mColumnTypes.length;
		int[] widths = getColumnWidths(width);
		int y = 0;
		int usedWidth = 0;
		for (int row = 0; row * columns < getFieldCount(); row++)
		{
			int rowHeight = 0;
			int x = 0;
			for (int column = 0; column < columns && row * columns + column < getFieldCount(); column++)
			{
				Field field = getField(row * columns + column);
				// Each field may use the height still left below the rows above it, never less
				// than 0.
				layoutChild(field, widths[column], Math.max(0, height - y));
				setPositionChild(field, x, y);
				rowHeight = Math.max(rowHeight, field.getHeight());
				x += widths[column] + mPadding;
			}
			usedWidth = Math.max(usedWidth, x - mPadding);
			y += rowHeight + mPadding;
		}
		// With a split column the manager takes the full width. Otherwise it takes its widest row,
		// capped at the width given. The padding after the last row is removed.
		setExtent(Math.min(width, hasSplitColumn() ? width : usedWidth), Math.max(0, y - mPadding));
	}

	private boolean hasSplitColumn()
	{
		for (int i = 0; i < mColumnTypes.length; i++)
		{
			if (mColumnTypes[i] == SPLIT_REMAINING_WIDTH)
				return true;
		}
		return false;
	}

	public int getPreferredWidth()
	{
		int columns = mColumnTypes.length;
		int width = mPadding * (columns - 1);
		for (int column = 0; column < columns; column++)
		{
			int columnWidth = mColumnWidths[column];
			if (mColumnTypes[column] == SPLIT_REMAINING_WIDTH)
			{
				// A split column prefers the widest preferred width among the fields placed in it.
				for (int i = column; i < getFieldCount(); i += columns)
					columnWidth = Math.max(columnWidth, getField(i).getPreferredWidth());
			}
			width += columnWidth;
		}
		return width;
	}

	public int getPreferredHeight()
	{
		int columns = mColumnTypes.length;
		int height = 0;
		int rows = 0;
		for (int row = 0; row * columns < getFieldCount(); row++)
		{
			int rowHeight = 0;
			for (int i = row * columns; i < (row + 1) * columns && i < getFieldCount(); i++)
				rowHeight = Math.max(rowHeight, getField(i).getPreferredHeight());
			height += rowHeight;
			rows++;
		}
		return height + mPadding * Math.max(0, rows - 1);
	}
}
