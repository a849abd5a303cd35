package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.TableDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.layout.LayoutHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.SingleLayoutCreator;

/**
 * Builds a table layout manager from a TableDefinition, lays out its cells with the bound entity
 * data, and wraps it in a field manager.
 */
public class GxTableBuilder extends GxUserControlBuilder
{
	protected IGxEdit buildDetailUserControl()
	{
		return buildUserControl(false);
	}

	@Override
	public IGxEdit buildListUserControl()
	{
		return buildUserControl(true);
	}

	protected IGxEdit buildUserControl(boolean mIsListControl)
	{
		return buildTable(mIsListControl, (TableDefinition) mItemLayout, (CellDefinition) mItemLayout.getParent(), false);
	}

	/**
	 * addToContainer is true only for tables nested in another control, such as tab content, which
	 * also sizes the table to its cell first.
	 */
	protected IGxEdit buildTable(boolean mIsListControl, TableDefinition tableLayoutDefinition, CellDefinition cellDefinition, boolean addToContainer)
	{
		GxTableLayoutManager table;
		Entity data = (Entity) get(ENTITY);
		table = mControlFactory.CreateLayoutManager(36028797018963968L, tableLayoutDefinition);
		addEditableField(table); // TO DO: solucionar esto porque en los user controls no tiene que venir !!!!
		SingleLayoutCreator slc = new SingleLayoutCreator(mContext, table, tableLayoutDefinition.getCells(), data);
		slc.mIsListControl = mIsListControl;

		// TODO: Not sure if it's necessary
		if (addToContainer)
			LayoutHelper.setTableInitialSize(cellDefinition, tableLayoutDefinition);

		// Theme and background are applied before the preferred size is updated and the cells are
		// laid out, so sizing sees the final style.
		setTheme(table, 0);

		// If ThemeClass has background image, it is setted as layer 0 of background drawstyle.
		ThemeUtils.setBackgroundImage(tableLayoutDefinition.getBackground(), table);
		table.updatePrefeeredSize();

		slc.doLayout(0);

		// Wrap the table in a field manager.
		return createFieldManager(table, null, cellDefinition, true, 3458764513820540928L);
	}
}
