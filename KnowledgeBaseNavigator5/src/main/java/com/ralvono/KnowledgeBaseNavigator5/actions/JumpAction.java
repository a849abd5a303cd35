package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

/**
 * A jump in the actions of an event: skips the next "@jump" actions of the enclosing composite,
 * always or, with "@condition", when that variable or attribute is true.
 */
class JumpAction extends Action
{
	private static final String JUMP = "@jump";
	private static final String CONDITION = "@condition";

	public JumpAction(ActionDefinition actionDef, GxIntHashtable contextVariables, Entity selectedItem)
	{
		super(actionDef, contextVariables, selectedItem);
	}

	public static boolean isAction(ActionDefinition actionDef)
	{
		return Services.Strings.hasValue(actionDef.optStringProperty(JUMP));
	}

	public void Do()
	{
		String condition = mActionDefinition.optStringProperty(CONDITION);
		// With no condition the jump always happens; the condition is read as a boolean, false by
		// default.
		boolean jump = !Services.Strings.hasValue(condition) || getBooleanParameterValue(condition, false);

		// Without an enclosing composite nothing is skipped, but the action still completes.
		if (jump && mCallbackAction != null)
			mCallbackAction.movePendingActions(mActionDefinition.optIntProperty(JUMP));

		Done(true);
	}
}
