// Stand-in for the handheld's API class net.rim.device.api.ui.component.ChoiceField: a labelled choice from a list; a click moves to the next choice, a letter to the next choice starting with it.
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Graphics;

public abstract class ChoiceField extends Field
{
	private String mLabel;
	private int mSize;
	private int mSelected;

	protected ChoiceField(String label, int numChoices, int initialIndex, long style)
	{
		super(withFocus(style, true));
		mLabel = label;
		mSize = numChoices;
		mSelected = initialIndex;
	}

	public abstract Object getChoice(int index);

	public String getLabel() { return mLabel; }

	public void setLabel(String label)
	{
		mLabel = label;
		updateLayout();
	}

	public int getSize() { return mSize; }

	protected void setSize(int size)
	{
		mSize = size;
		if (mSelected >= size)
			mSelected = size - 1;
		updateLayout();
	}

	public int getSelectedIndex() { return mSelected; }

	public void setSelectedIndex(int index)
	{
		if (index < -1 || index >= mSize)
			throw new IllegalArgumentException("index " + index);
		mSelected = index;
		updateLayout();
		fieldChangeNotify(1);
	}

	private void choose(int index)
	{
		mSelected = index;
		updateLayout();
		fieldChangeNotify(0);
	}

	protected boolean navigationClick(int status, int time)
	{
		if (!isEditable() || mSize == 0)
			return false;
		choose((mSelected + 1) % mSize);
		return true;
	}

	protected boolean keyChar(char c, int status, int time)
	{
		if (!isEditable() || !Character.isLetterOrDigit(c))
			return false;
		for (int n = 1; n <= mSize; n++)
		{
			int i = (mSelected + n) % mSize;
			Object choice = getChoice(i);
			if (choice != null && choice.toString().toLowerCase().startsWith(String.valueOf(Character.toLowerCase(c))))
			{
				choose(i);
				return true;
			}
		}
		return false;
	}

	private String shown()
	{
		Object choice = mSelected >= 0 && mSelected < mSize ? getChoice(mSelected) : null;
		return (mLabel == null ? "" : mLabel) + " " + (choice == null ? "" : choice.toString()) + " \u25BE";
	}

	protected void layout(int width, int height)
	{
		setExtent(isStyle(USE_ALL_WIDTH) ? width : Math.min(width, getFont().getAdvance(shown())), getFont().getHeight());
	}

	protected void paint(Graphics graphics)
	{
		graphics.drawText(shown(), 0, 0, 0x40, getContentWidth());
	}
}
