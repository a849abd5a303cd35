// Stand-in for the handheld's API class net.rim.device.api.ui.component.TextSpinBoxField: a spin box of strings.
package net.rim.device.api.ui.component;

public class TextSpinBoxField extends SpinBoxField
{
	private final String[] mChoices;

	public TextSpinBoxField(String[] choices)
	{
		this(choices, 0L);
	}

	public TextSpinBoxField(String[] choices, long style)
	{
		super(style);
		mChoices = choices == null ? new String[0] : choices;
	}

	public int getSize() { return mChoices.length; }

	public Object get(int index) { return mChoices[index]; }

	public String getChoice(int index) { return mChoices[index]; }
}
