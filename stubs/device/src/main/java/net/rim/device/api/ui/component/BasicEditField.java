// Stand-in for the handheld's API class net.rim.device.api.ui.component.BasicEditField: an editable text field with a label.
package net.rim.device.api.ui.component;

public class BasicEditField extends TextField
{
	public static final long FILTER_DEFAULT = 0L;
	public static final long FILTER_EMAIL = 0x100L;
	public static final long FILTER_PHONE = 0x400L;
	public static final long FILTER_INTEGER = 0x1000000L;

	public BasicEditField()
	{
		this(null, null, DEFAULT_MAXCHARS, 0L);
	}

	public BasicEditField(long style)
	{
		this(null, null, DEFAULT_MAXCHARS, style);
	}

	public BasicEditField(String label, String initialValue)
	{
		this(label, initialValue, DEFAULT_MAXCHARS, 0L);
	}

	public BasicEditField(String label, String initialValue, int maxNumChars, long style)
	{
		super(label, initialValue, maxNumChars, style);
	}
}
