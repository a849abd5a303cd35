// Stand-in for the handheld's API class net.rim.device.api.ui.component.TextField: a field holding a label and text, edited by typed characters.
package net.rim.device.api.ui.component;

import java.util.ArrayList;
import java.util.List;

import net.rim.device.api.system.Characters;
import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.Font;
import net.rim.device.api.ui.Graphics;
import net.rim.device.api.ui.text.TextFilter;

public class TextField extends Field
{
	public static final long NO_NEWLINE = 0x80000000L;
	public static final int DEFAULT_MAXCHARS = 0x7FFFFFFF;

	private String mLabel;
	private final StringBuffer mText = new StringBuffer();
	private int mMaxChars = DEFAULT_MAXCHARS;
	private int mCursor;
	private TextFilter mFilter;

	public TextField(long style)
	{
		super(withFocus(style, true));
	}

	TextField(String label, String text, int maxChars, long style)
	{
		this(style);
		mLabel = label;
		mMaxChars = maxChars;
		if (text != null)
			mText.append(text);
		mCursor = mText.length();
	}

	public String getLabel() { return mLabel; }

	public String getText() { return mText.toString(); }

	public void setText(String text)
	{
		mText.setLength(0);
		if (text != null)
			mText.append(text);
		mCursor = mText.length();
		fieldChangeNotify(1);
		updateLayout();
	}

	public int getTextLength() { return mText.length(); }

	public int getCursorPosition() { return mCursor; }

	public void setFilter(TextFilter filter) { mFilter = filter; }

	/** Inserts at the cursor what the filter lets through, up to the maximum size; returns the count inserted. */
	public int insert(String text)
	{
		return insert(text, 0);
	}

	public int insert(String text, int context)
	{
		int n = 0;
		for (int i = 0; i < text.length() && mText.length() < mMaxChars; i++)
		{
			char c = text.charAt(i);
			if (mFilter != null)
			{
				if (!mFilter.validate(c))
					continue;
				c = mFilter.convert(c, 0);
			}
			mText.insert(mCursor++, c);
			n++;
		}
		if (n > 0)
		{
			fieldChangeNotify(context);
			updateLayout();
		}
		return n;
	}

	public int backspace(int count)
	{
		int n = Math.min(count, mCursor);
		mText.delete(mCursor - n, mCursor);
		mCursor -= n;
		if (n > 0)
		{
			fieldChangeNotify(0);
			updateLayout();
		}
		return n;
	}

	protected boolean keyChar(char c, int status, int time)
	{
		if (!isEditable())
			return false;
		if (c == Characters.BACKSPACE)
		{
			backspace(1);
			return true;
		}
		if (c == Characters.ESCAPE)
			return false;
		if (c == Characters.ENTER && isStyle(NO_NEWLINE))
			return false;
		if (c < ' ' && c != Characters.ENTER)
			return false;
		insert(String.valueOf(c));
		return true;
	}

	/** The text as shown (password fields mask it). */
	String shownText() { return mText.toString(); }

	private String line() { return (mLabel == null ? "" : mLabel) + shownText(); }

	protected void layout(int width, int height)
	{
		List<String> lines = wrap(getFont(), line(), width);
		int w = isStyle(USE_ALL_WIDTH) || isEditable() ? width : Math.min(width, widest(getFont(), lines));
		setExtent(w, Math.max(1, lines.size()) * getFont().getHeight());
	}

	protected void paint(Graphics graphics)
	{
		Font f = graphics.getFont();
		int y = 0;
		for (String l : wrap(f, line(), getContentWidth()))
		{
			graphics.drawText(l, 0, y);
			y += f.getHeight();
		}
	}

	static int widest(Font f, List<String> lines)
	{
		int w = 0;
		for (String l : lines)
			w = Math.max(w, f.getAdvance(l));
		return w;
	}

	/** Breaks the text into lines that fit the width, at spaces where it can. */
	static List<String> wrap(Font f, String text, int width)
	{
		List<String> lines = new ArrayList<String>();
		for (String para : text.split("\n", -1))
		{
			String rest = para;
			while (f.getAdvance(rest) > width && rest.length() > 1)
			{
				int n = rest.length();
				while (n > 1 && f.getAdvance(rest.substring(0, n)) > width)
					n--;
				int space = rest.lastIndexOf(' ', n);
				if (space > 0)
					n = space + 1;
				lines.add(rest.substring(0, n));
				rest = rest.substring(n);
			}
			lines.add(rest);
		}
		return lines;
	}
}
