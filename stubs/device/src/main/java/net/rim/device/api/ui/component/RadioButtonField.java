// Stand-in for the handheld's API class net.rim.device.api.ui.component.RadioButtonField: a labelled button of a radio group; a click selects it.
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public class RadioButtonField extends Field
{
	private final String mLabel;
	private final RadioButtonGroup mGroup;
	private boolean mInitiallySelected;

	public RadioButtonField(String label, RadioButtonGroup group, boolean selected, long style)
	{
		super(withFocus(style, true));
		mLabel = label == null ? "" : label;
		mGroup = group;
		mInitiallySelected = selected;
		if (group != null)
			group.add(this);
	}

	public String getLabel() { return mLabel; }

	public boolean isSelected() { return mGroup == null ? mInitiallySelected : mGroup.getSelectedIndex() >= 0 && mGroup.getField(mGroup.getSelectedIndex()) == this; }

	private int indexInGroup()
	{
		for (int i = 0; i < mGroup.getSize(); i++)
			if (mGroup.getField(i) == this)
				return i;
		return -1;
	}

	protected boolean navigationClick(int status, int time)
	{
		if (!isEditable())
			return false;
		if (mGroup != null)
			mGroup.select(indexInGroup(), 0);
		else
			mInitiallySelected = true;
		fieldChangeNotify(0);
		return true;
	}

	protected void layout(int width, int height)
	{
		setExtent(Math.min(width, getFont().getHeight() + 4 + getFont().getAdvance(mLabel)), getFont().getHeight());
	}

	protected void paint(Graphics g)
	{
		int d = getFont().getHeight() - 4;
		g.drawArc(2, 2, d, d, 0, 360);
		if (isSelected())
			g.fillArc(5, 5, d - 6, d - 6, 0, 360);
		g.drawText(mLabel, d + 6, 0);
	}
}
