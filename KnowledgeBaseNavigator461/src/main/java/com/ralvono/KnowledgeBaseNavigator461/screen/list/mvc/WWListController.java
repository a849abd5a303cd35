/*
 * Drives a work-with list screen over an IWWListView, keeping all screen state in the view's data
 * table. setView must be called first, because every getViewData call reads through the view it
 * stores. setWWMetadata then records the level or section definition, filter, filter attributes,
 * orders, "View" layout, action bar actions and on-exit action in that table. Paging, search,
 * order changes, refresh, screen-closed callbacks and finished deletes all set the record start or
 * refresh flag as needed and then reload through the inherited getData. buildAction packages the
 * selected instance and screen context for ActionFactory.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc;

import com.ralvono.KnowledgeBaseNavigator461.actions.Action;
import com.ralvono.KnowledgeBaseNavigator461.actions.ActionFactory;
import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataSourceDefinitionList;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.filter.FilterAttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.filter.FilterDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.screen.IScreenClosedCallBack;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import java.util.Vector;

public final class WWListController extends  LayoutController implements IWWListController,IScreenClosedCallBack
{

	/**
	 * Null until setView; getViewData and getView both read through it.
	 */
	private					IWWListView			mListViewM;
	
	/**
	 * Control data is saved before the selected instance and merged entity are read, so the action
	 * sees current edits. This controller and a "true" string are also stored in the action
	 * context under numeric keys.
	 */
	@Override
	public Action buildAction(ActionDefinition actionDefinition, GxIntHashtable actionContext)  
	{
		saveControlsDataToInstance();
		Entity eb = (Entity)getViewData().get(IWWListView.SELECTED_INSTANCE);
		ParametersHelper.setContextEntity(getViewData(), actionContext);
		ParametersHelper.setOpenedEntity(getMergedDataEntity(), actionContext);
		actionContext.put(10100, this);
		actionContext.put(10010,"true");
		ParametersHelper.saveContextScreen(actionContext, getView().getViewScreen());
		return ActionFactory.GetAction(actionContext, actionDefinition,eb,mSectionMetadata);
	}
	

	/**
	 * The context screen is written into params before initialize, so the view receives it; the
	 * controller and edited attribute list are then published in the view data.
	 */
	public void setView(IWWListView wwGridView,GxIntHashtable params) 
	{
		this.mListViewM =wwGridView;
		ParametersHelper.saveContextScreen(params, mListViewM.getViewScreen());
		mListViewM.initialize(this,params);
		putViewData(GxIntHashtable.CONTROLLER, this);
		putViewData(GxUserControlBuilder.ATTRIBUTES_LIST, this.mEditedAttributesList);
    }
	
	public GxIntHashtable getViewData() 
	{
		 return mListViewM.getDataHashTable();
    }
	
	public IWWView getView() 
	{
		return mListViewM;
	}	
	
	@Override
	public void initialize() 
	{
		mListViewM.updateNonData();
	}
	
	
	public  void navigate()  
	{
		navigate(true);
	}

	
	/**
	 * The push flag is stored for getData to use; navigate() without arguments always pushes.
	 */
	public void navigate(boolean push)
	{
		mPush=push;
		getData();
	}
	
	/**
	 * When both are given, section metadata replaces the level's list definition as the data
	 * definition; level is resolved by name from the work-with definition.
	 */
	public void setWWMetadata(WorkWithDefinition workWithDefinition,String level,SectionDefinition sectionMetadata)
	{
  		this.mWorkWithDefinition = workWithDefinition;
  		this.mSectionMetadata = sectionMetadata;
		getViewData().put(IWWView.SECTION_METADATA, this.mSectionMetadata);
  		getViewData().put(IWWView.WORKWITH_DEFINITION, this.mWorkWithDefinition);
		if (this.mWorkWithDefinition!=null)
		{	
			mWWLevelDef=this.mWorkWithDefinition.getLevel(level);
			mDataDefinition = mWWLevelDef.getList();
			getViewData().put(IWWView.WORKWITH_LEVEL_DEFINITION, mWWLevelDef);
			mListViewM.setGXId(this.mWorkWithDefinition.getName());
		}
		if (this.mSectionMetadata != null)
			this.mDataDefinition = mSectionMetadata;
		DataSourceDefinitionList data=mDataDefinition.getDataSources();
		// only the first collection data source supplies filter and orders
		for (int j=0;j<data.size();j++)
		{
			IDataSourceDefinition datasource=(IDataSourceDefinition)data.elementAt(j);
			if (!datasource.isCollection())
				continue;
			FilterDefinition filterDefinition=datasource.getFilter();
			getViewData().put(1514,filterDefinition );
			Vector filterAttrs=new Vector();
			Vector bcAttrs=new Vector();
			if (mWWLevelDef!=null && mWWLevelDef.getParent().getBusinessComponent()!=null)
				bcAttrs=mWWLevelDef.getParent().getBusinessComponent().getItems();
			
			// Filter attributes are matched case-insensitively by name against the parent business
			// component's items, and unmatched ones are dropped. For example, filter A,B against
			// items a,C yields only item a. With no level or business component, the list stays
			// empty.
			for (int i=0;i<filterDefinition.getAttributes().size();i++)
			{
				FilterAttributeDefinition filterAtt=(FilterAttributeDefinition)filterDefinition.getAttributes().elementAt(i);
				DataItem attExist=null;
				for (int h=0;h<bcAttrs.size();h++)
				{
					DataItem att=(DataItem)bcAttrs.elementAt(h);
					if (att.getName().equalsIgnoreCase(filterAtt.getName()))
					{
						attExist=att;
						break;
					}
				}
				if (attExist!=null)
					filterAttrs.addElement(attExist);
			}
			
			getViewData().put(1519,filterAttrs);
			getViewData().put(1518, datasource.getOrders());
			// An active order index of 0 is set only when the data source has orders.
			if (datasource.getOrders().size()>0)
				getViewData().put(IWWListView.ACTIVE_ORDER_IDX, new Integer(0));
				break;
		}
		
		getViewData().put(IWWView.WORKWITH_LIST_DEFINITION, mDataDefinition);
 		this.mLayout = mDataDefinition.getLayout("View");
 		getViewData().put(IWWView.FORM_LAYOUT, this.mLayout);
 		
		getViewData().put(1517, this.mLayout.getActionBarActions());
		
		// The first action named onbbexit, in any case, becomes the close action; if there is
		// none, mOnCloseAction is left as it was.
		if(this.mDataDefinition!=null)
		{
			Vector prompts=this.mDataDefinition.getActions();
			for (int j=0;j<prompts.size();j++)
			{
				ActionDefinition prompt=(ActionDefinition)prompts.elementAt(j);
				if (prompt.getName().equalsIgnoreCase("onbbexit"))
				{
					mOnCloseAction=prompt;
					break;
				}
			}
		}

 	}
	
	
	public void setActiveFilter(Vector vector)
	{
		getViewData().put(1512, vector);
	}

	public void setEntityBC(StructureDefinition entity)
	{
		getViewData().put(IWWListView.ENTITY_BC, entity);
	}
	
	/**
	 * Forces a reload from the first record.
	 */
	public void refreshData()
	{
		mForceRefresh=true;
		setRecordStart(0);
		getData();
	}


	public void onScreenCallback(Object action)
	{
		getData();
	}


	/**
	 * Filter changes restart paging at record 0.
	 */
	public void searchFilterChanged()
	{
		setRecordStart(0);
		getData();
	}
	

	/**
	 * A new order likewise restarts paging at record 0.
	 */
	public void orderChanged()
	{
		setRecordStart(0);
		getData();
	}


	/**
	 * Advances by the number of rows currently loaded, not by page size: start 20 with 15 loaded
	 * rows gives 35. With no list data the start is unchanged and the same page is reloaded.
	 */
	public void navigateNextElements()
	{
		int currentRecords=0;
		Vector listData=getMainDataSourceData().getListData();
		if (listData!=null)
			currentRecords=listData.size();
		setRecordStart(getRecordStart() + currentRecords);
		getData();
	}

	/**
	 * Moves back one page size, clamped at 0: start 10 with 20 per page gives 0.
	 */
	public void navigatePreviousElements()
	{
		int newRecordStart=getRecordStart()-getRecordPerPage();
		if (newRecordStart<0)
			newRecordStart=0;
		setRecordStart(newRecordStart);
		getData();
	}

	@Override
	public void getMoreElements()
	{
		navigateNextElements();
	}

	/**
	 * Selected entities and the DataSourceData are read from the view data under numeric keys and
	 * passed to the inherited delete.
	 */
	@Override
	public void deleteSelected()
	{
		Vector entitiesSelected= (Vector)getViewData(1532);
		DataSourceData dsd=(DataSourceData)getViewData().get(511);
		callDelete(entitiesSelected, dsd.getDataSourceDefinition());
	}


	@Override
	protected void onDeleteStarted(Thread t) 
	{
	}

	/**
	 * Errors are shown in a dialog; otherwise the list is reloaded from record 0 with a forced
	 * refresh.
	 */
	@Override
	protected void onDeleteEnding()
  {
    if(hasErrors())
      ModalScreenHelper.PushDialogScreenOnUI(getErrors(), null);
    else
      refreshData();
  }
	
	
}
