// Stand-in for the handheld's API class net.rim.blackberry.api.mail.ServiceConfiguration.
package net.rim.blackberry.api.mail;

public class ServiceConfiguration
{
	ServiceConfiguration()
	{
	}

	/** The device's mail address: system property device.email (empty when unset). */
	public String getEmailAddress()
	{
		return System.getProperty("device.email", "");
	}
}
