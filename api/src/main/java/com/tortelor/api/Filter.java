/*
 * Holds optional search criteria that list calls in this package hand to the interop layer:
 * organizational objects, process and activity references, date ranges, text fields, small numeric
 * codes, and start and limit values. Every criterion is a plain field with a getter and setter and
 * no validation; the event and organizational list methods pass the whole Filter along. ToXml and
 * FromXml convert the full criteria set to and from an XML string through the same interop layer.
 * Clear returns every field to its cleared value.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.Date;

public class Filter extends GXBase
{
	public Filter(ModelContext context, int remoteHandle) { super(context, remoteHandle); }

	public Filter() {}

	/**
	 * Setters store the given reference as is, with no checks, so the filter sees any later
	 * changes to the passed objects.
	 */
	public User getUser() { return _user; }
	public void setUser(User value) { _user = value; }
	public Role getRole() { return _role; }
	public void setRole(Role value) { _role = value; }
	public OrganizationalUnit getOrganizationalUnit() { return _organizationalUnit; }
	public void setOrganizationalUnit(OrganizationalUnit value) { _organizationalUnit = value; }
	public OrganizationalUnitDefinition getOrganizationalUnitDefinition() { return _organizationalUnitDefinition; }
	public void setOrganizationalUnitDefinition(OrganizationalUnitDefinition value) { _organizationalUnitDefinition = value; }
	public Restriction getRestriction() { return _restriction; }
	public void setRestriction(Restriction value) { _restriction = value; }
	public String getApplicationDataName() { return _applicationDataName; }
	public void setApplicationDataName(String value) { _applicationDataName = value; }
	public String getApplicationDataValue() { return _applicationDataValue; }
	public void setApplicationDataValue(String value) { _applicationDataValue = value; }
	public String getState() { return _state; }
	public void setState(String value) { _state = value; }
	public ProcessDefinition getProcessDefinition() { return _processDefinition; }
	public void setProcessDefinition(ProcessDefinition value) { _processDefinition = value; }
	public ProcessInstance getProcessInstance() { return _processInstance; }
	public void setProcessInstance(ProcessInstance value) { _processInstance = value; }
	public String getSubject() { return _subject; }
	public void setSubject(String value) { _subject = value; }
	public Activity getActivity() { return _activity; }
	public void setActivity(Activity value) { _activity = value; }
	/**
	 * From and To form one date range, separate from the created and ended ranges below; null is
	 * the cleared value for every bound.
	 */
	public Date getFrom() { return _from; }
	public void setFrom(Date value) { _from = value; }
	public Date getTo() { return _to; }
	public void setTo(Date value) { _to = value; }
	public Date getCreatedFrom() { return _createdFrom; }
	public void setCreatedFrom(Date value) { _createdFrom = value; }
	public Date getCreatedTo() { return _createdTo; }
	public void setCreatedTo(Date value) { _createdTo = value; }
	public Date getEndedFrom() { return _endedFrom; }
	public void setEndedFrom(Date value) { _endedFrom = value; }
	public Date getEndedTo() { return _endedTo; }
	public void setEndedTo(Date value) { _endedTo = value; }
	/**
	 * Priority, event type and object type are byte codes whose cleared value is 0; nothing here
	 * checks their range.
	 */
	public byte getPriority() { return _priority; }
	public void setPriority(byte value) { _priority = value; }
	public String getName() { return _name; }
	public void setName(String value) { _name = value; }
	public byte getEventType() { return _eventType; }
	public void setEventType(byte value) { _eventType = value; }
	public byte getObjectType() { return _objectType; }
	public void setObjectType(byte value) { _objectType = value; }
	public DocumentDefinition getDocumentDefinition() { return _documentDefinition; }
	public void setDocumentDefinition(DocumentDefinition value) { _documentDefinition = value; }
	public boolean getWithWarning() { return _withWarning; }
	public void setWithWarning(boolean value) { _withWarning = value; }
	/**
	 * Start and Limit are unchecked longs that begin at 0 and return to 0 on Clear.
	 */
	public long getStart() { return _start; }
	public void setStart(long value) { _start = value; }
	public long getLimit() { return _limit; }
	public void setLimit(long value) { _limit = value; }
	public String getSearch() { return _search; }
	public void setSearch(String value) { _search = value; }

	/**
	 * Strings go back to the empty string rather than null, matching their initializers.
	 * References and dates become null, and numbers become 0 or false. Afterwards every criterion
	 * equals that of a newly constructed Filter.
	 */
	public void Clear()
	{
		_user = null;
		_role = null;
		_organizationalUnit = null;
		_organizationalUnitDefinition = null;
		_restriction = null;
		_state = "";
		_processDefinition = null;
		_processInstance = null;
		_activity = null;
		_from = null;
		_to = null;
		_createdFrom = null;
		_createdTo = null;
		_endedFrom = null;
		_endedTo = null;
		_subject = "";
		_search = "";
		_name = "";
		_priority = 0;
		_eventType = 0;
		_objectType = 0;
		_documentDefinition = null;
		_withWarning = false;
		_start = 0;
		_limit = 0;
		_applicationDataName = "";
		_applicationDataValue = "";
	}

	/**
	 * The XML form is produced entirely by the interop layer from this instance's current fields.
	 */
	public String ToXml() { return gxinterop.FilterSave(this); }
	/**
	 * Returns nothing and passes this instance to the interop layer, so the criteria read from the
	 * XML end up on this object.
	 */
	public void FromXml(String xml) { gxinterop.FilterLoad(this, xml); }

	private User _user;
	private Role _role;
	private OrganizationalUnit _organizationalUnit;
	private OrganizationalUnitDefinition _organizationalUnitDefinition;
	private Restriction _restriction;
	/**
	 * String criteria start as empty strings, so their getters return non-null values until a
	 * setter stores null.
	 */
	private String _state = "";
	private ProcessDefinition _processDefinition;
	private ProcessInstance _processInstance;
	private String _subject = "";
	private Activity _activity;
	private Date _from = null;
	private Date _to = null;
	private Date _createdFrom = null;
	private Date _createdTo = null;
	private Date _endedFrom = null;
	private Date _endedTo = null;
	private String _name = "";
	private byte _priority;
	private byte _eventType;
	private byte _objectType;
	private DocumentDefinition _documentDefinition;
	private boolean _withWarning;
	private long _start;
	private long _limit;
	private String _applicationDataName = "";
	private String _applicationDataValue = "";
	private String _search = "";
}
