/*
 * Holds a name and value pair that maps to an organizational unit: building from a unit copies its
 * definition name and unit name, and ToOrganizationalUnit builds a unit back from the pair.
 * Getters and setters only change the local fields; nothing is sent through gxinterop.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class Restriction extends LazyLoading {

	public Restriction()
	{
	}

	public Restriction(ModelContext context, int remoteHandle) {
		super(context, remoteHandle);
	}


	Restriction(GXBase gxbase, String name, String value)
	{
		super(gxbase);
		_name = name;
		_value = value;
	}

	Restriction(OrganizationalUnit ou)
	{
		super(ou);
		_name = ou.getOrganizationalUnitDefinitionName();
		_value = ou.getName();
	}

	public String getName() {
		return _name;
	}
	public void setName(String name){
		_name = name;
	}

	public String getValue() {
		return _value;
	}
	public void setValue(String value) {
		_value = value;
	}

	void Load(String name, String value)
	{
		_name = name;
		_value = value;
		super.Load();
	}

	OrganizationalUnit ToOrganizationalUnit()
	{
		return new OrganizationalUnit(this, _name, _value);
	}

	private String _name = "";
	private String _value = "";
}
