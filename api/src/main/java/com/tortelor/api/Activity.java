package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.ArrayList;

/**
 * Workflow activity identified by its process definition id plus an activity id; scalar fields
 * load lazily, and each related collection is fetched once and then cached.
 */
public class Activity extends LazyLoading {
	private int _processDefinitionId;
	private ProcessDefinition _processDefinition;
	private short _id;
	private String _name;
	private String _guid;
	private byte _class;
	private boolean _initial, _final;
	private boolean _canDelegate, _canCollaborate, _workWithDocuments;
	private boolean _adhoc, _selectableForAdhoc;
	private int _subprocessId;
	private ProcessDefinition _subprocess;
	private String _application, _previewApplication, _queryApplication;
	private RoleCollection _roles;
	private ActivityCollection _successiveActivities;
	private ActivityCollection _successiveOptionalActivities;
	private AttributeCollection _extendedAttributes;
	private DocumentDefinitionCollection _documentDefinitions;
	private BusinessEventCollection _events;
	private BusinessEventCollection _timers;
	private ActivityApplicationCollection _applications;

	public Activity() {
		super();
	}

	public Activity(ModelContext context, int remoteHandle) {
		super(context, remoteHandle);
	}

	Activity(GXBase gxbase) {
		super(gxbase);
	}

	/**
	 * Only the key is set here; the remaining fields are fetched on first access through
	 * LoadIfNeeded.
	 */
	Activity(GXBase gxbase, int processDefinitionId, short activityId) {
		super(gxbase);
		_processDefinitionId = processDefinitionId;
		_id = activityId;
	}

	/**
	 * Returns the activity id (only meaningful in the context of its process
	 * definition) Note the maximum number of activities per process definition is
	 * 32767.
	 * 
	 * @return a `short` with the activity id.
	 */
	public short getId() {
		return _id;
	}

	/**
	 * Returns the activity name. Note that to ensure a complete
	 * workflow design, activity names should be unique within the process
	 * definition.
	 * 
	 * @return a `String` denoting the activity name.
	 */
	public String getName() {
		LoadIfNeeded();
		return _name;
	}

	/**
	 * Returns the globally unique identifier of the activity.
	 * 
	 * @return a `String` representing the GUID.
	 * @see #getProcessDefinitionId()
	 * @see #getId()
	 */
	public String getGUID() {
		LoadIfNeeded();
		return _guid;
	}

	/**
	 * Returns the identifier of the workflow process definition this activity
	 * belongs to.
	 * 
	 * @return an `int` representing the activity's process definition.
	 * @see #getProcessDefinition()
	 */
	public int getProcessDefinitionId() {
		return _processDefinitionId;
	}

	/**
	 * Obtains the workflow process definition that specifies the activity
	 * behavior.
	 * 
	 * @return a `ProcessDefinition` object for this instance.
	 * @see #getProcessDefinitionId()
	 */
	public ProcessDefinition getProcessDefinition() {
		// Created without loading this activity, because only the stored id is needed.
		if (_processDefinition == null)
			_processDefinition = new ProcessDefinition(this, _processDefinitionId);
		return _processDefinition;
	}

	/**
	 * Obtains the activity classification or category used for reporting.
	 * 
	 * @return a `byte` denoting the activity class.
	 */
	public byte getCls() {
		LoadIfNeeded();
		return _class;
	}

	/**
	 * Indicates whether the activity is initial in its process definition.
	 * 
	 * @return `true` if the activity is initial; `false` otherwise.
	 */
	public boolean getisInitial() {
		LoadIfNeeded();
		return _initial;
	}

	/**
	 * Indicates whether the activity is final in the process definition.
	 * 
	 * @return `true` if the activity is final; `false` otherwise.
	 */
	public boolean getisFinal() {
		LoadIfNeeded();
		return _final;
	}

	/**
	 * Indicates whether the activity is adhoc or predefined.
	 * 
	 * @return `true` if the activity is adhoc; `false` otherwise.
	 */
	public boolean getIsAdhoc() {
		LoadIfNeeded();
		return _adhoc;
	}

	/**
	 * Indicates whether the activity is selectable for adhoc processes definition.
	 * (it is only meaningful for predefined activities). When this property is set
	 * to `true` an adhoc process definition can be started selecting this activity.
	 * When the value is false, an adhoc process definition starting in this
	 * activity cannot be started.
	 * 
	 * @return `true` if the activity is selectable for Adhoc definitions  ; `false` otherwise.
	 */
	public boolean getIsSelectableForAdhoc() {
		LoadIfNeeded();
		return _selectableForAdhoc;
	}

	/**
	 * Indicates whether this activity allows workflow participants to delegate work
	 * assigned to another participant (see activity roles).
	 * 
	 * @return `true` if the activity allows delegation; `false` otherwise.
	 */
	public boolean getCanDelegate() {
		LoadIfNeeded();
		return _canDelegate;
	}

	/**
	 * Obtains a value indicating whether the activity allows workflow participants
	 * to collaborate for completion of the work assigned to a role.
	 * 
	 * @return `true` if the activity allows collaboration; `false` otherwise.
	 */
	public boolean getCanCollaborate() {
		LoadIfNeeded();
		return _canCollaborate;
	}

	/**
	 * Indicates whether the current activity allows workflow participants to create
	 * or work with documents.
	 * 
	 * @return `true` there is document components (such as word processing
	 *         documents epreadsheets, presentations and multimedia files) for the
	 *         activity; `false` otherwise.
	 */
	public boolean getCanWorkWithDocuments() {
		LoadIfNeeded();
		return _workWithDocuments;
	}

	/**
	 * Obtains the subprocess definition that is called from this activity.
	 * 
	 * @return a `ProcessDefinition` object for this instance.
	 */
	public ProcessDefinition getSubprocess() {
		LoadIfNeeded();
		// The subprocess id is known only after loading, so LoadIfNeeded must run before this
		// object is built.
		if (_subprocess == null) {
			_subprocess = new ProcessDefinition(this, _subprocessId);
		}
		return _subprocess;
	}

	/**
	 * Returns a GeneXus program assigned to this activity.
	 * 
	 * @return a `String` representing the program fully qualified reference.
	 */
	public String getApplication() {
		LoadIfNeeded();
		return _application;
	}

	/**
	 * Returns the web application used as a preview of this activity.
	 * 
	 * @return a `String` denoting the fully qualified web application name.
	 */
	public String getPreviewApplication() {
		LoadIfNeeded();
		return _previewApplication;
	}

	/**
	 * Returns the web application for query of this activity.
	 * 
	 * @return a `String` denoting the fully qualified web application name.
	 */
	public String getQueryApplication() {
		LoadIfNeeded();
		return _queryApplication;
	}

	/**
	 * Returns the list of roles denoting participants or resources assigned to this
	 * activity.
	 * 
	 * @return a `arraylist` object for participants of this instance.
	 */
	public ArrayList getRoles() {
		LoadIfNeeded();
		// Cached after the first fetch; later role changes reset this field.
		if (_roles == null) {
			_roles = gxinterop.ActivityGetRoles(this);
		}
		return _roles.toList();
	}

	/**
	 * Obtains the activities that may be executed after this activity completes.
	 * 
	 * @return A `arraylist` object for activities of this instance.
	 */
	public ArrayList getSuccesiveActivities() {
		if (_successiveActivities == null) {
			// The empty filter requests the successive activities, and "O" below requests only the
			// optional ones.
			_successiveActivities = gxinterop.ActivityGetSuccesiveActivities(this, "");
		}
		return _successiveActivities.toList();
	}

	/**
	 * Obtains the optional activities that may be executed after this activity completes.
	 * 
	 * @return A `arraylist` object for activities of this instance.
	 */
	public ArrayList getSuccesiveOptionalActivities() {
		if (_successiveOptionalActivities==null) {
			_successiveOptionalActivities=gxinterop.ActivityGetSuccesiveActivities(this,"O");
		}
		return _successiveOptionalActivities.toList();
	}

	/**
	 * Obtains a collection of the extended attributes that are set for the current
	 * activity.
	 * 
	 * @return A `arraylist` object for activity extended attributes of this
	 *         instance.
	 */
	public ArrayList getExtendedAttributes() {
		if (_extendedAttributes == null) {
			_extendedAttributes = gxinterop.ActivityGetExtendedAttributes(this);
		}
		return _extendedAttributes.toList();
	}

	/**
	 * Obtains a collection of documents (such as word processing documents
	 * epreadsheets, presentations and multimedia files) associated with this
	 * activity.
	 * 
	 * @return A `arraylist` object for documents of this instance.
	 */
	public ArrayList getDocumentDefinitions() {
		if (_documentDefinitions == null) {
			_documentDefinitions = gxinterop.ActivityGetDocumentDefinitions(this);
		}
		return _documentDefinitions.toList();
	}

	/**
	 * Obtains the business events attached to this activity.
	 * 
	 * @return A `arraylist` object for business events of this instance.
	 */
	public ArrayList getAttachedBusinessEvents() {
		if (_events == null) {
			_events = gxinterop.ActivityGetAttachedBusinessEvents(this);
		}
		return _events.toList();
	}

	/**
	 * Obtains the collection of timer events associated to this activity.
	 * 
	 * @return a `arraylist` object for timer events of this instance.
	 */
	public ArrayList getAttachedTimers() {
		// Derived from the attached business events by keeping those whose trigger is "TI", and
		// cached on first call.
		if (_timers == null) {
			java.util.ArrayList bEvents;
			_timers = new BusinessEventCollection();
			bEvents = getAttachedBusinessEvents();
			// A short counter limits this loop to 32767 events.
			for (short i = 0; i < bEvents.size(); i++) {
				BusinessEvent b = (BusinessEvent) bEvents.get(i);
				if (b.getTrigger().equals("TI")) {
					_timers.add(b);
				}
			}
		}
		return _timers.toList();
	}

	/**
	 * Obtains the applications connected to this activity.
	 * 
	 * @return a `arraylist` object for applications of this instance.
	 */
	public ArrayList getApplications() {
		if (_applications == null) {
			_applications = gxinterop.ActivityGetApplications(this);
		}
		return _applications.toList();
	}

	/**
	 * Sets a new key and invalidates, so the next getter reloads for that activity.
	 */
	public void Load(int processDefinitionId, short activityId) {
		_processDefinitionId = processDefinitionId;
		_id = activityId;
		_processDefinition = null;
		_subprocess = null;
		_roles = null;
		_successiveActivities = null;
		_successiveOptionalActivities = null;
		_extendedAttributes = null;
		_documentDefinitions = null;
		_events = null;
		_timers = null;
		_applications = null;
		Invalidate();
	}

	/**
	 * Loads the activity from an activity name.
	 * 
	 * @param activityName (`String`) Look for an activity whose name is equal to the name indicated.
	 */
	public void LoadByName(String activityName) {
		// One-element array used as an out parameter to receive the activity found on the server.
		Activity[] activity = new Activity[1];
		short error = gxinterop.ServerGetActivityByName("", activityName, activity);
		_error = new Error(this, error);
		// If the lookup fills no activity, activity[0] stays null and this line throws.
		Load(activity[0].getProcessDefinitionId(), activity[0].getId());
	}

	/**
	 * Loads the activity from an activity GUID.
	 * 
	 * @param activityGUID (`String`) Look for an activity whose GUID is equal to the GUID indicated.
	 */
	public void LoadByGUID(String activityGUID) {
		Activity[] activity = new Activity[1];
		short error = gxinterop.ServerGetActivityByGUID("", activityGUID, activity);
		_error = new Error(this, error);
		Load(activity[0].getProcessDefinitionId(), activity[0].getId());
	}

	/**
	 * Bulk load from server data; each string is trimmed, so null arguments throw a
	 * NullPointerException.
	 */
	void Load(int processDefinitionId, short id, String name, byte cls, boolean initial, boolean final_, int subprocessId,
            String application, String previewapplication, String queryapplication, boolean canCollaborate,
            boolean canDelegate, boolean canWorkWithDocuments, boolean adhoc, boolean selectableForAdhoc, String guid) {
			_processDefinitionId = processDefinitionId;
			_id = id;
			_name = name.trim();
			_guid = guid.trim();
			_class = cls;
			_initial = initial;
			_final = final_;
			_application = application.trim();
			_previewApplication = previewapplication.trim();
			_queryApplication = queryapplication.trim();
			_subprocessId = subprocessId;
			_canCollaborate = canCollaborate;
			_canDelegate = canDelegate;
			_workWithDocuments = canWorkWithDocuments;
			_adhoc = adhoc;
			_selectableForAdhoc = selectableForAdhoc;
			super.Load();
	}
	
	/**
	 * Fetches the fields from the server; the call fills this object through the bulk Load before
	 * the base class marks it loaded.
	 */
	boolean Load() {
		gxinterop.ActivityLoad(this);
		return super.Load();
	}

	/**
	 * Obtains the allowed operations for a document linked to this activity.
	 * 
	 * @param document {@link DocumentDefinition} A document whose allowed
	 *                 operations are to be obtained.
	 * @return An `arraylist` containing the allowed actions for the given document
	 *         definition.
	 */
	public ArrayList GetDocumentDefinitionAllowedActions(DocumentDefinition document) {
		NumericCollection numCol = new NumericCollection();
		// The false flag asks for allowed actions, and the required variant below passes true.
		short error = gxinterop.ActivityGetDocumentDefinitionAllowedActions(this, document, false, numCol);
		// Each call replaces _error with the result of this operation only.
		_error = new Error(this, error);
		return numCol.toList();
	}

	/**
	 * Obtains the required operations for a document linked to this activity.
	 * 
	 * @param document {@link DocumentDefinition} A document whose required
	 *                 operations are to be obtained.
	 * @return An `arraylist` containing the required actions for the given document
	 *         definition.
	 */
	public ArrayList GetDocumentDefinitionRequiredActions(DocumentDefinition document) {
		NumericCollection numCol = new NumericCollection();
		short error = gxinterop.ActivityGetDocumentDefinitionAllowedActions(this, document, true, numCol);
		_error = new Error(this, error);
		return numCol.toList();
	}

	/**
	 * Obtain the value of a property for this activity.
	 * 
	 * @param propertyName {@link String} Denotes the property name for which the
	 *                     value is to be obtained.
	 * @return The property value.
	 */
	public String GetPropertyValue(String propertyName) {
		String[] value = new String[1];
		short error = gxinterop.ActivityGetPropertyValue(this, propertyName, value);
		_error = new Error(this, error);
		return value[0];
	}

	/**
	 * Assigns a role as a participant or resource to this activity.
	 * 
	 * @param role {@link Role} To be assigned to this activity.
	 */
	public void AssignRole(Role role) {
		short error = gxinterop.ActivityAddRole(this, role);
		_roles = null;
		// Invalidate so cached fields are reloaded after the role change; the error is recorded
		// afterwards.
		this.Invalidate();
		_error = new Error(this, error);
	}

	/**
	 * Unassigns a role as a participant or resource to this activity.
	 * 
	 * @param role {@link Role} To be unassigned from this activity.
	 */
	public void UnassignRole(Role role) {
		short error = gxinterop.ActivityRemoveRole(this, role);
		_roles = null;
		this.Invalidate();
		_error = new Error(this, error);
	}

	/**
	 * Looks for an application by platform and action inside the programs
	 * associated with this activity.
	 * 
	 * @param Platform {@link String} Platform used to search the application.
	 * @param Action   {@link String} Action to be done.
	 * @return The matching activity application.
	 */
	public ActivityApplication GetApplicationByPlatformAndAction(String Platform, String Action) {
		// Created empty and filled by the server call; it is still returned when the call reports
		// an error.
		ActivityApplication app = new ActivityApplication(this);
		short error = gxinterop.ActivityGetApplication(this, Platform, Action, app);
		_error = new Error(this, error);
		return app;
	}

	/**
	 * Looks for an application by name inside the programs associated to this
	 * activity.
	 * 
	 * @param applicationName {@link String} Name of the application to search for.
	 * @return The matching activity application.
	 */
	public ActivityApplication GetApplicationByName(String applicationName) {
		ActivityApplication app = new ActivityApplication(this);
		short error = gxinterop.ActivityGetApplicationByName(this, applicationName, app);
		_error = new Error(this, error);
		return app;
	}
}
