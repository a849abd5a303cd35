/*
 * Extends the base controller contract with list operations: selecting an element, reacting to
 * search or order changes, paging forward and back, loading more elements and deleting the
 * selection.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;

public interface IWWListController extends IBaseControler {

    public void elementSelected(Entity e, GridDefinition grid, short source);

    public void searchFilterChanged();

    public void orderChanged();

    public void navigateNextElements();

    public void navigatePreviousElements();

    public void getMoreElements();

    public void deleteSelected();
};
