// Stand-in for the handheld's API class net.rim.blackberry.api.invoke.AddressBookArguments.
package net.rim.blackberry.api.invoke;

import javax.microedition.pim.Contact;

public class AddressBookArguments extends ApplicationArguments
{
	/** action such as "view" or "compose". */
	public AddressBookArguments(String action, Contact contact)
	{
		super("address book " + action + " " + contact);
	}
}
