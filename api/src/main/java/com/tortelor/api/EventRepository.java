/*
 * Lets a session read and switch event recording and list events matching a Filter, passing the
 * session id to each interop call. The list call and setEnableEvents replace this object's Error;
 * getEnableEvents leaves it untouched.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class EventRepository extends Session
{
	public EventRepository(ModelContext context, int remoteHandle) { super(context, remoteHandle); }

	public EventRepository() {}
	EventRepository(GXBase gxbase, String session) { super(gxbase, session); }

	public boolean getEnableEvents()
	{
		// The one-element array serves as the out parameter the interop call writes into.
		boolean[] enable = new boolean[1];
		gxinterop.ERGetEnableEvents(getSessionId(), enable);
		return enable[0];
	}

	public void setEnableEvents(boolean value)
	{
		gxinterop.ERSetEnableEvents(getSessionId(), value);
		_error = new Error(this, (short)0);
	}

	public java.util.ArrayList ListEvents(Filter filter)
	{
		return ListEventsOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListEventsOrderBy(Filter filter, short order)
	{
		EventCollection events = new EventCollection();
		short error = gxinterop.ERListEvents(getSessionId(), filter, order, events);
		_error = new Error(this, error);

		return events.toList();
	}
}
