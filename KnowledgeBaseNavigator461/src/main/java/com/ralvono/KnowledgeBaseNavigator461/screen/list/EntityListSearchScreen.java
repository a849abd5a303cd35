/*
 * Shows a search form for a list: a full-text box first, then one filter control per attribute of
 * the FilterDefinition, prefilled from the active filter parameters, and finally a button that
 * collects the entries. buildScreen stores each filter control in mFields under the filter name
 * plus its index. saveFilters reads them back with the same keys and turns them into
 * ParameterValue entries handed to the IScreenClosedCallBack before the screen closes. Range
 * filters produce separate From and To parameters, and a value gets a leading percent sign when
 * the attribute found by the filter's name is string-typed.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.filter.FilterAttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.filter.FilterDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ThemeUtils;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxControlFactory;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxFieldActionsCallback;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxThemeField;
import com.ralvono.KnowledgeBaseNavigator461.controls.filters.GxFilterBuilder;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.BaseSimpleScreen;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.utils.ParameterValue;

import java.util.Hashtable;
import java.util.Vector;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.container.VerticalFieldManager;

public class EntityListSearchScreen extends BaseSimpleScreen
{
	/**
	 * ParameterValue items from the previous search, used only to prefill the controls; may be
	 * null.
	 */
	private Vector						mActiveFilters;
	/**
	 * DataItems matched to filter attributes by name, or by position when an attribute cannot be
	 * resolved.
	 */
	private Vector						mDataItems;
	/**
	 * Filter builders keyed by filter name followed by its index, e.g. "Country0"; saveFilters
	 * rebuilds the same keys to find them.
	 */
	private Hashtable					mFields;
	private IScreenClosedCallBack 		mCallBack;
	private FilterDefinition			mFilter;
	private VerticalFieldManager mContainer;
	/**
	 * Full-text search builder, created with no DataItem; its value is always sent under
	 * SearchText.
	 */
	protected IGxEdit fullTextSearchControl;
	private static final String PARAMETER_SEARCH_TEXT = "SearchText";

	public EntityListSearchScreen(Manager manager, Vector activeFilters, Vector dataItems, 
			FilterDefinition filter, IScreenClosedCallBack callBack)
	{
		super(Color.WHITE);
		
		mFilter = filter;
		mCallBack = callBack;
		mDataItems = dataItems;
		mActiveFilters = activeFilters;
			
		setBackgroundColor(0xCCCCCC);
		ThemeUtils.applyApplicationTheme(this);
		// Controls are built here in the constructor, so every field above must be assigned first.
		buildScreen();
	}

	private void addField(Field field)
	{
		mContainer.add(field);
	}

	private void buildScreen()
	{
		mFields = new Hashtable();

		mContainer = new VerticalFieldManager(0x3000000000000000L);
		GxControlFactory controlFactory = MyApplication.getInstance().getControlsFactory();

		AttributeDefinition att = null;
		DataItem dataItem = null;
		
		GxFilterBuilder builder;
		
		//Add an edit control for the full text search
		builder = new GxFilterBuilder(dataItem, PARAMETER_SEARCH_TEXT); 
		fullTextSearchControl = builder;
		mContainer.add(fullTextSearchControl.getField());

		for (int i = 0; i < mFilter.getAttributes().size(); i++)
		{
			FilterAttributeDefinition filterDef = (FilterAttributeDefinition) mFilter.getAttributes().elementAt(i);
			// The attribute is null when the filter's attribute name resolves to nothing, and
			// searchDataItem then falls back to matching by position.
			att = Services.Application.getAttribute(MetadataLoader.getAttributeName(filterDef.getAttribute()));

			// The DataItem from the previous iteration is passed in and comes back unchanged when
			// the attribute is null and i is past the end of mDataItems.
			dataItem = searchDataItem(dataItem, i, att);

			builder = new GxFilterBuilder(filterDef, dataItem, att);
			builder.setGXId(filterDef.getName());
			if (mActiveFilters != null)
			{
				// Stops at the first parameter matching this filter's name. A "From" or "To" match
				// sets that bound and keeps scanning, so a range gets both bounds; a SearchText match
				// sets the full-text box and keeps scanning.
				for (int j = 0; j < mActiveFilters.size(); j++)
				{
					ParameterValue param = (ParameterValue) mActiveFilters.elementAt(j);
					if (param.Name.equalsIgnoreCase(filterDef.getName()))
					{
						builder.setGx_Value(param.Value);
						break;
					}
					else if (param.Name.equalsIgnoreCase(filterDef.getName() + "From"))
					{
						builder.setGx_ValueFrom(param.Value);
					}
					else if (param.Name.equalsIgnoreCase(filterDef.getName()
							+ "To"))
					{
						builder.setGx_ValueTo(param.Value);
					}
					else if (param.Name.equalsIgnoreCase(PARAMETER_SEARCH_TEXT))
					{
						fullTextSearchControl.setGx_Value(param.Value);
					}

				}
			}
			addField(builder.getField());

			// The index suffix keeps keys distinct even when two filters share a name.
			mFields.put(filterDef.getName() + i, builder);
		}

		IGxThemeField button = controlFactory.CreateButton(MyApplication.getString(124), null, 0, (short) 311);
		button.setGxFieldActions(new GxFieldActionsCallback()
		{
			public boolean navigationClick(int componentType, int targetType)
			{
				saveFilters();
				return true;
			}
		});
		button.applyTheme(PlatformHelper.getButtonClass());
		mContainer.add(button.getField());
		this.add(mContainer);
	}

	/**
	 * With an attribute, returns the DataItem whose name matches it ignoring case, or null if none
	 * does; without one, takes the item at index, or keeps the incoming item when index is out of
	 * range.
	 */
	private DataItem searchDataItem(DataItem dataItem, int index, AttributeDefinition att)
	{
		if (att != null)
		{
			boolean found = false;
			for (int i = 0; i < mDataItems.size(); i++)
			{
				dataItem = (DataItem) mDataItems.elementAt(i);
				if (dataItem.getName().equalsIgnoreCase(att.getName()))
				{
					found = true;
					break;
				}
			}
			if (!found)
				dataItem = null;
		}
		else
			if (index < mDataItems.size())
				dataItem = (DataItem)mDataItems.elementAt(index);
		return dataItem;
	}	
	
	/**
	 * Builds the result in filter order, always starting with SearchText even when the box is
	 * empty, then hands it to the callback and closes the screen.
	 */
	protected void saveFilters()
	{

		GxFilterBuilder builder;
		Vector values = new Vector();
		FilterAttributeDefinition filterDef = null;
		
		//Full text search
		values.addElement(new ParameterValue(PARAMETER_SEARCH_TEXT,fullTextSearchControl.getGx_Value()));

		for (int i = 0; i < mFilter.getAttributes().size(); i++)
		{
			filterDef = (FilterAttributeDefinition) mFilter.getAttributes().elementAt(i);
			String name = filterDef.getName();
			builder = (GxFilterBuilder) mFields.get(name + i);
			
			// For a range the main value is the lower bound, so a numeric filter Price with 10 and
			// 20 entered adds PriceFrom=10 and PriceTo=20, and each bound is added only if it is
			// non-empty.
			if (filterDef.getType().equalsIgnoreCase("Range"))
			{
				if (Services.Strings.hasValue(builder.getGx_Value()))
					values.addElement(new ParameterValue(name + "From",	getParameterValue(builder.getGx_Value(), filterDef)));
				if (Services.Strings.hasValue(builder.getGx_ValueTo()))
					values.addElement(new ParameterValue(name + "To", getParameterValue(builder.getGx_ValueTo(), filterDef)));
			}
			else if (Services.Strings.hasValue(builder.getGx_Value()))
				values.addElement(new ParameterValue(name, getParameterValue(builder.getGx_Value(), filterDef)));
		}
		mCallBack.onScreenCallback(values);
		this.close();
	}
	
	/**
	 * Looks the attribute up by the filter's name, not by its attribute reference; a string-typed
	 * match turns "abc" into "%abc", while any other type or no match returns the value as given.
	 */
	private String getParameterValue(String value, FilterAttributeDefinition filterDef) 
	{
		AttributeDefinition attDef = Services.Application.getAttribute(filterDef.getName());
		if (attDef == null)
			return value;
		else
			if (attDef.getType().equalsIgnoreCase("string"))
				return "%" + value;
			else
				return value;
	}
}
