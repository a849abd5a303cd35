/*
 * Draws the focus look of its owning action button, and only while the owner is focused and not
 * read-only. Focus on paints a dotted rounded border inset by the theme's focus padding on every
 * side. Focus off clears the base focus and repaints the button unfocused.
 */
package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.component.NullField;
import net.rim.device.api.ui.decor.Border;
import net.rim.device.api.ui.decor.BorderFactory;

class GxActionButtonFocusField extends NullField
{
	final GxActionButtonField owner;
	
	GxActionButtonFocusField(GxActionButtonField field, long style)
	{
		super(style);
		owner = field;
	}
	
	@Override
	protected void drawFocus(Graphics graphics, boolean on) 
	{
		if (owner.isFocus() && !owner.isReadOnly())
		{
			if (on)
			{
				int focusPadding = ResourceManager.getImageWidth(ResourceManager.ACTIONBUTTON, ResourceManager.ACTIONBUTTON_FOCUS_PADDING);
				// The border is inset by the padding on both sides. Example: width 100 with
				// padding 5 gives a rectangle 90 wide starting at 5.
				int rectWidth = owner.getWidth() - (2 * focusPadding);
				int rectHeight = owner.getHeight() - (2 * focusPadding);
				
				Border mBorder = BorderFactory.createRoundedBorder(new XYEdges(10, 10, 10, 10), ResourceManager.GXGRAY_FIELD, Border.STYLE_DOTTED);
				mBorder.paint(graphics, new XYRect(focusPadding, focusPadding, rectWidth, rectHeight));
				super.drawFocus(graphics, on);
			}
			else
			{
				super.drawFocus(graphics, on);
				owner.fillActionButton(null, false);
			}
		}
	}
}
