// Stand-in for the handheld's API class net.rim.device.api.ui.component.PasswordEditField: an edit field shown as asterisks.
package net.rim.device.api.ui.component;

public class PasswordEditField extends EditField
{
	public PasswordEditField(String label, String initialValue, int maxNumChars, long style)
	{
		super(label, initialValue, maxNumChars, style | NO_NEWLINE);
	}

	String shownText()
	{
		StringBuffer sb = new StringBuffer();
		for (int i = getTextLength(); i > 0; i--)
			sb.append('*');
		return sb.toString();
	}
}
