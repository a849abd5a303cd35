/*
 * A single gauge bar that extends the platform GaugeField and adds an owning GxGaugeField, a
 * caption, a color, a size and an enabled flag, all fixed at construction. Sizing, layout,
 * painting, background and key handling are declared native.
 */
package com.ralvono.flexibleclient_461.controls;

import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.component.GaugeField;

class GxGaugeItemField extends GaugeField
{
	private final int mColor;
	private final int mSize;
	private final boolean mIsEnabled;
	/**
	 * Package-visible, unlike the other fields, so classes in this package can reach the owner.
	 */
	final GxGaugeField mOwner;
	private final String mCaption;

	GxGaugeItemField(GxGaugeField owner, String label, int min, int max, int start, long style, String caption, int color, int size, boolean isEnabled)
	{
	    super(label, min, max, start, style);
	    mOwner = owner;
	    mCaption = caption;
	    mColor = color;
	    mSize = size;
	    mIsEnabled = isEnabled;
	}

	public native int getPreferredHeight();

	protected native void layout(int width, int height);

	protected native void paint(Graphics graphics);

	protected native void paintBackground(Graphics graphics);

	private native void changeBackgroundColor(int color, Graphics graphics);

	public native boolean keyChar(char key, int status, int time);

	public native boolean keyDown(int keyCode, int time);
}
