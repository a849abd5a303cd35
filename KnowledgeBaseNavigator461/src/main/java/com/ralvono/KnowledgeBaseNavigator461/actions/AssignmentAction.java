/*
 * Copies one value into a named variable. The definition's @assignValue is resolved through the
 * inherited parameter lookup and written under @assignVariable to the selected and context
 * entities, and any on-screen control with that id is updated.
 */
package com.ralvono.KnowledgeBaseNavigator461.actions;

import com.ralvono.KnowledgeBaseNavigator461.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator461.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator461.utils.GxIntHashtable;

public class AssignmentAction extends Action 
{
    private static final String ASSIGN_VARIABLE = "@assignVariable";
    private final String mAssignVariable;
    private final String mAssignValue;

    protected AssignmentAction(GxIntHashtable contextVars, ActionDefinition   actionDefinition, Entity selectedEntity) 
    {
        super(actionDefinition,contextVars, selectedEntity);        
        mAssignVariable = actionDefinition.optStringProperty(ASSIGN_VARIABLE);
        mAssignValue    = actionDefinition.optStringProperty("@assignValue");
    }
    
    public static boolean isAction(ActionDefinition actionDefinition)
    {
        return Services.Strings.hasValue(actionDefinition.optStringProperty(ASSIGN_VARIABLE));            
    }

    @Override
    public void Do() 
    {
        // Done(true) follows even when the value resolves to null and setOutputValue writes
        // nothing, so the callback still runs.
        Object value = getParameterValue(mAssignValue);
        setOutputValue(mAssignVariable, value, true);        
        Done(true);
    }
}
