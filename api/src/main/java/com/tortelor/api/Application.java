package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.ArrayList;

/**
 * GeneXus program known by its GUID; the other fields and the parameters load on first use.
 */
public class Application extends LazyLoading {
	private String _guid;
	private String _name;
	private String _fullName;
	private String _fileName;
	private boolean _isRule;
	private String _type;
	private ApplicationParameterCollection _parameters;

	public Application() {
		super();
	}

	public Application(ModelContext remoteContext, int remoteHandle) {
		super(remoteContext, remoteHandle);
	}

	public Application(GXBase gxbase) {
		super(gxbase);
	}

	/**
	 * Only the GUID is set here; name, file and type are fetched on first getter call.
	 */
	Application(GXBase gxbase, String guid) {
		super(gxbase);
		_guid = guid;
	}

	/**
	 * Obtains the globally unique identifier for a GeneXus application.
	 * 
	 * @return A `String` denoting the application GUID.
	 */
	public String getGUID() {
		// Returned without loading, because the GUID is the key.
		return _guid;
	}

	/**
	 * Obtains the application name.
	 * 
	 * @return A `String` denoting the application name.
	 */
	public String getName() {
		LoadIfNeeded();
		return _name;
	}

	/**
	 * Obtains the application's fully qualified name.
	 * 
	 * @return A `String` denoting the application's fully qualified name.
	 */
	public String getFullyQualifiedName() {
		LoadIfNeeded();
		return _fullName;
	}

	/**
	 * Obtains the application's package file path.
	 * 
	 * @return A `String` denoting the application's package file path.
	 */
	public String getFileName() {
		LoadIfNeeded();
		return _fileName;
	}

	/**
	 * Indicates whether the application is a GeneXus rule.
	 * 
	 * @return `true` if the application is a rule; `false` otherwise.
	 */
	public boolean getIsRule() {
		LoadIfNeeded();
		return _isRule;
	}

	/**
	 * Obtains a GeneXus object type.
	 * 
	 * @return A `String` denoting the object type
	 */
	public String getType() {
		LoadIfNeeded();
		return _type;
	}

	/**
	 * Obtains the application parameters.
	 * 
	 * @return An `arraylist` for parameters of this instance.
	 */
	public ArrayList getParameters() {
		if (_parameters == null)
			_parameters = gxinterop.ApplicationGetParameters(this);
		return _parameters.toList();
	}

	/**
	 * Bulk load from server data; the base Load marks the object loaded, so the getters skip
	 * another fetch.
	 */
	void Load(String guid, String name, String fullName, String fileName, boolean isRule, String type) {
		_guid = guid;
		_name = name;
		_fullName = fullName;
		_fileName = fileName;
		_isRule = isRule;
		_type = type;
		super.Load();
	}

	/**
	 * Fetches this application by GUID and fills it through the bulk Load.
	 */
	boolean Load() {
		gxinterop.ApplicationLoad(this);
		return super.Load();
	}
}
