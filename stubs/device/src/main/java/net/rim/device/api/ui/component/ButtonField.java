// Stand-in for the handheld's API class net.rim.device.api.ui.component.ButtonField: a labelled button; a click tells its change listener.
package net.rim.device.api.ui.component;

import net.rim.device.api.system.Characters;
import net.rim.device.api.ui.Color;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;

public class ButtonField extends Field
{
	private static final int PAD = 6;
	private String mLabel;

	public ButtonField(String label)
	{
		this(label, 0L);
	}

	public ButtonField(String label, long style)
	{
		super(withFocus(style, true));
		mLabel = label == null ? "" : label;
	}

	public String getLabel() { return mLabel; }

	public void setLabel(String label)
	{
		mLabel = label == null ? "" : label;
		updateLayout();
	}

	public int getPreferredWidth() { return getFont().getAdvance(mLabel) + 2 * PAD; }

	public int getPreferredHeight() { return getFont().getHeight() + PAD; }

	protected void layout(int width, int height)
	{
		setExtent(isStyle(USE_ALL_WIDTH) ? width : Math.min(width, getPreferredWidth()), getPreferredHeight());
	}

	protected void paint(Graphics g)
	{
		Font f = g.getFont();
		int c = g.getColor();
		g.setColor(0xE8E8E8);
		g.fillRoundRect(0, 0, getContentWidth(), getContentHeight(), 8, 8);
		g.setColor(Color.GRAY);
		g.drawRoundRect(0, 0, getContentWidth(), getContentHeight(), 8, 8);
		g.setColor(c);
		g.drawText(mLabel, 0, (getContentHeight() - f.getHeight()) / 2, 4, getContentWidth());
	}

	protected boolean navigationClick(int status, int time)
	{
		fieldChangeNotify(0);
		return true;
	}

	protected boolean invokeAction(int action)
	{
		if (action != ACTION_INVOKE)
			return false;
		fieldChangeNotify(0);
		return true;
	}

	protected boolean keyChar(char c, int status, int time)
	{
		if (c != Characters.ENTER && c != ' ')
			return false;
		fieldChangeNotify(0);
		return true;
	}
}
