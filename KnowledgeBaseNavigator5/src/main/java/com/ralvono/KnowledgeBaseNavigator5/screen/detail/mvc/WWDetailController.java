/*
 * Runs a detail form for one entity. setView binds the view, and it must run before setWWMetadata
 * because setWWMetadata calls the view directly. setWWMetadata then picks the definition and
 * layout for a display mode and stores them in the view's data table. That table, reached through
 * getViewData, is the state the controller and view share. Actions are built from their
 * definitions: delete is handled here, and some saves close the form. Values returned by a prompt
 * are written into the entity's foreign-key and inferred attributes.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.detail.mvc;

import com.ralvono.KnowledgeBaseNavigator5.actions.Action;
import com.ralvono.KnowledgeBaseNavigator5.actions.ActionFactory;
import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DetailDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.RelationDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.DisplayModes;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.builders.GxUserControlBuilder;
import com.ralvono.KnowledgeBaseNavigator5.screen.ModalScreenHelper;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.DataSourceData;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.LayoutController;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.IPromptCallback;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWView;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.VersionHelper;

import java.util.Vector;

import net.rim.device.api.system.Application;
import net.rim.device.api.ui.UiApplication;

public final class WWDetailController extends LayoutController implements IPromptCallback
{
	/**
	 * Set only by setView. getViewData and getView read through it, so they throw before setView
	 * has run.
	 */
	protected IWWDetailView mDetailView;
	/**
	 * setCallBackEntity reads this field's relation and data id, so setPromptedAttribute must be
	 * called before it.
	 */
	protected LayoutItemDefinition mPromptedAttribute;

	/**
	 * The delete action starts the delete and returns null, so callers must accept a null Action.
	 * Any other action is built by ActionFactory using the selected instance from the parameters.
	 */
	public Action buildAction(ActionDefinition actionDef, GxIntHashtable parametersColection)
	{
		Action action;
		
		if (actionDef.getName().equalsIgnoreCase("delete") )
		{
			// The section entity data is sent to callDelete as a one-element vector, together with
			// its data source definition.
			DataSourceData res = (DataSourceData) getViewData().get(IWWView.SECTION_ENTITY_DATA);
			Vector vectorToDelete = new Vector(); 
			vectorToDelete.addElement(res.getData());			
			callDelete(vectorToDelete, res.getDataSourceDefinition());
			return null;
		}
		else
		{
			action = ActionFactory.GetAction(parametersColection, actionDef, (Entity) parametersColection.get(IWWView.SELECTED_INSTANCE), mSectionMetadata);

			// A save that is not an update gets a callback that closes the form, but only when
			// VersionHelper allows automatic close for this work-with definition.
			if (!ActionFactory.isUpdate(actionDef, action) && ActionFactory.isSave(action) && VersionHelper.doAutomaticCloseAfterSave(mWorkWithDefinition))
				action.setCallback(new CloseDetailAction());

			return action;
		}
	}
	
	/**
	 * If no layout is found, this throws after the display mode is stored but before the actions
	 * bar or form layout is stored.
	 */
	public void setWWMetadata(WorkWithDefinition ww, String levelName, SectionDefinition section, short mode) throws Exception
	{
		mWorkWithDefinition = ww;
		mSectionMetadata = section;
		
		putViewData(IWWView.SECTION_METADATA, mSectionMetadata);
		putViewData(IWWView.WORKWITH_DEFINITION,mWorkWithDefinition);
		
		if (mWorkWithDefinition!=null)
		{
			mWWLevelDef= mWorkWithDefinition.getLevel(levelName);
			mDataDefinition = mWWLevelDef.getDetail();
			putViewData(IWWView.WORKWITH_LEVEL_DEFINITION,mWWLevelDef);
			mDetailView.setGXId(mDataDefinition.getName());

		}
		
		putViewData(IWWView.WORKWITH_DETAIL_DEFINITION, mDataDefinition);
		
		IDataViewDefinition dataDefinition = mDataDefinition; //this can contain a layout or a section
		// A detail with no layouts of its own falls back to its first section. If it has no
		// sections, it stays on the detail.
		if (mDataDefinition.getLayouts().size()== 0)
		{
			Vector sections = ((DetailDefinition)mDataDefinition).getSections();
			if (sections.size() > 0)
				dataDefinition = (IDataViewDefinition) sections.elementAt(0);
		}

		
		// Insert mode (3) never uses the first section's Edit layout. It always switches to a
		// section whose name ends in "General", or else to the first section, if there is one. Edit mode (1)
		// switches only when no Edit layout was found.
		if (mode == DisplayModes.INSERT || mode == DisplayModes.EDIT)
		{
			//For insert mode and edit mode we first look for an edit layout
			mLayout = dataDefinition.getLayout("Edit");
			
			// Example: in insert mode with sections Main and ItemGeneral, the loop stops at
			// ItemGeneral and uses its Edit layout, even if Main has one.
			if (mLayout == null || mode == DisplayModes.INSERT)
			{
				//It was not defined an edit layout, so we select the  "General" section
				dataDefinition = null;
				Vector sections = ((DetailDefinition)mDataDefinition).getSections();
				//First we search the general Section.
				for (int i= 0; i < sections.size() && dataDefinition == null ; i++)
				{
					IDataViewDefinition section_i = (IDataViewDefinition)sections.elementAt(i);
					if (section_i.getName().endsWith("General"))
						dataDefinition = section_i;
				}
			
				//If we doesn't find any section we take the first one
				if (sections.size() > 0 && dataDefinition == null)
					dataDefinition = (IDataViewDefinition) sections.elementAt(0);
				else if (dataDefinition == null)
					dataDefinition = mDataDefinition;

				 // If the sections vector is empty, the detail's own layouts are used here.
				 mLayout = dataDefinition.getLayout("Edit");
			}
		}

		if (mode == DisplayModes.VIEW)
			 mLayout = dataDefinition.getLayout("View");
		
		// Default mode, or any mode still without a layout, takes the layout that getLayout
		// returns for an empty name. If that is also null, the exception below is thrown.
		if (mode == DisplayModes.DEFAULT || mLayout ==  null)
			mLayout =  dataDefinition.getLayout("");
			
		putViewData(IWWView.DISPLAY_MODE, new Short(mode));
			
		if (mLayout == null)
		{
			throw new Exception("No layout available for object: "+ mWorkWithDefinition.getName());
		}
		//Grupos de acciones
		putViewData(IWWDetailView.ACTIONS_BAR, mLayout.getActionBarActions());
		
		
		putViewData(IWWView.FORM_LAYOUT, mLayout);		
		
                
		if (mDataDefinition != null)
		{
			Vector actions = mDataDefinition.getActions();
			for (int i= 0; i < actions.size() ; i++)
			{
				ActionDefinition action = (ActionDefinition)actions.elementAt(i);
				// The name is matched without regard to case, and the loop stops at the first
				// match, so only the first onbbexit action becomes the close action.
				if (action.getName().equalsIgnoreCase("onbbexit"))
				{
					mOnCloseAction = action;
					break;
				}
			}
			initVariables(mDataDefinition);
		}
	}


	/**
	 * Passes this controller to the view's initialize, and only then registers the controller, the
	 * image list, the edited attribute list and the prompt callback in the view data.
	 */
	public void setView(IWWDetailView view, GxIntHashtable parameters) 
	{
		mDetailView = view;
		
		ParametersHelper.saveContextScreen(parameters, mDetailView.getViewScreen());
		mDetailView.initialize(this, parameters);
		
		putViewData(GxIntHashtable.CONTROLLER, this); 		
		putViewData(GxUserControlBuilder.MULTIMEDIA_LIST, mImagesList);
		putViewData(GxUserControlBuilder.ATTRIBUTES_LIST, mEditedAttributesList);
		putViewData(GxUserControlBuilder.PROMPT_CALLBACK, this);
		
	}
	
	public GxIntHashtable getViewData() 
	{
		return mDetailView.getDataHashTable();
	}


	/**
	 * Refreshes the view's non-data parts. Any display mode other than 0 then sets ACTION_STATUS
	 * to ERROR, and a missing mode leaves the status unchanged.
	 */
	public void initialize()
	{
		mDetailView.updateNonData();

		// Initialize data according to view mode.
		Short mode = (Short) getViewData(IWWView.DISPLAY_MODE);
		if (mode != null && mode.shortValue() != 0)
			getViewData().put(IWWView.ACTION_STATUS, "ERROR");		
	}

	public IWWView getView(){
		return mDetailView;
	}
	
	/**
	 * onClose and then Done(true) are queued with invokeLater, so they run on the UI thread rather
	 * than on the thread that ran the save.
	 */
	class CloseDetailAction extends Action
	{
		public void Do()
		{
			UiApplication.getUiApplication().invokeLater(new Runnable()
			{
				public void run()
				{
					onClose();
					Done(true);
				}
			});
		}
	}

	/**
	 * Keeps the delete thread under the list loading key and shows the saving screen.
	 * onDeleteEnding closes that screen and removes the thread.
	 */
	protected void onDeleteStarted(Thread deleteThread)
	{
		getViewData().put(IWWView.LIST_LOADING_THREAD, deleteThread);
		ModalScreenHelper.PushSavingScreen();
	}

	protected void onDeleteEnding()
	{
		ModalScreenHelper.CloseSavingOnUi();	
		
		//Save in variables 'error' and 'error message' in viewData.
		getViewData().remove(IWWView.LIST_LOADING_THREAD);
		getViewData().put(IWWView.ERROR_LIST, getErrors());
		getViewData().put(IWWView.ERROR_CODE, mErrorCode);
		// With errors, the form stays open and is redrawn on the UI thread. Without errors, the
		// form is closed on the UI thread, and the pending callback is not called here.
		final boolean hasErrors = getErrors().size() > 0;
		
		//Refresh data
		if (hasErrors)
		{
			UiApplication.getUiApplication().invokeLater(new Runnable()
				{
				public void run()
				{
					getView().updateDataLoaded();	            		                		
					
					// In this branch a pending callback receives Done(false), and it is then
					// cleared in either case.
					if(mTempCallback != null && hasErrors== false)
					{
						mTempCallback.Done(true);	            		
					}
					else if (mTempCallback != null)
					{
						mTempCallback.Done(false);
					}
					mTempCallback = null;
				}				
			});
		}
		else
		{
			//CLOSE FORM WHEN DELETE IS DONE
			UiApplication.getUiApplication().invokeLater(new Runnable()
			{
				public void run()
				{
					onClose();
				}
			});
		}
	}
	
	public void setPromptedAttribute(LayoutItemDefinition promptedField)
	{
		mPromptedAttribute = promptedField;
	}
	
	/**
	 * Handles an entity returned by a prompt: clears old errors, copies values through the
	 * prompted field's relation, redraws the view and focuses the prompted field.
	 */
	public void setCallBackEntity(Entity promptedEntity)
	{
		clearErrors();
		setFKAttributes(promptedEntity, mPromptedAttribute.getFK());
		mDetailView.updateDataLoaded();	
		//Set the control to be focused 
		setAttributeFieldFocus(mPromptedAttribute.getDataId());
	}
	
	public void setFKAttributes(Entity promptedEntity, RelationDefinition relation)
	{
		//set the values of the prompt into the prompted field.
		saveControlsDataToInstance();
		WorkWithDefinition promptedWW = Services.Application.getWorkWithForBC(relation.getBCRelated());
		
		//copy from entity prompted to the relation atributes
		Vector promptedKeyAtts = promptedWW.getBusinessComponent().Root.GetKeys();
		for (int i=0; i< promptedKeyAtts.size(); i++){
			DataItem attribute= (DataItem)promptedKeyAtts.elementAt(i);
			String attributeId = ParametersHelper.calculateAttName(attribute,relation);
			
			String value = (String)promptedEntity.getProperty(attribute.getName());
			// A missing property is written as an empty string instead of keeping the attribute's
			// previous value.
			if (value== null)
				value="";
			setInstanceValue(attributeId, value);
		}

		// Copy the inferred attribute (in relation element is just the name, not the properties)  
		for (int i=0; i< relation.getInferredAtts().size(); i++)
		{
			String attributeName = (String)relation.getInferredAtts().elementAt(i);
			String attributeId = ParametersHelper.calculateAttName(attributeName, relation);
			// Inferred attributes are listed by name only, so the matching name on the prompted
			// side is looked up among its root attributes.
			String attributeNamePromptForm = ParametersHelper.calculateAttNameFromInfered(attributeName, promptedWW.getBusinessComponent().Root.getAttributes());
			// An inferred attribute that has no mapped id on this form is skipped.
			if (attributeId != null)
			{
				String value = (String)promptedEntity.getProperty(attributeNamePromptForm);
				if (value == null)
					value = "";
				setInstanceValue(attributeId, value);

			}
		}

	}
	
	private void setInstanceValue(String attId, String value)
	{
		((DataSourceData)getViewData(IWWView.SECTION_ENTITY_DATA)).getSingleData().setProperty(attId, value);			
	}
}
