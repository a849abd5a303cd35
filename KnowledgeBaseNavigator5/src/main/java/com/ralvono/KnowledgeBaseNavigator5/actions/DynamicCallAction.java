package com.ralvono.KnowledgeBaseNavigator5.actions;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ActionParameter;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DashboardMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IPatternMetadata;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.StructureDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.WorkWithDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.model.Entity;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.utils.GxIntHashtable;

import java.util.Vector;

public class DynamicCallAction extends Action
{
    
    
	/**
	 * Public name compared against call targets; the short codes below name the object kinds a
	 * dynamic call can resolve to.
	 */
	public static final String GXDYNCALL = "Gxdyncall";
	private static final String SD = "sd";
	private static final String WEBPANEL = "wbp";
	private static final String PROC = "prc";
	private static final String EXTERNAL = "eo";
	private StructureDefinition mBusinessComponent;

	/**
	 * Holds the concrete action worked out from the dynamic call.
	 */
	private Action mComputedAction;

	public DynamicCallAction(GxIntHashtable context, ActionDefinition rowAction, Entity actionSelectedRow)
	{
		super(rowAction, context, actionSelectedRow);
	}

	public DynamicCallAction(String actionString)
	{
		// A string-built call has no definition or row, but gets a fresh context so the base never
		// keeps a null one.
		super(null, new GxIntHashtable(), null);
		// Called from the constructor, so it runs before any subclass fields are set.
		calculateComputedActionFromString(actionString);
	}

	/**
	 * The call text is the value of the action's first parameter, read from the source.
	 */
	private void calculateComputedActionFromEntity(PropertiesObject source)
	{
		Vector parameters = mActionDefinition.getParameters();
		if (parameters.size() == 0)
			return;

		Object call = ParametersHelper.getParameterValue(source, getMergedContextEntity(), (ActionParameter)parameters.elementAt(0));
		if (call != null)
			calculateComputedActionFromString(call.toString());
	}

	/**
	 * The call text is "kind:Object?value1,value2", e.g. "prc:UpdateStock?12,3"; the values are
	 * optional.
	 */
	private void calculateComputedActionFromString(String actionString)
	{
		int query = actionString.indexOf('?');
		String target = (query >= 0 ? actionString.substring(0, query) : actionString);
		ActionDefinition definition = getActionDefinitionFromString(target, null);
		if (definition != null)
			populateAction(query >= 0 ? actionString.substring(query + 1) : "", definition);
		else
			Services.Log.warning("Dynamic call not understood: " + actionString);
	}

	/**
	 * "kind:Object" as a definition of the object to call; defaultValue for an unknown kind.
	 * An "sd" object is a dashboard or else a work with; an external object names its method
	 * after the last '.'.
	 */
	private ActionDefinition getActionDefinitionFromString(String resultString, ActionDefinition defaultValue)
	{
		int colon = resultString.indexOf(':');
		if (colon < 0)
			return defaultValue;

		String kind = resultString.substring(0, colon).trim().toLowerCase();
		String name = resultString.substring(colon + 1).trim();
		ActionDefinition definition = new ActionDefinition(null);
		if (kind.equals(PROC))
			definition.setGxObjectType((short)1);
		else if (kind.equals(WEBPANEL))
			definition.setGxObjectType((short)3);
		else if (kind.equals(SD))
		{
			IPatternMetadata pattern = Services.Application.getPattern(MetadataLoader.getMetadataObjectName(name));
			definition.setGxObjectType((short)(pattern instanceof DashboardMetadata ? 5 : 4));
		}
		else if (kind.equals(EXTERNAL) && name.lastIndexOf('.') > 0)
		{
			definition.setGxObjectType((short)6);
			definition.setProperty("@exoMethod", name.substring(name.lastIndexOf('.') + 1));
			name = name.substring(0, name.lastIndexOf('.'));
		}
		else
			return defaultValue;

		definition.setProperty("@name", name);
		definition.setGxObject(name);
		return definition;
	}

	/**
	 * Adds the comma separated values as constant parameters and builds the action to run. For a
	 * work with they are named after the keys of its business component, in order.
	 */
	private void populateAction(String rowAsString, ActionDefinition assignedDefinition)
	{
		mBusinessComponent = null;
		if (assignedDefinition.getGxObjectType() == 4)
		{
			IPatternMetadata pattern = Services.Application.getPattern(MetadataLoader.getMetadataObjectName(assignedDefinition.getGxObject()));
			if (pattern instanceof WorkWithDefinition)
				mBusinessComponent = ((WorkWithDefinition)pattern).getBusinessComponent();
		}

		Vector keys = (mBusinessComponent != null ? mBusinessComponent.Root.GetKeys() : new Vector());
		String[] values = (rowAsString.length() != 0 ? Services.Strings.split(rowAsString, ',') : new String[0]);
		for (int i = 0; i < values.length; i++)
		{
			String name = (i < keys.size() ? ((DataItem)keys.elementAt(i)).getName() : null);
			assignedDefinition.getParameters().addElement(new ActionParameter(name, "'" + values[i].trim() + "'"));
		}

		mComputedAction = ActionFactory.getSingleAction(mContextVariables, assignedDefinition, mSelectedEntity, null);
	}

	/**
	 * Runs the computed action, which ends this one when it is done.
	 */
	@Override
	public void Do()
	{
		if (mComputedAction == null && mActionDefinition != null)
			calculateComputedActionFromEntity(mSelectedEntity);

		if (mComputedAction == null)
		{
			Done(false);
			return;
		}

		mComputedAction.setCallback(new ActionDone());
		ActionRunner.RunAction(mComputedAction);
	}

}
