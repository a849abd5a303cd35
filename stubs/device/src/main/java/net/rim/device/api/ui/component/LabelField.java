// Stand-in for the handheld's API class net.rim.device.api.ui.component.LabelField: read-only text, wrapped to the width.
package net.rim.device.api.ui.component;

import java.util.Collections;
import java.util.List;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;

public class LabelField extends Field
{
	/** Low style bits as the code passes them: 4 = centred, 5 = right; 0x40 = one line cut with an ellipsis. */
	public static final long ELLIPSIS = 0x40L;
	private String mText;

	public LabelField(Object text)
	{
		this(text, 0L);
	}

	public LabelField(Object text, long style)
	{
		super(withFocus(style, false) | ((style & EDITABLE_MASK) == 0 ? READONLY : 0));
		mText = text == null ? "" : text.toString();
	}

	public String getText() { return mText; }

	public void setText(Object text)
	{
		mText = text == null ? "" : text.toString();
		updateLayout();
	}

	private List<String> lines(Font f, int width)
	{
		if (isStyle(ELLIPSIS))
			return Collections.singletonList(mText);
		return TextField.wrap(f, mText, width);
	}

	public int getPreferredWidth() { return getFont().getAdvance(mText); }

	public int getPreferredHeight() { return getFont().getHeight(); }

	protected void layout(int width, int height)
	{
		Font f = getFont();
		List<String> lines = lines(f, width);
		int w = isStyle(USE_ALL_WIDTH) ? width : Math.min(width, TextField.widest(f, lines));
		setExtent(w, lines.size() * f.getHeight());
	}

	protected void paint(Graphics graphics)
	{
		Font f = graphics.getFont();
		int y = 0;
		int flags = (int) (getStyle() & 0x47);
		for (String line : lines(f, getContentWidth()))
		{
			graphics.drawText(line, 0, y, flags, getContentWidth());
			y += f.getHeight();
		}
	}
}
