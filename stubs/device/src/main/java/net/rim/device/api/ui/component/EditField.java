// Stand-in for the handheld's API class net.rim.device.api.ui.component.EditField: an editable text field.
package net.rim.device.api.ui.component;

public class EditField extends BasicEditField
{
	public EditField()
	{
		super();
	}

	public EditField(String label, String initialValue, int maxNumChars, long style)
	{
		super(label, initialValue, maxNumChars, style);
	}
}
