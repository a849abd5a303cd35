/*
 * Contract that a screen controller offers to its views, adding to action invocation the handling
 * of closing, view data and edited controls, data sources, session recovery and push messages. In
 * BaseController, canClose can refuse a close by running an OnClose action, and onClose does its
 * work only once. callLogInAndRefreshData and callNAAndRefreshData show the login or
 * not-authorized screen and call refreshData when it finishes. onMessage turns a push message into
 * a notification action.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.services.IProgressNotification;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator5.push.PushMessage;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;

import java.util.Vector;

public interface IBaseControler extends IActionInvoker
{

	public abstract void onClose();
    
    /**
     * Analiza si puede seguir con el cierre
     * Si no puede, deja de analizar.
     */
    public abstract boolean canClose();
    
    public abstract GxIntHashtable getViewData();

	public abstract void saveControlsDataToInstance();

    public abstract IGxThemeField getGxEditById(String tag);

    public abstract Vector getEditedAttributesList();

    public abstract DataSourceData getDataSourceData(IDataSourceDefinition dsDef);

    public abstract DataSourceData getMoreDataSourceData(IDataSourceDefinition dsDef);

    /**
     * In BaseController, this reads a single entry from the table returned by getViewData().
     */
    public abstract Object getViewData(int pFrom);

    public abstract MergedEntity getMergedDataEntity();

    public abstract void callLogInAndRefreshData();

	public abstract boolean callNAAndRefreshData();

    public abstract void refreshData();

    public abstract void onMessage(PushMessage pMessage);

	public abstract Vector getNotifications();

    public abstract IProgressNotification getProgressNotification();

	public abstract void onViewLoadEnd();

	public abstract IWWView getView();

}
