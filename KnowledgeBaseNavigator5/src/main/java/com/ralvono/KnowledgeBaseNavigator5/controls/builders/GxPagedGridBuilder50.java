/*
 * Paged-grid builder variant that differs only in using ItemLayoutCreator50 as the item layout
 * creator. Page-controller settings are read the same way as in the parent.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListContainer;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.ItemLayoutCreator;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.ItemLayoutCreator50;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.ListTableLayoutCreator;

public class GxPagedGridBuilder50 extends GxPagedGridBuilder
{
	protected ListTableLayoutCreator createLayoutManayer(GxListContainer container, boolean disableBackground)
	{
		ItemLayoutCreator creator = new ItemLayoutCreator50(container, mGroupInstancesList, (short) 0, mGridDefinition,  
				mActionInvoker, mListOpenAction, mController, disableBackground);
		// These literal keys are the same strings as the parent's PropertyShowPageController and
		// PropertyControllerColor constants.
		creator.setPageController(getControlBooleanProperty("ShowPageController", true), getControlStringProperty("PageControllerBackColor"));

		return creator;
	}

}
