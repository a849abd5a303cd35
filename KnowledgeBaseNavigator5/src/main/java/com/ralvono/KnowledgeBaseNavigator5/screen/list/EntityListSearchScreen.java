/*
 * Shows an advanced search form for a filter definition and returns the chosen values to a
 * callback. buildScreen adds an optional full-text field plus one control per filter attribute,
 * each filled in from the active filters. It keeps each control in mFields under the attribute
 * name followed by its index. The search button runs saveFilters, which collects non-empty values
 * as FilterValue objects, closes the screen and passes the vector to the callback. The clear
 * button resets each control to its defaults, and both methods rebuild the same keys from the same
 * attribute list, so that list must not change while the screen is open.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataTypeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.FilterAttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.FilterDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.filter.SearchDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.StringsHashtable;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.filters.GxFilterBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxButtonsManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator5.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator5.utils.FilterValue;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

public class EntityListSearchScreen extends BaseSimpleScreen {
	
	private SearchDefinition mSerarchDef;
	private FilterDefinition mFilter;
	private IScreenClosedCallBack mCallBack;
	private StringsHashtable mActiveFilters;
	private GxVerticalFieldManager mContainer;
	private Hashtable mFields;
	protected IGxEdit fullTextSearchControl;
	
	public EntityListSearchScreen(StringsHashtable activeFilters, FilterDefinition filter, final IScreenClosedCallBack callback) {
		super(Color.WHITE);
		mFilter = filter;
		// The search definition may be null, and then no full-text field is built.
		mSerarchDef = mFilter.getSearch();
		mCallBack = callback;
		mActiveFilters = activeFilters;
		// A null map is replaced by an empty one so the lookups in buildScreen need no null
		// checks.
		if(mActiveFilters== null)
			mActiveFilters = new StringsHashtable();
		setBackgroundColor(13421772);
		ThemeUtils.applyApplicationTheme(this);

		// The screen is built last, after the filter, search definition and active filters are
		// stored, because buildScreen reads all three.
		buildScreen();
	}
	private void addField(Field field){
		mContainer.add(field);
	}
	private void buildScreen() {
		mFields = new Hashtable();
		mContainer = new GxVerticalFieldManager(Field.USE_ALL_WIDTH);
		if(mSerarchDef!=null){
			fullTextSearchControl = new GxFilterBuilder("Searchtext", mSerarchDef.getCaption());
			// The full-text value is looked up under the same "Searchtext" id that its control
			// uses.
			FilterValue filter = (FilterValue)mActiveFilters.get("Searchtext");
			if(filter!=null)
				fullTextSearchControl.setGx_Value(filter.Value);
			
			addField(fullTextSearchControl.getField());
		}
		GxFilterBuilder filterCtrl=null ;
		FilterAttributeDefinition parameter;
		for(int i=0; i<mFilter.getAttributes().size(); i++){
	 		parameter = (FilterAttributeDefinition)mFilter.getAttributes().elementAt(i);
	 		DataItem item = searchDataItem(MetadataLoader.getAttributeName(parameter.getAttribute()));
			filterCtrl = new GxFilterBuilder(parameter, item);
			filterCtrl.setGXId(parameter.getName());
			FilterValue filter = (FilterValue)mActiveFilters.get(parameter.getName());
			// An exact value under the attribute name wins. Only when it is absent are range
			// bounds looked up under name + "From" and name + "To", for example "PriceFrom" and
			// "PriceTo".
			if(filter!=null) {
				filterCtrl.setGx_Value(filter.Value);
			}
			else{
				filter = (FilterValue)mActiveFilters.get(parameter.getName() + "From");		
				if(filter!=null)
					filterCtrl.setGx_ValueFrom(filter.Value);
				filter = (FilterValue)mActiveFilters.get(parameter.getName() + "To");
				if(filter!=null)
					filterCtrl.setGx_ValueTo(filter.Value);
			}
			addField(filterCtrl.getField());
			// The key is the name plus the index, so "Price" at index 2 becomes "Price2", and two
			// attributes with the same name keep separate controls.
			mFields.put(parameter.getName()+i, filterCtrl);
		}		
		// The button row goes in the status area, while the filter fields go in the container.
		setStatus(getButtons());
		add(mContainer);
	
}
	private Manager getButtons() {
		Manager buttonsManager = new GxButtonsManager(2, Services.Device.dipsToPixels(30), Field.USE_ALL_WIDTH);

		GxButtonField okut = mControlFactory.createGxButtonField(MyApplication.getString(AppStringsResource.WW_SEARCH_ADV_TEXT), 0, 0, 18014411394383872L);
		okut.setGxFieldActions(new GxFieldActionsCallback() {
			public boolean navigationClick(int status, int time) {
				saveFilters();
				return true;
			}
		});
		GxButtonField cancelUt = mControlFactory.createGxButtonField( MyApplication.getString(AppStringsResource.FILTER_CLEAR), 0, 0, 18014411394383872L);
		cancelUt.setGxFieldActions(new GxFieldActionsCallback() {

			public boolean navigationClick(int status, int time) {
				clearFilters();
				return true;
			}
		});

		okut.applyTheme(PlatformHelper.getButtonClass());
		cancelUt.applyTheme(PlatformHelper.getButtonClass());

		buttonsManager.add(okut.getField());
		buttonsManager.add(cancelUt.getField());

		return buttonsManager;
	}
	

	/**
	 * Returns true without showing any prompt.
	 */
	protected boolean onSavePrompt() {
		return true;
	}
	
	private DataItem searchDataItem(String attribute)
 	{
 		DataItem result = null;
 		if (attribute!=null)
 		{
 		     // The attribute is resolved among the data items of the filter's parent. A null name
 		     // returns null, which the filter builder receives as it is.
 		     result = mFilter.getParent().getDataItem(attribute);
 		}
 		return result;
 	}

	protected void clearFilters()
	{
		if(fullTextSearchControl!=null)
			fullTextSearchControl.setGx_Value("");
		FilterAttributeDefinition parameter;
		String attName;
		GxFilterBuilder filterCtrl;
		for(int i=0; i<mFilter.getAttributes().size(); i++)
		{
			parameter = (FilterAttributeDefinition)mFilter.getAttributes().elementAt(i);
			attName = parameter.getName();
			filterCtrl = (GxFilterBuilder)mFields.get(attName+i);
			// Range filters get the default begin and end values, and every other type gets only
			// the begin default.
			if (parameter.getType().equalsIgnoreCase("Range"))
			{
				filterCtrl.setGx_ValueFrom(parameter.getDefaultBeginValue());
				filterCtrl.setGx_ValueTo(parameter.getDefaultEndValue());
			}
			else
			{
				filterCtrl.setGx_Value(parameter.getDefaultBeginValue());
			}
		}			
	}
	protected void saveFilters()
	{
		
		Vector activeFilters = new Vector();
		// The full-text entry is added even when empty, unlike the attribute filters below, and it
		// is built without a name.
		if(fullTextSearchControl!=null)
			activeFilters.addElement((new FilterValue(fullTextSearchControl.getGx_Value())));
		GxFilterBuilder filterCtrl;
		FilterAttributeDefinition parameter;
		String attName;
		for(int i=0; i<mFilter.getAttributes().size(); i++)
		{
			parameter = (FilterAttributeDefinition)mFilter.getAttributes().elementAt(i);
			attName = parameter.getName();
			filterCtrl = (GxFilterBuilder)mFields.get(attName+i);
			if (parameter.getType().equalsIgnoreCase("Range"))
			{
				
				if(Services.Strings.hasValue(filterCtrl.getGx_Value()))
					activeFilters.addElement(new FilterValue(attName + "From", getParameterValue(filterCtrl.getGx_Value(), parameter)));
				if(Services.Strings.hasValue(filterCtrl.getGx_ValueTo()))
					activeFilters.addElement(new FilterValue(attName + "To", getParameterValue(filterCtrl.getGx_ValueTo(), parameter)));
			}
			else
			{
				// Empty controls add nothing, so the callback sees only the filters the user
				// filled in.
				if(Services.Strings.hasValue(filterCtrl.getGx_Value()))
					activeFilters.addElement(new FilterValue(attName, getParameterValue(filterCtrl.getGx_Value(), parameter)));
			}
		}		
		
		// The screen is closed before the callback runs, so the callback works with the screen
		// underneath.
		close();
		mCallBack.onScreenCallback(activeFilters);
		
	}
	
	private String getParameterValue(String value, FilterAttributeDefinition filter)
	{
		// For string attributes the value gets a leading "%", so "ana" becomes "%ana". Other
		// types, and names with no attribute definition, pass through unchanged.
		DataTypeDefinition oAttribute = Services.Application.getAttribute(filter.getName());
		if (oAttribute==null)
			return value;
		else if (oAttribute.getType().equalsIgnoreCase("string"))
			return "%"+ value;
		else 
			return value;
			
	}
}
