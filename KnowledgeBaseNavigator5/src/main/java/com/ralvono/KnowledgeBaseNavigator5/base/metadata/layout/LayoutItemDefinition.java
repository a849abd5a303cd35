package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.AttributeDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItem;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataItemHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.DataTypeName;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataSourceDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.IDataViewDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.RelationDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.RelationHelper;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.DisplayModes;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.enums.LayoutItemsTypes;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader.MetadataLoader;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.theme.ThemeClassDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.model.PropertiesObject;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeCollection;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.PlatformHelper;

import java.util.Vector;

/**
 * A node of a layout tree. Each node has a "@type" (see LayoutItemsTypes), plain values read as
 * properties ("@controlName", "@attribute", "@caption", "@class", ...), an optional "ControlInfo"
 * node and its children in "Items". Sizes are in dips, set by TableDefinition.calculateBounds.
 */
public class LayoutItemDefinition extends PropertiesObject
{
	/**
	 * Field style bits of the alignments.
	 */
	public static final long ALIGN_LEFT = 0x100000000L;
	/**
	 * Each alignment takes two bits: horizontal in bits 32-33, vertical in bits 34-35, so one of
	 * each can be combined into a field style.
	 */
	public static final long ALIGN_RIGHT = 0x200000000L;
	/**
	 * 0x300000000 is ALIGN_LEFT | ALIGN_RIGHT, both horizontal bits set.
	 */
	public static final long ALIGN_HCENTER = 0x300000000L;
	public static final long ALIGN_TOP = 0x400000000L;
	public static final long ALIGN_BOTTOM = 0x800000000L;
	/**
	 * 0xC00000000 is ALIGN_TOP | ALIGN_BOTTOM, both vertical bits set.
	 */
	public static final long ALIGN_VCENTER = 0xC00000000L;

	private final LayoutDefinition mLayout;
	private final LayoutItemDefinition mParent;
	private final Vector<LayoutItemDefinition> mChildItems = new Vector<LayoutItemDefinition>();
	private ControlInfo mControlInfo;
	private DataItem mBaseItem;
	private String mCaption;

	/**
	 * Set by TableDefinition.calculateBounds, in dips; X and Y are relative to the table being
	 * laid out. All are 0 until then.
	 */
	public int AbsoluteX;
	public int AbsoluteY;
	public int AbsoluteWidth;
	public int AbsoluteHeight;
	public long mHAlign = ALIGN_LEFT;
	public long mVAlign = ALIGN_TOP;

	public LayoutItemDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		mLayout = parentLayout;
		mParent = parentItem;
	}

	/**
	 * Builds the item of the node's type under the given parent, with all its children.
	 */
	public static LayoutItemDefinition create(LayoutDefinition layout, LayoutItemDefinition parent, INodeObject node)
	{
		// "@type" is matched in any case; an unknown or empty type gives a plain
		// LayoutItemDefinition.
		String type = node.optString("@type");
		LayoutItemDefinition item;
		if (type.equalsIgnoreCase(LayoutItemsTypes.Table))
			item = new TableDefinition(layout, parent);
		else if (type.equalsIgnoreCase(LayoutItemsTypes.Row))
			item = new RowDefinition(layout, parent);
		else if (type.equalsIgnoreCase(LayoutItemsTypes.Cell))
			item = new CellDefinition(layout, parent);
		else if (type.equalsIgnoreCase(LayoutItemsTypes.Grid))
			item = new GridDefinition(layout, parent);
		else if (type.equalsIgnoreCase(LayoutItemsTypes.Tab))
			item = new TabControlDefinition(layout, parent);
		else if (type.equalsIgnoreCase(LayoutItemsTypes.TabPage))
			item = new TabItemDefinition(layout, parent);
		else if (type.equalsIgnoreCase(LayoutItemsTypes.Group))
			item = new GroupDefinition(layout, parent);
		else if (type.equalsIgnoreCase(LayoutItemsTypes.Action))
			item = new LayoutActionDefinition(layout, parent);
		else if (type.equalsIgnoreCase(LayoutItemsTypes.Content) || type.equalsIgnoreCase(LayoutItemsTypes.AllContent) || type.equalsIgnoreCase(LayoutItemsTypes.OneContent))
			item = new ContentDefinition(layout, parent);
		else
			item = new LayoutItemDefinition(layout, parent);

		// Deserializing after construction lets a subclass override read its values once the base
		// class has loaded the properties and built the children.
		item.deserialize(node);
		return item;
	}

	protected void deserialize(INodeObject node)
	{
		// Properties are read first; CellDefinition and TableDefinition read their values after
		// calling this and rely on that order.
		MetadataLoader.readProperties(node, this);

		INodeObject controlInfo = node.getChild("ControlInfo");
		if (controlInfo != null)
			mControlInfo = new ControlInfo(controlInfo);

		INodeCollection children = node.optCollection("Items");
		if (children != null)
		{
			for (int i = 0; i < children.length(); i++)
				mChildItems.addElement(create(mLayout, this, children.getNode(i)));
		}
	}

	public LayoutDefinition getLayout()
	{
		return mLayout;
	}

	public LayoutItemDefinition getParent()
	{
		return mParent;
	}

	public Vector<LayoutItemDefinition> getChildItems()
	{
		return mChildItems;
	}

	public String getType()
	{
		return optStringProperty("@type");
	}

	/**
	 * "@controlName", else the data it shows; "" for an item with neither.
	 */
	public String getName()
	{
		String name = optStringProperty("@controlName");
		if (name.length() == 0)
			name = optStringProperty("@attribute");
		return name;
	}

	/**
	 * The data the item shows ("@attribute"): an attribute, "&Variable" or an expression such as
	 * "&Items.item(0).Name"; null when it shows none.
	 */
	public String getDataId()
	{
		String dataId = optStringProperty("@attribute");
		// An empty "@attribute" becomes null, so callers have one case to test.
		return (dataId.length() != 0 ? dataId : null);
	}

	/**
	 * The data id for one occurrence of a collection: "item(0)" becomes "item(index)".
	 */
	public String getDataId(int index)
	{
		// Every "item(0)" is replaced, others such as "item(1)" are kept: "&Items.item(0).Name"
		// with index 3 gives "&Items.item(3).Name".
		String dataId = getDataId();
		if (dataId == null)
			return null;

		String occurrence = "item(" + index + ")";
		StringBuffer result = new StringBuffer();
		int start = 0;
		int found;
		while ((found = dataId.indexOf("item(0)", start)) >= 0)
		{
			result.append(dataId.substring(start, found)).append(occurrence);
			// The search resumes after the replaced text, so the inserted occurrence is never
			// scanned again.
			start = found + "item(0)".length();
		}
		result.append(dataId.substring(start));
		return result.toString();
	}

	/**
	 * "@dataSource" of this item or of the nearest item above that names one, else the layout's.
	 */
	public IDataSourceDefinition getDataSource()
	{
		String name = optStringProperty("@dataSource");
		// A named data source is looked up in the layout's view with no fallback up the tree;
		// without a layout the name is ignored and the parent is asked.
		if (name.length() != 0 && mLayout != null)
			return mLayout.getParent().getDataSources().get(name);
		if (mParent != null)
			return mParent.getDataSource();
		return (mLayout != null ? mLayout.getDataSource() : null);
	}

	/**
	 * The item set with setBaseItem, else the item of the data source with the data id's name.
	 */
	public DataItem getDataItem()
	{
		// The found item is kept; a lookup that finds nothing is retried on every call.
		if (mBaseItem == null && getDataId() != null)
			mBaseItem = DataItemHelper.find(getDataSource(), getDataId());
		return mBaseItem;
	}

	public void setBaseItem(DataItem item)
	{
		mBaseItem = item;
	}

	public DataTypeName getDataTypeName()
	{
		DataItem item = getDataItem();
		// With no data item, "@domain" names the type.
		return (item != null ? item.getDataTypeName() : new DataTypeName(optStringProperty("@domain")));
	}

	public ControlInfo getControlInfo()
	{
		return mControlInfo;
	}

	/**
	 * "@ControlType", else the control type of the data item.
	 */
	public String getControlType()
	{
		String controlType = optStringProperty("@ControlType");
		// The data item is looked up only when "@ControlType" is empty.
		if (controlType.length() == 0 && getDataItem() != null)
			controlType = getDataItem().getControlType();
		return controlType;
	}

	public String getCaption()
	{
		// A caption set with setCaption wins over the translated "@caption"; setting null restores
		// it.
		if (mCaption != null)
			return mCaption;
		return Services.Resources.getTranslation(optStringProperty("@caption"));
	}

	public void setCaption(String caption)
	{
		mCaption = caption;
	}

	public String getInviteMessage()
	{
		return Services.Resources.getTranslation(optStringProperty("@inviteMessage"));
	}

	public ThemeClassDefinition getThemeClass()
	{
		return PlatformHelper.getThemeClass(optStringProperty("@class"));
	}

	public boolean getVisibility()
	{
		// Visible unless the value is "false" in any case; an absent or other value keeps it
		// visible.
		return !"false".equalsIgnoreCase(optStringProperty("@visible"));
	}

	/**
	 * Always read-only when viewing or deleting; otherwise as "@readonly" says.
	 */
	public boolean getReadOnly(short mode)
	{
		if (mode == DisplayModes.VIEW || mode == DisplayModes.DELETE)
			return true;
		return optBooleanProperty("@readonly");
	}

	public boolean getAutoLink()
	{
		return optBooleanProperty("@autoLink");
	}

	/**
	 * The foreign key the item's attribute belongs to in the data source, or null.
	 */
	public RelationDefinition getFK()
	{
		DataItem item = getDataItem();
		if (item == null)
			return null;
		IDataSourceDefinition dataSource = getDataSource();
		// The attribute is looked up across the application by the data item's name; with no data
		// source the relation lookup gets a null structure.
		AttributeDefinition attribute = Services.Application.getAttribute(item.getName());
		return RelationHelper.GetFK(dataSource != null ? dataSource.getStructure() : null, attribute);
	}

	/**
	 * The value of this item, or of the nearest item above that has it; "" when none has.
	 */
	public String getPropertyUp(String name)
	{
		// The walk starts at this item and stops at the first non-empty value.
		for (LayoutItemDefinition item = this; item != null; item = item.getParent())
		{
			String value = item.optStringProperty(name);
			if (value.length() != 0)
				return value;
		}
		return "";
	}

	/**
	 * The view the layout belongs to.
	 */
	protected IDataViewDefinition getView()
	{
		// Null for an item built without a layout.
		return (mLayout != null ? mLayout.getParent() : null);
	}
}
