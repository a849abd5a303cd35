/*
 * Builds a filter-entry screen from a FilterDefinition. The constructor reads the filter's search
 * definition, keeps the caller's active filter values and a close callback, sets the background
 * colour and the application theme, and only then calls buildScreen. Two nested click callbacks
 * each hold a final reference back to the screen they act on.
 */
package com.ralvono.flexibleclient_461.screen.list;

import com.ralvono.flexibleclient_461.base.metadata.DataItem;
import com.ralvono.flexibleclient_461.base.metadata.filter.FilterAttributeDefinition;
import com.ralvono.flexibleclient_461.base.metadata.filter.FilterDefinition;
import com.ralvono.flexibleclient_461.base.metadata.filter.SearchDefinition;
import com.ralvono.flexibleclient_461.base.utils.StringsHashtable;
import com.ralvono.flexibleclient_461.base.utils.ThemeUtils;
import com.ralvono.flexibleclient_461.controls.GxFieldActionsCallback;
import com.ralvono.flexibleclient_461.controls.IGxEdit;
import com.ralvono.flexibleclient_461.controls.managers.GxVerticalFieldManager;
import com.ralvono.flexibleclient_461.screen.BaseSimpleScreen;
import com.ralvono.flexibleclient_461.screen.IScreenClosedCallBack;

import java.util.Hashtable;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

public class EntityListSearchScreen extends BaseSimpleScreen

{

	private SearchDefinition mSerarchDef;
	private Hashtable mFields;
	private GxVerticalFieldManager mContainer;
	private StringsHashtable mActiveFilters;
	private FilterDefinition mFilter;
	private IScreenClosedCallBack mCallBack;
	protected IGxEdit fullTextSearchControl;

	public EntityListSearchScreen(StringsHashtable activeFilters, FilterDefinition filter, IScreenClosedCallBack callBack)
	{
		super(0xffffff);

		mFilter = filter;
		// filter must not be null, because getSearch is called on it at once; a null filter throws
		// NullPointerException before any other field is set.
		mSerarchDef = mFilter.getSearch();
		mCallBack = callBack;
		mActiveFilters = activeFilters;

		// A null activeFilters becomes an empty table, so later code can read mActiveFilters
		// without a null check; a non-null table is kept by reference, so changes made through
		// this screen are seen by the caller's table.
		if (mActiveFilters == null)
			mActiveFilters = new StringsHashtable();

		setBackgroundColor(0xcccccc);

		ThemeUtils.applyApplicationTheme(this);

		// Called last, after every field is assigned, so buildScreen sees the filter, search
		// definition, callback and a non-null active filter table.
		buildScreen();

	}

	private native void buildScreen();

	private native void addField(Field field);

	protected native boolean onSavePrompt();


	protected native void clearFilters();

	protected native void saveFilters();

	private native DataItem searchDataItem(String name);

	private native String getParameterValue(String attName, FilterAttributeDefinition filterDefinition);

	private native Manager getButtons();

	/**
	 * Static nested, so it reaches the screen only through the final screen field, which is fixed
	 * to the one instance passed at construction.
	 */
	static class SaveFiltersClickCallback extends GxFieldActionsCallback
	{
		final EntityListSearchScreen screen;

		SaveFiltersClickCallback(EntityListSearchScreen _screen)
		{
			screen = _screen;
		}

		native public boolean navigationClick(int status, int time);;

	}

	static class ClearFiltersClickCallback extends GxFieldActionsCallback
	{
		final EntityListSearchScreen screen;

		ClearFiltersClickCallback(EntityListSearchScreen _screen)
		{
			screen = _screen;
		}

		native public boolean navigationClick(int status, int time);;

	}
}
