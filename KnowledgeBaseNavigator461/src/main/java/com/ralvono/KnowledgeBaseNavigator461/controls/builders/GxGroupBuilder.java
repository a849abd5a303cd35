/*
 * Builds a group's detail control by passing the group's content, and the cell that contains it,
 * to the inherited buildTable.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GroupDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;

public class GxGroupBuilder extends GxTableBuilder
{
	@Override
	protected IGxEdit buildDetailUserControl()
	{
		// The item layout must be a GroupDefinition and its parent a CellDefinition; anything else
		// throws ClassCastException here.
		GroupDefinition groupDefinition = (GroupDefinition)mItemLayout;

		CellDefinition parent = (CellDefinition)groupDefinition.getParent();

		return buildTable(false, groupDefinition.getContent(), parent, false);
	}
}
