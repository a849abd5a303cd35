package com.ralvono.flexibleclient_461.actions;

/**
 * Same shared state as the post action, set up from the same multiple-selection action.
 */
class MultipleSelectionPreAction extends Action
{
	private final MultipleSelectionAction mAction;

	protected MultipleSelectionPreAction(MultipleSelectionAction action)
	{
		super(action.mActionDefinition, action.mContextVariables, action.mSelectedEntity);
		mAction = action;
	}

	@Override
	public native void Do();
}
