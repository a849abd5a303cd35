package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.BarActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxActionDefinitionButton;

import java.util.Vector;

/**
 * A dashboard pattern instance: "Name", "@caption", "@control" ("Table", "List" or "UserControl"),
 * "@userControl", "@backgroundImage", "@headerImage", "@class", "@showApplicationBar",
 * "@applicationBarClass", "InstanceProperties", its "Items" and the "NotificationActions" run when
 * a push notification arrives.
 */
public class DashboardMetadata implements IPatternMetadata, ILayoutDefinition, IViewDefinition
{
	private String mName;
	private final INodeObject mNode;
	private final InstanceProperties mInstanceProperties = new InstanceProperties();
	private final Vector mItems = new Vector();
	private final Vector mNotificationActions = new Vector();
	private Vector mNotificationItems;

	public DashboardMetadata(INodeObject node)
	{
		mNode = node;
		// The node is kept and read again by the layout getters on each call. Only the name,
		// instance properties, items and notification actions are parsed up front.
		mName = node.getString("Name");
		MetadataLoader.readProperties(node.getChild("InstanceProperties"), mInstanceProperties);

		INodeCollection items = node.optCollection("Items");
		if (items != null)
		{
			for (int i = 0; i < items.length(); i++)
				mItems.addElement(new DashboardItem(items.getNode(i)));
		}

		INodeCollection notifications = node.optCollection("NotificationActions");
		if (notifications != null)
		{
			for (int i = 0; i < notifications.length(); i++)
				mNotificationActions.addElement(new ActionDefinition(notifications.getNode(i)));
		}
	}

	public String getName()
	{
		return mName;
	}

	/**
	 * Only the stored name changes. getName and getObjectName follow it, but the node's "Name"
	 * does not.
	 */
	public void setName(String value)
	{
		mName = value;
	}

	public InstanceProperties getInstanceProperties()
	{
		return mInstanceProperties;
	}

	public String getObjectName()
	{
		return mName;
	}

	public boolean isSecure()
	{
		return !mInstanceProperties.notSecureInstance();
	}

	/**
	 * A dashboard takes no parameters and has no variables.
	 */
	public Vector getParameters()
	{
		// A fresh empty vector each call, so a caller may add to it without affecting the
		// dashboard.
		return new Vector();
	}

	public Vector getVariables()
	{
		return new Vector();
	}

	public VariableDefinition getVariableDefinition(String name)
	{
		// Always null, matching the empty variable list.
		return null;
	}

	public boolean getShowAds()
	{
		return mInstanceProperties.enableAds();
	}

	/**
	 * "Top" or "Bottom" (the default).
	 */
	public String getAdsPosition()
	{
		// Read from the instance properties rather than from the dashboard node, unlike the other
		// layout values.
		return mInstanceProperties.getProperty("AdsPosition", "Bottom");
	}

	public String getCaption()
	{
		return Services.Resources.getTranslation(mNode.optString("@caption"));
	}

	public String getControl()
	{
		return mNode.optString("@control", "Table");
	}

	public String getUserControl()
	{
		return mNode.optString("@userControl");
	}

	public String getBackgroundImage()
	{
		return mNode.optString("@backgroundImage");
	}

	public String getHeaderImage()
	{
		return mNode.optString("@headerImage");
	}

	public ThemeClassDefinition getThemeClassDefinition()
	{
		return PlatformHelper.getThemeClass(mNode.optString("@class"));
	}

	public boolean getShowApplicationBar()
	{
		// Shown unless the value is "false" in any letter case. A missing value means shown.
		return !"false".equalsIgnoreCase(mNode.optString("@showApplicationBar"));
	}

	public ThemeClassDefinition getApplicationBarClass()
	{
		String name = mNode.optString("@applicationBarClass");
		// An empty "@applicationBarClass" falls back to the application-wide bar class.
		return (name.length() != 0 ? PlatformHelper.getThemeClass(name) : PlatformHelper.getApplicationBarsClass());
	}

	/**
	 * The dashboard's entries (DashboardItem).
	 */
	public Vector getItems()
	{
		return mItems;
	}

	/**
	 * Buttons for the notification actions, made on first use.
	 */
	public Vector getNotificationItems()
	{
		// Built once. mNotificationActions is filled only in the constructor, so the cached list
		// matches it.
		if (mNotificationItems == null)
		{
			mNotificationItems = new Vector();
			for (int i = 0; i < mNotificationActions.size(); i++)
			{
				ActionDefinition action = (ActionDefinition)mNotificationActions.elementAt(i);
				// Each button wraps a BarActionDefinition named after its action, kept in
				// "NotificationActions" order.
				mNotificationItems.addElement(new GxActionDefinitionButton(new BarActionDefinition(action.getName(), action)));
			}
		}
		return mNotificationItems;
	}
}
