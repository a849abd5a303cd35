/*
 * Base for grid builders whose final detail build loads the grid's rows from its data source. It
 * groups the rows by the active order's break-by attributes, then hands off to the subclass's
 * IGxEditGridControl. A new group starts whenever a row's formatted break-by values differ from
 * the previous row's. Each group is preceded by a heading string when one can be built. The
 * protected fields that subclasses read are filled only during buildDetailUserControl.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.builders;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DomainDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.EnumValuesDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.OrderDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.OrdersAndBreakDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.view.IListAction;
import com.ralvono.KnowledgeBaseNavigator461.utils.FormatHelper;

import java.util.Vector;

abstract public class GxGridBaseBuilder extends GxUserControlBuilder
{
	protected GridDefinition mGridDefinition;
	protected LayoutController mController;
	/**
	 * Holds non-empty heading strings, each followed by the EntityList of rows under it, in
	 * display order. Without a break-by it holds the whole list once, or nothing when there are no
	 * rows.
	 */
	protected ExtendedVector mGroupInstancesList;
	protected EntityList mInstancesList;
	protected ActionInvoker	 mActionInvoker ;
	protected IListAction mListOpenAction;  
	
	abstract protected IGxEdit IGxEditGridControl();
	
	protected final IGxEdit buildDetailUserControl()
	{
		mGridDefinition = (GridDefinition)mItemLayout ;
		mController = getLayoutController();
		mActionInvoker =  (ActionInvoker) get(310);
		mListOpenAction = (IListAction) get(311);
		// The fields above must be set before grouping, and grouping must finish before the
		// subclass builds its control from them.
		createElementsList();
		return IGxEditGridControl();
	}
	
	private void createElementsList()
	{
		mGroupInstancesList = new ExtendedVector();
		
		IDataSourceDefinition dataSourceControlDefinition = mGridDefinition.getDataSource();
		DataSourceData dataSourceContainer = mController.getDataSourceData(dataSourceControlDefinition, mGridDefinition.getRowsPerPage());
		mInstancesList = new EntityList();
		// With no data source data the grid stays empty and order 0 is used.
		Integer activeOrder = new Integer(0);
		if(dataSourceContainer!=null)
		{
			activeOrder = new Integer(dataSourceContainer.getActiveOrder());
			mInstancesList = dataSourceContainer.getListData(mGridDefinition);
		}
		
		OrdersAndBreakDefinition orders =  dataSourceControlDefinition.getOrders();
		OrderDefinition orderDef = null;
		if ( activeOrder != null && orders.size() > 0)
			orderDef = (OrderDefinition) orders.elementAt(activeOrder); 
		boolean hasBreakBy = orders.hasBreakBy(orderDef); 
		
		if(hasBreakBy)
		{
			Vector breakByDataAttributes =  (Vector) orders.getBreakByAttributes(orderDef);
			Vector orderByAttributes = orders.getBreakByDescriptionAttributes(orderDef);
			Vector oldAttributesValues = new Vector();
			EntityList instancestListBreakBy = new EntityList();
			boolean zeroBreakAttributes = breakByDataAttributes.size() > 0?true:false;  
			for (int i = 0; i < mInstancesList.size(); i++) 
			{
				Entity row = (Entity)mInstancesList.elementAt(i);
				Vector attributesValues = getAttributeValues(row,breakByDataAttributes);
				
				// A change in the break-by values starts a new group, preceded by its separator
				if (i == 0 || !compareAttributeValues(attributesValues,oldAttributesValues)) 
				{
					// The first push adds the empty starting list, which removeElementAt(0) drops
					// later. As a result, an empty row list leaves mGroupInstancesList empty.
					mGroupInstancesList.addElement(instancestListBreakBy);
					instancestListBreakBy = new EntityList();
					oldAttributesValues = attributesValues;
					String separatorString = null;
					// zeroBreakAttributes is true when break-by attributes exist. In that case the
					// heading comes from the description attributes of the group's first row.
					// Otherwise it comes from the break-by values.
					if (zeroBreakAttributes)
						separatorString = getSeparatorString(row,orderByAttributes);
					else
					{
						separatorString = getSeparatorString(attributesValues,breakByDataAttributes,orderDef.getName());
					} 
					if(Services.Strings.hasValue(separatorString))
						mGroupInstancesList.addElement(separatorString);
				}

				instancestListBreakBy.addElement(row);				
			}
			mGroupInstancesList.addElement(instancestListBreakBy);
			mGroupInstancesList.removeElementAt(0);
		}
		else
		{
			if(mInstancesList.size()>0)
				mGroupInstancesList.addElement(mInstancesList);
		}
	}
	
	/**
	 * Concatenates the formatted values with no separator. However, the first attribute whose
	 * domain maps its value to an enum entry returns that description alone, dropping any text
	 * built so far.
	 */
	private String getSeparatorString(Entity instance,Vector orderByAttributes) 
	{
		StringBuffer separator = new StringBuffer();
		for (int i = 0; i < orderByAttributes.size(); i++) 
		{
			DataItem attribute = (DataItem)orderByAttributes.elementAt(i);
			String val = instance.optStringProperty(attribute.getName());
			DomainDefinition domain = Services.Application.getDomain(attribute.getName());
			if(domain!=null)
			{
				EnumValuesDefinition valueDefinition= domain.getEnumValueByValue(val);
				if(valueDefinition!=null)
				{
					val  = valueDefinition.getDescription();
					return val;
				}
			}
			val = FormatHelper.formatValue(val, attribute);
			separator.append(val);
		}
		return separator.toString();
	}
	
	/**
	 * Joins the non-empty values with two spaces, so ["", "X", "Y"] gives "X  Y". Any exception,
	 * such as fewer values than attributes, restarts the text as the order name plus two spaces,
	 * and later values still append to it.
	 */
	private String getSeparatorString(Vector attributesValues,Vector breakByAttributes,String orderName) 
	{
		StringBuffer separator = new StringBuffer();
		String sepBlank = "";
		for (int i = 0; i < breakByAttributes.size(); i++) 
		{
			try
			{
				separator.append(sepBlank);
				String val = (String)attributesValues.elementAt(i);
				if(val.length()>0)
				{
					separator.append(val);
					sepBlank = "  ";
				}
			}
			catch (Exception e) 
			{
				separator = new StringBuffer();
				separator.append(orderName);separator.append("  ");
			}
		}
		
		return separator.toString();
	}
	
	private boolean compareAttributeValues(Vector attrV1, Vector attrV2) {
		if(attrV1.size()!=attrV2.size())
			return false;
		
		for (int i =0; i< attrV1.size(); i++) 
			if(!attrV1.elementAt(i).equals(attrV2.elementAt(i)))
				return false;

		return true;
	}
	
	/**
	 * Values are formatted before they are compared, so rows whose raw values format to the same
	 * text fall into one group.
	 */
	private Vector getAttributeValues(Entity instance, Vector attributes) {
		Vector attributesValues = new Vector();
		for (int i = 0; i < attributes.size(); i++) {
			DataItem attribute =(DataItem)attributes.elementAt(i);
			String value = FormatHelper.formatValue(instance.optStringProperty(attribute.getName()), attribute);	
			attributesValues.addElement(value);
		}
		
		return attributesValues;
	}

}
