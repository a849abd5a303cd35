package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.ILayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.Orientation;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings.PlatformDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.settings.WorkWithSettings;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;

import java.util.Vector;

/**
 * One layout of a view: "@layoutType" ("View", "Edit" or "" for any), "@platform" (a platform of
 * the settings), "@orientation" ("portrait", "landscape" or any), "@class", "@dataSource",
 * "@showApplicationBar", "@applicationBarClass", its "Table" and its "ActionBar" entries. The table
 * and the action bar are read on deserialize, once the layout is chosen.
 */
public class LayoutDefinition implements ILayoutDefinition
{
	private final IDataViewDefinition mParent;
	private final INodeObject mNode;
	private final int mOrientation;
	private boolean mOrientationSwitchable;
	private boolean mIsDeserialized;
	private TableDefinition mTable;
	private final Vector mActionBarItems = new Vector();

	public LayoutDefinition(IDataViewDefinition parent, INodeObject node)
	{
		mParent = parent;
		mNode = node;
		// Parsed in the constructor so the orientation can be checked to choose a layout before
		// deserialize runs.
		mOrientation = Orientation.parse(node.optString("@orientation"));
	}

	public void deserialize()
	{
		// Runs once; the getters call it every time. The flag is set before the work, so a build
		// that throws is not retried.
		if (mIsDeserialized)
			return;
		mIsDeserialized = true;

		INodeObject table = mNode.getChild("Table");
		if (table != null)
			mTable = (TableDefinition)LayoutItemDefinition.create(this, null, table);

		INodeCollection actionBar = mNode.optCollection("ActionBar");
		if (actionBar != null)
		{
			for (int i = 0; i < actionBar.length(); i++)
				mActionBarItems.addElement(new BarActionDefinition(this, actionBar.getNode(i)));
		}
	}

	public IDataViewDefinition getParent()
	{
		return mParent;
	}

	public String getType()
	{
		return mNode.optString("@layoutType");
	}

	public TableDefinition getTable()
	{
		deserialize();
		return mTable;
	}

	public ThemeClassDefinition getThemeClass()
	{
		return PlatformHelper.getThemeClass(mNode.optString("@class"));
	}

	/**
	 * "@dataSource" of the view, else the view's main data source.
	 */
	public IDataSourceDefinition getDataSource()
	{
		String name = mNode.optString("@dataSource");
		if (name.length() != 0)
			return mParent.getDataSources().get(name);
		return mParent.getMainDataSource();
	}

	/**
	 * The entries of the action bar (BarActionDefinition).
	 */
	public Vector getActionBarItemsDefinitions()
	{
		deserialize();
		return mActionBarItems;
	}

	/**
	 * The actions of the action bar entries.
	 */
	public Vector getActionBarActions()
	{
		// Entries whose action is absent are left out, so the result can be shorter than the
		// entries.
		Vector actions = new Vector();
		Vector items = getActionBarItemsDefinitions();
		for (int i = 0; i < items.size(); i++)
		{
			BarActionDefinition item = (BarActionDefinition)items.elementAt(i);
			if (item.getAction() != null)
				actions.addElement(item.getAction());
		}
		return actions;
	}

	public boolean getShowApplicationBar()
	{
		// The bar shows unless the value is "false" in any case; an empty or other value shows it.
		return !"false".equalsIgnoreCase(mNode.optString("@showApplicationBar"));
	}

	public ThemeClassDefinition getApplicationBarClass()
	{
		String name = mNode.optString("@applicationBarClass");
		// An empty class name falls back to the application bars class.
		return (name.length() != 0 ? PlatformHelper.getThemeClass(name) : PlatformHelper.getApplicationBarsClass());
	}

	/**
	 * The platform of the settings named by "@platform"; any platform when it names none.
	 */
	public PlatformDefinition getPlatformDefinition()
	{
		String name = mNode.optString("@platform");
		WorkWithSettings settings = Services.Application.getPatternSettings();
		// No settings or an unknown name gives the unknown platform, so the result is never null.
		PlatformDefinition platform = (name.length() != 0 && settings != null ? settings.getPlatform(name) : null);
		return (platform != null ? platform : PlatformDefinition.unknown());
	}

	public int getOrientation()
	{
		return mOrientation;
	}

	public void setOrientationSwitchable(boolean value)
	{
		mOrientationSwitchable = value;
	}
}
