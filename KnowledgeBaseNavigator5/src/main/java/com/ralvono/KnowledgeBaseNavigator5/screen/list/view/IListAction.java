/*
 * Contract for list views: opening a selected item with its grid definition and changed field, and
 * deciding whether loading may proceed.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.view;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.controls.list.GxListFieldItem;

public interface IListAction {

    /**
     * Opens the item selected on the view.
     */
    public boolean openItem(GxListFieldItem item, GridDefinition gridDefinition, short changedField);

    public boolean doCanLoad();
}
