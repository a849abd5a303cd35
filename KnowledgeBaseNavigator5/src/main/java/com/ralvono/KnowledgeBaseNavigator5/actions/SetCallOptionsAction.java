package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.layout.CallOptionsHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

/**
 * Sets one call option of a form ("@callOptionsObject"): the option "@callOptionsProperty" (Type,
 * EnterEffect, ExitEffect, Target, TargetHeight, TargetWidth) gets the value of
 * "@callOptionsValue"; the option "Reset" drops the options set for the form.
 */
class SetCallOptionsAction extends Action
{
	private static final String OBJECT = "@callOptionsObject";
	private static final String PROPERTY = "@callOptionsProperty";
	private static final String VALUE = "@callOptionsValue";

	public SetCallOptionsAction(GxIntHashtable contextVariables, ActionDefinition actionDef, Entity selectedItem)
	{
		super(actionDef, contextVariables, selectedItem);
	}

	/**
	 * The action is recognised whenever the definition names a form, whatever property it sets.
	 */
	public static boolean isAction(ActionDefinition actionDef)
	{
		return Services.Strings.hasValue(actionDef.optStringProperty(OBJECT));
	}

	public void Do()
	{
		String formName = mActionDefinition.optStringProperty(OBJECT);
		String property = mActionDefinition.optStringProperty(PROPERTY);

		// "Reset" is matched ignoring case and reads no value.
		if (property.equalsIgnoreCase("Reset"))
			CallOptionsHelper.resetCallOptions(formName);
		else
		{
			// A null result from getParameterValue is stored as an empty string.
			Object value = getParameterValue(mActionDefinition.optStringProperty(VALUE));
			CallOptionsHelper.setCallOption(formName, property, (value != null ? value.toString() : ""));
		}

		Done(true);
	}
}
