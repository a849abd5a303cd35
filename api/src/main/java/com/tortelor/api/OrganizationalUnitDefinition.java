/*
 * Wraps an organizational unit definition identified by name, with a lazily loaded description and
 * a propagable flag stored as a short type. Getters call LoadIfNeeded; setters update the field,
 * forward to gxinterop and set _error to code 0. It also creates or looks up units under this
 * definition, passing an empty first argument and storing each interop result in _error.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class OrganizationalUnitDefinition extends LazyLoading
{

	public OrganizationalUnitDefinition()
	{
		super();
	}

	public OrganizationalUnitDefinition( ModelContext context, int remoteHandle )
	{
		super( context, remoteHandle );
	}

	OrganizationalUnitDefinition( GXBase ctx )
	{
		super( ctx );
	}

	OrganizationalUnitDefinition( GXBase ctx, String name )
	{
		super( ctx );
		this._name = name;
	}

	private String _name;
	private String _description;
	private short _type;

	public String getName()
	{
		return _name;
	}

	public String getDescription()
	{
		LoadIfNeeded();
		return _description;
	}

	public void setDescription(String value)
	{
		_description = value;
		gxinterop.OrganizationalUnitDefinitionSetDescription(this, value);
		_error = new Error(this, (short)0);
	}

	public boolean getPropagable()
	{
		LoadIfNeeded();
		// Only type 1 counts as propagable; 0, 2 or any other value gives false.
		if ( _type == 1 )
		{
			return true;
		}
		return false;
	}

	public void setPropagable(boolean value)
	{
		// true stores 1 and false stores 0, matching the check in getPropagable.
		_type = (short)(value ? 1 : 0);
		gxinterop.OrganizationalUnitDefinitionSetPropagable(this, value);
		_error = new Error(this, (short)0);
	}

	boolean Load()
	{
		gxinterop.OrganizationalUnitDefinitionLoad(this);
		return super.Load();
	}

	void Load( String name, String description, short type )
	{
		// Both strings are trimmed, so a null name or description throws NullPointerException.
		_name = name.trim();
		_description = description.trim();
		_type = type;
		super.Load();
	}

	public OrganizationalUnit AddOrganizationalUnit(String name, String description)
	{
		// The one-element array is an out-parameter for the interop call; unit[0] stays null if
		// the call sets nothing.
		OrganizationalUnit[] unit = new OrganizationalUnit[1];
		short info = gxinterop.OMAddOrganizationalUnit("", _name, name, description, unit);
		_error = new Error(this, info);
		return unit[0];
	}

	public OrganizationalUnit GetOrganizationalUnitByName(String name)
	{
		OrganizationalUnit[] unit = new OrganizationalUnit[1];
		short info = gxinterop.OMGetOrganizationalUnitByName("", _name, name, unit);
		_error = new Error(this, info);
		return unit[0];
	}

}
