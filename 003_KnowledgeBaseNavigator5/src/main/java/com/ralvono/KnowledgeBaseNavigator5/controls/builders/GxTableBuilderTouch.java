package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;

/**
 * Touch variant: same style rule, but the layout manager also gets the controller.
 */
public class GxTableBuilderTouch extends GxTableBuilder 
{		
	protected void createTableField(TableDefinition item)
	{
		//estilo del campo segun exista una accion Tap
		long style = 0x80000000000000L;
		// The field takes the alternate style when a .Tap action exists, otherwise the default.
		if (mController.getActionDefinition(".Tap", mItemLayout) != null)
			style = 0x40000000000000L;

		mTableField = mControlFactory.CreateLayoutManager(style, item, mController);
	}
}
