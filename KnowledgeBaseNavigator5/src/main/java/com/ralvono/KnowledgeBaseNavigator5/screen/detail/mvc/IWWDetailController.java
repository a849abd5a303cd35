package com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc;

import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IBaseControler;

/**
 * Contract for the Work With Detail screen
 *
 */
public interface IWWDetailController extends IBaseControler
{
    /**
     * WWDetailController implements both navigation methods as no-ops.
     */
    public void navigateNextElement();
    public void navigatePreviousElement();
    public void saveControlsDataToInstance();
}
