package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;

import java.util.Vector;

/**
 * A table: its "Items" are its rows. Reads "@class", "@background" and "@autoGrow".
 */
public class TableDefinition extends LayoutItemDefinition
{
	/**
	 * The same Vector as the child items, not a copy.
	 */
	public final Vector<LayoutItemDefinition> Rows = getChildItems();
	public String Class = "";
	public int AbsoluteWidthAvailable;

	public TableDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		super(parentLayout, parentItem);
	}

	@Override
	protected void deserialize(INodeObject node)
	{
		super.deserialize(node);
		// Read after the base class has loaded the properties.
		Class = optStringProperty("@class");
	}

	@Override
	public ThemeClassDefinition getThemeClass()
	{
		return PlatformHelper.getThemeClass(Class);
	}

	public String getBackground()
	{
		return optStringProperty("@background");
	}

	/**
	 * Whether the table grows past its size to fit its content.
	 */
	public boolean isAutoGrow()
	{
		return optBooleanProperty("@autoGrow");
	}

	/**
	 * The cells of all rows, row after row.
	 */
	public Vector getCells()
	{
		Vector cells = new Vector();
		for (int i = 0; i < Rows.size(); i++)
		{
			Vector rowCells = ((RowDefinition)Rows.elementAt(i)).Cells;
			for (int j = 0; j < rowCells.size(); j++)
				cells.addElement(rowCells.elementAt(j));
		}
		return cells;
	}

	/**
	 * Sizes the table to width x height dips and places its rows and cells: fixed sizes ("40dip",
	 * "40") are taken first, percentages ("50%") share what is left, and rows or cells without a
	 * size share the rest equally. A cell spanning rows ("@rowSpan") takes their heights, and the
	 * cells of the rows below start after it. Tables, tabs and groups inside cells are sized to
	 * their cell.
	 */
	public void calculateBounds(int width, int height)
	{
		AbsoluteWidth = width;
		AbsoluteHeight = height;

		// Row heights come first so that cells spanning rows can add them up.
		int[] rowHeights = distribute(Rows, "@rowHeight", height);
		// A table with no rows keeps the height it was given.
		boolean allFixed = Rows.size() > 0;
		int y = 0;
		for (int i = 0; i < Rows.size(); i++)
		{
			RowDefinition row = (RowDefinition)Rows.elementAt(i);
			String size = row.optStringProperty("@rowHeight").trim();
			// Stays true only while every row has a size that is not a percentage.
			allFixed &= size.length() != 0 && !size.endsWith("%");
			row.AbsoluteX = 0;
			row.AbsoluteY = y;
			row.AbsoluteWidth = width;
			row.AbsoluteHeight = rowHeights[i];
			y += rowHeights[i];
		}
		// Rows of fixed heights only: the table is as high as they are.
		if (allFixed)
			AbsoluteHeight = y;

		// Horizontal ranges taken in each row by cells spanning down from rows above.
		Vector[] taken = new Vector[Rows.size()];
		for (int i = 0; i < Rows.size(); i++)
			taken[i] = new Vector();

		for (int i = 0; i < Rows.size(); i++)
		{
			RowDefinition row = (RowDefinition)Rows.elementAt(i);
			// Widths are split from the whole table width; ranges taken by spanning cells only
			// move x.
			int[] cellWidths = distribute(row.Cells, "@cellWidth", width);
			int x = 0;
			for (int j = 0; j < row.Cells.size(); j++)
			{
				// Every row child is taken to be a CellDefinition; any other type throws
				// ClassCastException.
				CellDefinition cell = (CellDefinition)row.Cells.elementAt(j);
				// The cell starts after any range taken by a cell spanning down from a row above.
				x = skipTaken(taken[i], x);
				cell.AbsoluteX = x;
				cell.AbsoluteY = row.AbsoluteY;
				cell.AbsoluteWidth = cellWidths[j];
				cell.AbsoluteHeight = 0;
				// The span is clamped to the rows left: a "@rowSpan" of 3 in row index 3 of 5 rows
				// gives 2.
				int span = Math.max(1, Math.min(cell.getRowSpan(), Rows.size() - i));
				for (int k = 0; k < span; k++)
				{
					cell.AbsoluteHeight += rowHeights[i + k];
					// Only the rows below are marked; the cell's own row is placed by x.
					if (k > 0)
						taken[i + k].addElement(new int[] { x, x + cellWidths[j] });
				}
				x += cellWidths[j];

				// Children are sized once the cell's full spanned height is known.
				calculateChildBounds(cell);
			}
		}
	}

	/**
	 * Repeats until x lies in no range, since jumping past one range can land inside another: with
	 * ranges [0,50) and [50,80), x = 0 goes to 50 and then to 80.
	 */
	private static int skipTaken(Vector taken, int x)
	{
		boolean moved = true;
		while (moved)
		{
			moved = false;
			for (int i = 0; i < taken.size(); i++)
			{
				int[] range = (int[])taken.elementAt(i);
				if (x >= range[0] && x < range[1])
				{
					x = range[1];
					moved = true;
				}
			}
		}
		return x;
	}

	/**
	 * Only direct children that are tables, tabs or groups with a table are sized; other items
	 * keep their values.
	 */
	private static void calculateChildBounds(CellDefinition cell)
	{
		Vector children = cell.getChildItems();
		for (int i = 0; i < children.size(); i++)
		{
			Object child = children.elementAt(i);
			if (child instanceof TableDefinition)
				((TableDefinition)child).calculateBounds(cell.AbsoluteWidth, cell.AbsoluteHeight);
			else if (child instanceof TabControlDefinition)
				((TabControlDefinition)child).calculateBounds(cell.AbsoluteWidth, cell.AbsoluteHeight);
			else if (child instanceof GroupDefinition && ((GroupDefinition)child).getContent() != null)
				((GroupDefinition)child).getContent().calculateBounds(cell.AbsoluteWidth, cell.AbsoluteHeight);
		}
	}

	/**
	 * Splits total among the items by the size each gives under the property.
	 */
	private static int[] distribute(Vector items, String property, int total)
	{
		int count = items.size();
		int[] sizes = new int[count];
		int[] percents = new int[count];
		boolean[] unsized = new boolean[count];
		int fixed = 0;
		int unsizedCount = 0;

		for (int i = 0; i < count; i++)
		{
			String size = ((LayoutItemDefinition)items.elementAt(i)).optStringProperty(property).trim();
			// -1 marks no percentage, so "0%" is told apart.
			percents[i] = -1;
			if (size.endsWith("%"))
				percents[i] = parseNumber(size.substring(0, size.length() - 1));
			else if (size.length() != 0)
			{
				// "40dip" and "40" both give 40; "40.7" gives 40 and unparseable text gives 0.
				sizes[i] = parseNumber(size.endsWith("dip") ? size.substring(0, size.length() - 3) : size);
				fixed += sizes[i];
			}
			// Only an empty size shares the rest; an unparseable non-empty size stays 0.
			if (size.length() == 0)
			{
				unsized[i] = true;
				unsizedCount++;
			}
		}

		// Fixed sizes above the total are kept as given, and percentages and unsized items then
		// get 0.
		int remaining = Math.max(0, total - fixed);
		int left = remaining;
		for (int i = 0; i < count; i++)
		{
			if (percents[i] >= 0)
			{
				// Integer division truncates, so the sizes can add up to less than the total.
				sizes[i] = remaining * percents[i] / 100;
				left -= sizes[i];
			}
		}

		if (unsizedCount > 0)
		{
			// Percentages over 100 leave nothing for the unsized items.
			int share = Math.max(0, left) / unsizedCount;
			for (int i = 0; i < count; i++)
			{
				if (unsized[i])
					sizes[i] = share;
			}
		}
		return sizes;
	}

	private static int parseNumber(String value)
	{
		try
		{
			// Fractional values are truncated toward zero; a NumberFormatException gives 0.
			return (int)Double.parseDouble(value.trim());
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
