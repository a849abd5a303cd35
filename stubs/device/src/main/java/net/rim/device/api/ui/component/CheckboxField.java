// Stand-in for the handheld's API class net.rim.device.api.ui.component.CheckboxField: a labelled box that a click or space ticks and unticks.
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.XYRect;

public class CheckboxField extends Field
{
	private String mLabel;
	private boolean mChecked;

	public CheckboxField(String label, boolean checked, long style)
	{
		super(withFocus(style, true));
		mLabel = label == null ? "" : label;
		mChecked = checked;
	}

	public String getLabel() { return mLabel; }

	public boolean getChecked() { return mChecked; }

	public void setChecked(boolean checked)
	{
		if (mChecked == checked)
			return;
		mChecked = checked;
		invalidate();
		fieldChangeNotify(1);
	}

	private void toggle()
	{
		mChecked = !mChecked;
		invalidate();
		fieldChangeNotify(0);
	}

	protected boolean navigationClick(int status, int time)
	{
		if (!isEditable())
			return false;
		toggle();
		return true;
	}

	protected boolean keyChar(char c, int status, int time)
	{
		if (c != ' ' || !isEditable())
			return false;
		toggle();
		return true;
	}

	private int box() { return getFont().getHeight() - 4; }

	public void getFocusRect(XYRect rect) { rect.set(0, 0, box() + 4, getContentHeight()); }

	protected void layout(int width, int height)
	{
		setExtent(Math.min(width, box() + 8 + getFont().getAdvance(mLabel)), getFont().getHeight());
	}

	protected void paint(Graphics g)
	{
		int b = box();
		g.drawRect(2, 2, b, b);
		if (mChecked)
		{
			g.drawLine(4, 2 + b / 2, 2 + b / 2, b);
			g.drawLine(2 + b / 2, b, b, 4);
		}
		g.drawText(mLabel, b + 8, 0);
	}
}
