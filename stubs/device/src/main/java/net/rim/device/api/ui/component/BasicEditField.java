// Stand-in for the handheld's API class net.rim.device.api.ui.component.BasicEditField: an editable text field with a label.
package net.rim.device.api.ui.component;

public class BasicEditField extends TextField
{
	public BasicEditField()
	{
		this(null, null, DEFAULT_MAXCHARS, 0L);
	}

	public BasicEditField(String label, String initialValue, int maxNumChars, long style)
	{
		super(label, initialValue, maxNumChars, style);
	}
}
