/*
 * Fills one row or form container with one field per cell definition, in cell order. For each cell
 * the first child layout item chooses the control type and, for data items, the value read from
 * the entity; these go into the shared context hashtable, which is then passed to the list or
 * detail user-control factory. Cells that are empty, lack a data id or yield no control get a
 * non-focusable placeholder so later fields keep their positions. Fields are added on the UI
 * thread through ActionRunner.invokeAndWait.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxControlLayoutData;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.FormatHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.NullField;

public class SingleLayoutCreator 
{

	private GxTableLayoutManager mContainer;
	private Vector mCells;
	private Entity mEntity;
	private GxIntHashtable mUCContext;
	public boolean mIsListControl;

	/**
	 * The context passed in is modified in place: the entity is stored now and per-cell keys are
	 * overwritten during doLayout, so the caller's hashtable ends holding the last cell's values.
	 */
	public SingleLayoutCreator(GxIntHashtable UCContext, GxTableLayoutManager itemContainer, Vector cellsDefinition, Entity itemEntity)
	{
		mUCContext = UCContext;
		mContainer = itemContainer;
		mCells = cellsDefinition;
		mEntity = itemEntity;
		
		// A missing entity is replaced with an empty one, so lookups in doLayout still have an
		// entity to read.
		if (mEntity == null)
			mEntity = new Entity(new StructureDefinition());
		mUCContext.put(GxUserControlBuilder.ENTITY, mEntity);
		mIsListControl = true;
	}
	


	/**
	 * Devuelve layout del formulario actual
	 */
	public Manager doLayout(int currentItem) 
	{
	
		IComponentsUtil componentUtil = MyApplication.getInstance().getExtensionUtils();
		// The loading flag is set false before the cells are added and true once all have been
		// added.
		mContainer.setIsLoading(false);
		
    	for(int i=0;i<mCells.size();i++)
    	{
    		CellDefinition cellDefinition = (CellDefinition)mCells.elementAt(i);
    		
    		// A cell with no child items still takes a slot, keeping field order aligned with the
    		// cell order.
    		if (cellDefinition.getChildItems().size() == 0){
    			addField(mContainer, new NullField(Field.NON_FOCUSABLE));
    			continue;
    		}
    		
			LayoutItemDefinition   layoutItem = cellDefinition.getChildItems().elementAt(0);
			GxControlLayoutData layoutData = new GxControlLayoutData(layoutItem,  currentItem);
			ControlInfo controlInfo = layoutItem.getControlInfo();
 			//Autogrow can be defined in Layout Item level and Control level.
			boolean autoGrow = layoutItem.optBooleanProperty("@AutoGrow");
			if (controlInfo != null)
				autoGrow |= controlInfo.optBooleanProperty("@AutoGrow");
			cellDefinition.setAutoHeight(autoGrow);
			 
			String type = layoutItem.getType();
    		String value="", description="";
    		// Types other than Data and Grid keep the layout item's type as control name, with
    		// empty value and description.
    		if (type.equalsIgnoreCase("Data"))
    		{
    			DataItem provDataItem = layoutItem.getDataItem();
    			// A data item not bound to an attribute is looked up as a variable of the
    			// enclosing layout's parent and stored back on the layout item for later calls.
    			if (provDataItem == null)
    			{
    				provDataItem = layoutItem.getLayout().getParent().getVariableDefinition(layoutItem.getName()); // lookup variable
    				layoutItem.setBaseItem(provDataItem);
    			}
				// The data id depends on currentItem, so each list row reads its own field of the
				// entity.
				layoutData.setControlDataId(layoutItem.getDataId(currentItem));
				
				if (layoutData.getControlDataId() == null )
				{
					Services.Log.Error("Data Id not present in control: ", layoutItem.getName() );
					// A cell without a data id gets a placeholder field, so later fields keep
					// their positions.
					addField(mContainer, new NullField(Field.NON_FOCUSABLE));
					continue;
				}
				// The raw string value goes to the control and a copy formatted through the data
				// item's definition is kept as the description.
				if (mEntity != null)
				{
					value = mEntity.optStringProperty(layoutData.getControlDataId());  //SDT
	                description = FormatHelper.formatValue(value, provDataItem);
				}
    			
				//Say if the UC control type definition come from the DSD or the LayoutItemDefinition
				if (controlInfo != null) 
					type = controlInfo.getControl();
				// An empty or "edit" control name falls back to the control type from the layout
				// item's definition.
				if (!Services.Strings.hasValue(type) || type.equalsIgnoreCase("edit"))
					type = layoutItem.getControlType(); //Layour definition in the SDT

    		}
    		else if (type.equalsIgnoreCase("Grid"))
    		{
				// The control info's control, when set, overrides the layout item's @ControlType
				// property.
				if (controlInfo == null && Services.Strings.hasValue(layoutItem.optStringProperty("@ControlType")) ) //Layour definition in the SDT
					type = layoutItem.optStringProperty("@ControlType"); 
    			if (controlInfo != null && Services.Strings.hasValue(controlInfo.getControl()) ) //Layout Defintion
					type = controlInfo.getControl();
    			
    			// A zero size is only logged; the grid control is still built.
    			if (cellDefinition.AbsoluteWidth == 0 || cellDefinition.AbsoluteHeight == 0)
				{
					Services.Log.Error("Errors in Grid Size : w " + cellDefinition.AbsoluteWidth + " h " +cellDefinition.AbsoluteHeight); 
				}
    			
    			// A type with no registered user control falls back to the plain "Grid" control.
    			if (!Services.Strings.hasValue(componentUtil.getUserControl(type)))
    				type = "Grid";
			}
			
			//Prepare and call the Cell Info and attributes info
			mUCContext.put(GxUserControlBuilder.VALUE, value); 
			// These keys are rewritten for every cell before the factory call, so each control
			// sees only its own cell's data.
			mUCContext.put(GxUserControlBuilder.VALUE_FORMATED, description); 
			mUCContext.put(GxUserControlBuilder.ITEM_LAYOUT, layoutData);
			mUCContext.put(GxUserControlBuilder.USER_CONTROL_NAME,  type);
			mUCContext.put(GxUserControlBuilder.DATA_FIELD_SPECIFIER,  new Integer(currentItem));
			
    		// Enviar a la factoria los datos correspondientes a la celda/componente
			// y que la misma devuelva un objeto de tipo IGxEdit
    		
			IGxEdit gxEditInstance = null; 
			// A factory exception is logged and treated like a missing control.
			try
			{
				gxEditInstance = getControl(componentUtil, type, mUCContext);
			}
			catch (Exception e)
			{
				Services.Log.Error("UserControl Error: ",  type, e);
			}
			// A missing control or field leaves a GxNullField placeholder instead.
			if(gxEditInstance == null || gxEditInstance.getField() == null)
			{
				addField(mContainer, new GxNullField(Field.NON_FOCUSABLE));
				continue;
			}
			
			// Ahora se agrega el objeto gxEditInstance al mContainer
    		addField(mContainer, gxEditInstance.getField());

    }
    mContainer.setIsLoading(true);
	    return mContainer;
	}
	
	/**
	 * Blocks the calling thread until the field has been added on the UI thread, so fields are
	 * added in cell order.
	 */
	protected void addField(final Manager container, final Field field)
	{
		// Aca se ejecuta en el UI thread.
		ActionRunner.invokeAndWait(new Runnable() {
			public void run()
			{
				container.add(field);
			}
		});		
	}
	
	protected IGxEdit getControl(IComponentsUtil componentUtil, String controlType, GxIntHashtable UCContext)
	{
		// mIsListControl picks the list-control factory; the constructor sets it true, so detail
		// controls need it cleared before doLayout.
		if (mIsListControl)
			return componentUtil.CreateListControl(controlType, UCContext);
		else
			return componentUtil.CreateDetailUserControl(controlType, UCContext);
	}

}
