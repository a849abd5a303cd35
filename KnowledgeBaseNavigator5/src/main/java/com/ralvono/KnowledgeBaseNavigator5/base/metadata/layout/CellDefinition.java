package com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.serialization.INodeObject;

/**
 * A cell of a row: "@cellWidth", "@rowSpan", "@hAlign" ("Left", "Center", "Right"), "@vAlign"
 * ("Top", "Middle", "Bottom") and its content ("Items", of which the first is shown).
 */
public class CellDefinition extends LayoutItemDefinition
{
	private boolean mAutoHeight;

	public CellDefinition(LayoutDefinition parentLayout, LayoutItemDefinition parentItem)
	{
		super(parentLayout, parentItem);
	}

	@Override
	protected void deserialize(INodeObject node)
	{
		super.deserialize(node);
		// The alignment is fixed here from the properties; later property changes only take effect
		// through setHAlign or setVAlign.
		setHAlign(optStringProperty("@hAlign"));
		setVAlign(optStringProperty("@vAlign"));
	}

	public int getRowSpan()
	{
		// A "@rowSpan" of zero, a negative one or none at all still counts as one row.
		return Math.max(1, optIntProperty("@rowSpan"));
	}

	public long getHAlign()
	{
		return mHAlign;
	}

	public long getVAlign()
	{
		return mVAlign;
	}

	public void setHAlign(String align)
	{
		// Any value other than "Center" or "Right" (any case), including an empty one, aligns
		// left.
		if (align.equalsIgnoreCase("Center"))
			mHAlign = ALIGN_HCENTER;
		else if (align.equalsIgnoreCase("Right"))
			mHAlign = ALIGN_RIGHT;
		else
			mHAlign = ALIGN_LEFT;
	}

	public void setVAlign(String align)
	{
		// Any value other than "Middle" or "Bottom" (any case), including an empty one, aligns to
		// the top.
		if (align.equalsIgnoreCase("Middle"))
			mVAlign = ALIGN_VCENTER;
		else if (align.equalsIgnoreCase("Bottom"))
			mVAlign = ALIGN_BOTTOM;
		else
			mVAlign = ALIGN_TOP;
	}

	/**
	 * Whether the row grows to the height of this cell's content.
	 */
	public boolean getAutoHeight()
	{
		return mAutoHeight;
	}

	public void setAutoHeight(boolean autoHeight)
	{
		mAutoHeight = autoHeight;
	}
}
