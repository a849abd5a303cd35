// Stand-in for the handheld's API class net.rim.device.api.ui.component.RichTextField: read-only wrapped text (the runs' fonts and attributes are kept, the text is drawn in the field's font).
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Font;

public class RichTextField extends TextField
{
	public static final long TEXT_ALIGN_LEFT = 0x6L;
	public static final long TEXT_ALIGN_RIGHT = 0x5L;
	public static final long TEXT_ALIGN_HCENTER = 0x4L;
	private int[] mOffsets;
	private byte[] mAttributes;
	private Font[] mFonts;
	private Object[] mCookies;

	public RichTextField()
	{
		this("", READONLY);
	}

	public RichTextField(long style)
	{
		this("", style);
	}

	public RichTextField(String text)
	{
		this(text, READONLY);
	}

	public RichTextField(String text, long style)
	{
		super(null, text, DEFAULT_MAXCHARS, (style & EDITABLE_MASK) == 0 ? style | READONLY : style);
	}

	public RichTextField(String text, int[] offsets, byte[] attributes, Font[] fonts, long style)
	{
		this(text, style);
		mOffsets = offsets;
		mAttributes = attributes;
		mFonts = fonts;
	}

	public RichTextField(String text, int[] offsets, byte[] attributes, Font[] fonts, Object[] cookies, long style)
	{
		this(text, offsets, attributes, fonts, style);
		mCookies = cookies;
	}

	public void setText(String text, int[] offsets, byte[] attributes, Font[] fonts)
	{
		mOffsets = offsets;
		mAttributes = attributes;
		mFonts = fonts;
		setText(text);
	}

	public int[] getOffsets() { return mOffsets; }

	public byte[] getAttributes() { return mAttributes; }

	public Font[] getFonts() { return mFonts; }

	public Object[] getCookies() { return mCookies; }
}
