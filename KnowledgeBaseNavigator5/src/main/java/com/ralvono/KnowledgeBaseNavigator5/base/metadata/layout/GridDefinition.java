package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;

/**
 * A grid: its first "Items" entry is the table of one row. Reads "@dataSource", "@collection" (a
 * collection member of a single-row data source), "@defaultAction", "@rowsPerPage",
 * "@selectionMode" ("Multiple" or "None"), "@selectionFlag" and the "@emptyDataSet..." values.
 */
public class GridDefinition extends LayoutItemDefinition
{
	/**
	 * Values returned by getSelectionMode.
	 */
	public static final int SELECTION_NONE = 0;
	public static final int SELECTION_MULTIPLE = 1;

	private static final int DEFAULT_ROWS_PER_PAGE = 40;

	public GridDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		super(parentLayout, parentItem);
	}

	public TableDefinition getItemTable()
	{
		// The first table child is taken; any other children before it are skipped. Null when
		// there is none.
		for (int i = 0; i < getChildItems().size(); i++)
		{
			if (getChildItems().elementAt(i) instanceof TableDefinition)
				return (TableDefinition)getChildItems().elementAt(i);
		}
		return null;
	}

	public String getDataSourceMember()
	{
		return optStringProperty("@collection");
	}

	/**
	 * The action run when a row is tapped, or null.
	 */
	public ActionDefinition getDefaultAction()
	{
		String name = optStringProperty("@defaultAction");
		// Null when "@defaultAction" is empty, the item has no view, or the view has no such
		// action.
		return (name.length() != 0 && getView() != null ? getView().getAction(name) : null);
	}

	public int getRowsPerPage()
	{
		int rows = optIntProperty("@rowsPerPage");
		// A "@rowsPerPage" of zero, a negative one or none gives 40.
		return (rows > 0 ? rows : DEFAULT_ROWS_PER_PAGE);
	}

	public int getSelectionMode()
	{
		// Only "Multiple" (any case) turns selection on; "None", an empty value or anything else
		// means no selection.
		return (optStringProperty("@selectionMode").equalsIgnoreCase("Multiple") ? SELECTION_MULTIPLE : SELECTION_NONE);
	}

	/**
	 * The data that marks a row as selected.
	 */
	public String getSelectionExpression()
	{
		return optStringProperty("@selectionFlag");
	}

	public String getEmptyDataSetImage()
	{
		return optStringProperty("@emptyDataSetImage");
	}

	public ThemeClassDefinition getEmptyDataSetImageClassDefinition()
	{
		return PlatformHelper.getThemeClass(optStringProperty("@emptyDataSetImageClass"));
	}

	public String getEmptyDataSetText()
	{
		// The stored text is a resource key and is shown translated.
		return Services.Resources.getTranslation(optStringProperty("@emptyDataSetText"));
	}

	public ThemeClassDefinition getEmptyDataSetTextClassDefinition()
	{
		return PlatformHelper.getThemeClass(optStringProperty("@emptyDataSetTextClass"));
	}
}
