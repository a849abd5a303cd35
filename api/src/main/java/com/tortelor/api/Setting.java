/*
 * A server setting whose value getter loads lazily through LazyLoading. The constructors that take
 * a value, and the three-argument Load, set the fields directly instead. setValue writes through
 * gxinterop and records the returned code in _error; it does not update _value locally.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class Setting extends LazyLoading
{
    private short _id;
    private String _value;
	private String _name;

   
	public Setting( ) { }

	public Setting( ModelContext context,  int remoteHandle)
	{
        super( context, remoteHandle );
    }

	Setting( GXBase gxBase)
	{
        super(gxBase);
    }

	// For internal use only
    Setting( GXBase gxBase,  short id)
	{
        super(gxBase);
        _id = id;
    }

	// When no lazy loading is needed
    Setting( GXBase gxBase,  short id,  String value)
	{
        super(gxBase);
        _id = id;
        _value = value;
    }
	
	// When no lazy loading is needed
    Setting( GXBase gxBase,  short id, String name, String value)
	{
        super(gxBase);
		_id = id;
		_name = name;
		_value = value;
    }

    public short getId() 
	{ 
		return _id; 
	}

    public String getValue()
	{ 
		LoadIfNeeded();
		return _value; 
	}

	public void setValue(String value)
	{
		short error = gxinterop.SettingSetValue( "", _id, value );
		_error = new Error(this,  error );
	}

	void Load( short id, String name, String value)
	{
		_id = id;
		_value = value;
		_name = name;
	}
}
