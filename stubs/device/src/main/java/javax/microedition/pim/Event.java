// Stand-in for the handheld's API class javax.microedition.pim.Event.
package javax.microedition.pim;

public class Event extends PIMItem
{
	public static final int END = 102;
	public static final int LOCATION = 103;
	public static final int START = 106;
	public static final int SUMMARY = 107;

	Event(EventList list)
	{
		super(list);
	}
}
