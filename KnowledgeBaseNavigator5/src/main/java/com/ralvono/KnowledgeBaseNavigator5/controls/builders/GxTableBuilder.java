/*
 * Builds a table control: createTableField puts a layout manager into mTableField, and buildTable
 * gives it the item data, registers it, themes it, sets its background and preferred size, then
 * lets SingleLayoutCreator lay out the table's cells and wraps the result with createFieldManager.
 * Detail and list modes differ only in the isListControl flag passed to the layout creator.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.SingleLayoutCreator;
import net.rim.device.api.ui.Field;

public class GxTableBuilder extends GxUserControlBuilder
{	
	/**
	 * Set by createTableField and read by buildTable right after that call; each buildTable call
	 * replaces it.
	 */
	protected GxTableLayoutManager mTableField;	
	
	protected IGxEdit buildDetailUserControl() 
	{
		return buildUserControl(false);
	}
	
	public IGxEdit buildListUserControl() 
	{
		return buildUserControl(true);
	}
	
	protected IGxEdit buildUserControl(boolean isListControl)
	{
		CellDefinition cell = (CellDefinition)mItemLayout.getParent();
		
		return buildTable(isListControl, (TableDefinition)mItemLayout, cell, false);
	}
	
	protected IGxEdit buildTable(boolean isListControl, TableDefinition item, CellDefinition cell, boolean adaptCellSize)
	{
		Entity entity = (Entity)get(ENTITY);
		
		createTableField(item);
		mTableField.getActions().setItemData(mControlLayoutData);
		addEditableField(mTableField);
		SingleLayoutCreator tableLayoutCreator = new SingleLayoutCreator(mContext, mTableField, item.getCells(), entity);
		tableLayoutCreator.mIsListControl = isListControl;
		// The cell takes its initial size from the table only when adaptCellSize is true; the tab
		// builder passes false.
		if (adaptCellSize)
		{
			LayoutHelper.setTableInitialSize(cell, item);
		}
		setTheme(mTableField, 0);
		ThemeUtils.setBackgroundImage(item.getBackground(), mTableField);
		// The preferred size is updated before doLayout adds the cell fields.
		mTableField.updatePrefeeredSize();
		
		tableLayoutCreator.doLayout(mFieldSpecifier);
		
		
		return createFieldManager(mTableField, null, cell, true, 0x3000000000000000L);
	}
	
	protected void createTableField(TableDefinition item)
	{
		//estilo del campo segun exista una accion Tap
		long style = Field.NON_FOCUSABLE;
		// This reads mItemLayout rather than item, so a caller building a nested table must point
		// mItemLayout at that table first.
		if (mController.getActionDefinition(".Tap", mItemLayout) != null)
			style = Field.FOCUSABLE;

		mTableField = mControlFactory.CreateLayoutManager(style, item);
	}
}
