package com.ralvono.KnowledgeBaseNavigator461.controls.managers;

import com.ralvono.KnowledgeBaseNavigator461.controls.GxButtonField;

import net.rim.device.api.ui.Field;

/** This manager lays out buttons in a single row of equal-width columns.
 * 
 */
public class GxButtonsManager extends GxFieldManager {
	
	private int mColumns;
	
	public GxButtonsManager(int columns, long style) {
		super(style);
		
		mColumns = columns;
	}

	/**
	 * Every child gets width / columns; e.g. width 300 and 2 columns give 150 each, at x 0 and
	 * 150.
	 */
	protected void sublayout(int width, int height) {

		if (!mVisible)
		{
			setExtent(0, 0);
			return;
		}

		int size = getFieldCount();
		// With no children the extent is left as it was.
		if (size==0) return;
		
		int divisions = mColumns;
		
		int maxHeight = 0;
		// More children than columns are placed past the right edge, since position is simply
		// index times column width.
		int colWidth = width / divisions;

		for (int c = 0 ; c < size ; c++) {
			
			Field field = getField(c);
			
			// Give each button the column width.
			try {
				
				GxButtonField button = (GxButtonField)field;
				button.setFixedWidth(colWidth);
			} catch (Exception ex) {
				// Not a button, no fixed width to set.
			}

			layoutChild(field, colWidth, height);
			setPositionChild(field, c * colWidth, 0);

			maxHeight = Math.max(maxHeight, field.getHeight());
		}

		// Height is the tallest button, clipped to the space available.
		setExtent(width, Math.min(maxHeight, height));	
	}

}
