/*
 * Describes one logged event by its id, with timestamp, type, source, target object and user
 * available after loading. Every getter except getId first calls LoadIfNeeded. On an unloaded
 * event that runs the overriding Load, which passes this event to the interop EventLoad and then
 * marks it loaded.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.Date;

public class Event extends LazyLoading
{
	public Event(ModelContext context, int remoteHandle) { super(context, remoteHandle); }

	public Event() {}
	Event(GXBase gxbase) { super(gxbase); }
	Event(GXBase gxbase, long id)
	{
		super(gxbase);
		_id = id;
	}

	public long getId() { return _id; }
	public Date getTimeStamp() { LoadIfNeeded(); return _timestamp; }
	public byte getType() { LoadIfNeeded(); return _type; }
	public String getSource() { LoadIfNeeded(); return _source; }
	public byte getTargetType() { LoadIfNeeded(); return _targetType; }
	public Object getTarget() { LoadIfNeeded(); return _target; }
	public User getUser() { LoadIfNeeded(); return _user; }

	@Override
	boolean Load()
	{
		gxinterop.EventLoad(this);
		return super.Load();
	}

	public void Load(long id)
	{
		_id = id;
		gxinterop.EventLoad(this);
		super.Load();
	}

	/**
	 * Both codes arrive as short and are stored as byte. The target Object gets the original short
	 * type and the argument string as its id.
	 */
	void Load(long id, Date timestamp, short type, String source, short targetType, String argument, String userId)
	{
		_id = id;
		_timestamp = timestamp;
		_type = (byte)type;
		_source = source;
		_targetType = (byte)targetType;
		_target = new Object(this, targetType, argument);
		_user = new User(this, userId);
		super.Load();
	}

	private long _id;
	private Date _timestamp;
	private byte _type;
	private String _source;
	private Object _target;
	private byte _targetType;
	private User _user;
}
