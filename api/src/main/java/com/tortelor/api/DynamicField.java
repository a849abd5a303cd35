package com.tortelor.api;

/**
 * Field of a dynamic form, known by its GUID and version.
 */
public class DynamicField extends GXBase
{
	/**
	 * Package-private, so only classes in this package create fields with a GUID and version.
	 */
	DynamicField(GXBase gxbase, String guid, short version)
	{
		super(gxbase);
		_guid = guid;
		_version = version;
	}

	public String getGUID() { return _guid; }
	public short getVersion() { return _version; }

	private String _guid;
	private short _version;
}
