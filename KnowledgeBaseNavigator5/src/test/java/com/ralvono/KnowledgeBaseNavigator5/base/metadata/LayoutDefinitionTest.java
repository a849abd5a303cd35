package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.RowDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.json.NodeObject;

import java.util.Vector;

import org.json.JSONObject;
import org.junit.Test;

public class LayoutDefinitionTest
{
	/**
	 * Single-quoted JSON, which org.json's JSONObject accepts.
	 */
	private static final String LAYOUT =
		"{'@layoutType':'View','@orientation':'portrait','Table':{'@type':'Table','@class':'Form','Items':["
		+ "{'@type':'Row','@rowHeight':'40dip','Items':["
		+ "  {'@type':'Cell','@cellWidth':'25%','@rowSpan':2,'@vAlign':'Middle','Items':[{'@type':'Data','@attribute':'CustomerName'}]},"
		+ "  {'@type':'Cell','Items':[{'@type':'Action','@controlName':'BtnSave','@actionElement':'Save'}]}]},"
		+ "{'@type':'Row','Items':["
		+ "  {'@type':'Cell','@cellWidth':'60','Items':[{'@type':'Grid','@controlName':'Grid1','@selectionMode':'Multiple','Items':["
		+ "    {'@type':'Table','Items':[{'@type':'Row','Items':[{'@type':'Cell','Items':[{'@type':'Data','@attribute':'&Items.item(0).Name'}]}]}]}]}]}]}]}}";

	private static LayoutDefinition layout()
	{
		return new LayoutDefinition(null, new NodeObject(new JSONObject(LAYOUT)));
	}

	@Test
	public void readsTableRowsCellsAndGrid()
	{
		LayoutDefinition layout = layout();
		assertEquals("View", layout.getType());
		// "portrait" is expected to read as orientation 1.
		assertEquals(1, layout.getOrientation());

		TableDefinition table = layout.getTable();
		assertEquals("Form", table.Class);
		assertEquals(2, table.Rows.size());
		Vector cells = table.getCells();
		// Two cells in the first row plus one in the second; the cell inside the grid's own table
		// is not counted.
		assertEquals(3, cells.size());

		CellDefinition first = (CellDefinition)cells.elementAt(0);
		assertEquals(2, first.getRowSpan());
		assertEquals(LayoutItemDefinition.ALIGN_VCENTER, first.getVAlign());
		LayoutItemDefinition data = first.getChildItems().elementAt(0);
		assertEquals("CustomerName", data.getName());
		assertSame(first, data.getParent());

		LayoutItemDefinition action = ((CellDefinition)cells.elementAt(1)).getChildItems().elementAt(0);
		assertEquals("BtnSave", action.getName());

		GridDefinition grid = (GridDefinition)((CellDefinition)cells.elementAt(2)).getChildItems().elementAt(0);
		assertEquals(GridDefinition.SELECTION_MULTIPLE, grid.getSelectionMode());
		// The JSON sets no rows per page, so 40 is what the grid definition supplies without it.
		assertEquals(40, grid.getRowsPerPage());
		LayoutItemDefinition gridData = ((CellDefinition)grid.getItemTable().getCells().elementAt(0)).getChildItems().elementAt(0);
		// The index in item(0) is replaced by the one asked for: item(3).
		assertEquals("&Items.item(3).Name", gridData.getDataId(3));
	}

	@Test
	public void calculateBoundsPlacesRowsAndCells()
	{
		TableDefinition table = layout().getTable();
		// A 200 × 100 area.
		table.calculateBounds(200, 100);

		RowDefinition top = (RowDefinition)table.Rows.elementAt(0);
		RowDefinition bottom = (RowDefinition)table.Rows.elementAt(1);
		// The first row takes its 40dip height; the second row gets the remaining 100 - 40 = 60.
		assertEquals(40, top.getDipHeight());
		assertEquals(60, bottom.getDipHeight());

		Vector cells = table.getCells();
		CellDefinition spanning = (CellDefinition)cells.elementAt(0);
		CellDefinition rest = (CellDefinition)cells.elementAt(1);
		CellDefinition below = (CellDefinition)cells.elementAt(2);
		// 25% of 200 = 50 wide, and with rowSpan 2 it is 40 + 60 = 100 high.
		assertEquals(50, spanning.AbsoluteWidth);
		assertEquals(100, spanning.AbsoluteHeight);
		assertEquals(50, rest.AbsoluteX);
		// The rest of the first row: 200 - 50 = 150.
		assertEquals(150, rest.AbsoluteWidth);
		// The cell of the second row starts after the cell spanning down into it.
		assertEquals(50, below.AbsoluteX);
		assertEquals(40, below.AbsoluteY);
		// "60" is taken as a fixed width, not the remaining 150.
		assertEquals(60, below.AbsoluteWidth);
	}
}
