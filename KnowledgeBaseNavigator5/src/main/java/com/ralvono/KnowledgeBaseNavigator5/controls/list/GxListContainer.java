/*
 * A vertical field manager that stores a grid definition and its entity data, hands horizontal
 * navigation it does not consume to a pluggable handler, and answers the "ScrollToRow" property by
 * scrolling to a chosen row. Rows are counted only among children that are GxTableLayoutManager
 * instances, so any other child is skipped when locating the Nth row.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.list;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.DynamicProperties;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxGridControl;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxTableLayoutManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.GxVerticalFieldManager;
import com.ralvono.KnowledgeBaseNavigator5.controls.managers.IHorizontalMovement;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Manager;

public class GxListContainer extends GxVerticalFieldManager implements IGxGridControl
{
	protected GridDefinition mGridDefinition;
	protected EntityList mGridData;

	/**
	 * When null, horizontal moves that the manager does not handle are simply reported as
	 * unhandled.
	 */
	public IHorizontalMovement mHorizontalMovement;//TODO: encapsular

	public GxListContainer(long style)
	{
		super(style);
	}


	public void setSelectionMode(boolean multiselect, ActionDefinition action) {//TODO: IMPLEMENTAR
	}
	
	protected void sublayout(int maxWidth, int maxHeight)
	{
		super.sublayout(maxWidth, maxHeight);
	}

	public void setDefintion(GridDefinition gridDefinition)
	{
		mGridDefinition = gridDefinition;
	}

	public GridDefinition getDefinition()
	{
		return mGridDefinition;
	}

	public void setGridData(EntityList gridData)
	{
		mGridData = gridData;
	}

	public EntityList getData()
	{
		return mGridData;
	}

	/**
	 * The superclass gets the move first; the handler is asked only for a horizontal component (dx
	 * non-zero) that the superclass returned false for.
	 */
	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		boolean result = super.navigationMovement(dx, dy, status, time);
		
		if (dx != 0 && mHorizontalMovement != null && !result) 
		{
			// Horizontal movement not handled by the list is delegated to the horizontal movement handler.
			result = mHorizontalMovement.navigationMovement(dx, status, time);
		}

		return result;
	}


	/**
	 * The value is either a 1-based row number or the name of an entity property; for a name, the
	 * first entity whose property parses as true becomes the target. For example, "3" targets the
	 * third table child, while "Selected" over three entities where only entity 1 is true gives
	 * valueInt 2. Any exception, including one from a null value, is caught, and the property is
	 * then ignored.
	 */
	public void setPropertyValue(String propertyName, Object value)
	{
		if (propertyName != null && propertyName.equalsIgnoreCase("ScrollToRow"))
		{
			try
			{
				int valueInt=0;
				String newVal = value.toString();
				try
				{
					valueInt = Integer.parseInt(newVal);
				}
				catch (Exception e)
				{
					if (mGridData!=null) 
					{
						// valueInt holds the 1-based row count, so the loop stops at the first
						// match, row 0 included.
						for (int i=0;i<mGridData.size() && valueInt==0; i++) 
						{
							Object obj = mGridData.getEntity(i).getProperty(newVal);

							if (obj!=null && Utils.parseBoolean(obj.toString(),false)) valueInt = i + 1;
						}
					}
				}

				// Zero means "no target": a value of 0, an unknown name and an empty list all leave the
				// scroll position alone.
				if (valueInt!=0)
				{
					int numFields = getFieldCount(); 

					int i=0;
					Field f = null;
					// Each table child found lowers valueInt by one, so f stops on the Nth table;
					// a number larger than the table count leaves f on the last child, which is
					// used only if it is itself a table.
					while (i<numFields && valueInt>0)
					{
						f = getField(i++);
						if (f instanceof GxTableLayoutManager) valueInt--;
					}

					if (f!=null && f instanceof GxTableLayoutManager) 
					{
						Field ff = f;
						// The target is published through the shared static focus field and flag,
						// and the scroll uses the row's top edge within this manager.
						DynamicProperties.sDynamicFocusField = f;
						DynamicProperties.sSetFocus = true;
						setVerticalScroll(ff.getExtent().y);
					}
				}		
			} 
			catch (Exception e){}
		}

	}

}
