// Stand-in for the handheld's API class javax.microedition.pim.PIM: one contact list and one event list, in memory.
package javax.microedition.pim;

import java.util.Vector;

public class PIM
{
	public static final int CONTACT_LIST = 1;
	public static final int EVENT_LIST = 2;

	public static final int READ_ONLY = 1;
	public static final int WRITE_ONLY = 2;
	public static final int READ_WRITE = 3;

	private static final PIM sInstance = new PIM();
	private final Vector mContacts = new Vector();
	private final Vector mEvents = new Vector();

	private PIM()
	{
	}

	public static PIM getInstance() { return sInstance; }

	/** A ContactList or EventList over the shared items, opened in the given mode. */
	public PIMList openPIMList(int type, int mode) throws PIMException
	{
		if (mode < READ_ONLY || mode > READ_WRITE)
			throw new IllegalArgumentException("Bad mode " + mode);
		if (type == CONTACT_LIST)
			return new ContactList(mContacts, mode);
		if (type == EVENT_LIST)
			return new EventList(mEvents, mode);
		throw new IllegalArgumentException("Bad list type " + type);
	}
}
