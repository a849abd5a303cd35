package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.DisplayModes;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.rules.RulesDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;

import java.util.Vector;

/**
 * A panel of a pattern (list, detail or section). Reads "@caption", "DataSources", "Layouts",
 * "Actions", "Parameters" ("@Name", "@mode"), "Variables" and "Rules".
 */
public abstract class DataViewDefinition implements IDataViewDefinition
{
	private String mCaption = "";
	private final DataSourceDefinitionList mDataSources = new DataSourceDefinitionList();
	private final Vector mLayouts = new Vector();
	private final Vector mActions = new Vector();
	private final Vector mParameters = new Vector();
	private final Vector mVariables = new Vector();
	private final RulesDefinition mRules = new RulesDefinition(this);

	public abstract String getName();

	public abstract WorkWithDefinition getPattern();

	/**
	 * Lists are appended to, never cleared, so deserializing twice duplicates data sources,
	 * layouts, actions, parameters and variables.
	 */
	public void deserialize(INodeObject node)
	{
		mCaption = node.optString("@caption");

		INodeCollection dataSources = node.optCollection("DataSources");
		if (dataSources != null)
		{
			for (int i = 0; i < dataSources.length(); i++)
				mDataSources.addElement(new DataSourceDefinition(this, dataSources.getNode(i)));
		}

		INodeCollection layouts = node.optCollection("Layouts");
		if (layouts != null)
		{
			for (int i = 0; i < layouts.length(); i++)
				mLayouts.addElement(new LayoutDefinition(this, layouts.getNode(i)));
		}

		INodeCollection actions = node.optCollection("Actions");
		if (actions != null)
		{
			for (int i = 0; i < actions.length(); i++)
				mActions.addElement(new ActionDefinition(actions.getNode(i)));
		}

		INodeCollection parameters = node.optCollection("Parameters");
		if (parameters != null)
		{
			for (int i = 0; i < parameters.length(); i++)
			{
				INodeObject parameter = parameters.getNode(i);
				// "@Name" is read with getString while "@mode" defaults to "in".
				mParameters.addElement(new ObjectParameterDefinition(parameter.getString("@Name"), parameter.optString("@mode", "in")));
			}
		}

		INodeCollection variables = node.optCollection("Variables");
		if (variables != null)
		{
			for (int i = 0; i < variables.length(); i++)
				mVariables.addElement(new VariableDefinition(variables.getNode(i)));
		}

		// Rules receive the whole view node, not just the "Rules" collection.
		if (node.optCollection("Rules") != null)
			mRules.deserialize(node);
	}

	/**
	 * The name of the pattern the view belongs to.
	 */
	public String getObjectName()
	{
		// Needs getPattern() to be non-null; isSecure and the ads getters check for it, this does
		// not.
		return getPattern().getName();
	}

	public boolean isSecure()
	{
		return getPattern() != null && getPattern().isSecure();
	}

	public String getCaption()
	{
		// Stored untranslated and translated on each call.
		return Services.Resources.getTranslation(mCaption);
	}

	public Vector getParameters()
	{
		return mParameters;
	}

	public Vector getVariables()
	{
		return mVariables;
	}

	/**
	 * Matched ignoring case and a leading "&"; null when there is no such variable.
	 */
	public VariableDefinition getVariableDefinition(String name)
	{
		// A null name stays null, and equalsIgnoreCase(null) is false, so a null name finds
		// nothing.
		String wanted = stripAmpersand(name);
		for (int i = 0; i < mVariables.size(); i++)
		{
			VariableDefinition variable = (VariableDefinition)mVariables.elementAt(i);
			if (stripAmpersand(variable.getName()).equalsIgnoreCase(wanted))
				return variable;
		}
		return null;
	}

	private static String stripAmpersand(String name)
	{
		// Only one leading "&" is removed.
		return (name != null && name.startsWith("&") ? name.substring(1) : name);
	}

	/**
	 * As the pattern instance says ("EnableAds").
	 */
	public boolean getShowAds()
	{
		// false without a pattern.
		return getPattern() != null && getPattern().getInstanceProperties().enableAds();
	}

	/**
	 * "Top" or "Bottom" (the default), from the pattern instance ("AdsPosition").
	 */
	public String getAdsPosition()
	{
		return (getPattern() != null ? getPattern().getInstanceProperties().getProperty("AdsPosition", "Bottom") : "Bottom");
	}

	public DataSourceDefinitionList getDataSources()
	{
		return mDataSources;
	}

	/**
	 * The data source that reads the pattern's business component, or null.
	 */
	public IDataSourceDefinition getMainDataSource()
	{
		WorkWithDefinition pattern = getPattern();
		if (pattern != null)
		{
			for (int i = 0; i < mDataSources.size(); i++)
			{
				IDataSourceDefinition dataSource = (IDataSourceDefinition)mDataSources.elementAt(i);
				// Declaration order decides which matching data source is returned; the comparison
				// ignores case.
				if (dataSource.getAssociatedBCName().equalsIgnoreCase(pattern.getBusinessComponentName()))
					return dataSource;
			}
		}
		return null;
	}

	public Vector getLayouts()
	{
		return mLayouts;
	}

	/**
	 * The layout that best fits the device among those of the given type ("View", "Edit"); among
	 * all layouts for an empty type. null when none fits.
	 */
	public LayoutDefinition getLayout(String layoutCode)
	{
		// An empty or null code uses the full list directly, without copying it.
		Vector layouts = mLayouts;
		if (layoutCode != null && layoutCode.length() != 0)
		{
			layouts = new Vector();
			for (int i = 0; i < mLayouts.size(); i++)
			{
				LayoutDefinition layout = (LayoutDefinition)mLayouts.elementAt(i);
				if (layout.getType().equalsIgnoreCase(layoutCode))
					layouts.addElement(layout);
			}
		}
		// An empty filtered list is still passed on; the result is then null.
		return PlatformHelper.bestLayout(layouts);
	}

	/**
	 * The "Edit" layout for editing and inserting, the "View" layout for viewing and deleting, and
	 * any layout when the mode has none.
	 */
	public LayoutDefinition getLayoutForMode(short modeId)
	{
		LayoutDefinition layout = null;
		// Modes other than these four skip straight to the search over all layouts.
		if (modeId == DisplayModes.EDIT || modeId == DisplayModes.INSERT)
			layout = getLayout("Edit");
		else if (modeId == DisplayModes.VIEW || modeId == DisplayModes.DELETE)
			layout = getLayout("View");

		// For example, INSERT with only a "View" layout defined returns that "View" layout.
		return (layout != null ? layout : getLayout(""));
	}

	public Vector getActions()
	{
		return mActions;
	}

	/**
	 * Matched by "@name" ignoring case; null when there is no such action.
	 */
	public ActionDefinition getAction(String actionId)
	{
		for (int i = 0; i < mActions.size(); i++)
		{
			ActionDefinition action = (ActionDefinition)mActions.elementAt(i);
			// A null actionId never matches, so it returns null.
			if (action.getName().equalsIgnoreCase(actionId))
				return action;
		}
		return null;
	}

	public RulesDefinition getRules()
	{
		return mRules;
	}
}
