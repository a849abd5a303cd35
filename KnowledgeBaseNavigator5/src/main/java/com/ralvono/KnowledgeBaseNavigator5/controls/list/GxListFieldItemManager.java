/*
 * Lays out five child fields as one row the full display width wide and 50 pixels high: picture,
 * description, count, location and check, in that order. drawRow lays the row out at the given
 * spot and paints it inside its own extent, so the manager can be drawn at any y. Example: a width
 * of 320 gives two 80-pixel text boxes, the count at x 120, the location at 200 and the check at
 * 280.
 */
package com.ralvono.KnowledgeBaseNavigator5.controls.list;

import net.rim.device.api.system.Display;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.Manager;

public class GxListFieldItemManager extends Manager {
	
	protected GxListFieldItemManager()
	{
		super(0);
	}
	
	/**
	 * The width and height passed in are ignored by sublayout, which always uses the display width
	 * and 50 pixels.
	 */
	public void drawRow(Graphics graphics, int x, int y, int width, int height)
	{
		layout(width, height);
		setPosition(x, y);
		graphics.pushRegion(getExtent()); // limit drawing to this row's extent
		
		subpaint(graphics);
		
		graphics.popContext();
	}
	
	@Override
	protected void sublayout(int width, int height) {
		// Lay out and position each child field.
		int totalWidth = getPreferredWidth();
		
		// Reads children 0 to 4 by index, so the manager must hold at least five fields in that
		// order.
		Field image = getField(0);
		layoutChild(image, 40, 40);
		setPositionChild(image, 0, 5);
		
		int y = 10;
		int h = 40;
		
		// 160 pixels are held back for the picture, the count column and the check column, and the
		// rest is split between description and location.
		int areaRemaining = totalWidth - 160;
		
		int leftBoxWidth = (areaRemaining / 2);
		
		Field descriptionField = getField(1);
		layoutChild(descriptionField, leftBoxWidth, h);
		setPositionChild(descriptionField, 42, y);
		
		Field count = getField(2);
		layoutChild(count, 80, h);
		
		// The count column starts right after the description box: 42 plus half the width left
		// after 164 pixels.
		int startX =  42 + (totalWidth - 164) / 2;
		
		setPositionChild(count, startX, y);
		
		Field locationField = getField(3);
		layoutChild(locationField, leftBoxWidth, h);
		setPositionChild(locationField, startX + 80, y);
		
		Field checkField = getField(4);
		layoutChild(checkField, 42, h);
		setPositionChild(checkField, totalWidth - 40, 5);
		
		setExtent(totalWidth, getPreferredHeight());
	}

	
	@Override
	public int getPreferredWidth() {
		return Display.getWidth();
	}
	
	@Override
	public int getPreferredHeight() {
		return 50;
	}
}
