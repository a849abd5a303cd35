/*
 * Builds a full-width horizontal container that frames a detail-screen section with margins,
 * padding, a solid background and a rounded, solid border 3 pixels wide, coloured according to the
 * layout display value passed in.
 */
package com.ralvono.KnowledgeBaseNavigator461.screen.detail;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.container.HorizontalFieldManager;
import net.rim.device.api.ui.decor.BackgroundFactory;
import net.rim.device.api.ui.decor.Border;
import net.rim.device.api.ui.decor.BorderFactory;

public class AttributesSection
    extends HorizontalFieldManager
{
    public AttributesSection(short layoutDisplay)
    {
        super(Field.USE_ALL_WIDTH);
        setMargin(1, 4, 2, 4);
        setPadding(2, 2, 2, 2);
        
        // Display value 0 gets a light grey fill with a grey border; any other value gets white
        // with a light blue border.
        if(layoutDisplay == 0)
        {
        	setBackColor(0xf5f5f5);
        	setBorderColor(0x808080);
        }
        else
        {
        	setBackColor(0xffffff);
        	setBorderColor(0xadd8e6);
        }
    }

    public void setBackColor(int color)
    {
        setBackground(BackgroundFactory.createSolidBackground(color));
    }

    public void setBorderColor(int color)
    {
        setBorder(BorderFactory.createRoundedBorder(new XYEdges(3, 3, 3, 3),
                color, Border.STYLE_SOLID));
    }
}
