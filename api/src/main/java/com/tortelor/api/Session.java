/*
 * Base for session-bound objects: it holds the session string and the last Error, which subclasses
 * replace after each operation. Invalidate empties the string, and both public constructors start
 * it empty with a code 0 Error.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class Session extends GXBase implements IError
{
	protected String _session;
    protected Error _error;
   
   	public Session( ) 
	{ 
		super();
		_session = "";
		_error = new Error(this,  (short) 0 );
	}

	public Session( ModelContext context,  int remoteHandle)
	{
        super( context, remoteHandle );
		_session = "";
        _error = new Error(this,  (short) 0 );
    }
		
    /**
     * Leaves _error null until a subclass assigns it.
     */
    Session( GXBase gxBase,  String session)
	{
        super(gxBase);
        _session = session;
    }

	String getSessionId()  
	{
		return _session; 
	}
	
	void Invalidate()
	{
     	_session = "";
	}

	public Error getError()  
	{ 
		return _error;
	}
}
