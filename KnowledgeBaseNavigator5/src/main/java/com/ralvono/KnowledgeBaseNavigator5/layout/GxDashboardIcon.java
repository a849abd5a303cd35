/*
 * Field for a dashboard icon that pairs a web-loaded bitmap fixed to the cell size with a
 * scrolling caption text box. The constructor builds both parts and starts the image download at
 * once, and focus changes drive the caption's scrolling.
 */
package com.ralvono.KnowledgeBaseNavigator5.layout;

import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;
import com.ralvono.KnowledgeBaseNavigator5.controls.GxScrollingTextBox;
import com.ralvono.KnowledgeBaseNavigator5.controls.WebBitmapField;
import com.ralvono.KnowledgeBaseNavigator5.utils.ImageLoader;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.container.VerticalFieldManager;

/**
 * Dashboard icon field; the constructor builds the bitmap, starts its download and builds the
 * caption text box.
 */
public final class GxDashboardIcon extends Field {

	WebBitmapField _bitmap;
	VerticalFieldManager _fieldManager;
	GxScrollingTextBox _fieldText;
	
	private GxDashboardIcon(int size, String label, String iconName, int inCellHeight, int inCellWidth, ImageLoader loader) {
	
		int lessWidthDueToBorder = inCellWidth;
		int lessHeightDueToBorder = inCellHeight;
		
		String name = Services.Resources.getImageUri(iconName);		
		_bitmap = new WebBitmapField(name, iconName, loader, false, 18014462933991424L);
		_bitmap.setFixedSize(lessWidthDueToBorder, lessHeightDueToBorder);
		_bitmap.StartDownload();
		// The caption box gets the same width as the cell, matching the bitmap width.
		_fieldText = new GxScrollingTextBox(inCellWidth, 36028809903865856L);
		_fieldText.setGx_Value(label);
	}

	@Override
	protected void onFocus(int direction) {
		// Scrolling starts only when the caption does not fit, while onUnfocus stops it
		// unconditionally.
		if (this._fieldText.needsScrolling()) {
			this._fieldText.startScroll();
		}	
		super.onFocus(direction);
	}
	
	@Override
	protected void onUnfocus() {
		this._fieldText.stopScroll();
		super.onUnfocus();
	}
	protected void layout(int width, int height)
	{
		
		
	}
	protected void paint(Graphics g)
	{
	}
	
}
