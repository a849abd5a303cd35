/*
 * Builds the fields for one row of a list: each cell definition, in order, becomes exactly one
 * field added to the table layout manager. The control for each cell comes from the app's
 * extension component factory. Before each factory call, the context table is filled with the row
 * entity's value for the cell, its formatted form, the layout item and the chosen control type.
 * Empty cells, items without a data id and failed or field-less controls get non-focusable
 * placeholders, so every later field keeps its cell position. The constructor must run first,
 * because it stores the entity in the shared context that doLayout relies on.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionRunner;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.ControlInfo;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.GxNullField;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxEdit;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.FormatHelper;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;
import net.rim.device.api.ui.component.NullField;

public class SingleLayoutCreator 
{
	/**
	 * Row data read by doLayout; the constructor replaces a null model with an empty entity, so
	 * this is not null once construction finishes.
	 */
	private  Entity mEntity;
	private  Vector mCells;
	private  GxTableLayoutManager mContainer;
	/**
	 * Chooses the factory method in getControl; set to true by the constructor and public, so a
	 * caller can switch to detail controls before calling doLayout.
	 */
	public  boolean mIsListControl;
	/**
	 * One table shared by all cells; doLayout overwrites its value, formatted value, item and
	 * control name for each cell, so after the loop they hold the last cell's entries.
	 */
	private GxIntHashtable mUCContext;
	/**
	 * A null model becomes an entity over an empty StructureDefinition, so property lookups in
	 * doLayout still have an entity to read from; the entity is put in the context once, here, not
	 * per cell.
	 */
	public SingleLayoutCreator(GxIntHashtable context, GxTableLayoutManager container,  Vector cells, Entity model)
	{
		mUCContext=context;
		mContainer=container;
		mCells=cells;
		mEntity=model;
		
		if (mEntity==null)
		{
			mEntity=  new Entity(new StructureDefinition());
		}
		
		mUCContext.put(GxUserControlBuilder.ENTITY, mEntity);
		mIsListControl=true;
	}

  
		
	/**
	 * Adds one field per cell, in cell order, and returns the same container it filled; lineIdx
	 * only selects which data id a Data item uses for this row.
	 */
	public Manager doLayout(int lineIdx)
	{
		IComponentsUtil components = MyApplication.getInstance().getExtensionUtils();
		 Field f;
		// The container's loading flag is cleared while fields are added and set again once every
		// cell is done.
		mContainer.setIsLoading(false);
		
		for (int j=0;j<mCells.size();j++)
		{ 
			 CellDefinition cell= (CellDefinition) mCells.elementAt(j);     
			
			if (cell.getChildItems().size()==0)
			{
				f =new NullField(Field.NON_FOCUSABLE);
				addField(mContainer, f);
				continue;
			}

			 LayoutItemDefinition item = (LayoutItemDefinition)cell.getChildItems().elementAt(0);
			 ControlInfo cntrl=item.getControlInfo();
			// Auto height is on if either the layout item or its control info sets @AutoGrow; for
			// example, item false and control true gives an auto-height cell.
			boolean autoGrow = item.optBooleanProperty("@AutoGrow");
			if (cntrl!=null)
				autoGrow|=cntrl.optBooleanProperty("@AutoGrow");
			cell.setAutoHeight(autoGrow);
			String itemType=item.getType();
			// the control type defaults to the item type
			String controlType=itemType;
			// Non-Data items such as grids keep these empty strings, so their controls receive an
			// empty value and formatted value.
			String data="";
			String dataWithFormat="";
			if (itemType.equalsIgnoreCase("Data"))
			{
				String dataId=item.getDataId(lineIdx);
				if (dataId==null)
				{
					Services.Log.Error("Data Id not present in control: ",item.getName());
					// A data item with no data id gets a placeholder field, like an empty cell,
					// so later fields keep their positions.
					f =new NullField(Field.NON_FOCUSABLE);
					addField(mContainer, f);
					continue;
				}
			 
		    	DataItem att = item.getDataItem();
		    	
		    	if (mEntity!=null)
		    	{
		    		data=mEntity.optStringProperty(dataId);
		    		dataWithFormat=FormatHelper.formatValue(data, att);
		    	}
		    	if (cntrl!=null)
				 	 controlType=cntrl.getControl();
		    	
		    		
		    	// A control info with no control name, or the generic "edit", falls back to the
		    	// item's own control type.
		    	if (!Services.Strings.hasValue(controlType)||controlType.equalsIgnoreCase("edit"))
		    			controlType= item.getControlType();
			}
			else if (itemType.equalsIgnoreCase("Grid"))
			{
				// Grid control type precedence: @ControlType is used only when there is no control
				// info, and a non-empty control name from control info wins. If no user control is
				// registered under the result, it becomes "Grid". For example, no control info and
				// an unregistered @ControlType "X" gives "Grid".
				if ( cntrl==null && Services.Strings.hasValue(item.optStringProperty("@ControlType")))
		    		controlType=item.optStringProperty("@ControlType");
		    	if (cntrl!=null && Services.Strings.hasValue(cntrl.getControl()))
			 		controlType=	cntrl.getControl();
				// A zero grid width or height is only logged; the grid control is still created.
				if (cell.AbsoluteWidth==0 || cell.AbsoluteHeight==0) Services.Log.Error("Errors in Grid Size : w "+cell.AbsoluteWidth + " h "+cell.AbsoluteHeight);
				if (!Services.Strings.hasValue(components.getUserControl(controlType)))
			 		controlType="Grid";
			}

			// current value, formatted value, item definition and control type for the control factory
			mUCContext.put(GxUserControlBuilder.VALUE, data);
			mUCContext.put(GxUserControlBuilder.VALUE_FORMATED, dataWithFormat);
			mUCContext.put(GxUserControlBuilder.ITEM_LAYOUT, item);
 		 
			mUCContext.put(GxUserControlBuilder.USER_CONTROL_NAME, controlType);

			
			 IGxEdit controlx=null;
			// Any exception from the factory is logged and treated like a null control, so one bad
			// cell cannot stop the rest of the row from being laid out.
			try
			{
				 
				controlx=getControl(components, controlType,mUCContext);
			}
			catch(Exception e)
			{
				Services.Log.Error("UserControl Error: ", controlType,e);
			}
			if (controlx==null || controlx.getField()==null)
				f=new GxNullField(Field.NON_FOCUSABLE);
			else
				f=controlx.getField();
			addField(mContainer, f);
		}
		
		mContainer.setIsLoading(true);
		return mContainer;
	}
	
	/**
	 * Wraps the add in a Runnable passed to ActionRunner.invokeAndWait instead of calling man.add
	 * directly on the calling thread.
	 */
	protected void addField(final Manager man,final Field f) 
	{
		 ActionRunner.invokeAndWait(new Runnable() 
			 {
				 public void run()
				 {
			 			man.add(f);
				 }
			 });
	}
	
	/**
	 * Overridable hook; mIsListControl picks list controls or detail user controls for the same
	 * control type and context.
	 */
	protected IGxEdit getControl(IComponentsUtil components,String controlType,GxIntHashtable mUCContext)
	{
		 
		if (mIsListControl)
			return components.CreateListControl(controlType, mUCContext);
		else
			return components.CreateDetailUserControl(controlType, mUCContext);
	}
}
