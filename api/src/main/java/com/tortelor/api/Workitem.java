/*
 * Wraps one workflow work item, identified by a numeric id, whose data and actions all go through
 * gxinterop calls. Getters for loaded fields call LoadIfNeeded first. Related objects such as the
 * definition, activity, instance, participant and subprocess are built on demand from the loaded
 * ids and cached until Invalidate clears them. Most actions call gxinterop, then Invalidate so
 * that the next read reloads, then store the returned code in _error. Setters instead update the
 * local field, push the value and store an Error with code 0.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.ArrayList;
import java.util.Date;

public class Workitem extends LazyLoading
{
	/**
	 * Set only by the id-taking constructor and the Load overloads, and getId reads it without
	 * loading, so it is usable before any load.
	 */
	private long _id;
	private Date _created;
	private Date _ended;
	private Date _warningTime;
	private Date _deadlineTime;
	private byte _priority;
	private String _comments;
	private String _state;
	private ProcessDefinition _processDefinition;
	/**
	 * This id and the other raw ids below are what the cached related-object fields are built from
	 * on first access.
	 */
	private int _processDefinitionId;
	private Activity _activity;
	private short _activityId;
	private ProcessInstance _processInstance;
	private long _processInstanceId;
	private User _participant;
	private String _participantId;
	private boolean _isSubprocess;
	private ProcessInstance _subprocess;
	private long _subprocessId;
	private short _index;
	private long _duration;
	private AttributeCollection _extendedAttributes;

	public Workitem() {
	}

	public Workitem(ModelContext context, int remoteHandle) {
		super(context, remoteHandle);
	}

	Workitem(GXBase gxBaseObject)
	{
		super(gxBaseObject);
	}

	Workitem(GXBase gxBaseObject, long id)
	{
		super(gxBaseObject);
		_id = id;
	}

	public long getId()
	{
		return _id;
	}

	public Date getCreated()
	{
		LoadIfNeeded();
		return _created;
	}

	public Date getEnded()
	{
		LoadIfNeeded();
		return _ended;
	}

	public long getDuration()
	{
		LoadIfNeeded();
		return _duration;
	}

	public Date getWarningTime()
	{
		LoadIfNeeded();
		return _warningTime;
	}

	/**
	 * The local field is updated before the value is pushed, and _error is reset to code 0 because
	 * no result from the property call is read.
	 */
	public void setWarningTime(Date value)
	{
		_warningTime = value;
		gxinterop.WorkitemSetProperty(this, "Warning", value);
		_error = new Error(this, (short)0);
	}

	public Date getDeadlineTime()
	{
		LoadIfNeeded();
		return _deadlineTime;
	}

	public void setDeadlineTime(Date value)
	{
		_deadlineTime = value;
		gxinterop.WorkitemSetProperty(this, "Deadline", value);
		_error = new Error(this, (short)0);
	}

	public byte getPriority()
	{
		LoadIfNeeded();
		return _priority;
	}

	/**
	 * Priority goes through its own interop call rather than the generic property setter.
	 */
	public void setPriority(byte value)
	{
		_priority = value;
		gxinterop.WorkitemSetPriority(this, value);
		_error = new Error(this, (short)0);
	}

	public String getComments()
	{
		// Null means not fetched yet; comments come from a separate interop call, not the bulk
		// load, and Invalidate nulls them again.
		if (_comments == null)
			_comments = gxinterop.WorkitemGetComments(this);
		return _comments;
	}

	public void setComments(String value)
	{
		_comments = value;
		gxinterop.WorkitemSetProperty(this, "Comments", value);
		_error = new Error(this, (short)0);
	}

	public String getState()
	{
		LoadIfNeeded();
		return _state;
	}

	/**
	 * The definition object is built from the loaded id and cached until the next Invalidate.
	 */
	public ProcessDefinition getProcessDefinition()
	{
		LoadIfNeeded();
		if (_processDefinition == null)
			_processDefinition = new ProcessDefinition(this, _processDefinitionId);
		return _processDefinition;
	}

	public int getProcessDefinitionId()
	{
		LoadIfNeeded();
		return _processDefinitionId;
	}

	public Activity getActivity()
	{
		LoadIfNeeded();
		// An activity is built from both the definition id and the activity id.
		if (_activity == null)
			_activity = new Activity(this, _processDefinitionId, _activityId);
		return _activity;
	}
	
	public short getActivityId()
	{
		LoadIfNeeded();
		return _activityId;
	}
	
	/**
	 * Neither this nor getPrevious loads or caches, so each call goes to gxinterop again.
	 */
	public Activity getPreviousActivity()
	{
		return gxinterop.WorkitemGetPreviousActivity(this);
	}
	
	public Workitem getPrevious()
	{
		return gxinterop.WorkitemGetPrevious(this);
	}
	
	public ProcessInstance getProcessInstance()
	{
		LoadIfNeeded();
		if (_processInstance == null)
			_processInstance = new ProcessInstance(this, _processInstanceId);
		return _processInstance;
	}
	
	public long getProcessInstanceId()
	{
		LoadIfNeeded();
		return _processInstanceId;
	}
	
	public User getParticipant()
	{
		LoadIfNeeded();
		if (_participant == null)
			_participant = new User(this, _participantId);
		return _participant;
	}

	public ArrayList getParticipantCandidates()
	{
		// A fresh collection is filled on each call; nothing is cached.
		UserCollection col = new UserCollection();
		gxinterop.WorkitemGetParticipantCandidates(this, col);
		return col.toList();
	}

	public ArrayList getCollaborators()
	{
		UserCollection col = new UserCollection();
		gxinterop.WorkitemGetCollaborators(this, col);
		return col.toList();
	}

	public short getIndex()
	{
		LoadIfNeeded();
		return _index;
	}
	
	/**
	 * Returns a fixed list of 15 dotted state names that does not depend on this work item, with
	 * no load or interop call.
	 */
	public ArrayList getStates()
	{
		StringCollection states = new StringCollection();
		states.add("open");
		states.add("open.active");
		states.add("open.active.ready");
		states.add("open.active.assigned");
		states.add("open.active.in_process");
		states.add("open.suspended");
		states.add("closed");
		states.add("closed.completed");
		states.add("closed.abnormal");
		states.add("closed.abnormal.aborted");
		states.add("closed.abnormal.terminated");
		states.add("closed.abnormal.expired");
		states.add("closed.abnormal.skipped");
		states.add("closed.abnormal.delegated");
		states.add("closed.abnormal.undone");
		return states.toList();
	}
	
	public ArrayList getDocumentInstances()
	{
		// The one-element array is an out parameter; the interop call places the collection in
		// slot 0.
		DocumentInstanceCollection[] colWrapper = new DocumentInstanceCollection[1];
		short error = gxinterop.WorkitemGetDocumentInstances(this, colWrapper);
		_error = new Error(this, error);
		return colWrapper[0].toList();
	}
	
	public boolean getisSubprocess()
	{
		LoadIfNeeded();
		// Derived from the id alone: for example, a subprocess id of 0 gives false.
		if (_subprocessId > 0)
			return true;
		return false;
	}
	
	public ProcessInstance getSubprocess()
	{
		LoadIfNeeded();
		// Built even when the subprocess id is 0, so getisSubprocess is what tells whether a
		// subprocess exists.
		if (_subprocess == null)
			_subprocess = new ProcessInstance(this, _subprocessId);
		return _subprocess;
	}
	
	public ArrayList getExtendedAttributes() {
		// Cached until Invalidate, so later attribute adds or removes are not seen here until
		// then.
		if (_extendedAttributes == null)
			_extendedAttributes = gxinterop.WorkitemGetExtendedAttributes(this);
		return _extendedAttributes.toList();
	}

	/**
	 * Unlike Load(long), this path ignores the code returned by WorkitemLoad and leaves _error
	 * unchanged.
	 */
	boolean Load()
	{
		gxinterop.WorkitemLoad(this);
		return super.Load();
	}

	/**
	 * Also drops the cached comments, related objects and attributes, so they are fetched again.
	 */
	void Invalidate()
	{
		super.Invalidate();
		_comments = null;
		_processDefinition = null;
		_activity = null;
		_processInstance = null;
		_participant = null;
		_subprocess = null;
		_extendedAttributes = null;
	}

	public void Load(long id)
	{
		// The id is set first because the interop load reads it from this object, and Invalidate
		// clears caches left from the previous id.
		_id = id;
		Invalidate();
		short error = gxinterop.WorkitemLoad(this);
		_error = new Error(this, error);
		super.Load();
	}

	/**
	 * Fills every loaded field from values already at hand without calling gxinterop; related
	 * objects that are already cached are not cleared.
	 */
	void Load(long id, Date created, Date ended, Date warningTime, Date deadlineTime, byte priority, String state, int processDefinitionId, short activityId, long processInstanceId, String participantId, short index, long subprocessId, long duration)
	{
		_id = id;
		_created = created;
		_ended = ended;
		_warningTime = warningTime;
		_deadlineTime = deadlineTime;
		_priority = priority;
		_state = state;
		_processDefinitionId = processDefinitionId;
		_activityId = activityId;
		_processInstanceId = processInstanceId;
		_participantId = participantId;
		_index = index;
		_subprocessId = subprocessId;
		_duration = duration;
		super.Load();
	}

	/**
	 * Invalidate runs whether or not the call failed, and the code it returned ends up in _error.
	 */
	public void Complete()
	{
		short error = gxinterop.WorkitemComplete(this);
		Invalidate();
		_error = new Error(this, error);
	}

	public void Assign(User user)
	{
		short error = gxinterop.WorkitemAssign(this, user);
		Invalidate();
		_error = new Error(this, error);
	}
	
	public void Unassign()
	{
		short error = gxinterop.WorkitemUnassign(this);
		Invalidate();
		_error = new Error(this, error);
	}
	
	public void AssignRole(Role role)
	{
		short error = gxinterop.WorkitemAssignRole(this, role);
		Invalidate();
		_error = new Error(this, error);
	}

	public void Reassign(User userSource, User userTarget)
	{
		short error = gxinterop.WorkitemReassign(this, userSource, userTarget);
		Invalidate();
		_error = new Error(this, error);
	}
	
	public void ChangeState(String newState)
	{
		short error = gxinterop.WorkitemChangeState(this, newState);
		Invalidate();
		_error = new Error(this, error);
	}
	
	/**
	 * Does not invalidate, so loaded fields keep their values after the selection.
	 */
	public void SelectSuccessiveActivity(Activity activity)
	{
		short error = gxinterop.WorkitemSelectOptional(this, activity);
		_error = new Error(this, error);
	}

	/**
	 * The new work item comes back through slot 0 of the array, while this item is invalidated
	 * because its own state changes.
	 */
	public Workitem Delegate(User user)
	{
		Workitem[] newWorkitem = new Workitem[1];
		short error = gxinterop.WorkitemDelegate(this, user, newWorkitem);
		Invalidate();
		_error = new Error(this, error);
		return newWorkitem[0];
	}

	public Workitem Collaborate(User user)
	{
		Workitem[] newWorkitem = new Workitem[1];
		short error = gxinterop.WorkitemCollaborate(this, user, newWorkitem);
		Invalidate();
		_error = new Error(this, error);
		return newWorkitem[0];
	}


	public Workitem DelegateToRole(Role role)
	{
		Workitem[] newWorkitem = new Workitem[1];
		short error = gxinterop.WorkitemDelegateToRole(this, role, newWorkitem);
		Invalidate();
		_error = new Error(this, error);
		return newWorkitem[0];
	}

	public void Skip()
	{
		short error = gxinterop.WorkitemSkip(this);
		Invalidate();
		_error = new Error(this, error);
	}
	
	public void Undo()
	{
		short error = gxinterop.WorkitemUndo(this);
		Invalidate();
		_error = new Error(this, error);
	}
	
	/**
	 * Neither invalidates nor updates _error.
	 */
	public void PostConditionFailed(String message)
	{
		gxinterop.WorkitemPostConditionFailed(this, message);
	}

	public void ThrowError(String errorCode)
	{
		short error = gxinterop.WorkitemThrowError(this, errorCode);
		Invalidate();
		_error = new Error(this, error);
	}
	
	public boolean IsDocumentActionRequired(DocumentDefinition documentDefinition, short documentAction)
	{
		boolean required = gxinterop.WorkitemIsDocumentActionRequired(this, documentDefinition, documentAction);
		_error = new Error(this, (short)0);
		return required;
	}

	public boolean IsDocumentActionAuthorized(DocumentDefinition documentDefinition, short documentAction, User user)
	{
		// The interop call takes the user before the document definition, in a different order
		// from this method's parameters.
		boolean authorized = gxinterop.WorkitemIsDocumentActionAuthorized(this, user, documentDefinition, documentAction);
		_error = new Error(this, (short)0);
		return authorized;
	}

	public Attribute GetAttributeByName(String name)
	{
		// The attribute is filled by the interop call and returned even when the stored error code
		// is nonzero.
		Attribute attr = new Attribute();
		short error = gxinterop.WorkitemGetAttributeByName(this, name, attr);
		_error = new Error(this, error);
		return attr;
	}

	public void AddAttribute(Attribute attribute)
	{
		// Does not invalidate, so a list already cached by getExtendedAttributes keeps its old
		// contents.
		short error = gxinterop.WorkitemAddAttribute(this, attribute);
		_error = new Error(this, error);
	}

	public void RemoveAttribute(Attribute attribute)
	{
		short error = gxinterop.WorkitemRemoveAttribute(this, attribute);
		_error = new Error(this, error);
	}
}
