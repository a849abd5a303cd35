/*
 * Builds an action that reads a target control name, a property name and a value from its action
 * definition, once, when it is constructed, and keeps them in three fields.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

class SetControlPropertyAction extends Action
{
	private String mControl;
	private String mProperty;
	private String mValue;
	

	public SetControlPropertyAction(GxIntHashtable params, ActionDefinition definition, Entity context)
	{
		super(definition, params, context);

		// The three values are copied here, so later changes to the definition's properties do not
		// reach these fields.
		mControl = definition.optStringProperty("@assignControl");
		mProperty = definition.optStringProperty("@assignProperty");
		mValue = definition.optStringProperty("@assignValue");
	}
	

	public static boolean isAction(ActionDefinition definition)
	{
		return false;
	}
	

	public void Do()
	{
	}
}
