/*
 * Lays out fields side by side across the full width, inside a margined, padded box with a solid
 * background and a rounded border, using one of two color pairs chosen by an orientation flag.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.detail;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.Border;
import net.rim.device.api.ui.decor.BorderFactory;

public class AttributesSection extends HorizontalFieldManager
{
	public AttributesSection(short orientation)
	{
		super(Field.USE_ALL_WIDTH);
	
		setMargin(1, 4, 2, 4);
		setPadding(2, 2, 2, 2);

		// Orientation 0 gets the first background and border color pair, and any other value gets
		// the second.
		if (orientation == 0)
		{
			setBackColor(0xF5F5F5);
			setBorderColor(0x808080);
		}
		else
		{
			setBackColor(0xFFFFFF);
			setBorderColor(0xADD8E6);
		}

	}
	
	public void setBackColor(int nColor)
	{
		setBackground(BackgroundFactory.createSolidBackground(nColor));
		
	}	
	
	/**
	 * Each call replaces the current border with a new rounded border that has 3-pixel edges in
	 * the given color.
	 */
	public void setBorderColor(int nColor)
	{
		Border borderRounded = BorderFactory.createRoundedBorder(new XYEdges(3,3,3,3), nColor, Border.STYLE_SOLID);
		setBorder( borderRounded);
	}	
}
