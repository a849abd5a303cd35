/*
 * Runs one procedure call for a batch of grid rows the user has ticked. When no row is ticked, Do
 * hands off to MultipleSelectionPreAction, which switches the grid into selection mode for this
 * definition. When rows are ticked, Do builds one argument list per row, sends them all through
 * callMultiProc, and checks the returned messages. On success it hands off to
 * MultipleSelectionPostAction, which clears the ticks. Both helpers share this action's
 * definition, context and selected entity, and reach the grid through getGrid.
 */
package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.EntityList;
import com.ralvono.KnowledgeBaseNavigator5.base.services.ServiceResponse;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxGridControl;
import com.ralvono.KnowledgeBaseNavigator5.screen.layout.ViewHelper;
import com.ralvono.KnowledgeBaseNavigator5.services.ServiceHelper;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;
import com.ralvono.KnowledgeBaseNavigator5.utils.MergedEntity;
import com.ralvono.KnowledgeBaseNavigator5.utils.Utils;

import java.util.Vector;

class MultipleSelectionAction extends Action
{
	private final ActionDefinition.MultipleSelectionInfo mInfo;
	private final IGxGridControl mGrid;

	public MultipleSelectionAction(GxIntHashtable context, ActionDefinition action, Entity selected)
	{
		super(action, context, selected);

		mInfo = action.getMultipleSelectionInfo();
		// The control name comes from the selection info, and the cast assumes that control is a
		// grid.
		mGrid = (IGxGridControl)findControl(mInfo.getGrid());
	}

	/**
	 * True when the definition carries multiple-selection info, the same info the constructor
	 * reads, so the constructor can rely on it being present.
	 */
	public static boolean isAction(ActionDefinition action)
	{
		return action.getMultipleSelectionInfo() != null;
	}

	/**
	 * With no row picked the grid is put in selection mode for this action, and the chain stops
	 * there. Otherwise the procedure is called once for all the picked rows, and the post action
	 * leaves selection mode before the chain goes on.
	 */
	@Override
	public void Do()
	{
		EntityList selected = new EntityList();
		EntityList data = mGrid.getData();
		// A grid without data counts as having nothing ticked.
		for (int i = 0; data != null && i < data.size(); i++)
		{
			if (data.getEntity(i).isSelected())
				selected.addElement(data.getEntity(i));
		}

		if (selected.size() == 0)
		{
			// The pre action only queues its grid change on the event thread, so Done(false) below
			// is reported before the grid actually enters selection mode.
			new MultipleSelectionPreAction(this).Do();
			Done(false);
			return;
		}

		// The loading indicator wraps only the blocking service call.
		pushLoading();
		ServiceResponse response = ((ServiceHelper)Services.HttpService).callMultiProc(mActionDefinition.getGxObject(), getMultiCallParameters(selected));
		closeLoading();

		Vector messages = new Vector();
		Utils.copyVector(response.getMessages(), messages, true);
		ViewHelper.checkErrors(messages, "", getBaseController());
		// A failed response stops here without running the post action, so the grid stays in
		// selection mode with its rows still ticked.
		if (!response.getResponseOk())
		{
			Done(false);
			return;
		}

		MultipleSelectionPostAction post = new MultipleSelectionPostAction(this);
		// The post action is linked back to this one through an ActionDone callback before it
		// runs.
		post.setCallback(new ActionDone());
		post.Do();
	}

	/**
	 * One Vector of argument values for each row, read as the action's parameters say.
	 */
	private Vector getMultiCallParameters(EntityList selectedElements)
	{
		// Two ticked rows and three parameters, for example, give a Vector of two inner Vectors,
		// each holding three values in parameter order.
		Vector calls = new Vector();
		// The context is merged once and reused for every row.
		MergedEntity context = getMergedContextEntity();
		Vector parameters = mActionDefinition.getParameters();
		for (int i = 0; i < selectedElements.size(); i++)
		{
			Vector call = new Vector();
			for (int j = 0; j < parameters.size(); j++)
				call.addElement(ParametersHelper.getParameterValue(selectedElements.getEntity(i), context, (ActionParameter)parameters.elementAt(j)));
			calls.addElement(call);
		}
		return calls;
	}

	IGxGridControl getGrid()
	{
		return mGrid;
	}
}
