// Stand-in for the handheld's API class net.rim.device.api.ui.component.AutoTextEditField: an edit field (no auto-text corrections here).
package net.rim.device.api.ui.component;

public class AutoTextEditField extends EditField
{
	public AutoTextEditField(String label, String initialValue, int maxNumChars, long style)
	{
		super(label, initialValue, maxNumChars, style);
	}
}
