/*
 * Builds a group control: a caption label placed above the group's content table, both stacked in
 * a vertical manager that carries the group theme. buildDetailUserControl takes the content table
 * and parent cell from the GroupDefinition and hands them to buildTable. buildTable themes the
 * label and puts it in a one-cell table one text line high. It then narrows the content table by
 * the border width and lays out its cells against the ENTITY data item.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GroupDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.RowDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxLabelField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.SingleLayoutCreator;
import net.rim.device.api.ui.Field;

public class GxGroupBuilder extends GxTableBuilder 
{
	protected GroupDefinition mGroup;
	protected TableDefinition mTable;
		
	protected IGxEdit buildDetailUserControl()
	{
		mGroup = (GroupDefinition)mItemLayout;
		mTable = mGroup.getContent();
		CellDefinition parentCell = (CellDefinition) mGroup.getParent();
		return buildTable(false, mTable, parentCell, false);
	}
	
	protected IGxEdit buildTable(boolean isListControl, TableDefinition tableDefinition, CellDefinition parentCell, boolean remove)
	{
		GxVerticalFieldManager container = new GxVerticalFieldManager();

		final GxLabelField label = new GxLabelField(mItemLayout.getCaption());
		
		// 1. Set group theme (in case no class was defined, use the default group class from the theme definition.)
		ThemeClassDefinition groupClass = (mItemLayout.getThemeClass() != null)
			? mItemLayout.getThemeClass()
			: PlatformHelper.getGroupClass();
			
		if (groupClass != null)
		{
			ThemeClassDefinition labelClass = groupClass.getLabelClass();
			
			// A label class from the theme styles the caption fully. Without one, only the group
			// class's font is applied.
			if (labelClass != null)
				label.applyTheme(labelClass);
			else
				label.applyTheme(groupClass, IGxThemeField.FONT);
		}
		
		container.applyTheme(groupClass);
		
		// 2. Create a 1x1 table layout so we can easily position the label.
		int labelHeight = LayoutHelper.convertPixelsToDip(label.getFont().getHeight());
		TableDefinition labelTable = getTableDefinition(parentCell, labelHeight);
		GxTableLayoutManager tableManager = new GxTableLayoutManager(Field.NON_FOCUSABLE, labelTable, false);
		tableManager.add(label);
		
		// 3. Create the cell content.
		int width = getBorderWidth(groupClass);
		// The content loses the border width from the parent's width. For example, a 300-dip cell
		// with a 4-dip total border gives a 296-dip table.
		tableDefinition.AbsoluteWidth = (parentCell.AbsoluteWidth - width);
		GxFieldManager cellContainer = getContainerTable(isListControl, tableDefinition, parentCell, false, width);
		
		// 4. Compose the group fields on a vertical manager.
		container.add(tableManager);
		container.add(cellContainer);
		
		return container;
	}
	
	private TableDefinition getTableDefinition(CellDefinition parentCell, int labelHeight)
	{
		// One row holding one top-aligned cell, both as wide as the parent cell and one label-line
		// high.
		TableDefinition oneTable = new TableDefinition(null, null);
		oneTable.Class = "";
		oneTable.AbsoluteHeight = labelHeight;
		oneTable.AbsoluteWidth = parentCell.AbsoluteWidth;

		RowDefinition oneRow = new RowDefinition(null, oneTable);
		oneTable.Rows.addElement(oneRow);

		CellDefinition oneCell = new CellDefinition(null, oneRow);
		oneCell.AbsoluteHeight = labelHeight;
		oneCell.AbsoluteWidth = parentCell.AbsoluteWidth;
		oneCell.setVAlign("Top");
		oneRow.Cells.addElement(oneCell);

		return oneTable;
	}

	/**
	 * Adds the border of groupClass and, when the item has its own class, that class's border as
	 * well. A missing border counts as 0. For example, a platform group class with border 3 and no
	 * item class gives 3.
	 */
	private int getBorderWidth(ThemeClassDefinition groupClass)
	{
		int width = 0;
		
		if (groupClass != null)
		{
			Integer borderWidth = ThemeUtils.getBorderWidth(groupClass.getBorderWidth());
			width = (borderWidth != null) ? borderWidth : 0;
		}
		
		if (mItemLayout.getThemeClass() != null)
		{
			Integer borderWidth = ThemeUtils.getBorderWidth(mItemLayout.getThemeClass().getBorderWidth());
			width += (borderWidth != null) ? borderWidth : 0;
		}
		
		return width;
	}

	protected GxFieldManager getContainerTable(boolean isListControl, TableDefinition tableDefinition,
											   CellDefinition parentCell, boolean removeIncomplete, int width)
	{
		Entity dataItem = (Entity)get(ENTITY);
		
		GxTableLayoutManager tableManager = mControlFactory.CreateLayoutManager(Field.NON_FOCUSABLE, tableDefinition, null, false);

		// Set group fields as editable.
		addEditableField(tableManager);

		SingleLayoutCreator lc = new SingleLayoutCreator(mContext, tableManager, tableDefinition.getCells(), dataItem);
		lc.mIsListControl = isListControl;
		
		// The preferred size is updated before the layout creator fills the table from its first
		// cell.
		tableManager.updatePrefeeredSize();
		
		lc.doLayout(0);

		long style = 3458764513820540928L;
		return createFieldManager(tableManager, null, parentCell, true, style);
	}
}
