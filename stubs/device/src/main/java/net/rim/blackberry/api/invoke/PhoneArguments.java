// Stand-in for the handheld's API class net.rim.blackberry.api.invoke.PhoneArguments.
package net.rim.blackberry.api.invoke;

public class PhoneArguments extends ApplicationArguments
{
	/** action such as "call", and the number. */
	public PhoneArguments(String action, String number)
	{
		super("phone " + action + " " + number);
	}
}
