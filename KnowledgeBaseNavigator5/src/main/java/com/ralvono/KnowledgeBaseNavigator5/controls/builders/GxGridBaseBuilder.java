package com.ralvono.KnowledgeBaseNavigator5.controls.builders;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.OrderDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.OrdersAndBreakDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator5.utils.FormatHelper;

import java.util.Vector;

/** Grid Control Builder Base Common Class */
public abstract class GxGridBaseBuilder
	extends GxUserControlBuilder
{

	protected GridDefinition mGridDefinition;
	
	protected ActionInvoker mActionInvoker;
	protected IListAction mListOpenAction;

	//Origin data instances list
	protected EntityList mInstancesList;
	//Sub-collections of original data instances grouped by BreakBy grid attribute

	protected ExtendedVector mGroupInstancesList;
	
	@Override
	protected final IGxEdit buildDetailUserControl()
	{
		mGridDefinition = (GridDefinition)mItemLayout;
		mActionInvoker = (ActionInvoker)get(ACTION_CONTROLLER);
		mListOpenAction = (IListAction)get(ACTION_LIST_SELECT);
		
		// Register grid as current main grid in this form.
		mController.registerMainGrid(mGridDefinition);
		
		//Get the instances list and grouped instances list base in BreakBy grid attribute
		createElementsList();
		
		// Build the specific grid type (actual grid itself).
		return buildGridControl();
	}

	/**
	 * Build the specific grid type (actual grid itself)
	 * @return Understandable graphic element (GUIField).
	 */
	protected abstract IGxEdit buildGridControl();
	
	/**
	 * Get the instances list and grouped instances list base in BreakBy grid attribute
	 */
	private void createElementsList()
	{
		// Ends up holding, in display order, EntityList groups and separator strings that come
		// before each group after the first break.
		mGroupInstancesList = new ExtendedVector();
		
		IDataSourceDefinition dataSource = mGridDefinition.getDataSource();
		
		DataSourceData dataSourceData = mController.getDataSourceData(dataSource, mGridDefinition.getRowsPerPage());
		
		mInstancesList = new EntityList();
		// Falls back to the first order when there is no data source data.
		Integer orderIndex = new Integer(0);

		if (dataSourceData != null) 
		{
			orderIndex = new Integer(dataSourceData.getActiveOrder());
			mInstancesList = dataSourceData.getListData(mGridDefinition);
		}
		
		// Get Order definition.
		OrdersAndBreakDefinition orders = (dataSource == null) ? null : dataSource.getOrders();
		OrderDefinition order = null;
		
		if ((orderIndex != null) && (orders != null) && (orders.size() > 0)) 
		{
			order = (OrderDefinition)orders.elementAt(orderIndex);
		}
		
		if ((orders != null) && orders.hasBreakBy(order)) 
		{
			Vector breakByAttributes = orders.getBreakByAttributes(order);
			ExtendedVector breakByDescriptionAttributes = orders.getBreakByDescriptionAttributes(order);
			
			Vector previousAttributeValues = new Vector();
			Vector currentSubList = new EntityList();
			
			boolean hasBreakAttributes = (breakByAttributes.size() > 0);
			
			// Rows are assumed already sorted by the break attributes; a new group begins whenever
			// the formatted break values differ from the previous row.
			for (int i = 0; i < mInstancesList.size(); i++) 
			{
				Entity currentData = (Entity)mInstancesList.elementAt(i);

				Vector currentAttributeValues = getAttributeValues(currentData, breakByAttributes);

				// The first row always starts a group, so an empty sublist is added at the front; it
				// is removed after the loop.
				if (i == 0 || !compareAttributeValues(currentAttributeValues, previousAttributeValues)) 
				{
					mGroupInstancesList.addElement(currentSubList);
					currentSubList = new EntityList();

					String separatorString = null;
					previousAttributeValues = currentAttributeValues;
					
					if (hasBreakAttributes) 
					{						
						separatorString = this.getSeparatorString(currentData, breakByDescriptionAttributes);
					} 
					else 
					{
						// When there are no break attributes, order must be non-null, because
						// getName is called on it.
						separatorString = this.getSeparatorString(currentAttributeValues, breakByAttributes, order.getName());
					}
					
					// Insert separator string in list.
					if (Services.Strings.hasValue(separatorString)) 
					{ 
						mGroupInstancesList.addElement(separatorString); 
					}
				}

				currentSubList.addElement(currentData);
			}
			
			mGroupInstancesList.addElement(currentSubList);
			// Drops the empty sublist added for the first row. With no rows the vector is empty at
			// this point, so the call throws.
			mGroupInstancesList.removeElementAt(0);
			
		} 
		else 
		{
			// Without BreakBy the whole list is a single group, and an empty list gives no groups.
			if (mInstancesList.size() > 0) 
				mGroupInstancesList.addElement(mInstancesList);
		}
	}
	
	/**
	 * Builds the separator from the description attributes of the current entity.
	 * @param currentData Current Instance Entity Data
	 * @param descriptionAttrs DescriptionAttributes specified in order definition
	 */
	private String getSeparatorString(Entity currentData, Vector descriptionAttrs)
	{
		StringBuffer separatorString = new StringBuffer();
		DataItem separatorDataItem;
		String attributeValue;
		
		for(int i=0; i < descriptionAttrs.size(); i++)
		{
			separatorDataItem = (DataItem)descriptionAttrs.elementAt(i);
			
			//Get attribute value
			attributeValue = currentData.optStringProperty(separatorDataItem.getName());
			
			//Replace code values with real values
			DomainDefinition domain = Services.Application.getDomain(separatorDataItem.getName());
			
			if (domain != null)
			{
				EnumValuesDefinition enumDefinition = domain.getEnumValueByValue(attributeValue);
				
				if (enumDefinition != null)
				{
					// A matching enum description returns at once and discards any text already
					// built from earlier attributes.
					return enumDefinition.getDescription();
				}
			}
			
			//Format special values
			attributeValue = FormatHelper.formatValue(attributeValue, separatorDataItem);

			//Build final separator string value
			separatorString.append(attributeValue);
		}
		
		return separatorString.toString();
	}
	
	/**
	 * Builds the separator from the break-by attribute values, falling back to the order name.
	 * @param attributeValues Formatted break-by values of the current Instance Entity Data
	 * @param descriptionAttrs BreakBy attributes specified in order definition
	 * @param orderName Name of order definition
	 */
	private String getSeparatorString(Vector attributeValues, Vector descriptionAttrs, String orderName)
	{
		StringBuffer separatorString = new StringBuffer();
		String prefix = "";
		
		for(int i = 0; i < descriptionAttrs.size(); i++)
		{
			try
			{
				// Empty values add nothing and do not set the prefix, so there is never a leading
				// or doubled two-space separator.
				separatorString.append(prefix);
				
				//Get specified break Value
				String value = (String)attributeValues.elementAt(i);
			
				//Concatenate data
				if (value.length() > 0)
				{
					separatorString.append(value);
					prefix = "  ";
				}
			}
			catch(Exception ex)
			{
				// A missing or non-string value restarts the text with the order name; later
				// attributes are still appended after it.
				separatorString = new StringBuffer();
				separatorString.append(orderName);
				separatorString.append("  ");
			}
		}
		
		return separatorString.toString();
	}
	
	/**
	 * Compares values pairwise by position with equals, so a null element in l1 throws.
	 */
	private boolean compareAttributeValues(Vector l1, Vector l2) 
	{
		if (l1.size() != l2.size()) return false;
		
		for (int i = 0; i < l1.size(); i++) 
		{
			if(!l1.elementAt(i).equals(l2.elementAt(i))) return false;
		}
		
		return true;
	}

	private Vector getAttributeValues(Entity data, Vector attributes) 
	{
		Vector attributeVct = new Vector();
		
		for (int i = 0; i < attributes.size(); i++) 
		{
			DataItem dataItem = (DataItem)attributes.elementAt(i);
			String value = data.optStringProperty(dataItem.getName());
			
			value = FormatHelper.formatValue(value, dataItem);
			
			attributeVct.addElement(value);
		}

		return attributeVct;
	}
}
