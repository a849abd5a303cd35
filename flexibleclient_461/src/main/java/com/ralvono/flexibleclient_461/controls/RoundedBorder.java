/*
 * Border that stores a color, a corner radius and a line thickness; its paint is declared native,
 * so the drawing is done in platform code.
 */
package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYEdges;
import net.rim.device.api.ui.XYRect;
import net.rim.device.api.ui.decor.Border;

public class RoundedBorder extends Border
{
    private int mThickness;
    private int mColor;
    private int mRadius;

    /**
     * The stored line thickness comes from the border argument, not from the edges that are passed
     * to the superclass.
     */
    public RoundedBorder(XYEdges thickness, int color, int radius, int border, int visual)
    {
        super(thickness, visual);
        mThickness = border;
        mColor = color;
        mRadius = radius;
    }

    public native void paint(Graphics graphics, XYRect rect);
}
