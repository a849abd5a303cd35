// Stand-in for the handheld's API interface net.rim.device.api.ui.FieldChangeListener: told when a field's value changes or a button is pressed.
package net.rim.device.api.ui;

public interface FieldChangeListener
{
	int PROGRAMMATIC = 1;

	void fieldChanged(Field field, int context);
}
