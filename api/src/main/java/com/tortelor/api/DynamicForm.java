/*
 * Represents a dynamic form keyed by a GUID. The package-level Load fills in its version and name,
 * and getApplication hands out an Application built from the same GUID.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class DynamicForm extends LazyLoading
{
	public DynamicForm(ModelContext context, int remoteHandle) { super(context, remoteHandle); }

	public DynamicForm() {}
	public DynamicForm(GXBase gxbase) { super(gxbase); }
	DynamicForm(GXBase gxbase, String guid, short version)
	{
		super(gxbase);
		_guid = guid;
		_version = version;
	}

	public String getGUID() { return _guid; }
	/**
	 * LoadIfNeeded here runs the base no-argument Load, which only sets the loaded flag. An
	 * unloaded form therefore returns whatever version and name it already holds.
	 */
	public short  getVersion() { LoadIfNeeded(); return _version; }
	public String getName() { LoadIfNeeded(); return _name; }
	public Application getApplication() { if (_application == null) _application = new Application(this, _guid); return _application; }

	void Load(String guid, short version, String name)
	{
		_guid = guid;
		_version = version;
		_name = name;
		super.Load();
	}

	private String _guid;
	private Application _application;
	private short  _version;
	private String _name;
}
