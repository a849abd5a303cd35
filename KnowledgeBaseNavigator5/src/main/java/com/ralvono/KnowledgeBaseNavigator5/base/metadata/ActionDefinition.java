package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;

import java.util.Vector;

/**
 * An action (event) of a panel. Every plain value of its node is a property ("@name", "@caption",
 * "@image", "@class", "@visible", "@priority", "@gxObject", "@gxObjectType", "@exoMethod", ...);
 * "Parameters" holds its parameters ("@name", "@value"), "Actions" the actions it runs after
 * itself, and "MultipleSelection" ("@grid") the grid whose selected rows it works on.
 */
public class ActionDefinition extends PropertiesObject
{
	/**
	 * Values of "@priority": HIGH actions go to the action bar.
	 */
	public static final int PRIORITY_LOW = 1;
	public static final int PRIORITY_NORMAL = 2;
	public static final int PRIORITY_HIGH = 3;

	private final Vector mParameters = new Vector();
	private final Vector mActions = new Vector();
	private MultipleSelectionInfo mMultipleSelection;
	private boolean mIsNotification;

	/**
	 * A null node gives an empty action, to be filled through its setters.
	 */
	public ActionDefinition(INodeObject node)
	{
		if (node != null)
		{
			MetadataLoader.readProperties(node, this);

			INodeCollection parameters = node.optCollection("Parameters");
			if (parameters != null)
			{
				for (int i = 0; i < parameters.length(); i++)
				{
					INodeObject parameter = parameters.getNode(i);
					String name = parameter.optString("@name");
					// An empty "@name" is stored as null, so an unnamed parameter has a null name
					// rather than "". The value is kept as read.
					mParameters.addElement(new ActionParameter(name.length() != 0 ? name : null, parameter.optString("@value")));
				}
			}

			INodeCollection actions = node.optCollection("Actions");
			if (actions != null)
			{
				for (int i = 0; i < actions.length(); i++)
					mActions.addElement(new ActionDefinition(actions.getNode(i)));
			}

			INodeObject multipleSelection = node.getChild("MultipleSelection");
			if (multipleSelection != null)
				mMultipleSelection = new MultipleSelectionInfo(multipleSelection.optString("@grid"));
		}
	}

	public String getName()
	{
		return optStringProperty("@name");
	}

	public String getCaption()
	{
		return Services.Resources.getTranslation(optStringProperty("@caption"));
	}

	public String getImage()
	{
		return optStringProperty("@image");
	}

	public ThemeClassDefinition getThemeClass()
	{
		return PlatformHelper.getThemeClass(optStringProperty("@class"));
	}

	public boolean isVisible()
	{
		// Visible unless "@visible" is "false" in any letter case. A missing or any other value
		// counts as visible.
		return !"false".equalsIgnoreCase(optStringProperty("@visible"));
	}

	/**
	 * "High", "Normal" (the default) or "Low", or their numbers.
	 */
	public int getPriority()
	{
		String priority = optStringProperty("@priority");
		// The text forms are checked first and ignore case. Otherwise the number is used as given:
		// 0 gives PRIORITY_NORMAL, "3" gives 3, and "7" passes through as 7.
		if (priority.equalsIgnoreCase("High"))
			return PRIORITY_HIGH;
		if (priority.equalsIgnoreCase("Low"))
			return PRIORITY_LOW;
		int number = optIntProperty("@priority");
		return (number != 0 ? number : PRIORITY_NORMAL);
	}

	public String getGxObject()
	{
		return optStringProperty("@gxObject");
	}

	public void setGxObject(String value)
	{
		setProperty("@gxObject", value);
	}

	/**
	 * 1 procedure, 2 business component, 3 or 100 web panel, 4 work with, 5 dashboard, 6 external
	 * object, 10 object named at run time.
	 */
	public short getGxObjectType()
	{
		return (short)optIntProperty("@gxObjectType");
	}

	public void setGxObjectType(short value)
	{
		// Stored as decimal text, which getGxObjectType reads back through optIntProperty and
		// narrows to short.
		setProperty("@gxObjectType", String.valueOf(value));
	}

	public Vector getParameters()
	{
		// The live list is returned, so changes a caller makes affect this action.
		return mParameters;
	}

	public Vector getActions()
	{
		return mActions;
	}

	/**
	 * null when the action does not work on a multiple selection.
	 */
	public MultipleSelectionInfo getMultipleSelectionInfo()
	{
		return mMultipleSelection;
	}

	public boolean isNotification()
	{
		return mIsNotification;
	}

	public void setNotification(boolean value)
	{
		// This flag is not read from the node and changes only through this setter.
		mIsNotification = value;
	}

	/**
	 * Holds only the grid name read from the "MultipleSelection" node.
	 */
	public static class MultipleSelectionInfo
	{
		private final String mGrid;

		public MultipleSelectionInfo(String grid)
		{
			mGrid = grid;
		}

		public String getGrid()
		{
			return mGrid;
		}
	}
}
