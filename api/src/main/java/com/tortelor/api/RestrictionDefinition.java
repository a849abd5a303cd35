/*
 * Describes one restriction definition by name, with description and type loaded lazily through
 * RestrictionDefinitionLoad and values fetched on each read. It is interchangeable with an
 * organizational unit definition of the same name through the constructor and
 * ToOrganizationalUnitDefinition. AddValue and RemoveValue send changes at once and keep the
 * returned code in this class's own _error.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

/**
 * Restriction definition object. 
 * Retrieves restriction definition data. 
 *
 */
public class RestrictionDefinition extends LazyLoading {
	
	public RestrictionDefinition()
	{
	}

	public RestrictionDefinition(ModelContext context, int remoteHandle) {
		super(context, remoteHandle);
	}


	RestrictionDefinition(GXBase gxbase, String name)
	{
		super(gxbase);
		_name = name;
	}

	RestrictionDefinition(OrganizationalUnitDefinition ou)
	{
		super(ou);
		_name = ou.getName();
	}
	
	public String getName() { return _name; }    
    public String getDescription() { LoadIfNeeded(); return _description; }
    public byte getType() { LoadIfNeeded(); return _type; }    
    public java.util.ArrayList getValues() { 
		// Values are fetched again on every call; _values only keeps the latest list.
		_values = gxinterop.RestrictionDefinitionGetValues(this);
		return _values.toList(); 
	}

	/**
	 * The interop code is not used; the base Load supplies the result.
	 */
	boolean Load() { gxinterop.RestrictionDefinitionLoad(this); return super.Load(); }
	void Load(String name, String description, short type)
	{
		_name = name;		
		_description = description;		
		// Narrowing keeps the low byte, so a type above 127 wraps, for example 200 becomes -56.
		_type = (byte) type;		
		super.Load();
	}

	OrganizationalUnitDefinition ToOrganizationalUnitDefinition()
	{ 
		return new OrganizationalUnitDefinition(this, _name);
	}
	

	public void AddValue(String value) 
	{ 
		short error = gxinterop.RestrictionDefinitionAddValue(this, value);
		_error = new Error(this, error); 
	}

	public void RemoveValue(String value)
	{ 
		short error = gxinterop.RestrictionDefinitionRemoveValue(this, value);
		_error = new Error(this, error); 
	}

	/**
	 * Starts at code 0, so getError gives a value before any call is made.
	 */
	private Error _error = new Error(this, (short)0);
	private String _name;    
    private String _description;
    private byte _type;   
    private StringCollection _values;
    
    public Error getError() { return _error; }
}
