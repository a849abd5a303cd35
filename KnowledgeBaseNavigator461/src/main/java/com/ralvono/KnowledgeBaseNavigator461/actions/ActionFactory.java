/*
 * Maps an action definition to an Action instance. GetAction handles nesting: a definition with no
 * child actions becomes a single action. A definition with children becomes a CompositeAction that
 * holds the definition's own action, when one exists, followed by each child's action built
 * recursively. isUpdate and isSave classify an action that has already been built.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

public class ActionFactory 
    {
    
public static Action getSingleAction( GxIntHashtable contextVars,  ActionDefinition actionDefinition, Entity selectedEntity, SectionDefinition sectionDefinition)
{
try
{
    // Checks run in order, so the property-based kinds (set-control-property, assignment, multiple
    // selection) win over any object type.
    if (SetControlPropertyAction.isAction(actionDefinition))        
        return new SetControlPropertyAction(contextVars, actionDefinition, selectedEntity);
    else if (AssignmentAction.isAction(actionDefinition))
        return new AssignmentAction(contextVars, actionDefinition, selectedEntity);
    else if (MultipleSelectionAction.isAction(actionDefinition))
        return new MultipleSelectionAction(contextVars, actionDefinition, selectedEntity);
    else if( actionDefinition.getGxObjectType() == 2 )
        return new CallBCAction(contextVars, actionDefinition, selectedEntity, sectionDefinition);
    else if( actionDefinition.getGxObjectType() == 1 )
        return new CallProcedureAction(contextVars, actionDefinition, selectedEntity);
    else if( actionDefinition.getGxObjectType() == 3 || 
             actionDefinition.getGxObjectType() == 100 )
        return new CallWebPanelAction(contextVars, actionDefinition, selectedEntity);
    else if( actionDefinition.getGxObjectType() == 5 )
    	return new CallDashboardAction(contextVars, actionDefinition);
    else if( actionDefinition.getGxObjectType() == 4 )
        return new WorkWithAction(contextVars, actionDefinition, selectedEntity);
     else if( actionDefinition.getGxObjectType() == 10 )
                return new DynamicCallAction(contextVars, actionDefinition, selectedEntity);
    else if( actionDefinition.getGxObjectType() == 6 )
    	return MyApplication.getInstance().getExtensionUtils()
    	                    .CreateExternalObject(contextVars, actionDefinition, selectedEntity);
    else if( actionDefinition.getName().equalsIgnoreCase("sendsms")  ||
    		 actionDefinition.getName().equalsIgnoreCase("sendmail") )
	{
	    // sendsms and sendmail become an external-object call on "interop", with the action name
	    // as the method. This changes the passed definition itself, so later reads of it see the
	    // new values.
	    actionDefinition.setGxObject("interop");
	    actionDefinition.setProperty("@exoMethod", actionDefinition.getName());
	
		return MyApplication.getInstance().getExtensionUtils()
                    .CreateExternalObject(contextVars, actionDefinition, selectedEntity);
	}
}
catch (Exception e)
{

}
// Reached when no branch matches and when any branch threw, because the exception is swallowed.
return new NotImplementedAction(actionDefinition);
}

public static Action GetAction(GxIntHashtable contextVars,  ActionDefinition actionDefinition, Entity selectedEntity, SectionDefinition sectionDefinition)
{
	if (actionDefinition.getActions().size() == 0)
		return getSingleAction (contextVars, actionDefinition, selectedEntity, sectionDefinition);
	else
	{
		// Composed action. Will contain, as first action, the actual action.
		CompositeAction compAction = new CompositeAction( contextVars,  actionDefinition);
		// The first single action built here is used only to test for NotImplementedAction, and a
		// second instance is the one added. Children follow in definition order, each through
		// GetAction, so nested definitions become nested composites.
		if (!(getSingleAction (contextVars, actionDefinition, selectedEntity, sectionDefinition) instanceof NotImplementedAction))
			compAction.AddAction (getSingleAction (contextVars, actionDefinition, selectedEntity, sectionDefinition));
		for (int i = 0; i < actionDefinition.getActions().size(); i++)
			compAction.AddAction(GetAction (contextVars, (ActionDefinition)actionDefinition.getActions().elementAt(i), selectedEntity, sectionDefinition));
		return compAction;
	}
}

/**
 * Mode comes from a CallBCAction (type 2) or a WorkWithAction (type 4), and mode 1 or 3 counts as
 * an update. Any other type, or a failed cast, leaves mode at 0 and gives false.
 */
public static boolean isUpdate(ActionDefinition actionDefinition, Action action){
    short mode = 0;    
    try
    {
        if (actionDefinition.getGxObjectType() == 2)
            mode = ((CallBCAction) action).getMode();
        if (actionDefinition.getGxObjectType() == 4)
            mode = ((WorkWithAction) action).getMode();
    }catch(Exception ex){
    }
    return (mode == 1 || mode == 3);
}

/**
 * True for an ApiSDAction whose method starts with "save" in any case, for example "SaveItem". Any
 * other action, or a null method, is caught and gives false.
 */
public static boolean isSave(Action action){
    try
    {
    	String method = ((ApiSDAction)action).getMethod();
    	method = method.toLowerCase();
    	return method.startsWith("save");
    }catch(Exception ex){
    }
    return false;
}
}
