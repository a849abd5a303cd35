// Stand-in for the handheld's API class net.rim.device.api.ui.TransitionContext: a screen transition (its type and attributes are not kept, as no transition is played).
package net.rim.device.api.ui;

public class TransitionContext
{
	public TransitionContext(int type) { }

	public void setIntAttribute(int key, int value) { }
}
