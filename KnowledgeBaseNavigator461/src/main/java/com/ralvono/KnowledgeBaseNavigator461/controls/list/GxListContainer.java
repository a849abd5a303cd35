/*
 * A vertical field manager that also serves as a grid control by holding a grid definition and the
 * entity list for it. Both are stored and returned as plain fields. The class lays out and draws
 * nothing from them, so whatever reads them back depends on a caller having set them first.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls.list;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.GridDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator461.controls.IGxGridControl;
import com.ralvono.KnowledgeBaseNavigator461.controls.managers.GxVerticalFieldManager;

public class GxListContainer extends GxVerticalFieldManager implements IGxGridControl {
	
	public GxListContainer(){
		super();
	}
	
	public GxListContainer(long style){
		super(style);
	}
	
	/**
	 * Set only through setDefintion, and null until that call.
	 */
	protected GridDefinition mGridDefinition;
	/**
	 * Set only through setGridData, and null until that call.
	 */
	protected EntityList mGridData;
		
	public void setSelectionMode(boolean pending, ActionDefinition defaultAction)
	{
		
	}
	
	public void setDefintion(GridDefinition definition)
	{
		mGridDefinition = definition;
	}
	
	public GridDefinition getDefinition()
	{
		return mGridDefinition;
	}
	
	public void setGridData(EntityList data)
	{
		 mGridData = data;
	}
	
	public EntityList getData()
	{
		return mGridData;
	}

	
}
