/*
 * Carries out a business-component action, inserting or deleting an entity through the
 * application's data provider. The constructor resolves the work-with definition, section,
 * structure and level, either from the section it is given or by searching the work-with
 * definition of the action's object. Do then reads the mode from getMode, builds a key from the
 * context and the chosen entity, and calls the provider. For deletes, a refresh action is first
 * placed in front of the existing callback. Do reports the provider's response through Done.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.DetailDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.LevelDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WWLevelDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator461.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.providers.EntityDataProvider;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.MergedEntity;

import java.util.Vector;

public class CallBCAction extends Action {
	/**
	 * Holds -1 until getMode first runs, then the cached numeric mode.
	 */
	private short mMode;
	private StructureDefinition mStructureDef;
	private WorkWithDefinition mWWDefinition;
	private SectionDefinition mSection;
	private WWLevelDefinition mWWLevelDefinition;
	private DetailDefinition mDetailDefinition;
	private LevelDefinition mLevelDef;
	private ServiceResponse serviceResponse;
	
	public CallBCAction(GxIntHashtable contextVariables, ActionDefinition actionDef, Entity selectedEntity, SectionDefinition section) {
		super(actionDef, contextVariables, selectedEntity);

		mSection = section;
		mMode = -1;
		StructureDefinition bcDef = null;

		if (mSection != null)
			bcDef = mSection.getBusinessComponent();
		// The section given is used only if it has a business component, has an edit layout, and
		// that component's name matches the action's object exactly (case-sensitive). Any other
		// case, including a null section, throws it away and searches instead.
		if ((bcDef == null) || (mSection.getEditLayout() == null) || !(bcDef.getName().equals(actionDef.getGxObject())))		{
			// Reset and search
			mSection = null;
			mWWDefinition = Services.Application.getWorkWithForBC(actionDef.getGxObject());
			mWWLevelDefinition = mWWDefinition.getLevel(0);
			mDetailDefinition = mWWLevelDefinition.getDetail();
			
			// Assume that if already there's a layout, then it is the right one
			for (int i = 0; i < mDetailDefinition.getSections().size(); i++) {
				SectionDefinition sectionDef = (SectionDefinition) mDetailDefinition.getSections().elementAt(i);
				
				// Here the name match ignores case, and the first section that also has an edit
				// layout wins. If none matches, mSection stays null, but the work-with level and
				// detail found above remain set.
				if ((sectionDef.getBusinessComponent() != null) && 
					(sectionDef.getBusinessComponent().getName().equalsIgnoreCase(actionDef.getGxObject())) && 
					(sectionDef.getEditLayout() != null)) {
					mSection = sectionDef;
					break;
				}
			}
		}
		else {
			mWWDefinition = mSection.getPattern();		
			mStructureDef = mSection.getBusinessComponent();
			mWWLevelDefinition = mSection.getParent().getParent();
			// Looks up the level whose code equals the section's code in the root of the
			// work-with's component. If this gives null, the fallback below uses the root itself.
			mLevelDef = mWWDefinition.getBusinessComponent().Root.getLevel(mSection.getCode());
		}
		
		// After the search branch both fields are still null here, so these defaults always apply
		// there. After the section branch they apply only when a lookup returned null.
		if (mStructureDef == null)
			mStructureDef = mWWDefinition.getBusinessComponent();
		if (mLevelDef == null)
			mLevelDef = mStructureDef.Root;	
	}
	
	public short getMode() {
		// Computed once from the "@bcMode" property, ignoring case. For example "insert" gives 3,
		// "UPDATE" gives 1, "View" gives 0, and any other text gives 2, which Do treats as a
		// delete.
		if (mMode == -1) {
			if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Insert"))
				mMode = 3;
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("Update"))
				mMode = 1;
			else if (mActionDefinition.optStringProperty("@bcMode").equalsIgnoreCase("View"))
				mMode = 0;
			else
				mMode = 2;
		}
		
		return mMode;
	}
	
	@Override
	public void Do() {			
		if (mWWDefinition != null)		{
			String keyValue = "0";		
			MergedEntity mergedContextEntity = this.getMergedContextEntity();
			MergedEntity openedEntity = ParametersHelper.getOpendEntity(mContextVariables);
			PropertiesObject selectedEntity = mSelectedEntity;
			
				
			// Get key values
			if (mLevelDef != null) {
				// An insert has no selected row to act on, so the entity opened in the context
				// takes its place, both for the key and for the parameter values below.
				if (getMode() == 3)
					selectedEntity = openedEntity;
				
				keyValue = ParametersHelper.GetKeyStringFromEntytiesAndParametersForBc(mActionDefinition, mergedContextEntity, selectedEntity, mLevelDef);
			}
			
			EntityDataProvider helper = MyApplication.getInstance().getProvider();
			serviceResponse = null;        	
        	Vector<ActionParameter> parameters = mActionDefinition.getParameters();
			                    
			if (getMode() == 3)	{
				// Each action parameter becomes a property of the new entity under the parameter's
				// own name, taking its value from the merged context or the chosen entity.
				Entity insertingEntity = new Entity(mStructureDef);
				if (parameters != null) {
					for (int i = 0; i < parameters.size(); i++) {
						ActionParameter actionParm = (ActionParameter) parameters.elementAt(i);
						Object value = ParametersHelper.getParameterValue(mergedContextEntity, selectedEntity, actionParm);
						insertingEntity.setProperty(actionParm.getName(), value);
					}
				}
                serviceResponse = helper.InsertEntity(insertingEntity, mStructureDef.getName());					
			}	
			if (getMode() == 2) {				
				// Must run before DeleteEntity so that the refresh action is already chained in
				// front of the original callback when Done is reached.
				setRefreshCallback();
				serviceResponse = helper.DeleteEntity(keyValue, mStructureDef.getName());					
			}
			// Update and view send nothing, so with no response they report failure.
			Done(serviceResponse != null && serviceResponse.getResponseOk());
		}
	}
	
	private void setRefreshCallback() {
		ApiSDAction apiRefreshAction = new ApiSDAction();
		
		ActionDefinition actDef = new ActionDefinition(null);
		actDef.setGxObject("sdapi");
		actDef.setProperty("@exoMethod", "refresh");
		
		try {
			// If InitAction throws, the two lines after it are skipped, so mCallbackAction keeps
			// its earlier value and no refresh is chained.
			apiRefreshAction.InitAction(mContextVariables, actDef, null);
			apiRefreshAction.setCallback(mCallbackAction);
			// The refresh action inherits the previous callback and then takes its place, so
			// control passes first to the refresh and then on to the former callback.
			mCallbackAction = apiRefreshAction;
		} catch (Exception e) {
		}
	}
	
}
