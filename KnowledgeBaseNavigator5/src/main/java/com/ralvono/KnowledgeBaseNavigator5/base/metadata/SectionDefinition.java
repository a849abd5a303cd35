package com.ralvono.KnowledgeBaseNavigator5.base.metadata;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutItemDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

import java.util.Vector;

/**
 * A section (tab) of a detail: a panel of its own with "@code", "@caption" and "@image".
 */
@SuppressWarnings("serial")
public class SectionDefinition extends DataViewDefinition
{
	private final DetailDefinition mParent;
	/**
	 * These start as "" so the getters return "" before deserialize runs.
	 */
	private String mCode = "";
	private String mImage = "";
	private String mCaption = "";

	public SectionDefinition(DetailDefinition parent)
	{
		mParent = parent;
	}

	@Override
	public void deserialize(INodeObject node)
	{
		// Base fields are read first; the section's own three attributes then come from the same
		// node.
		super.deserialize(node);
		mCode = node.optString("@code");
		mImage = node.optString("@image");
		mCaption = node.optString("@caption");
	}

	/**
	 * For code "General" of detail "Customer.Customer.Detail": "Customer.Customer.Detail.General".
	 */
	@Override
	public String getName()
	{
		return mParent.getName() + "." + mCode;
	}

	@Override
	public WorkWithDefinition getPattern()
	{
		return mParent.getPattern();
	}

	public String getCode()
	{
		return mCode;
	}

	@Override
	public String getCaption()
	{
		// Translated on every call rather than once at load.
		return Services.Resources.getTranslation(mCaption);
	}

	public String getImage()
	{
		return mImage;
	}

	/**
	 * The visible items of the section's layout of the given type, in layout order.
	 */
	public Vector getVisibleItems(String layoutType)
	{
		Vector items = new Vector();
		LayoutDefinition layout = getLayout(layoutType);
		// With no layout of that type, or a layout without a table, the list is empty.
		if (layout != null && layout.getTable() != null)
			addVisibleItems(layout.getTable(), items);
		return items;
	}

	/**
	 * Depth first, each item before its children. A hidden item hides its whole subtree, even
	 * children marked visible.
	 */
	private static void addVisibleItems(LayoutItemDefinition item, Vector items)
	{
		Vector children = item.getChildItems();
		for (int i = 0; i < children.size(); i++)
		{
			LayoutItemDefinition child = (LayoutItemDefinition)children.elementAt(i);
			if (child.getVisibility())
			{
				items.addElement(child);
				addVisibleItems(child, items);
			}
		}
	}
}
