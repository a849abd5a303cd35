/*
 * Represents one process instance, identified by _id, whose reads and writes go through gxinterop
 * calls. Scalar getters first call the inherited LoadIfNeeded; the Load override fetches the
 * instance through ProcessInstanceLoad. Related objects (definition, parent, parent workitem,
 * calendar) and most collections are built or fetched on first read and kept in fields. Each
 * state-changing call stores its returned code in _error and then calls Invalidate, which clears
 * those kept objects and lists so the next read fetches them again. Setters push one property at a
 * time and reset _error to code 0 without invalidating.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class ProcessInstance extends LazyLoading
{

	public ProcessInstance()
	{
	}

	public ProcessInstance(ModelContext context, int remoteHandle) {
		super(context, remoteHandle);
	}


	/**
	 * Used with another API object as gxbase, as the getters here do with this; _id stays 0 until
	 * a Load sets it.
	 */
	ProcessInstance(GXBase gxbase)
	{
		super(gxbase);
	}

	/**
	 * Sets only the id: nothing is fetched until the first getter on the new object runs.
	 */
	ProcessInstance(GXBase gxbase, long id)
	{
		super(gxbase);
		_id = id;
	}

	public long getId() { return _id; }
	public String getSubject() {
		// Loads only while _subject still holds the empty literal it starts with; once Load or
		// setSubject has replaced it, the stored value is returned as is.
		if (_subject == ""){ LoadIfNeeded(); }
		return _subject; 
	}	
	public void setSubject(String value) {
		_subject = value;
		// The value is sent as a named property, and _error is then reset to code 0 rather than
		// taken from the call; the other setters follow the same steps.
		gxinterop.ProcessInstanceSetProperty(this,"Subject",value);
		_error = new Error(this, (short)0);
	}
	
	public java.util.Date getCreated() { LoadIfNeeded(); return _created; }
	public java.util.Date getEnded() { LoadIfNeeded(); return _ended; }
	public long getDuration() { LoadIfNeeded(); return _duration; }
	
	/**
	 * The definition object is built from the loaded id and cached until the next Invalidate.
	 */
	public ProcessDefinition getProcessDefinition() { 
		// Loading first fills _processDefinitionId, so the definition is built with the real id
		// and not with 0.
		LoadIfNeeded();
		if (_processDefinition == null)
			_processDefinition = new ProcessDefinition(this, _processDefinitionId);
		return _processDefinition;
	}
	public int getProcessDefinitionId(){ LoadIfNeeded(); return _processDefinitionId; }
	
	public java.util.Date getWarningTime() { LoadIfNeeded(); return _warningTime; }	
	public void setWarningTime(java.util.Date value) { 
		_warningTime = value; 
		gxinterop.ProcessInstanceSetProperty(this,"WarningTime",value);
		_error = new Error(this, (short)0);
	}
	
	public java.util.Date getDeadlineTime() { LoadIfNeeded(); return _deadlineTime; }	
	public void setDeadlineTime(java.util.Date value) { 
		_deadlineTime = value; 
		gxinterop.ProcessInstanceSetProperty(this,"DeadlineTime",value);
		_error = new Error(this, (short)0);
	}
	
	public byte getPriority() { LoadIfNeeded(); return _priority; }
	public void setPriority(byte value) { 
		_priority = value;
		// Priority goes through its own interop call instead of the named-property call the other
		// setters use.
		gxinterop.ProcessInstanceSetPriority(this,value);		
		_error = new Error(this, (short)0);
	}
	
	public String getComments() { 
		// Comments are fetched again on every read, with no LoadIfNeeded and no caching; _comments
		// only keeps the latest result.
		_comments = gxinterop.ProcessInstanceGetComments(this);
		return _comments;
	}
	
	public void setComments(String value) { 
		_comments = value; 
		gxinterop.ProcessInstanceSetProperty(this,"Comments",value);
		_error = new Error(this, (short)0);
	}
	
	public User getOwner() { LoadIfNeeded(); return _owner; }	
	public void setOwner(User value) { 
		_owner = value; 
		// The owner is sent by its id, so value must not be null; the field is assigned before
		// that call.
		gxinterop.ProcessInstanceSetProperty(this,"Owner",_owner.getId()); 
		_error = new Error(this, (short)0);
	}
	
	public String getState() { LoadIfNeeded(); return _state; }
	public boolean gethasParent() { LoadIfNeeded(); return _hasParent; }
	
	public ProcessInstance getParent() { 
		LoadIfNeeded(); 
		// Built from _parentId on first call and kept until Invalidate; hasParent is not checked
		// first.
		if (_parent == null)
			_parent = new ProcessInstance(this, _parentId);
		return _parent;		
	}	
	
	public Workitem getParentWorkitem() { 
		LoadIfNeeded(); 
		if (_parentWorkitem == null)
			_parentWorkitem = new Workitem(this, _parentWorkitemId);
		return _parentWorkitem;
	}
	
	public Calendar getCalendar() { 
		LoadIfNeeded(); 
		if (_calendar == null)
			_calendar = new Calendar(this, _calendarId);
		return _calendar;
	}
	
	public void setCalendar(Calendar value) { 
		_calendar = value;
		// Unlike setOwner, the Calendar object itself is passed, not its id.
		gxinterop.ProcessInstanceSetProperty(this,"Calendar",value);
		_error = new Error(this, (short)0);
	}
	
	/**
	 * Goes through getChildren, so asking the flag also fetches and caches the children list.
	 */
	public boolean gethasChildren() { if( getChildren().size() > 0 ) return true; else return false; }
	/**
	 * The first result is cached until the next Invalidate, which the state changing methods call.
	 */
	public java.util.ArrayList getChildren() { 
		if (_children == null)
			_children = gxinterop.ProcessInstanceGetChildren(this);
		return _children.toList(); 
	}
	public java.util.ArrayList getRecursiveChildren() {
		if (_recursiveChildren == null)
			_recursiveChildren = gxinterop.ProcessInstanceGetRecursiveChildren(this);
		return _recursiveChildren.toList(); 
	}
	public java.util.ArrayList getWorkitems() {
		if (_workitems== null)
			_workitems= gxinterop.ProcessInstanceGetWorkitems(this);
		return _workitems.toList();
	}
	public java.util.ArrayList getBusinessEventInstances() {
		if (_events== null)
			_events= gxinterop.ProcessInstanceGetBusinessEventInstances(this);
		return _events.toList();
	}
	/**
	 * Active workitems are fetched on every call and never cached, unlike getWorkitems.
	 */
	public java.util.ArrayList getActiveWorkitems() {
		return gxinterop.ProcessInstanceGetActiveWorkitems(this).toList();
	}
	public java.util.ArrayList getRecursiveWorkitems() {
		if (_recursiveWorkitems == null)
			_recursiveWorkitems = gxinterop.ProcessInstanceGetRecursiveWorkitems(this);
		return _recursiveWorkitems.toList();
	}
	public java.util.ArrayList getParticipants() {
		if (_participants == null)
			_participants = gxinterop.ProcessInstanceGetParticipants(this);
		return _participants.toList();
	}
	public java.util.ArrayList getOrganizationalUnits() {
		if (_organizationalUnits == null)
			_organizationalUnits = gxinterop.ProcessInstanceGetOrganizationalUnits(this);
		return _organizationalUnits.toList();
	}
	public java.util.ArrayList getRestrictions() { 
		// The organizational unit list is cached, but the restriction list is rebuilt on each
		// call; each unit becomes one Restriction named by its unit definition name and valued by
		// the unit name.
		java.util.ArrayList oul = getOrganizationalUnits();

		RestrictionCollection rsts = new RestrictionCollection();
		rsts.Load(oul);

		return rsts.toList(); 
	}	
	public java.util.ArrayList getStates(){
		// The nine state names are fixed and do not depend on this instance; a dot separates a
		// state from its substate, as in open.notRunning.suspended.
		StringCollection strCol = new StringCollection();
		strCol.add("open");			strCol.add("open.running"); 		strCol.add("open.notRunning"); 
		strCol.add("open.notRunning.notStarted"); 					strCol.add("open.notRunning.suspended");
		strCol.add("closed"); 		strCol.add("closed.completed"); 	strCol.add("closed.aborted");strCol.add("closed.terminated");		        	
		return strCol.toList();	 
	}
	public java.util.ArrayList getApplicationData(){
		// Application data and document instances are fetched on every call, with no caching.
		return gxinterop.ProcessInstanceGetApplicationData(this).toList();
	}
	
	public java.util.ArrayList getDocumentInstances() {
		return gxinterop.ProcessInstanceGetDocumentInstances(this).toList();
	}
	
	public java.util.ArrayList getExtendedAttributes() {
		if (_extendedAttributes== null)
			_extendedAttributes= gxinterop.ProcessInstanceGetExtendedAttributes(this);
		return _extendedAttributes.toList();
	}
	
	/**
	 * The returned interop code is not used; the result is whatever the base Load returns.
	 */
	boolean Load() { gxinterop.ProcessInstanceLoad(this); return super.Load(); }
	/**
	 * Also drops the cached related objects and lists, so they are fetched again.
	 */
	void Invalidate() {
		super.Invalidate();
		_processDefinition = null;
		_parent = null;
		_parentWorkitem = null;
		_calendar = null;
		_children = null;
		_recursiveChildren = null;
		_workitems = null;
		_events = null;
		_recursiveWorkitems = null;
		_participants = null;
		_organizationalUnits = null;
		_extendedAttributes = null;
	}
	public void Load(long id) {
		// The id must be set before ProcessInstanceLoad, which reads this object, and Invalidate
		// drops objects cached for the previous id.
		_id = id;  
		Invalidate();
		short error = gxinterop.ProcessInstanceLoad(this);
		_error = new com.tortelor.api.Error(this, error);  
		super.Load();	  		
	}
	/**
	 * Fills every scalar field from values already fetched, so no interop call is made; subject
	 * and state are trimmed, so null for either throws NullPointerException, and the owner name is
	 * wrapped in a new User.
	 */
	void Load(long id, String subject, java.util.Date created, java.util.Date ended, java.util.Date warning, java.util.Date deadline, byte priority, String state, int processDefinitionId, short calendarId, boolean hasParent, long parentId, long parentWorkitemId, String owner, long duration)
	{
		_id = id;
		_subject = subject.trim();
		_created = created;
		_ended = ended;
		_warningTime = warning;
		_deadlineTime = deadline;
		_priority = priority;
		_state = state.trim();
		_processDefinitionId = processDefinitionId;
		_calendarId = calendarId;
		_hasParent = hasParent;
		_parentId = parentId;
		_parentWorkitemId = parentWorkitemId;
		_owner = new User(this, owner);
		_duration = duration;
		super.Load();
	}
	
	public ApplicationData GetApplicationDataByName(String applicationDataName) 
	{
		// One-element array used as an out-parameter; its element stays null unless the interop
		// call stores an object there.
		ApplicationData[] appData = new ApplicationData[1];
		short error = gxinterop.ProcessInstanceGetApplicationDataByName(this, applicationDataName, appData);
		_error = new Error(this, error); 
		return appData[0]; 
	}
	
    public void Start()
	{
		// Each lifecycle call below follows the same order: run the interop call, keep its code in
		// _error, then Invalidate so cached lists such as workitems and children show the new
		// state.
		short error = gxinterop.ProcessInstanceStart(this);
		_error = new Error(this, error);
		Invalidate();
	}

	public void StartFrom(Activity activity)
	{
		short error = gxinterop.ProcessInstanceStartFrom(this, activity);
		_error = new Error(this, error);
		Invalidate();
	}

	public void Suspend()
	{
		short error = gxinterop.ProcessInstanceSuspend(this);
		_error = new Error(this, error);
		Invalidate();
	}

	public void Resume()
	{
		short error = gxinterop.ProcessInstanceResume(this);
		_error = new Error(this, error);
		Invalidate();
	}

	public void Abort()
	{
		short error = gxinterop.ProcessInstanceAbort(this);
		_error = new Error(this, error);
		Invalidate();
	}

	public void ChangeState(String state)
	{
		short error = gxinterop.ProcessInstanceChangeState(this, state);
		_error = new Error(this, error);
		Invalidate();
	}

	public void Reactivate(Activity activity)
	{
		short error = gxinterop.ProcessInstanceReactivate(this, activity);
		_error = new Error(this, error);
		Invalidate();
	}

	public Workitem CreateWorkitem(Activity activity) 	
	{ 
		Workitem[] workitem = new Workitem[1];
		short error = gxinterop.ProcessInstanceCreateWorkitem(this, activity, workitem);
		_error = new Error(this, error);
		// Invalidating drops the cached workitem lists so the new workitem appears on the next
		// read.
		Invalidate();
		return workitem[0];
	}
	
	public void PreassignWorkitem(Activity activity, User user)
	{
		// No Invalidate here, so cached lists stay as they were.
		short error = gxinterop.ProcessInstancePreassignWorkitem(this, activity, user);
		_error = new Error(this, error);
	}

	public void AssignOrganizationalUnit(OrganizationalUnit organizationalUnit)
	{
		// The one-argument form passes true for rebuild.
		short error = gxinterop.ProcessInstanceAddOrganizationalUnit(this, organizationalUnit, true);
		_error = new Error(this, error);
		Invalidate();
	}

	public void AssignOrganizationalUnit(OrganizationalUnit organizationalUnit, boolean rebuild)
	{
		short error = gxinterop.ProcessInstanceAddOrganizationalUnit(this, organizationalUnit, rebuild);
		_error = new Error(this, error);
		Invalidate();
	}

	public void UnassignOrganizationalUnit(OrganizationalUnit organizationalUnit)
	{
		short error = gxinterop.ProcessInstanceRemoveOrganizationalUnit(this, organizationalUnit, true);
		_error = new Error(this, error);
		Invalidate();
	}

	public void UnassignOrganizationalUnit(OrganizationalUnit organizationalUnit, boolean rebuild)
	{
		short error = gxinterop.ProcessInstanceRemoveOrganizationalUnit(this, organizationalUnit, rebuild);
		_error = new Error(this, error);
		Invalidate();
	}

	public void AddRestriction(Restriction restriction) 
	{ 
		// The restriction is converted to an organizational unit with the same name and value;
		// AssignOrganizationalUnit has already invalidated before the second Invalidate runs.
		AssignOrganizationalUnit(restriction.ToOrganizationalUnit());
		Invalidate();
	}
	
	public void RemoveRestriction(Restriction restriction) 
	{ 
		UnassignOrganizationalUnit(restriction.ToOrganizationalUnit());
		Invalidate();
	}
	
	public void RebuildWorklist()
	{
		// Like PreassignWorkitem, this keeps the cached lists.
		short error = gxinterop.ProcessInstanceRebuildWorklist(this);
		_error = new Error(this, error);
	}

	public Workitem GetWorkitemByActivity(Activity activity)
	{
		Workitem[] workitem = new Workitem[1];
		short error = gxinterop.ProcessInstanceGetWorkitemByActivity(this, activity, workitem);
		_error = new Error(this, error); 
		return workitem[0]; 
	}	

	public void ThrowSignal(String signal)
	{
		short error = gxinterop.ProcessInstanceThrowSignal(this, signal);
		// Unlike the other calls, Invalidate runs before _error is set.
		Invalidate();
		_error = new Error(this, error); 
	}

	public Attribute GetAttributeByName(String name) 
	{ 
		// A fresh Attribute is filled by the interop call and returned whatever code the call
		// gives.
		Attribute att = new Attribute();
		short error = gxinterop.ProcessInstanceGetAttributeByName(this, name, att);
		_error = new Error(this, error); 
		return att;
	}	
	
	public void AddAttribute(Attribute attribute) 
	{ 
		short error = gxinterop.ProcessInstanceAddAttribute(this, attribute);
		_error = new Error(this, error); 
		Invalidate();
	}	
	
	public void RemoveAttribute(Attribute attribute) 
	{ 
		short error = gxinterop.ProcessInstanceRemoveAttribute(this, attribute);
		_error = new Error(this, error); 
		Invalidate();
	}	
	
    private long _id;
    /**
     * The empty initial value is what makes getSubject load on first read.
     */
    private String _subject = "";    
    private java.util.Date _created;
    private java.util.Date _ended;
    private java.util.Date _warningTime;
    private java.util.Date _deadlineTime;
    private byte _priority;    
    private User _owner;
    private Calendar _calendar;
    private short _calendarId;
    private String _comments;
    private String _state;
    private ProcessDefinition _processDefinition;
    private int _processDefinitionId;
    private boolean _hasParent;
    private long _parentId;
    private ProcessInstance _parent;
    private long _parentWorkitemId;
    private Workitem _parentWorkitem;
    private ProcessInstanceCollection _children;
    private ProcessInstanceCollection _recursiveChildren;
    private WorkitemCollection _workitems;
    private BusinessEventInstanceCollection _events;    
    private WorkitemCollection _recursiveWorkitems;    
    private UserCollection _participants;    
    private OrganizationalUnitCollection _organizationalUnits;
    /**
     * Stays 0 until a load fills it.
     */
    private long _duration = 0;
    private AttributeCollection _extendedAttributes;
}
