// Stand-in for the handheld's API class net.rim.device.api.ui.component.EmailAddressEditField: an edit field for an e-mail address (a typed space becomes '@' first, then '.').
package net.rim.device.api.ui.component;

public class EmailAddressEditField extends EditField
{
	public EmailAddressEditField(String label, String initialValue, int maxNumChars, long style)
	{
		super(label, initialValue, maxNumChars, style | NO_NEWLINE);
	}

	protected boolean keyChar(char c, int status, int time)
	{
		if (c == ' ' && isEditable())
			c = getText().indexOf('@') < 0 ? '@' : '.';
		return super.keyChar(c, status, time);
	}
}
