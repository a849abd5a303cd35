// Stand-in for the handheld's API class net.rim.device.api.ui.component.ObjectChoiceField: a choice among objects, shown by their text.
package net.rim.device.api.ui.component;

public class ObjectChoiceField extends ChoiceField
{
	private Object[] mChoices;

	public ObjectChoiceField(String label, Object[] choices, int initialIndex)
	{
		this(label, choices, initialIndex, 0L);
	}

	public ObjectChoiceField(String label, Object[] choices, int initialIndex, long style)
	{
		super(label, choices == null ? 0 : choices.length, choices == null || choices.length == 0 ? -1 : Math.max(0, initialIndex), style);
		mChoices = choices == null ? new Object[0] : choices;
	}

	public Object getChoice(int index) { return mChoices[index]; }

	public void setChoices(Object[] choices)
	{
		mChoices = choices == null ? new Object[0] : choices;
		setSize(mChoices.length);
		if (getSelectedIndex() < 0 && mChoices.length > 0)
			setSelectedIndex(0);
	}
}
