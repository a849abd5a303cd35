// Stand-in for the handheld's API class net.rim.device.api.ui.component.GaugeField: a labelled progress bar between a minimum and a maximum.
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class GaugeField extends Field
{
	public static final long PERCENT = 0x10000L;
	private String mLabel;
	private int mMin;
	private int mMax;
	private int mValue;

	public GaugeField(String label, int min, int max, int start, long style)
	{
		super(withFocus(style, false));
		reset(label, min, max, start);
	}

	public void reset(String label, int min, int max, int start)
	{
		mLabel = label == null ? "" : label;
		mMin = min;
		mMax = Math.max(min, max);
		mValue = Math.max(mMin, Math.min(mMax, start));
		updateLayout();
	}

	public String getLabel() { return mLabel; }

	public void setValue(int value)
	{
		mValue = Math.max(mMin, Math.min(mMax, value));
		invalidate();
	}

	protected void layout(int width, int height)
	{
		setExtent(width, getFont().getHeight());
	}

	protected void paint(Graphics g)
	{
		int labelWidth = mLabel.length() == 0 ? 0 : g.drawText(mLabel, 0, 0) + 4;
		int w = getContentWidth() - labelWidth, h = getContentHeight();
		int filled = mMax == mMin ? 0 : (int) ((long) (w - 2) * (mValue - mMin) / (mMax - mMin));
		g.drawRect(labelWidth, 0, w, h);
		g.fillRect(labelWidth + 1, 1, filled, h - 2);
		if (isStyle(PERCENT) && mMax > mMin)
		{
			int c = g.getColor();
			g.setColor(Color.GRAY);
			g.drawText((100 * (mValue - mMin) / (mMax - mMin)) + "%", labelWidth, 0, 4, w);
			g.setColor(c);
		}
	}
}
