/*
 * Builds Action objects from action definitions. getSingleAction tries property-based checks
 * first, then the numeric object type, then the names sendsms and sendmail; anything unmatched, or
 * any construction that throws, becomes a NotImplementedAction. GetAction turns definitions with
 * child actions into a CompositeAction tree by recursion. isUpdate and isSave inspect actions that
 * have already been built.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.actions.apiactions.ApiSDAction;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.SectionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.main.MyApplication;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

public class ActionFactory
{
	public static Action getSingleAction(GxIntHashtable contextVariables,  ActionDefinition actionDef,
			Entity selectedItem, SectionDefinition controlDef)
	{
		try
		{
			// The property-based checks come first, so a definition with an assign variable
			// becomes an AssignmentAction whatever its object type.
			if (SetControlPropertyAction.isAction(actionDef))
				return new SetControlPropertyAction(contextVariables, actionDef, selectedItem);
			else if (AssignmentAction.isAction(actionDef))
				return new AssignmentAction(contextVariables, actionDef,  selectedItem);
			else if (MultipleSelectionAction.isAction(actionDef))
				return new MultipleSelectionAction(contextVariables, actionDef, selectedItem);
			else if (JumpAction.isAction(actionDef))
				return new JumpAction(actionDef, contextVariables, selectedItem);
			else if (SetCallOptionsAction.isAction(actionDef))
				return new SetCallOptionsAction(contextVariables, actionDef,  selectedItem);
			else if (actionDef.getGxObjectType() == 2)
				return new CallBCAction(contextVariables, actionDef, selectedItem);
			else if (actionDef.getGxObjectType() == 1)
				return new CallProcedureAction(contextVariables, actionDef, selectedItem);
			else if (actionDef.getGxObjectType() == 3 ||
					actionDef.getGxObjectType() == 100)
				return new CallWebPanelAction(contextVariables, actionDef, selectedItem);
			else if (actionDef.getGxObjectType() == 5)
				return new CallDashboardAction(contextVariables, actionDef);
			else if (actionDef.getGxObjectType() == 4)
				return new WorkWithAction(contextVariables, actionDef, selectedItem);
			else if (actionDef.getGxObjectType() == 10)
				return new DynamicCallAction(contextVariables, actionDef, selectedItem);
			else if (actionDef.getGxObjectType() == 6)
				return MyApplication.getInstance().getExtensionUtils().CreateExternalObject(contextVariables, actionDef, selectedItem);
			else if (actionDef.getName().equalsIgnoreCase("sendsms") || actionDef.getName().equalsIgnoreCase("sendmail"))
			{
				// Rewrites the shared definition in place into an interop external object whose
				// method is the action name, so later readers of this definition see the change.
				actionDef.setGxObject("interop");
				actionDef.setProperty("@exoMethod", actionDef.getName());
				return MyApplication.getInstance().getExtensionUtils().CreateExternalObject(contextVariables, actionDef, selectedItem);
			}
		}
		catch (Exception ex){}	
		
		// Reached both when no branch matches and when a branch throws, since the catch swallows
		// every exception.
		return new NotImplementedAction(actionDef);
	}

	public static Action GetAction(GxIntHashtable contextVariables,  ActionDefinition actionDef,
			Entity selectedItem, SectionDefinition controlDef)
	{
		// A definition without child actions is built as a single leaf action.
		if (actionDef.getActions().size() == 0)
			return getSingleAction(contextVariables, actionDef, selectedItem, controlDef);

		// For composite actions.
		CompositeAction action = new CompositeAction(contextVariables, actionDef);
		
		// don't add if there isn't any implementation available on the mobile
		if (!(getSingleAction(contextVariables, actionDef, selectedItem, controlDef) instanceof NotImplementedAction))
			action.AddAction(getSingleAction(contextVariables, actionDef, selectedItem, controlDef));			
			
		for (int i = 0; i < actionDef.getActions().size(); i++) {
			action.AddAction(GetAction(contextVariables, (ActionDefinition) actionDef.getActions().elementAt(i), selectedItem, controlDef));
		}
		return action;
	}

	/**
	 * Mode is read only for object types 2 and 4; a failed cast leaves it 0, which gives false.
	 * The result is true only for modes 1 and 3.
	 */
	public static boolean isUpdate(ActionDefinition actionDef, Action action)
	{
		short mode = 0;
		
		try{
			if (actionDef.getGxObjectType() == 2){
				mode = ((CallBCAction)action).getMode();
			}
			
        	if (actionDef.getGxObjectType() == 4){
        		mode = ((WorkWithAction)action).getMode();
			}	
		}catch (Exception e) {
			
		} 
	
	return((mode == 1) || (mode == 3)); 
	}
	
	/**
	 * Any action that is not an ApiSDAction, or has a null method, ends in a caught exception and
	 * returns false.
	 */
	public static boolean isSave(Action action)
	{
		boolean res = false; 
		try {
			res = ((ApiSDAction)action).getMethod().startsWith("save");
		} catch(Exception e) {}

		return res;
	}
}
