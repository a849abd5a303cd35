package com.tortelor.api;

import com.genexus.ModelContext;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Named data element of a process instance; values are read and written on the server on each call
 * and never cached here.
 */
@SuppressWarnings("unused")
public class ApplicationData extends LazyLoading {
	private int _processDefinitionId;
	private long _processInstanceId;
	private ProcessInstance _processInstance;
	private String _name;
	private String _type;
	private short _length;
	private byte _dimension;
	private ApplicationDataDefinition _appDefinition;

	public ApplicationData() {
		super();
	}

	public ApplicationData(ModelContext remoteContext, int remoteHandle) {
		super(remoteContext, remoteHandle);
	}

	public ApplicationData(GXBase gxbase) {
		super(gxbase);
	}

	/**
	 * The name is trimmed, so lookups use the trimmed form and a null name throws.
	 */
	ApplicationData(GXBase gxbase, long processInstanceId, String applicationDataName) {
		super(gxbase);
		_processInstanceId = processInstanceId;
		_name = applicationDataName.trim();
	}

	/**
	 * Returns the process instance id.
	 * 
	 * @return a `long` with process instance id.
	 */
	public long getProcessInstanceId() {
		return _processInstanceId;
	}

	/**
	 * Returns the current process instance.
	 * 
	 * @return a `ProcessInstance` object.
	 */
	public ProcessInstance getProcessInstance() {
		LoadIfNeeded();
		if (_processInstance == null)
			_processInstance = new ProcessInstance(this, _processInstanceId);
		return _processInstance;
	}

	/**
	 * Returns the defined application data.
	 * 
	 * @return DataDefinition for this instance.
	 */
	public ApplicationDataDefinition getApplicationDataDefinition() {
		LoadIfNeeded();
		if (_appDefinition == null)
			_appDefinition = new ApplicationDataDefinition(this, _processDefinitionId, _name);
		return _appDefinition;
	}

	/**
	 * Gets the character value of an workflow application data element.
	 * 
	 * @return `String` denoting the character data value.
	 */
	public String getCharacterValue() {
		// Starts as "" so an unfilled out parameter yields an empty string and not null.
		String[] value = new String[] { "" };
		gxinterop.ApplicationDataGetCharacterValue(_processInstanceId, _name, value);
		return value[0];
	}

	/**
	 * Sets the character value of an workflow application data element.
	 * 
	 * @param value a `String` value to be set.
	 */
	 public void setCharacterValue(String value) {
		short error = gxinterop.ApplicationDataSetCharacterValue(_processInstanceId, _name, value);
		_error = new Error(this, error);
	 }

	/**
	 * Gets the numeric value of an workflow application data element.
	 * 
	 * @return a `BigDecimal` denoting the numeric data value.
	 */
	public BigDecimal getNumericValue() {
		BigDecimal[] value = new BigDecimal[1];
		gxinterop.ApplicationDataGetNumericValue(_processInstanceId, _name, value);
		return value[0];
	}

	/**
	 * Sets the numeric value of an workflow application data element.
	 * 
	 * @param value a `BigDecimal` value to be set.
	 */
	public void setNumericValue(BigDecimal value) {
		short error = gxinterop.ApplicationDataSetNumericValue(_processInstanceId, _name, value);
		_error = new Error(this, error);
	}

	/**
	 * Gets the boolean value of an workflow application data element.
	 * 
	 * @return a `boolean` denoting the boolean data value.
	 */
	public boolean getBooleanValue() {
		// True only when the character value trims to exactly "1"; for example, " 1 " is true,
		// while "0" or "" is false.
		return getValue().trim().equals("1");
	}

	/**
	 * Sets the boolean value of an workflow application data element,
	 * stored as the numeric value 1 or 0.
	 * 
	 * @param value a `boolean` value to be set.
	 */
	public void setBooleanValue(boolean value) {
		// Written as the number 1 or 0, which the getter reads back through the character form.
		setNumericValue(new BigDecimal(value ? 1 : 0));
	}

	/**
	 * Gets the date value of an workflow application data element.
	 * 
	 * @return a `Date` denoting the date data value.
	 */
	public Date getDateValue() {
		Date[] value = new Date[1];
		gxinterop.ApplicationDataGetDateValue(_processInstanceId, _name, value);
		return value[0];
	}

	/**
	 * Sets the date value of an workflow application data element.
	 * 
	 * @param value a `Date` value to be set.
	 */
	public void setDateValue(Date value) {
		short error = gxinterop.ApplicationDataSetDateValue(_processInstanceId, _name, value);
		_error = new Error(this, error);
	}

	/**
	 * Gets the datetime value of an workflow application data element.
	 * 
	 * @return a `Date` denoting the datetime data value.
	 */
	public Date getDateTimeValue() {
		Date[] value = new Date[1];
		gxinterop.ApplicationDataGetDateTimeValue(_processInstanceId, _name, value);
		return value[0];
	}

	/**
	 * Sets the datetime value of an workflow application data element.
	 * 
	 * @param value a `Date` value to be set.
	 */
	public void setDateTimeValue(Date value) {
		short error = gxinterop.ApplicationDataSetDateTimeValue(_processInstanceId, _name, value);
		_error = new Error(this, error);
	}

	/**
	 * Gets the string value of an workflow application data element.
	 * 
	 * @return a `String` denoting the value data value.
	 */
	public String getValue() {
		// Same call as getCharacterValue.
		String[] value = new String[] { "" };
		gxinterop.ApplicationDataGetCharacterValue(_processInstanceId, _name, value);
		return value[0];
	}

	/**
	 * Sets the string value of an workflow application data element.
	 * 
	 * @param value a `String` value to be set.
	 */
	public void setValue(String value) {
		short error = gxinterop.ApplicationDataSetCharacterValue(_processInstanceId, _name, value);
		_error = new Error(this, error);
	}

	/**
	 * Returns the application data name.
	 * 
	 * @return a `String` denoting the name.
	 */
	public String getName() {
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
	 * Returns the number of elements in this collection.
	 * 
	 * @return a `short` with the number of elements.
	 */
	public short getCount() {
		// One-element out array that receives the element count from the server.
		short[] count = new short[1];
		gxinterop.ApplicationDataGetCount(_processInstanceId, _name, count);
		return count[0];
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

	boolean Load() {
		String[] type = new String[] { "" };
		short[] length = new short[1], dimension = new short[1];
		gxinterop.ApplicationDataGetType(_processInstanceId, _name, type);
		gxinterop.ApplicationDataGetLength(_processInstanceId, _name, length);
		gxinterop.ApplicationDataGetDimension(_processInstanceId, _name, dimension);
		_type = type[0];
		_length = length[0];
		_dimension = (byte)dimension[0];
		_processDefinitionId = new ProcessInstance(this, _processInstanceId).getProcessDefinitionId();
		return super.Load();
	}

	/**
	 * The dimension arrives as a short and is narrowed to a byte, so values above 127 wrap around.
	 */
	void Load(int processDefinitionId, long processInstanceId, String applicationDataName, String type, short length, short dimension) {
		_processDefinitionId = processDefinitionId;
		_processInstanceId = processInstanceId;
		_name = applicationDataName;
		_type = type;
		_length = length;
		_dimension = (byte)dimension;
		super.Load();
	}

	/**
	 * Returns the value at the specified index position.
	 * 
	 * @param index `short` position of the value within the collection.
	 * @return a `String` with the value.
	 */
	public String GetValue(short index) {
		// The index is passed to the server unchanged, and no range check is made here.
		String[] value = new String[] { "" };
		gxinterop.ApplicationDataGetValue(_processInstanceId, _name, index, value);
		return value[0];
	}

	/**
	 * Sets the value at the specific index position.
	 * 
	 * @param index `short` position of the value within the collection.
	 * @param value a `String` with the new value to set.
	 */
	public void SetValue(short index, String value) {
		gxinterop.ApplicationDataSetValue(_processInstanceId, _name, index, value);
		_error = new Error(this, (short)0);
	}

	/**
	 * Adds a string value to the collection.
	 * 
	 * @param value a `String` with the value to add.
	 */
	public void Add(String value) {
		gxinterop.ApplicationDataAddValue(_processInstanceId, _name, value);
		_error = new Error(this, (short)0);
	}

	/**
	 * Removes a string element from the collection using the index position.
	 * 
	 * @param index `short` position of the value within the collection.
	 */
	public void Remove(short index) {
		gxinterop.ApplicationDataRemove(_processInstanceId, _name, index);
		_error = new Error(this, (short)0);
	}

	/**
	 * Clears the collection.
	 */
	public void Clear() {
		gxinterop.ApplicationDataClear(_processInstanceId, _name);
		_error = new Error(this, (short)0);
	}
}
