/*
 * A border that outlines a field with nested rounded rectangles, all sharing one colour and corner
 * radius.
 */
package com.ralvono.KnowledgeBaseNavigator461.controls;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.decor.Border;

public class RoundedBorder extends Border
{
    private int mThickness;
    private int mColor;
    private int mRadius;

    public RoundedBorder(XYEdges paddings, int aColor, int aRadius, int aThickness,int visibility) {
        super(paddings,visibility);
        mThickness = aThickness;
        mColor = aColor;
        mRadius = aRadius;
    }


    /**
     * A colour of -1 keeps the current Graphics colour. Each pass insets by i on all sides, so a
     * thickness of 3 draws outlines at insets 0, 1 and 2, and a thickness of 0 or less draws
     * nothing.
     */
    public void paint(Graphics graphics, XYRect rect) {
        // Draw border
        if (mColor != -1)
            graphics.setColor(mColor);

        // one rounded rectangle per pixel of thickness
        for (int i=0; i<mThickness; ++i)
            graphics.drawRoundRect(rect.x+i, rect.y+i, rect.width - 2*i, rect.height - 2*i, mRadius, mRadius);
    }
}
