package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

/**
 * An entry of a layout's action bar: "@controlName", "@actionElement" (the name of the view's
 * action) and "@priority" ("High", "Normal", "Low"; the action's own when not given).
 */
public class BarActionDefinition
{
	/**
	 * The bar's name for the control, which may differ from the action's own.
	 */
	private final String mControlName;
	private final ActionDefinition mAction;
	private final String mPriority;

	public BarActionDefinition(LayoutDefinition layout, INodeObject node)
	{
		mControlName = node.optString("@controlName");
		// Null when the view has no action of that name; the priority is then not copied.
		mAction = layout.getParent().getAction(node.optString("@actionElement"));
		mPriority = node.optString("@priority");
		// The action placed in the bar takes the bar's priority (the action bar height counts the actions by it).
		if (mAction != null && mPriority.length() != 0)
			mAction.setProperty("@priority", mPriority);
	}

	/**
	 * An entry for an action outside any layout, with the action's own priority.
	 */
	public BarActionDefinition(String controlName, ActionDefinition action)
	{
		mControlName = controlName;
		mAction = action;
		// An empty priority makes getPriority fall back to the action's own.
		mPriority = "";
	}

	public String getControlName()
	{
		return mControlName;
	}

	/**
	 * null when the view has no such action.
	 */
	public ActionDefinition getAction()
	{
		return mAction;
	}

	/**
	 * "High", "Low" and "Normal" (any case) win over the action's priority; anything else defers
	 * to the action, or gives Normal when there is no action.
	 */
	public int getPriority()
	{
		if (mPriority.equalsIgnoreCase("High"))
			return ActionDefinition.PRIORITY_HIGH;
		if (mPriority.equalsIgnoreCase("Low"))
			return ActionDefinition.PRIORITY_LOW;
		if (mPriority.equalsIgnoreCase("Normal") || mAction == null)
			return ActionDefinition.PRIORITY_NORMAL;
		return mAction.getPriority();
	}
}
