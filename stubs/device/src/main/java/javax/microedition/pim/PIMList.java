// Stand-in for the handheld's API class javax.microedition.pim.PIMList: the committed items, kept in memory.
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

public class PIMList
{
	private final Vector mItems;
	private final int mMode;

	PIMList(Vector items, int mode)
	{
		mItems = items;
		mMode = mode;
	}

	/** The committed items. */
	public Enumeration items() throws PIMException
	{
		if (mMode == PIM.WRITE_ONLY)
			throw new SecurityException("List opened write-only");
		synchronized (mItems)
		{
			return ((Vector) mItems.clone()).elements();
		}
	}

	/** Number of elements in a string array field (the NAME array of a contact). */
	public int stringArraySize(int field)
	{
		// Other fields give 1 here; the real list throws IllegalArgumentException.
		return field == Contact.NAME ? Contact.NAME_SIZE : 1;
	}

	void store(PIMItem item) throws PIMException
	{
		if (mMode == PIM.READ_ONLY)
			throw new PIMException("List opened read-only");
		synchronized (mItems)
		{
			if (!mItems.contains(item))
				mItems.addElement(item);
		}
	}

	void remove(PIMItem item) throws PIMException
	{
		if (mMode == PIM.READ_ONLY)
			throw new PIMException("List opened read-only");
		synchronized (mItems)
		{
			if (!mItems.removeElement(item))
				throw new PIMException("Item not in list");
		}
	}
}
