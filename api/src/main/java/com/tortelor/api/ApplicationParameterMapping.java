package com.tortelor.api;

import com.genexus.ModelContext;

/**
 * Links an application parameter to a process data definition for one activity.
 */
public class ApplicationParameterMapping extends LazyLoading {
	int _processDefinitionId;
	short _activityId;
	private String _guid;
	private short _index;
	private String _appDataName;
	private Application _application;
	private ApplicationParameter _parameter;
	private ApplicationDataDefinition _appData;
	private Activity _activity;

	public ApplicationParameterMapping() {
		super();
	}

	public ApplicationParameterMapping(ModelContext remoteContext, int remoteHandle) {
		super(remoteContext, remoteHandle);
	}

	ApplicationParameterMapping(GXBase gxbase, int processDefinitionId, short activityId, String guid, short index) {
		super(gxbase);
		_processDefinitionId = processDefinitionId;
		_activityId = activityId;
		_guid = guid;
		_index = index;
	}

	ApplicationParameterMapping(GXBase gxbase) {
		super(gxbase);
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
	 * Returns the process data associated with the parameter mapping (it is only
	 * meaningful for input, output or input/output parameter mappings).
	 * 
	 * @return A ApplicationDataDefinition object.
	 * @see ApplicationDataDefinition
	 */
	public ApplicationDataDefinition getApplicationDataDefinition() {
		// The key constructor leaves _appDataName null, so it is loaded first.
		LoadIfNeeded();
		if (_appData == null)
			_appData = new ApplicationDataDefinition(this, _processDefinitionId, _appDataName);
		return _appData;
	}

	/**
	 * Returns the application associated with this parameter mapping.
	 * 
	 * @return An application.
	 * @see Application
	 */
	public Application getApplication() {
		if (_application == null)
			_application = new Application(this, _guid);
		return _application;
	}

	/**
	 * Returns the activity associated with the ApplicationParameterMapping.
	 * 
	 * @return An activity.
	 * @see Activity
	 */
	public Activity getActivity() {
		if (_activity == null)
			_activity = new Activity(this, _processDefinitionId, _activityId);
		return _activity;
	}

	/**
	 * Returns the application parameter associated with the mapping.
	 * 
	 * @return An application parameter.
	 * @see ApplicationParameter
	 */
	public ApplicationParameter getParameter() {
		// The parameter shares this mapping's GUID and index, so both objects refer to the same
		// parameter.
		if (_parameter == null)
			_parameter = new ApplicationParameter(this, _guid, _index);
		return _parameter;
	}
	
	/**
	 * Stores the key and data name, and marks the object as loaded.
	 */
	void Load(int processDefinitionId, short activityId, String guid, short index, String appDataName)
	{
		_processDefinitionId=processDefinitionId;
		_activityId=activityId;
		_guid=guid;
		_index=index;
		_appDataName=appDataName;
		super.Load();
	}

	/**
	 * Fetches the data name from the activity application's mapping with this index.
	 */
	boolean Load()
	{
		for (java.lang.Object item : new ActivityApplication(this, _processDefinitionId, _activityId, _guid).getParameterMappings())
		{
			ApplicationParameterMapping mapping = (ApplicationParameterMapping) item;
			if (mapping._index == _index)
			{
				_appDataName = mapping._appDataName;
				break;
			}
		}
		return super.Load();
	}
}
