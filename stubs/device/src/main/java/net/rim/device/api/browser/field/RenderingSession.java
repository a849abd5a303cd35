// Stand-in for the handheld's API class net.rim.device.api.browser.field.RenderingSession.
package net.rim.device.api.browser.field;

public class RenderingSession
{
	private final RenderingOptions mOptions = new RenderingOptions();

	RenderingSession()
	{
	}

	public RenderingOptions getRenderingOptions() { return mOptions; }
}
