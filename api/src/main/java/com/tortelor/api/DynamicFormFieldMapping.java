/*
 * Links a process activity, a dynamic form field and an application data definition, holding only
 * their keys and building each related object on first request. The keys come from the full
 * constructor or from the package-level Load, which also marks the object loaded. Each getter then
 * creates its object once from those keys and caches it. A later Load with new keys therefore does
 * not replace objects already built.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class DynamicFormFieldMapping extends LazyLoading
{
	public DynamicFormFieldMapping(ModelContext context, int remoteHandle) { super(context, remoteHandle); }

	public DynamicFormFieldMapping() {}

	DynamicFormFieldMapping(GXBase gxbase, int processDefinitionId, short activityId, String appGUID, short appVersion, String fieldGUID, short fieldVersion, String appDataName)
	{
		super(gxbase);
		_processDefinitionId = processDefinitionId;
		_activityId = activityId;
		_appGUID = appGUID;
		_appVersion = appVersion;
		_fieldGUID = fieldGUID;
		_fieldVersion = fieldVersion;
		_appDataName = appDataName;
	}

	DynamicFormFieldMapping(GXBase gxbase)
	{
		super(gxbase);
	}

	/**
	 * Keyed by the process definition id together with the data name; the activity id plays no
	 * part here.
	 */
	public ApplicationDataDefinition getApplicationDataDefinition() { if (_appData == null) _appData = new ApplicationDataDefinition(this, _processDefinitionId, _appDataName); return _appData; }
	public DynamicForm getDynamicForm() { if (_dynamicForm == null) _dynamicForm = new DynamicForm(this, _appGUID, _appVersion); return _dynamicForm; }
	public DynamicField getDynamicField() { if (_dynamicField == null) _dynamicField = new DynamicField(this, _fieldGUID, _fieldVersion); return _dynamicField; }
	public Activity getActivity() { if (_activity == null) _activity = new Activity(this, _processDefinitionId, _activityId); return _activity; }

	void Load(int processDefinitionId, short activityId, String appGUID, short appVersion, String fieldGUID, short fieldVersion, String appDataName)
	{
		_processDefinitionId = processDefinitionId;
		_activityId = activityId;
		_appGUID = appGUID;
		_appVersion = appVersion;
		_fieldGUID = fieldGUID;
		_fieldVersion = fieldVersion;
		_appDataName = appDataName;
		super.Load();
	}

	private ApplicationDataDefinition _appData;
	private DynamicForm _dynamicForm;
	private DynamicField _dynamicField;
	private Activity _activity;

	int _processDefinitionId;
	short _activityId;
	private String _appGUID;
	private short _appVersion;
	private String _fieldGUID;
	private short _fieldVersion;
	private String _appDataName;
}
