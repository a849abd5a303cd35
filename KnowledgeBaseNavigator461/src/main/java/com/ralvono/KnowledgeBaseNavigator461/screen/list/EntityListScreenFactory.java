/*
 * Builds list screens from entity work-with metadata and starts foreign-key prompts and navigation
 * from layout items. CreateWWScreenMVC gets a platform list view and hands it to
 * InitWWComponentMVC, which looks up the metadata, points the shared
 * MyApplication.sEntityDataProvider at its business component and returns an initialized
 * WWListController. CreatePromptScreen adds the caller's callback to such a controller. PromptFK
 * and NavigateFK both find the work-with for the related business component of a layout item's FK:
 * the first opens it as a prompt list, and the second sends a built action to the given
 * ActionInvoker.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.list;

import com.ralvono.KnowledgeBaseNavigator461.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator461.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.RelationDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WWLevelDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator461.screen.list.mvc.WWListController;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator461.utils.IComponentsUtil;

public final class EntityListScreenFactory 
{
	public static WWListController CreateWWScreenMVC(String obj, String instance) throws Exception
	{
		IWWListView wv = MyApplication.getInstance().getExtensionUtils().CreateWWListView();
   		return InitWWComponentMVC(wv, obj, instance);
   	}
   	
   	

   	
   	public static WWListController InitWWComponentMVC(IWWListView view, String objName, String instance) throws Exception
   	{
   		// Crear la instancia, setear la vista y el controller.
   		WorkWithDefinition wwDefinition = getWWMetadata(objName);
   		// A null result means the name resolved to no pattern, and the exception message is a
   		// localized string fetched by index.
   		if (wwDefinition == null)
   			throw new Exception(MyApplication.getString(74));

   		StructureDefinition bc = wwDefinition.getBusinessComponent();
   		// The shared data provider is set before the controller is built, so it already holds this
   		// business component when initialize runs.
   		MyApplication.sEntityDataProvider.setDefinition(bc);
   		
   		WWListController wwc = new WWListController();
   		wwc.setView(view, new GxIntHashtable());
   		wwc.setWWMetadata(wwDefinition, instance, null);
   		wwc.setEntityBC(wwDefinition.getBusinessComponent());
   	   		
   		// initialize comes last, once view, metadata and business component are set; instance may
   		// be null, as PromptFK passes it.
   		wwc.initialize();
   		return wwc;
   	
   	}
   	
   	public static WWListController CreatePromptScreen(String objName, String instance, IPromptCallback promptField) throws Exception
   	{
   		WWListController wwc = EntityListScreenFactory.CreateWWScreenMVC(objName, instance);
   		// The callback goes into the view data after the controller is already built and
   		// initialized.
   		wwc.putViewData(IWWListView.PROMPT_CALLBACK, promptField);
   		return wwc;
   	}
   	
   	/**
   	 * Maps objName through MetadataLoader to a pattern name; the cast throws ClassCastException
   	 * for a pattern of another type, and a missing pattern comes back as null.
   	 */
   	public static WorkWithDefinition getWWMetadata(String objName)
   	{
		String name = MetadataLoader.getMetadataObjectName(objName);
   		return (WorkWithDefinition) Services.Application.getPattern(name);
   	}
   	
   	
   	public static boolean PromptFK(LayoutItemDefinition promptField, ActionInvoker actionInvoker,IPromptCallback source)
   	{
   		RelationDefinition fk = promptField.getFK();   		   			
   		// A null FK or work-with throws NullPointerException, and that or any other failure is
   		// caught and yields false; the prompted attribute is recorded and navigation starts only
   		// after the transition is set.
   		try
   		{
   			WorkWithDefinition wwDef = Services.Application.getWorkWithForBC(fk.getBCRelated());
   			WWListController wwController = EntityListScreenFactory.CreatePromptScreen(wwDef.getName(), null, source);						
			MyApplication.getInstance().setTransition(source.getScreen(), wwController.getView().getViewScreen(), IComponentsUtil.TRASITION_VW_WW);    			
			source.setPromptedAttribute(promptField);
			wwController.navigate();
			return true;
   		} catch (Exception e){}
   		return false;
   	}
   	
   	public static boolean NavigateFK(LayoutItemDefinition promptField, Entity data, ActionInvoker actionInvoker, IPromptCallback fromScreen)
   	{
		RelationDefinition fk = promptField.getFK();
		if (fk != null)
		{
			WorkWithDefinition wherePrompt = Services.Application.getWorkWithForBC(fk.getBCRelated());
			if (wherePrompt != null)
			{
				// Rather than opening a list, this builds an action aimed at the related work-with
				// object, after pointing the shared data provider at its business component.
				MyApplication.sEntityDataProvider.setDefinition(wherePrompt.getBusinessComponent());
				
				ActionDefinition action = new ActionDefinition(null);
				action.setGxObjectType((short) 4);
				action.setGxObject(wherePrompt.getName());
				
				// Setear el instance Component correcto.
				WWLevelDefinition level1 = wherePrompt.getLevel(0);
				// The component is the first level's name plus ".Detail", so a level named
				// Customer gives "Customer.Detail".
				action.setProperty("@instanceComponent", level1.getName() + ".Detail");				
				
				// The target has the same structure as the source data and is passed, with the FK
				// and the source, to ParametersHelper.setFKAttributes before the action is
				// invoked.
				Entity target = new Entity(data.getStructureDefinition());
				action.setProperty("@PromptInstance", target);	
				
				ParametersHelper.setFKAttributes(wherePrompt, fk, data, target);
				
				// Returns the invoker's result; without an FK, or without a work-with for its
				// related business component, nothing is invoked and the method returns false.
				return actionInvoker.onAction(action);
			}

		}			
		return false;				
   	}
}
