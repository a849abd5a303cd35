/*
 * Declares the two callbacks a list view offers: opening a tapped list item with its grid
 * definition, and deciding whether the list may load more data.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.view;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.controls.list.GxListFieldItem;

public interface IListAction
{
	public boolean openItem(GxListFieldItem item, GridDefinition definition, short gridClick);
	public boolean doCanLoad();
}
