/*
 * Builds work-with list controllers and opens prompt or detail navigation for foreign-key items.
 * CreateWWScreenMVC gets a list view from the application's extension utilities and passes it to
 * InitWWComponentMVC. That method resolves the work-with metadata, points the shared entity data
 * provider at its business component and initializes a WWListController. CreatePromptScreen
 * attaches the caller's callback to such a controller, and PromptFK navigates to one for the
 * related business component. NavigateFK instead sends a detail action for the related entity
 * through the caller's onAction.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.list;

import com.ralvono.KnowledgeBaseNavigator5.actions.ActionInvoker;
import com.ralvono.KnowledgeBaseNavigator5.actions.ParametersHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.RelationDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WWLevelDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.loc.AppStringsResource;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.IWWListView;
import com.ralvono.KnowledgeBaseNavigator5.screen.list.mvc.WWListController;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.IComponentsUtil;

public final class EntityListScreenFactory
{
   public static WWListController CreateWWScreenMVC(String ww, String parameterlist) throws Exception
   {
           return InitWWComponentMVC(MyApplication.getInstance().getExtensionUtils().CreateWWListView(), ww,  parameterlist);
   }
   public static WWListController InitWWComponentMVC(IWWListView view, String name, String parameterlist) throws Exception
   {
       final WorkWithDefinition wwMetadata = getWWMetadata(name);
      
       if (wwMetadata == null)
    	   throw new Exception(MyApplication.getString(AppStringsResource.ERROR_NO_WWMETA));
       
       StructureDefinition businessComponent = wwMetadata.getBusinessComponent();
       // The shared data provider is switched to this business component before the controller is
       // built, so later loads use its structure.
       MyApplication.sEntityDataProvider.setDefinition(businessComponent);
               
 
       WWListController controller = new WWListController();
       // The order matters: first the view with a fresh context, then the metadata with the
       // parameter list, then the business component, and only then initialize.
       controller.setView(view, new GxIntHashtable());
       controller.setWWMetadata(wwMetadata, parameterlist, null);
       controller.setEntityBC(wwMetadata.getBusinessComponent());
       controller.initialize();
       
       return controller;
   }  
   
    public static WWListController CreatePromptScreen(String ww, String parameterlist, IPromptCallback callback) throws Exception
    {
        WWListController wwListController = CreateWWScreenMVC(ww, parameterlist);
        // The callback is stored in the view data so the list view can report the chosen entity
        // back to the caller.
        wwListController.putViewData(IWWListView.PROMPT_CALLBACK, callback);
        return wwListController;
    }    
    
    public static WorkWithDefinition getWWMetadata(String name)
    {
    	return (WorkWithDefinition)Services.Application.getPattern(MetadataLoader.getMetadataObjectName(name));
    }
    
    
    public static boolean PromptFK(LayoutItemDefinition item, ActionInvoker baseScreen, IPromptCallback callback )
    {
    	RelationDefinition fk= item.getFK();
    	try
        {
    		// Any exception, including a null FK or no work-with for the related business
    		// component, lands in the catch and yields false.
    		WWListController ww = CreatePromptScreen(Services.Application.getWorkWithForBC(fk.getBCRelated()).getName(), null, callback);
        
    		MyApplication.getInstance().setTransition(callback.getScreen(), ww.getView().getViewScreen(), IComponentsUtil.TRASITION_VW_WW);           	    	
    	
   	
    		// The prompted item is recorded before navigating so the callback knows which
    		// attribute the selection fills.
    		callback.setPromptedAttribute(item);
    								
    		ww.navigate();   	
    		return true;
        }
    	catch(Exception ex)
    	{
    		return false;
    	}
    		
    }
    
    public static boolean NavigateFK(LayoutItemDefinition item, Entity entity, ActionInvoker baseScreen, IPromptCallback callback )
    {
    	RelationDefinition fk= item.getFK();
    	if (fk!=null)
    	{   		
    		WorkWithDefinition nested = Services.Application.getWorkWithForBC(fk.getBCRelated());
                    
            if (nested!=null)
          	{
            	MyApplication.sEntityDataProvider.setDefinition(nested.getBusinessComponent());
    	    	ActionDefinition action = new ActionDefinition(null);
    	    	action.setGxObjectType((short) 4); 
    	    	action.setGxObject(nested.getName());
    	    	WWLevelDefinition firstlevel= nested.getLevel(0);
    	        // Example: a first level named "Customer" gives the instance component
    	        // "Customer.Detail".
    	        action.setProperty("@instanceComponent", firstlevel.getName()+".Detail");
      	    	  	    	
    	    	Entity newEntity =new Entity(entity.getDefinition()); 
    	    	
    	    	action.setProperty("@PromptInstance", newEntity);
    	    	// The new entity shares the source entity's definition and receives the FK
    	    	// attribute values before the action runs.
    	    	ParametersHelper.setFKAttributes(nested, fk,  entity, newEntity);
      	
    	    	return baseScreen.onAction(action,item);      	
              }
           
    	}	
          	
    	// This is reached when the item has no FK or its related business component has no
    	// work-with.
    	return false;    	
    }
}
