/*
 * Names the horizontal grid user control; paging and layout are inherited from GxPagedGridBuilder.
 * The constants are the property keys for paging and for columns and rows per page in portrait and
 * landscape.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

public class GxHorizontalGridBuilder extends GxPagedGridBuilder
{
	protected static final String PropertyPaged = "Paged";
	protected static final String PropertyColumnsPerPagePortrait = "ColumnsPerPagePortrait";
	protected static final String PropertyRowsPerPagePortrait = "RowsPerPagePortrait";
	protected static final String PropertyColumnsPerPageLandscape = "ColumnsPerPageLandscape";
	protected static final String PropertyRowsPerPageLandscape = "RowsPerPageLandscape";

	
	@Override
	protected String getUCName() { return "@SDHorizontalGrid"; }
}
