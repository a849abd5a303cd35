/*
 * Arranges button fields in a grid with a fixed number of columns, aligning each one inside its
 * cell according to metadata stored at the same index in an action list. sublayout computes the
 * number of rows and the cell size, lays out and positions each visible child, and sets its height
 * to the lowest bottom edge it reached. The last size it was offered is remembered so
 * notifyButtonChanged can redo the layout without the parent asking.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.managers;

import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.CellDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.metadata.layout.LayoutActionDefinition;
import com.ralvono.KnowledgeBaseNavigator5.base.utils.ExtendedVector;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxButtonField;
import com.ralvono.KnowledgeBaseNavigator5.controls.IGxThemeField;

import net.rim.device.api.ui.Field;

public class GxButtonsManager extends GxFieldManager
{
	/**
	 * Alignment used when no metadata applies: centered both ways.
	 */
	static class MetaAllign {
		long x = Field.FIELD_HCENTER;
		long y = Field.FIELD_VCENTER;
	}
	/**
	 * Used as a divisor in sublayout, so it must not be zero.
	 */
	private int mColumns;
	private int mRowHeight;
	private ExtendedVector mActionsMetadata;

	public GxButtonsManager(int columns, long style)
	{
		super(style);
		mColumns = columns;
	}

	public GxButtonsManager(int columns, int fixedHeight, long style)
	{
		super(style);
		mColumns = columns;
		mRowHeight = fixedHeight;
	}

	public void setActionsMetadata(ExtendedVector collection) {
		mActionsMetadata = collection;
	}

	/**
	 * An index past the end of the list, or a missing list, yields centered defaults; an action
	 * definition contributes the alignment of its parent cell definition.
	 */
	private MetaAllign getMetadata(int index) {
		MetaAllign meta = new MetaAllign();

		if (mActionsMetadata != null) {
			if (mActionsMetadata.size() > index) {
				Object o = mActionsMetadata.elementAt(index);
				CellDefinition cd = null;
				if(o instanceof LayoutActionDefinition) {
					LayoutActionDefinition a = (LayoutActionDefinition)o;
					o = (CellDefinition)a.getParent();
				}

				if(o instanceof CellDefinition) cd = (CellDefinition) o;

				if (cd != null) {
					meta.x = cd.getHAlign();
					meta.y = cd.getVAlign();
				}
			}
		}
		return meta;
	}
	// Last size requested, reused when a button changes
	int lastWidth;
	int lastHeight;
	
	@Override
	protected void sublayout(int width, int height)
	{
		lastWidth = width;
		lastHeight = height;
		if (mVisible == false)
		{
			setExtent(0, 0);
			return;
		}

		int numFields = getFieldCount();

		if (numFields == 0)
			return;

		int hMax = 0;

		int fixedHeight = height;
		if (mRowHeight != 0)
			fixedHeight = mRowHeight;

		int hItemNum = mColumns;
		
		// Calculate expected number of lines
		int vItemNum = (numFields - 1)/hItemNum;
		vItemNum++; // Remember to add the last line
		
		// The height of cells is the fixed row height, or else the available height divided by the number of lines
		int cellHeight = (mRowHeight != 0) ? mRowHeight : fixedHeight/vItemNum;
		int cellWidth = width/hItemNum;		

		int y = 0;
		int fieldCount = numFields;
		for (int i = 0; i < fieldCount; i++) {
			Field field = getField(i);
			MetaAllign meta = null;
			boolean visible = true;
			try {
				// Fields that are not IGxThemeField throw a ClassCastException and are treated as
				// visible; likewise, non-buttons skip the fixed width.
				visible = ((IGxThemeField)field).getVisibility();
			} catch(Exception ex) { /*duck typing*/}
			try {
				((GxButtonField)field).setFixedWidth(cellWidth);
			} catch(Exception ex) { /*duck typing*/}
			if (visible) {        	
				// Index 3 in 2 columns lands at row 1, column 1.
				int partY = i/hItemNum;
				int partX = i%hItemNum;
	
				layoutChild(field, cellWidth, cellHeight);
				int ydesp=0;
				meta = getMetadata(i);
				int fieldHeight =  field.getHeight();
	
				int fieldWidth =  field.getWidth();
				int xdesp=0;
				if (fieldWidth != 0) {
					// Alignment is tested as a bit mask within the cell, and left or top is the
					// default.
					if ((meta.x & Field.FIELD_HCENTER)
							== Field.FIELD_HCENTER) {
						xdesp = (cellWidth - fieldWidth)/2;
					} else if ((meta.x & Field.FIELD_RIGHT)
							== Field.FIELD_RIGHT) {
						xdesp = (cellWidth  - fieldWidth);
					}
				}
				if (fieldHeight != 0) {
					if ((meta.y & Field.FIELD_VCENTER)
							== Field.FIELD_VCENTER) {
						ydesp = (cellHeight - fieldHeight)/2;
					} else if ((meta.y & Field.FIELD_BOTTOM)
							== Field.FIELD_BOTTOM) {
						ydesp = (cellHeight - fieldHeight);
					}
				}
				setPositionChild(field, partX*cellWidth + xdesp, partY*cellHeight + ydesp);
				// hMax tracks the lowest bottom edge among the visible fields.
				hMax = Math.max(hMax,partY*cellHeight + ydesp + fieldHeight);
				y = partY;
			} else {
				// Hidden fields get a zero size and are parked at the far corner.
				layoutChild(field, 0, 0);
				setPositionChild(field, width, height);
			}
		}

		if (y > 0 && mRowHeight != 0)
			setExtent(width, (y+1)*mRowHeight);
		// The height is the lowest bottom edge of a visible field, capped at the offered height.
		setExtent(width, Math.min(hMax, height));
	}

	public void notifyButtonChanged() {
		invalidate();
		// Repeats the layout with the last offered size, repainting before and after.
		layout(lastWidth, lastHeight);
		invalidate();
	}
}
