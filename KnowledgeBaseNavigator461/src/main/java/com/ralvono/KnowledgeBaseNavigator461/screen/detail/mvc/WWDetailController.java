/*
 * Drives a Work With detail screen: it picks the form layout and action bar for a display mode,
 * stores them in the view's shared data table, and turns action definitions into runnable actions.
 * setView must run before setWWMetadata and the other methods, since view data lives in the view's
 * hashtable and setWWMetadata calls the view. Deletes go through callDelete and show a saving
 * screen while they run. Saves that are not updates close the screen when they finish. As a prompt
 * callback, it copies the key and inferred attributes of a chosen entity into the edited entity.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.detail.mvc;

import com.ralvono.KnowledgeBaseNavigator461.actions.Action;
import com.ralvono.KnowledgeBaseNavigator461.actions.ActionFactory;
import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DetailDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.RelationDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator461.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.IPromptCallback;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

import java.util.Vector;

public class WWDetailController extends LayoutController implements IWWDetailController, IPromptCallback
{
	protected IWWDetailView mDetailView;

	protected LayoutItemDefinition mPromptedAttribute;	
	
	public WWDetailController ()
	{
		super();
	}
	
	/**
	 * Edited control values are first copied into the instance, so the action sees the current
	 * input. A delete runs at once on the section's single entity and returns null. Any other
	 * action is given the context and opened entities, this controller and a "true" flag under
	 * keys 10100 and 10010, and the current screen, and is then built.
	 */
	public Action buildAction(ActionDefinition act, GxIntHashtable information)
	{
		saveControlsDataToInstance();
		
		Action action = null;

		if (act.getName().equalsIgnoreCase("delete"))
		{
			DataSourceData dataSource = (DataSourceData)getViewData().get(IWWView.SECTION_ENTITY_DATA);

			Vector entitysList = new Vector();
			entitysList.addElement(dataSource.getData());
			callDelete(entitysList, dataSource.getDataSourceDefinition());
		}
		else
		{
			Entity entity = (Entity)getViewData().get(IWWListView.SELECTED_INSTANCE);
			
			ParametersHelper.setContextEntity(getViewData(), information);
			ParametersHelper.setOpenedEntity(getMergedDataEntity(), information);
			
			information.put(10100, this);
			information.put(10010, "true");					

			ParametersHelper.saveContextScreen(information, this.getView().getViewScreen());			
			
			action = ActionFactory.GetAction(information, act, entity, mSectionMetadata);
			
			// A save that is not an update gets a callback that closes the detail screen once the
			// save finishes.
			if(!ActionFactory.isUpdate(act, action) && ActionFactory.isSave(action))
				action.setCallback(new CloseDetailAction());
		}
		
		return action;
	}

	/**
	 * Closing callback: the close runs later on the UI event thread, after which the action marks
	 * itself done with success.
	 */
	class CloseDetailAction extends Action
	{
		public void Do()
		{			
			MyApplication.getUiApplication().invokeLater(new Runnable() {
                public void run() 
                {
                    onClose();
                    Done(true);
                }
            });
		}
	}
	
	/**
     * Set metadata to this controller
     * @param mode selected mode to display for the detail screen
     */
	public void setWWMetadata(WorkWithDefinition ww, String mPKId, SectionDefinition section, short mode)
	{
		mWorkWithDefinition = ww;
		mSectionMetadata = section;
		
		putViewData(IWWView.SECTION_METADATA, mSectionMetadata);
		putViewData(IWWView.WORKWITH_DEFINITION, mWorkWithDefinition);
		
		if (mWorkWithDefinition != null)
		{
			// mPKId picks the level whose detail supplies mDataDefinition; mDetailView must
			// already be set by setView for the setGXId call.
			mWWLevelDef = mWorkWithDefinition.getLevel(mPKId);
			mDataDefinition = mWWLevelDef.getDetail();

			putViewData(IWWView.WORKWITH_LEVEL_DEFINITION, mWWLevelDef);
			mDetailView.setGXId(mWorkWithDefinition.getName());
		}
		
		putViewData(IWWView.WORKWITH_DETAIL_DEFINITION, mDataDefinition);
		
		IDataViewDefinition dataView = (IDataViewDefinition)mDataDefinition;
		
		// A detail with no layouts of its own takes them from its first section.
		if (mDataDefinition.getLayouts().size() == 0)
			dataView = (IDataViewDefinition)(((DetailDefinition)mDataDefinition).getSections().elementAt(0));
		
		// Modes 1 and 3 use the "Edit" layout and mode 0 uses "View". Mode 4 forces the default ""
		// layout, which is also used whenever the lookup leaves mLayout null, e.g. mode 0 on a
		// definition with no "View" layout.
		if (mode == 3 || mode == 1)
			mLayout = dataView.getLayout("Edit");
		
		if (mode == 0)
			mLayout = dataView.getLayout("View");
		
		// Fall back to the default layout when none matches the mode
		if (mode == 4 || mLayout == null)
			mLayout = dataView.getLayout("");

		putViewData(IWWView.DISPLAY_MODE, new Short(mode));
		putViewData(IWWDetailView.ACTIONS_BAR, mLayout.getActionBarActions());
		putViewData(IWWView.FORM_LAYOUT, mLayout);
		
		if (mDataDefinition != null)
		{
			Vector allActions = mDataDefinition.getActions();
						
			for (int i=0; i<allActions.size(); i++)
			{
				ActionDefinition action = (ActionDefinition)allActions.elementAt(i);
				// Only the first action named onbbexit, in any case, becomes the close action; the
				// break ignores later duplicates.
				if (action.getName().equalsIgnoreCase("onbbexit"))
				{
					mOnCloseAction = action;
					break;
				}
			}
		}
	}
	
	public void setView(IWWDetailView view, GxIntHashtable gxParameters)
	{
		// getViewData reads through mDetailView, so the view is stored before initialize and
		// before any view data is written.
		mDetailView = view;
		ParametersHelper.saveContextScreen(gxParameters, this.mDetailView.getViewScreen());
		mDetailView.initialize(this, gxParameters);
		
		// Publishes the controller, image list, edited attribute list and prompt callback under
		// keys that GxUserControlBuilder defines.
		putViewData(GxIntHashtable.CONTROLLER, this);		
		putViewData(GxUserControlBuilder.MULTIMEDIA_LIST, mImagesList);
		putViewData(GxUserControlBuilder.ATTRIBUTES_LIST, mEditedAttributesList);
		putViewData(GxUserControlBuilder.PROMPT_CALLBACK, this);
	}
	
	public GxIntHashtable getViewData()
	{
		return this.mDetailView.getDataHashTable();		
	}
	
	protected void onDeleteStarted(Thread t)
	{
		// The running delete thread is kept in view data until onDeleteEnding removes it.
		getViewData().put(IWWView.LIST_LOADING_THREAD, t);
		ModalScreenHelper.PushSavingScreen();
	}
	
	protected void onDeleteEnding()
	{
		ModalScreenHelper.CloseSavingOnUi();	
		getViewData().remove(IWWView.LIST_LOADING_THREAD);
		getViewData().put(IWWView.ERROR_LIST, getErrors());
		getViewData().put(IWWView.ERROR_CODE, mErrorCode);
		
		// With errors, the screen stays open and is refreshed to show them; without errors, it
		// closes. Both paths run on the UI thread via invokeLater.
		final boolean hasErrors = getErrors().size() > 0;
		
		if(hasErrors)
		{
			Runnable run = new Runnable() {
	            public void run() 
	            {
                	mDetailView.updateDataLoaded();
                	if(mTempCallback != null && !hasErrors)
                		mTempCallback.Done(true);
                    else if(mTempCallback != null)
                    	mTempCallback.Done(false);

                	// Cleared so that a later completion cannot signal the same callback a second
                	// time.
                	mTempCallback = null;
	            }
	        };
			MyApplication.getUiApplication().invokeLater(run);			
		}
		else
		{
			Runnable run = new Runnable() {
	            public void run() 
	            {
                    onClose();
	            }
	        };
			MyApplication.getUiApplication().invokeLater(run);
		}
	}
	
	public void initialize()
	{
        mDetailView.updateNonData();
        
        // Any mode other than 0 marks the action status as ERROR; for example, edit mode 1 does.
        Short mode = (Short)getViewData(IWWView.DISPLAY_MODE);
        if ((mode != null) && (mode.shortValue() != 0))
        {
        	getViewData().put(IWWView.ACTION_STATUS, "ERROR");
        }		
	}
	
	public IWWView getView() {
		return this.mDetailView;
	}

	public void setCallBackEntity(Entity entity) 
	{
		// Relies on setPromptedAttribute having been called first; the prompted attribute supplies
		// both the relation and the field that gets focus back.
		clearErrors();
		setFKAttributes(entity, mPromptedAttribute.getFK());
		mDetailView.updateDataLoaded();
		setAttributeFieldFocus(mPromptedAttribute.getDataId());
	}
	
	public void setPromptedAttribute(LayoutItemDefinition attribute)
	{
		mPromptedAttribute = attribute;
	}
	
	public void setFKAttributes(Entity entity, RelationDefinition relation)
	{
		// Current control edits are stored first, so refreshing the view from the instance
		// afterwards does not lose them.
		saveControlsDataToInstance();
		
		WorkWithDefinition ww = Services.Application.getWorkWithForBC(relation.getBCRelated());
		Vector keys = ww.getBusinessComponent().Root.GetKeys();
		
		// Each key of the related business component's root is copied under its relation-specific
		// name; a missing value is written as an empty string.
		for (int i=0; i<keys.size(); i++)
		{
			DataItem key = (DataItem)keys.elementAt(i);
			String name = ParametersHelper.calculateAttName(key, relation);
			
			String sData = (String)entity.getProperty(key.getName());
			if (sData == null)
				sData = "";

			setInstanceValue(name, sData);
		}
		
		for (int i=0; i<relation.getInferredAtts().size(); i++)
		{
			String att = ((String)relation.getInferredAtts().elementAt(i));
			String name = ParametersHelper.calculateAttName(att, relation);
			String calculatedAtt = ParametersHelper.calculateAttNameFromInfered(att, ww.getBusinessComponent().Root.getAttributes());
			
			// Inferred attributes for which no target name is computed are skipped.
			if(name != null)
			{
				String sData = (String)entity.getProperty(calculatedAtt);
				if (sData == null)
					sData = "";
	
				setInstanceValue(name, sData);
			}
		}		
	}
	
	private void setInstanceValue(String attName, String value)
	{
		// Writes into the single entity held as the section's data source.
		DataSourceData dsd = (DataSourceData)getViewData(IWWView.SECTION_ENTITY_DATA);
		Entity entity = dsd.getSingleData();
		entity.setProperty(attName, value);
	}

	public void navigateNextElement() {
		//Not implemented in Detail
	}

	public void navigatePreviousElement() {
		//Not implemented in Detail
	}

}
