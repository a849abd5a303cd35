// Stand-in for the handheld's API class net.rim.device.api.ui.component.RichTextField: read-only wrapped text (the runs' fonts and attributes are not kept: the text is drawn in the field's font).
package net.rim.device.api.ui.component;

import net.rim.device.api.ui.Font;

public class RichTextField extends TextField
{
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
	}

	public RichTextField(String text, int[] offsets, byte[] attributes, Font[] fonts, Object[] cookies, long style)
	{
		this(text, offsets, attributes, fonts, style);
	}
}
