/*
 * Controller contract a view calls, extending IActionInvoker so every controller also dispatches
 * actions. It covers refresh and login-then-refresh calls, push messages and notifications, close
 * handling, the view's integer-keyed data table read whole or by key, lookup of controls by id,
 * edited attributes, data per data source with a separate call for more, and a merged data entity.
 */
package com.ralvono.flexibleclient_461.screen.list.mvc;

import com.ralvono.flexibleclient_461.base.metadata.IDataSourceDefinition;
import com.ralvono.flexibleclient_461.base.services.IProgressNotification;
import com.ralvono.flexibleclient_461.controls.IGxThemeField;
import com.ralvono.flexibleclient_461.push.PushMessage;
import com.ralvono.flexibleclient_461.screen.layout.DataSourceData;
import com.ralvono.flexibleclient_461.utils.GxIntHashtable;
import com.ralvono.flexibleclient_461.utils.MergedEntity;

import java.util.Vector;

public interface IBaseControler extends IActionInvoker
{
	void refreshData();

	IWWView getView();

	void callLogInAndRefreshData();

	boolean callNAAndRefreshData();

	void onMessage(PushMessage push);

	Vector getNotifications();

	/**
	 * Called by the view when the screen is being closed.
	 */
	void onClose();

	/**
	 * Called by the view, indicates whether the screen can be closed.
	 */
	boolean canClose();

	GxIntHashtable getViewData();

	/**
	 * Reads one entry of the same table that getViewData() returns whole, by its integer key.
	 */
	Object getViewData(int item);

	IGxThemeField getGxEditById(String controlId);

	Vector getEditedAttributesList();

	DataSourceData getDataSourceData(IDataSourceDefinition dsDef);

	DataSourceData getMoreDataSourceData(IDataSourceDefinition dsDef);

	void saveControlsDataToInstance();

	MergedEntity getMergedDataEntity();

	IProgressNotification getProgressNotification();

    void onViewLoadEnd();

}
