package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.ArrayList;

/**
 * Application attached to an activity, keyed by process definition id, activity id and application
 * GUID.
 */
public class ActivityApplication extends LazyLoading {
	private int _processDefinitionId;
	private short _activityId;
	private String _guid;
	private String _platform;
	private String _action;
	private Application _application;
	private Activity _activity;
	private ApplicationParameterMappingCollection _parameters;
	private DynamicFormFieldMappingCollection _fields;
	private short _version;

	public ActivityApplication() {
	}

	public ActivityApplication(ModelContext remoteContext, int remoteHandle) {
		super(remoteContext, remoteHandle);
	}

	public ActivityApplication(GXBase gxbase) {
		super(gxbase);
	}

	/**
	 * Only the key is stored; platform, action and version are loaded lazily.
	 */
	ActivityApplication(GXBase gxbase, int processDefinitionId, short activityId, String guid) {
		super(gxbase);
		_processDefinitionId = processDefinitionId;
		_activityId = activityId;
		_guid = guid;
	}

	/**
	 * Returns the application's globally unique identifier.
	 * 
	 * @return a `String` with the GUID.
	 * @see Application
	 */
	public String getGUID() {
		// Returned without LoadIfNeeded, because the GUID is part of the key.
		return _guid;
	}

	/**
	 * Returns the application's version number.
	 * 
	 * @return a `short` value denoting a version number.
	 */
	public short getVersion() {
		LoadIfNeeded();
		return _version;
	}

	/**
	 * Returns the associated activity's process definition.
	 * 
	 * @return A `int` which is associated activity's process definition.
	 * @see #getActivity()
	 * @see ProcessDefinition
	 * @see Activity
	 */
	public int getProcessDefinitionId() {
		return _processDefinitionId;
	}

	/**
	 * Returns the activity id (only meaningful in the context of its process
	 * definition) Note the maximum number of activities per process definition is
	 * 32767.
	 * 
	 * @return A `short` which is associated activity's ID.
	 */
	public short getActivityId() {
		// Loads first even though the id is set at construction, so the server value replaces it.
		LoadIfNeeded();
		return _activityId;
	}

	/**
	 * Returns the application associated with the ActivityApplication.
	 * 
	 * @return An application.
	 * @see Application
	 */
	public Application getApplication() {
		// Built from the GUID alone; that Application loads its own details on demand.
		if (_application == null)
			_application = new Application(this, _guid);
		return _application;
	}

	/**
	 * Returns the activity associated with the ActivityApplication.
	 * 
	 * @return An activity.
	 * @see #getProcessDefinitionId()
	 * @see #getActivityId()
	 */
	public Activity getActivity() {
		if (_activity == null)
			_activity = new Activity(this, _processDefinitionId, _activityId);
		return _activity;
	}

	/**
	 * Returns the platform for which the ActivityApplication has to run.
	 * 
	 * @return A `String` with the platform for which the activity application is
	 *         intended.
	 */
	public String getPlatform() {
		LoadIfNeeded();
		return _platform;
	}

	/**
	 * Returns the action for which the ActivityApplication has to run.
	 * 
	 * @return A `String` with the action for which the activity application is
	 *         intended.
	 */
	public String getAction() {
		LoadIfNeeded();
		return _action;
	}

	/**
	 * Obtains a collection containing the parameters for this application.
	 * 
	 * @return An `arraylist` object with the parameters.
	 */
	public ArrayList getParameterMappings() {
		if (_parameters == null)
			_parameters = gxinterop.ActivityApplicationGetParameterMappings(this);
		return _parameters.toList();
	}

	/**
	 * Obtains a collection containing the dynamic fields associated with this
	 * application.
	 * 
	 * @return An `arrayList` object with the dynamic fields associated.
	 * 
	 */
	public ArrayList getDynamicFieldMappings() {
		if (_fields == null)
			_fields = gxinterop.ActivityApplicationGetDynamicFieldMappings(this);
		return _fields.toList();
	}

	/**
	 * Bulk load from server data; unlike Activity, the strings are stored untrimmed.
	 */
	void Load(int processDefinitionId, short activityId, String guid, String platform, String action, short version) {
		_processDefinitionId = processDefinitionId;
		_activityId = activityId;
		_guid = guid;
		_platform = platform;
		_action = action;
		_version = version;
		super.Load();
	}

	/**
	 * Fetches platform, action and version from the activity's application with this GUID.
	 */
	boolean Load() {
		for (java.lang.Object item : getActivity().getApplications()) {
			ActivityApplication app = (ActivityApplication) item;
			if (app._guid.equals(_guid)) {
				Load(app._processDefinitionId, app._activityId, app._guid, app._platform, app._action, app._version);
				break;
			}
		}
		return super.Load();
	}

}
