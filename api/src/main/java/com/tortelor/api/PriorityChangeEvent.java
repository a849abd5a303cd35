/*
 * Event that records a priority change, holding the old and new priorities as bytes read lazily
 * through LoadIfNeeded.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.Date;

public class PriorityChangeEvent extends Event
{

	public PriorityChangeEvent()
	{
		super();
	}

	public PriorityChangeEvent( ModelContext context, int remoteHandle )
	{
		super( context, remoteHandle );
	}

	PriorityChangeEvent( GXBase ctx )
	{
		super( ctx );
	}

	PriorityChangeEvent( GXBase ctx, long id )
	{
		super( ctx, id );
	}

	private byte _oldPriority, _newPriority;

	public byte getOldPriority()
	{
		LoadIfNeeded();
		return _oldPriority;
	}

	public byte getNewPriority()
	{
		LoadIfNeeded();
		return _newPriority;
	}

	boolean Load()
	{
		gxinterop.EventLoad(this);
		return super.Load();
	}

	public void Load( long id )
	{
		// The base Load runs first so that EventLoad sees the new id; _loaded is then set
		// directly.
		super.Load(id);
		gxinterop.EventLoad(this);
		_loaded = true;
	}

	void Load( long id, Date timestamp, short type, String source,short targetType, String argument, String userId, short oldPriority, short newPriority )
	{
		super.Load(id, timestamp, type, source, targetType, argument, userId);
		// The narrowing cast keeps the low 8 bits, so a short of 200 becomes -56.
		_newPriority = (byte)newPriority;
		_oldPriority = (byte)oldPriority;
	}

}
