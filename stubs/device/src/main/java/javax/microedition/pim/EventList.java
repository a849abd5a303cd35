// Stand-in for the handheld's API class javax.microedition.pim.EventList.
package javax.microedition.pim;

import java.util.Vector;

public class EventList extends PIMList
{
	EventList(Vector items, int mode)
	{
		super(items, mode);
	}

	public Event createEvent() { return new Event(this); }
}
