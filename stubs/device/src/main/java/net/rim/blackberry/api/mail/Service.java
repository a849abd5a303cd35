// Stand-in for the handheld's API class net.rim.blackberry.api.mail.Service.
package net.rim.blackberry.api.mail;

public class Service
{
	private final ServiceConfiguration mConfiguration = new ServiceConfiguration();

	Service()
	{
	}

	public ServiceConfiguration getServiceConfiguration() { return mConfiguration; }
}
