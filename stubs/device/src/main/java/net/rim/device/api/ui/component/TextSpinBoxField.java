// Stand-in for the handheld's API class net.rim.device.api.ui.component.TextSpinBoxField: a spin box of choices shown by their text.
package net.rim.device.api.ui.component;

public class TextSpinBoxField extends SpinBoxField
{
	private final Object[] mChoices;

	public TextSpinBoxField(Object[] choices, long style)
	{
		super(style);
		mChoices = choices == null ? new Object[0] : choices;
	}

	public int getSize() { return mChoices.length; }

	public Object get(int index) { return mChoices[index]; }
}
