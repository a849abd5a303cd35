// Stand-in for the handheld's API class javax.microedition.pim.ContactList.
package javax.microedition.pim;

import java.util.Vector;

public class ContactList extends PIMList
{
	ContactList(Vector items, int mode)
	{
		super(items, mode);
	}

	public Contact createContact() { return new Contact(this); }

	public void removeContact(Contact contact) throws PIMException { remove(contact); }
}
