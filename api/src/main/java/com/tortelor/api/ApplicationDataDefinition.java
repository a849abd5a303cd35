package com.tortelor.api;

import com.genexus.ModelContext;

/**
 * Definition of a data element in a process definition, keyed by process definition id and name.
 */
@SuppressWarnings("unused")
public class ApplicationDataDefinition extends LazyLoading {
	private int _processDefinitionId;
	private ProcessDefinition _processDefinition;
	private String _name;
	private String _type;
	private short _length;
	private byte _dimension;
	private boolean _isConstant;
	private String _constantValue;

	public ApplicationDataDefinition() {
		super();
	}

	public ApplicationDataDefinition(ModelContext remoteContext, int remoteHandle) {
		super(remoteContext, remoteHandle);
	}

	public ApplicationDataDefinition(GXBase gxbase) {
		super(gxbase);
	}

	/**
	 * The name is trimmed, so a null name throws.
	 */
	ApplicationDataDefinition(GXBase gxbase, int processDefinitionId, String applicationDataName) {
		super(gxbase);
		_processDefinitionId = processDefinitionId;
		_name = applicationDataName.trim();
	}

	/**
	 * Returns the associated process definition identifier.
	 * 
	 * @return an `int` denoting the process identifier.
	 * @see ProcessDefinition
	 */
	public int getProcessDefinitionId() {
		return _processDefinitionId;
	}

	/**
	 * Returns the associated process definition.
	 * 
	 * @return the `ProcessDefinition` object.
	 * @see ProcessDefinition
	 */
	public ProcessDefinition getProcessDefinition() {
		// The id is already known from the constructor; this only triggers loading of the other
		// fields first.
		LoadIfNeeded();
		if (_processDefinition == null)
			_processDefinition = new ProcessDefinition(this, _processDefinitionId);
		return _processDefinition;
	}

	/**
	 * Returns the name of the ApplicationDataDefinition.
	 * 
	 * @return a `String` denoting the name.
	 */
	public String getName() {
		// Returned without loading, because the name is part of the key.
		return _name;
	}

	/**
	 * Returns the length of the value.
	 * 
	 * @return a `short` with the length.
	 */
	public short getLength() {
		LoadIfNeeded();
		return _length;
	}

	/**
	 * Obtains the type of the workflow application data.
	 * 
	 * @return The data type (character, numeric, datetime, date, object, array).
	 */
	public String getType() {
		LoadIfNeeded();
		return _type;
	}

	/**
	 * Returns the dimension of the value.
	 * 
	 * @return a `byte` with the dimension.
	 */
	public byte getDimension() {
		LoadIfNeeded();
		return _dimension;
	}

	/**
	 * Indicates whether a data is a constant or not.
	 * 
	 * @return `boolean` denoting that it is a constant data definition (true) or
	 *         not (false).
	 */
	public boolean getIsConstant() {
		LoadIfNeeded();
		return _isConstant;
	}

	/**
	 * Returns the value of the constant data definition
	 * 
	 * @return the constant data definition value if the data definition is constant
	 *         (IsConstant = true).
	 */
	public String getConstantValue() {
		LoadIfNeeded();
		return _constantValue;
	}

	/**
	 * Bulk load; the dimension is narrowed from a short to a byte, so values above 127 wrap.
	 */
	void Load(int processDefinitionId, String applicationDataName, String type, short length, short dimension,
			boolean isConstant, String constantValue) {
		_processDefinitionId = processDefinitionId;
		_name = applicationDataName;
		_type = type;
		_length = length;
		_dimension = (byte)dimension;
		_isConstant = isConstant;
		_constantValue = constantValue;
		super.Load();
	}

	/**
	 * Fetches the other fields from the process definition's data definition with this name.
	 */
	boolean Load() {
		for (java.lang.Object item : new ProcessDefinition(this, _processDefinitionId).getApplicationDataDefinitions()) {
			ApplicationDataDefinition data = (ApplicationDataDefinition) item;
			if (data._name.equalsIgnoreCase(_name)) {
				Load(_processDefinitionId, _name, data._type, data._length, data._dimension, data._isConstant, data._constantValue);
				break;
			}
		}
		return super.Load();
	}
}
