// Stand-in for the handheld's API class net.rim.device.api.ui.VirtualKeyboard: the on-screen keyboard, never shown here.
package net.rim.device.api.ui;

public class VirtualKeyboard
{
	VirtualKeyboard() { }

	public void setVisibility(int visibility) { }
}
