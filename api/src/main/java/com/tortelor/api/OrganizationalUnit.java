/*
 * Represents an organizational unit keyed by a definition name and a unit name, and reads or
 * writes its description, members and definition through gxinterop calls. The description getter
 * goes through LoadIfNeeded, while Load(name, value) sets the key, drops the cached definition and
 * stores the load result in _error. Setters and membership calls each replace _error, so it holds
 * the outcome of the latest such call.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.ArrayList;

public class OrganizationalUnit extends LazyLoading
{

	public OrganizationalUnit()
	{
		super();
	}

	public OrganizationalUnit( ModelContext context, int remoteHandle )
	{
		super( context, remoteHandle );
	}

	OrganizationalUnit( GXBase ctx )
	{
		super( ctx );
	}

	OrganizationalUnit( GXBase ctx, String name, String value )
	{
		super( ctx );
		this._name = name;
		this._value = value;
	}

	private String _name = "";
	private String _value = "";
	private String _dsc;
	private OrganizationalUnitDefinition _definition;
	private UserCollection _users;

	public OrganizationalUnitDefinition getOrganizationalUnitDefinition()
	{
		if (_definition == null)
		{
			// Built from the definition name and cached until the next Load(name, value).
			_definition = new OrganizationalUnitDefinition(this, _name);
		}
		return _definition;
	}

	public String getOrganizationalUnitDefinitionName()
	{
		return _name;
	}

	/**
	 * Returns the unit name held in _value, not the definition name, which
	 * getOrganizationalUnitDefinitionName returns.
	 */
	public String getName()
	{
		return _value;
	}

	public String getDescription()
	{
		LoadIfNeeded();
		return _dsc;
	}

	public void setDescription(String value)
	{
		_dsc = value;
		// The interop call's return value is not captured, and _error is set to code 0 afterwards.
		gxinterop.OrganizationalUnitSetDescription(this, value);
		_error = new Error(this, (short)0);
	}

	public ArrayList getUsers()
	{
		// Fetched from gxinterop on every call; the previous collection in _users is overwritten.
		_users = gxinterop.OrganizationalUnitGetUsers(this);
		return _users.toList();
	}

	boolean Load()
	{
		gxinterop.OrganizationalUnitLoad(this);
		return super.Load();
	}

	/**
	 * Sets the fields as given, with no trimming or interop load, then runs the base Load.
	 */
	void Load(String name, String value, String dsc )
	{
		_name = name;
		_value = value;
		_dsc = dsc;
		super.Load();
	}

	public void Load( String name, String value )
	{
		// Trimming makes " Sales " and "Sales" address the same unit; a null argument throws
		// NullPointerException here.
		_name  = name.trim();
		_value = value.trim();
		_definition = null;
		short result = gxinterop.OrganizationalUnitLoad(this);
		_error = new Error(this, result);
		super.Load();
	}

	public void AddUser(User user)
	{
		short result = gxinterop.UserAddOrganizationalUnit(user, this, null);
		_error = new Error(this, result);
	}

	public void RemoveUser(User user)
	{
		short result = gxinterop.UserRemoveOrganizationalUnit(user, this, null);
		_error = new Error(this, result);
	}

}
