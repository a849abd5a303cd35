/*
 * Full-width horizontal container that frames a group of detail attributes with a margin, padding,
 * a solid background and a one-pixel border, choosing its colours from the group type passed in.
 */
package com.ralvono.flexibleclient_461.screen.detail;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.Border;
import net.rim.device.api.ui.decor.BorderFactory;

public class AttributesSection extends HorizontalFieldManager
{
	public AttributesSection(short groupType)
	{
		super(Field.USE_ALL_WIDTH);
		
		// Margins are given as top, right, bottom, left, so this sets 4 at the sides, 1 above and
		// 2 below.
		setMargin(1, 4, 2, 4);
		setPadding(2, 2, 2, 2);
		
		// Group type 0 gets one background and border pair; every other value gets the second
		// pair.
		if (groupType == 0)
		{
            setBackColor(0x00F5F5F5);
            setBorderColor(0x00808080);
		}
		else
		{
            setBackColor(0x00FFFFFF);
            setBorderColor(0x00ADD8E6);
		}
	}

	public void setBackColor(int color)
	{
		setBackground(BackgroundFactory.createSolidBackground(color));
	}

	public void setBorderColor(int color)
	{
		// The border has the same width of 1 and the same colour on all four edges.
		setBorder(BorderFactory.createSimpleBorder(new XYEdges(1, 1, 1, 1),
				new XYEdges(color, color, color, color), Border.STYLE_SOLID));
	}
}
