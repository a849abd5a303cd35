/*
 * Contract a screen controller offers its view: data source lookups and paging, running actions,
 * refreshing after login, handling push messages and deciding whether to close. BaseController
 * implements part of it: canClose may refuse to close, and onClose does the cleanup.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.push.PushMessage;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Vector;

public interface IBaseControler {
    public IWWView getView();

    public boolean invokeAction(ActionDefinition action);

    public DataSourceData getDataSourceData(IDataSourceDefinition pSource);

    public DataSourceData getMoreDataSourceData(
        IDataSourceDefinition pSource);

    public MergedEntity getMergedDataEntity();

    public void callLogInAndRefreshData();

    public void refreshData();

    public void onMessage(PushMessage msg);

    /**
     * Actions used for push messages; BaseController.onMessage treats the first one as the
     * default.
     */
    public Vector getNotifications();

    public void onClose();

    public boolean canClose();
};
