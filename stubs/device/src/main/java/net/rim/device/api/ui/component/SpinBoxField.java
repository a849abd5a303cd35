// Stand-in for the handheld's API class net.rim.device.api.ui.component.SpinBoxField: a value chosen by rolling through a list; moving up or down changes it.
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public abstract class SpinBoxField extends Field
{
	private int mSelected;

	protected SpinBoxField(long style)
	{
		super(withFocus(style, true));
	}

	public abstract int getSize();

	public abstract Object get(int index);

	public int getSelectedIndex() { return mSelected; }

	public void setSelectedIndex(int index)
	{
		mSelected = Math.max(0, Math.min(index, getSize() - 1));
		updateLayout();
		fieldChangeNotify(1);
	}

	protected boolean navigationMovement(int dx, int dy, int status, int time)
	{
		if (dy == 0 || getSize() == 0 || !isEditable())
			return false;
		mSelected = ((mSelected + dy) % getSize() + getSize()) % getSize();
		invalidate();
		fieldChangeNotify(0);
		return true;
	}

	private String shown() { return getSize() == 0 ? "" : String.valueOf(get(mSelected)); }

	protected void layout(int width, int height)
	{
		int w = 0;
		for (int i = 0; i < getSize(); i++)
			w = Math.max(w, getFont().getAdvance(String.valueOf(get(i))));
		setExtent(Math.min(width, w + 4), getFont().getHeight());
	}

	protected void paint(Graphics graphics)
	{
		graphics.drawText(shown(), 0, 0, 4, getContentWidth());
	}
}
