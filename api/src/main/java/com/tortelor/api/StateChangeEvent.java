/*
 * An Event that also carries old and new state names, and both getters trigger LazyLoading before
 * reading them. The no-argument Load has gxinterop.EventLoad fill this object and then returns the
 * Event loader's result. The nine-argument Load sets the base fields and both states in one step.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.Date;

public class StateChangeEvent extends Event
{
    private String _newState;
    private String _oldState;

    public StateChangeEvent( ) { }

    public StateChangeEvent(ModelContext context,  int remoteHandle)
	{
        super( context, remoteHandle );
    }
	
	StateChangeEvent( GXBase gxBase)
	{
        super(gxBase);
    }

	StateChangeEvent( GXBase gxBase,  long id)
	{
        super(gxBase, id);
    }

	public String getOldState() 
	{ 
		LoadIfNeeded();
		return _oldState; 
	}
	public String getNewState() 
	{
		LoadIfNeeded();
		return _newState; 
	}

	boolean Load()
	{
		gxinterop.EventLoad(this);
		return super.Load();
	}

	/**
	 * Unlike the no-argument Load, this sets _loaded itself after EventLoad.
	 */
	public void Load( long id)
	{
		super.Load( id );
		gxinterop.EventLoad(this);
		_loaded = true;
	}

	void Load( long id,  Date timestamp,  short eventType,  String source,  short targetType,  String argument,  String agentId, String oldState, String newState)
	{
		super.Load(id, timestamp, eventType, source, targetType, argument, agentId); 
		_newState = newState;
		_oldState = oldState;
	}
}
