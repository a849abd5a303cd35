/*
 * Touch variant of the table builder: focusability still depends on a .Tap action on mItemLayout,
 * but the controller is also passed to the factory when the layout manager is created.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.TableDefinition;
import net.rim.device.api.ui.Field;

public class GxTableBuilderTouch extends GxTableBuilder 
{		
	protected void createTableField(TableDefinition item)
	{
		//estilo del campo segun exista una accion Tap
		long style = Field.NON_FOCUSABLE;
		if (mController.getActionDefinition(".Tap", mItemLayout) != null)
			style = Field.FOCUSABLE;

		mTableField = mControlFactory.CreateLayoutManager(style, item, mController);
	}
}
