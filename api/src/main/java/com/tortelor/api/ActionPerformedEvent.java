/*
 * Event subtype that adds an action-performed code and a context object. Each getter calls
 * LoadIfNeeded before returning its field, and both Load overloads fetch the event through
 * gxinterop.EventLoad.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.Date;

public class ActionPerformedEvent extends Event {
	private short _actionPerformed;
	private Object _context;

	public ActionPerformedEvent() {
		super();
	}

	public ActionPerformedEvent(ModelContext context, int remoteHandle) {
		super(context, remoteHandle);
	}

	ActionPerformedEvent(GXBase gxbase) {
		super(gxbase);
	}

	ActionPerformedEvent(GXBase gxbase, long eventId) {
		super(gxbase, eventId);
	}

	public short getActionPerformed() {
		LoadIfNeeded();
		return _actionPerformed;
	}

	public Object getContext() {
		LoadIfNeeded();
		return _context;
	}

	boolean Load() {
		gxinterop.EventLoad(this);
		return super.Load();
	}

	@Override
	public void Load(long eventId) {
		super.Load(eventId);

		// EventLoad runs only after the base load for eventId, and _loaded is then set directly
		// instead of through the no-argument Load.
		gxinterop.EventLoad(this);
		_loaded = true;
	}
	
	void Load(long eventId, Date timestamp, short trigger, String description, 
        short triggerType, String triggerData, String user, short actionPerformed, String context)
	{
		super.Load(eventId, timestamp, trigger, description, triggerType, triggerData, user);
		_actionPerformed = actionPerformed;
		// Wraps the context string in this package's Object type, not java.lang.Object.
		_context = new Object(this, (short) 1, context);
	}
}
