package com.tortelor.api;

import com.genexus.ModelContext;

/**
 * Parameter of an application, keyed by application GUID and position index.
 */
public class ApplicationParameter extends LazyLoading {
	private String _guid;
	private short _index;
	private String _name;
	private String _type;
	private String _inout;

	public ApplicationParameter() {
		super();
	}

	public ApplicationParameter(ModelContext remoteContext, int remoteHandle) {
		super(remoteContext, remoteHandle);
	}

	/**
	 * Creates an empty parameter; the key can be set later through Load.
	 */
	ApplicationParameter(GXBase gxbase) {
		super(gxbase);
	}

	ApplicationParameter(GXBase gxbase, String guid, short index) {
		super(gxbase);
		_guid = guid;
		_index = index;
	}

	/**
	 * Returns the parameter index.
	 * 
	 * @return A short denoting the parameter index.
	 */
	public short getIndex() {
		return _index;
	}

	/**
	 * Obtains the parameter name.
	 * 
	 * @return A `String` denoting the parameter name.
	 */
	public String getName() {
		LoadIfNeeded();
		return _name;
	}

	/**
	 * Obtains the GeneXus parameter type.
	 * 
	 * @return A `String` denoting the parameter type.
	 */
	public String getType() {
		LoadIfNeeded();
		return _type;
	}

	/**
	 * Obtains the parameter mode.
	 * 
	 * @return A `String` denoting the parameter mode. 
	 */
	public String getInOut() {
		LoadIfNeeded();
		return _inout;
	}

	/**
	 * Sets all fields and marks the object as loaded.
	 */
	void Load(String guid, short index, String name, String type, String inout) {
		_guid=guid;
		_index=index;
		_name=name;
		_type=type;
		_inout=inout;
		super.Load();
	}

	/**
	 * Fetches name, type and mode from the application's parameter with this index.
	 */
	boolean Load() {
		for (java.lang.Object item : new Application(this, _guid).getParameters()) {
			ApplicationParameter parm = (ApplicationParameter) item;
			if (parm._index == _index) {
				Load(_guid, _index, parm._name, parm._type, parm._inout);
				break;
			}
		}
		return super.Load();
	}

}
