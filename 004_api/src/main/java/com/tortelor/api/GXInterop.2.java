package com.tortelor.api;

import com.genexus.GXProcedure;
import com.tortelor.GxObjectCollection;
import com.tortelor.SdtWFSDTAttributes_WFSDTAttribute;
import com.tortelor.SdtWFSDTDocuments_WFSDTDocument;
import com.tortelor.SdtWFSDTEvents_WFSDTEvent;
import com.tortelor.SdtWFSDTProcessInstances_WFSDTProcessInstance;
import com.tortelor.SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition;
import com.tortelor.SdtWFSDTRestrictions_WFSDTRestriction;
import com.tortelor.SdtWFSDTRoles_WFSDTRole;
import com.tortelor.SdtWFSDTUsers_WFSDTUser;
import com.tortelor.SdtWFSDTWorkitems_WFSDTWorkitem;
import java.util.Date;

/**
 * Converts GeneXus SDT collections and items into the public API entities. Each item is read field
 * by field and passed to the entity's Load method.
 */
final class GXInterop extends GXProcedure
{
	/**
	 * Every entity built here receives this same instance, so all loaded objects share one GXBase
	 * context.
	 */
	private GXBase gxbase;
	
	private void LoadAttributeFromSdt(SdtWFSDTAttributes_WFSDTAttribute gxatt, Attribute attribute)
	{
		String Name = gxatt.getgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name();
		String Value = gxatt.getgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value();
		attribute.Load(Name, Value);
	}
	/**
	 * Unlike the other collection loaders, this one creates and returns a new collection, and its
	 * attributes are built without a GXBase.
	 */
	private AttributeCollection LoadAttributeCollectionFromSdt(GxObjectCollection gxatts)
	{
		AttributeCollection atts = new AttributeCollection();
		// GeneXus collections are 1-based, so the loop runs from 1 to size inclusive. Starting at
		// 0 or stopping before size would skip or misread items. An empty collection gives an
		// empty result.
		for (int i = 1; i <= gxatts.size(); i++)
		{
			// Each item is cast to the attribute SDT type, so an item of any other type throws
			// ClassCastException and stops the load partway through.
			SdtWFSDTAttributes_WFSDTAttribute gxatt = (SdtWFSDTAttributes_WFSDTAttribute)(gxatts.item( i ));
			Attribute att = new Attribute();
			LoadAttributeFromSdt(gxatt, att);
			atts.add(att);
		}
		return atts;
	}
	private void LoadRoleFromSdt(SdtWFSDTRoles_WFSDTRole gxrole, Role r)
	{
		int id = gxrole.getgxTv_SdtWFSDTRoles_WFSDTRole_Id();
		String name = gxrole.getgxTv_SdtWFSDTRoles_WFSDTRole_Name();
		r.Load(id, name);
	}
	/**
	 * The caller's collection is appended to and then returned. Existing entries are kept and
	 * duplicates are not filtered, so pass an empty collection to get only the SDT contents.
	 */
	private RoleCollection LoadRoleCollectionFromSdt(RoleCollection rs, GxObjectCollection gxroles)
	{
		for (int i = 1; i <= gxroles.size(); i++)
		{
			SdtWFSDTRoles_WFSDTRole gxrole = (SdtWFSDTRoles_WFSDTRole)(gxroles.item( i ));
			Role r = new Role(gxbase);
			LoadRoleFromSdt(gxrole, r);
			rs.add(r);
		}
		return rs;
	}
	private void LoadUserFromSdt(SdtWFSDTUsers_WFSDTUser gxuser, User u)
	{
		String id = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Id();
		String name = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Name();
		String email = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Email();
		// The GeneXus boolean fields go through ConvertGXBoolToBool before reaching User.Load,
		// which takes Java booleans.
		boolean blocked = ConvertGXBoolToBool(gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Blocked());
		boolean outofoffice = ConvertGXBoolToBool(gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Outofoffice());
		byte accesslevel = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Accesslevel();
		String substitute = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Substitute();
		u.Load(id, name, email, blocked, outofoffice, accesslevel, substitute);
	}
	private UserCollection LoadUserCollectionFromSdt(UserCollection users, GxObjectCollection gxusers)
	{
		for (int i = 1; i <= gxusers.size(); i++)
		{
			SdtWFSDTUsers_WFSDTUser gxUser = (SdtWFSDTUsers_WFSDTUser)(gxusers.item( i ));
			User u = new User(gxbase);
			LoadUserFromSdt(gxUser, u);
			users.add(u);
		}
		return users;
	}
	private void LoadDocumentInstanceFromSdt(SdtWFSDTDocuments_WFSDTDocument gxdoc, DocumentInstance docInstance)
	{				
		long id = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Id();
		int version = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Version();
		String name = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Name();
		String state = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_State();
		String author = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Author();
		Date created = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Created();
		Date updated = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Updated();
		long typeid = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Typeid();
		String checkoutresponsable = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Checkoutresponsable();
		Date checkouttime = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Checkouttime();
		String comments = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Comments();
		String Digitalsignature = gxdoc.getgxTv_SdtWFSDTDocuments_WFSDTDocument_Digitalsignature();
		// Arguments are positional and must match the Load signature order exactly. Swapping two
		// fields of the same type, such as the Date values or the Strings, still compiles but
		// stores data in the wrong fields.
		docInstance.Load(id, version, name, state, author, created, updated, typeid, checkoutresponsable,
		                checkouttime, comments, Digitalsignature);
	}
	private DocumentInstanceCollection LoadDocumentInstanceCollectionFromSdt(GxObjectCollection gxdocs)
	{
		DocumentInstanceCollection docs = new DocumentInstanceCollection();
		for (int i = 1; i <= gxdocs.size(); i++)
		{
			SdtWFSDTDocuments_WFSDTDocument gxDoc = (SdtWFSDTDocuments_WFSDTDocument)(gxdocs.item( i ));
			DocumentInstance doc = new DocumentInstance(gxbase);
			LoadDocumentInstanceFromSdt(gxDoc, doc);
			docs.add(doc);
		}
		return docs;
	}
	private void LoadWorkitemFromSdt(SdtWFSDTWorkitems_WFSDTWorkitem gxw, Workitem wi)
	{
		long id = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Id();
		Date created = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Created();
		Date ended = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Ended();
		Date warningtime = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Warningtime();
		Date deadlinetime = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Deadlinetime();
		byte priority = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Priority();
		String state = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_State();
		int processdefinitionid = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Processdefinitionid();
		short taskid = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Taskid();
		long processinstanceid = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Processinstanceid();
		String participantid = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Participantid();
		short index = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Index();
		long subprocessid = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Subprocessid();
		long duration = gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Duration();
		// Several arguments share a type, such as the Date and long fields, so their order must
		// match Workitem.Load exactly, or values land silently in the wrong fields.
		wi.Load(id, created, ended, warningtime, deadlinetime, priority, state,
		        processdefinitionid, taskid, processinstanceid, participantid, index, subprocessid, duration);
	}
	private WorkitemCollection LoadWorkitemCollectionFromSdt(WorkitemCollection wis, GxObjectCollection gxws)
	{
		for (int i = 1; i <= gxws.size(); i++)
		{
			SdtWFSDTWorkitems_WFSDTWorkitem gxw = (SdtWFSDTWorkitems_WFSDTWorkitem)(gxws.item( i ));
			Workitem w = new Workitem(gxbase);
			LoadWorkitemFromSdt(gxw, w);
			wis.add(w);
		}
		return wis;
	}
	/**
	 * Business event instances are filled by the workitem loader, so they take exactly the same
	 * fields as a Workitem and nothing more.
	 */
	private BusinessEventInstanceCollection LoadBusinessEventInstanceCollectionFromSdt(BusinessEventInstanceCollection bsc, GxObjectCollection gxws)
	{
		for (int i = 1; i <= gxws.size(); i++)
		{
			SdtWFSDTWorkitems_WFSDTWorkitem gxw = (SdtWFSDTWorkitems_WFSDTWorkitem)(gxws.item( i ));
			BusinessEventInstance e = new BusinessEventInstance(gxbase);
			LoadWorkitemFromSdt(gxw, e);
			bsc.add(e);
		}
		return bsc;
	}
	private WorkitemCollection LoadActiveWorkitemCollectionFromSdt(WorkitemCollection wis, GxObjectCollection gxws)
	{
		for (int i = 1; i <= gxws.size(); i++)
		{
			SdtWFSDTWorkitems_WFSDTWorkitem gxw = (SdtWFSDTWorkitems_WFSDTWorkitem)(gxws.item( i ));
			// Only items whose Active flag equals 1 are kept; any other value, including 0, drops
			// the workitem. Inactive items are skipped without any error.
			if (gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Active() == 1)
			{
				Workitem w = new Workitem(gxbase);
				LoadWorkitemFromSdt(gxw, w);
				wis.add(w);
			}
		}
		return wis;
	}
	private void LoadProcessInstanceFromSdt(SdtWFSDTProcessInstances_WFSDTProcessInstance gxpi, ProcessInstance pi)
	{
		long id = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Id();
		String subject = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Subject();
		Date created = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Created();
		Date ended = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Ended();
		Date warningtime = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Warningtime();
		Date deadlinetime = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Deadlinetime();
		byte priority = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Priority();
		String state = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_State();
		int processdefinitionid = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Processdefinitionid();
		short calendar = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Calendar();
		// The numeric Subprocess flag becomes true only for the value 1; any other value maps to
		// false.
		boolean subprocess = (gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Subprocess() == 1);
		long parent = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Parent();
		long parentworkitem = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Parentworkitem();
		String owner = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Owner();
		long duration = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Duration();
		
		// Keep the argument order in step with ProcessInstance.Load. Created, ended, warning and
		// deadline are all Dates and would not be caught if swapped.
		pi.Load(id, subject, created, ended, warningtime, deadlinetime, priority, state, processdefinitionid,
		        calendar, subprocess, parent, parentworkitem, owner, duration);
	}
	private ProcessInstanceCollection LoadProcessInstanceCollectionFromSdt(ProcessInstanceCollection pis, GxObjectCollection gxpis)
	{	
		for(int i = 1; i<= gxpis.size(); i++)
		{
			SdtWFSDTProcessInstances_WFSDTProcessInstance gxpi = (SdtWFSDTProcessInstances_WFSDTProcessInstance)(gxpis.item(i));
			ProcessInstance pi = new ProcessInstance(gxbase);
			LoadProcessInstanceFromSdt(gxpi, pi);
			pis.add(pi);
		}
		return pis;		
	}
	private void LoadOrganizationalUnitDefinitionFromSdt(SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition gxr, OrganizationalUnitDefinition ou)
	{
		// The Type code "I" maps to 1 and anything else maps to 0. Calling equals on the literal
		// means a null Type also gives 0 instead of throwing.
		short tp = 0;
		if ("I".equals(gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Type()))
		{
			tp = 1;
		}
		ou.Load(gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Code(),
		                              gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Description(),
		                              tp);
	}
	private void LoadRestrictionDefinitionFromSdt(SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition gxr, RestrictionDefinition rd)
	{
		// Uses the same mapping as the organizational unit definition loader: "I" becomes 1, and
		// any other value, including null, becomes 0.
		short tp = 0;
		if ("I".equals(gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Type()))
		{
			tp = 1;
		}
		rd.Load(gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Code(),
		                              gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Description(),
		                              tp);
	}
	private OrganizationalUnitDefinitionCollection LoadOrganizationalUnitDefinitionCollectionFromSdt(OrganizationalUnitDefinitionCollection rds, GxObjectCollection gxrs)
	{
		for (int i = 1; i<= gxrs.size(); i++)
		{
			SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition gxr = (SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition)(gxrs.item(i));
			OrganizationalUnitDefinition rd = new OrganizationalUnitDefinition(gxbase);
			LoadOrganizationalUnitDefinitionFromSdt(gxr, rd);
			rds.add(rd);
		}
		return rds;
	}
	private void LoadOrganizationalUnitFromSdt(SdtWFSDTRestrictions_WFSDTRestriction gxr, OrganizationalUnit ou)
	{		
		ou.Load(gxr.getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Code(),
		                              gxr.getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Value(),
		                              gxr.getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Description());
	}
	private OrganizationalUnitCollection LoadOrganizationalUnitCollectionFromSdt(OrganizationalUnitCollection rs, GxObjectCollection gxrs)
	{
		for (int i = 1; i<= gxrs.size(); i++)
		{
			SdtWFSDTRestrictions_WFSDTRestriction gxr = (SdtWFSDTRestrictions_WFSDTRestriction)(gxrs.item(i));
			OrganizationalUnit r = new OrganizationalUnit(gxbase);
			LoadOrganizationalUnitFromSdt(gxr, r);
			rs.add(r);
		}
		return rs;
	}
	private void LoadRestrictionCollectionFromSdt(RestrictionCollection rcol, GxObjectCollection gxrs)
	{
		// A new unit collection is built on every call and handed to rcol. Nothing is appended to
		// units that were loaded before.
		OrganizationalUnitCollection ous = new OrganizationalUnitCollection();
		LoadOrganizationalUnitCollectionFromSdt(ous, gxrs);
		rcol.Load(ous);
	}
	/**
	 * Only each restriction's Value is collected, in SDT order; its Code and Description are
	 * dropped.
	 */
	private StringCollection LoadStringCollectionFromOrganizationalUnitValuesSdt(GxObjectCollection gxrs)
	{
		StringCollection strCol = new StringCollection();
		for (int i = 1; i<= gxrs.size(); i++)
		{
			SdtWFSDTRestrictions_WFSDTRestriction gxr = (SdtWFSDTRestrictions_WFSDTRestriction)(gxrs.item(i));
			strCol.add(gxr.getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Value());
		}
		return strCol;
	}
	private NumericCollection LoadNumericCollectionFromGXCollection(NumericCollection numCol, GxObjectCollection gxcol)
	{
		for (int i = 1; i<= gxcol.size(); i++)
		{
			// Each item is cast to Number, so the collection must hold boxed numeric values. Any
			// other item type throws ClassCastException.
			Number x = (Number)(gxcol.item(i));
			numCol.add(x);
		}
		return numCol;
	}
	private void LoadEventFromSdt(SdtWFSDTEvents_WFSDTEvent gxevent, Event evnt)
	{
		long id = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Id();
		Date timestamp = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Timestamp();
		short type = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Type();
		String source = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Source();
		byte target = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Target();
		String arg = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Arg();
		String user = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_User();
		
		// These checks are independent ifs, not else-ifs, so one event can pass several of them;
		// each subclass reads only its own extra fields from the SDT.
		if (evnt instanceof StateChangeEvent)
		{
			StateChangeEvent e = (StateChangeEvent)evnt;
			String oldstate = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldstate();
			String newstate = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Newstate();			
			e.Load(id, timestamp, type, source, target, arg, user, oldstate, newstate);
		}
		
		if (evnt instanceof PriorityChangeEvent)
		{
			PriorityChangeEvent e = (PriorityChangeEvent)evnt;
			short oldpriority = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldpriority();
			short newpriority = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Newpriority();			
			e.Load(id, timestamp, type, source, target, arg, user, oldpriority, newpriority);
		}
		
		if (evnt instanceof AssignmentChangeEvent)
		{
			AssignmentChangeEvent e = (AssignmentChangeEvent)evnt;
			byte assignmenttype = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Assignmenttype();
			String oldassignedentity = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldassignedentity();
			String newassignedentity = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Newassignedentity();			
			e.Load(id, timestamp, type, source, target, arg, user, assignmenttype, oldassignedentity, newassignedentity);
		}

		if (evnt instanceof DataChangeEvent)
		{
			DataChangeEvent e = (DataChangeEvent)evnt;
			String data = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Data();
			String oldvalue = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldvalue();
			String newvalue = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Newvalue();			
			e.Load(id, timestamp, type, source, target, arg, user, data, oldvalue, newvalue);
		}

		if (evnt instanceof ActionPerformedEvent)
		{
			ActionPerformedEvent e = (ActionPerformedEvent)evnt;
			short ac = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Actionperformed();
			// The context is read from the same Arg field as arg, so both arguments carry the same
			// string.
			String context = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Arg();			
			e.Load(id, timestamp, type, source, target, arg, user, ac, context);
		}

		// Every object passed in is an Event, so this block runs for each event, after any
		// subclass Load above; the base fields are therefore loaded last.
		if (evnt instanceof Event)
		{
			evnt.Load(id, timestamp, type, source, target, arg, user);
		}
	}
	private EventCollection LoadEventCollectionFromSdt(EventCollection events, GxObjectCollection gxcol)
	{
		for (int i = 1; i<= gxcol.size(); i++)
		{
			SdtWFSDTEvents_WFSDTEvent gxevn = (SdtWFSDTEvents_WFSDTEvent)(gxcol.item(i));
			Event evn;
			// Event type codes select the concrete event class
			switch(gxevn.getgxTv_SdtWFSDTEvents_WFSDTEvent_Type()){
				case 4:
					evn = new AssignmentChangeEvent(gxbase);
					break;
				case 5:
					evn = new DataChangeEvent(gxbase);
					break;	
				case 2:
					evn = new StateChangeEvent(gxbase);
					break;	
				case 3:
					evn = new PriorityChangeEvent(gxbase);
					break;	
				case 40:
					evn = new ActionPerformedEvent(gxbase);
					break;	
				default:
					evn = new Event(gxbase);
					break;	
			}
			// The instance must be created before loading, because LoadEventFromSdt picks the Load
			// overload from the runtime class chosen above.
			LoadEventFromSdt(gxevn, evn);
			events.add(evn);
		}
		return events;
	}
}
