package com.tortelor.api;

import com.genexus.GXProcedure;
import com.tortelor.GxObjectCollection;
import com.tortelor.SdtWFSDTAttributes_WFSDTAttribute;
import com.tortelor.SdtWFSDTCollaborator;
import com.tortelor.SdtWFSDTFilter;
import com.tortelor.SdtWFSDTWorkitems_WFSDTWorkitem;
import com.tortelor.pwfdtpiabort;
import com.tortelor.pwfdtpiaddrst;
import com.tortelor.pwfdtpiassworkitem;
import com.tortelor.pwfdtpichgstate;
import com.tortelor.pwfdtpicreateworkitem;
import com.tortelor.pwfdtpigetworkitem;
import com.tortelor.pwfdtpireactivate;
import com.tortelor.pwfdtpiremrst;
import com.tortelor.pwfdtpiresume;
import com.tortelor.pwfdtpistart;
import com.tortelor.pwfdtpistartfrom;
import com.tortelor.pwfdtpisuspend;
import com.tortelor.pwfdtpithrowsignal;
import com.tortelor.pwfdtwiassign;
import com.tortelor.pwfdtwiassignrole;
import com.tortelor.pwfdtwichgstate;
import com.tortelor.pwfdtwicomplete;
import com.tortelor.pwfdtwigetcomm;
import com.tortelor.pwfdtwigetprevious;
import com.tortelor.pwfdtwigetpreviousactivity;
import com.tortelor.pwfdtwireassign;
import com.tortelor.pwfdtwisetcomm;
import com.tortelor.pwfdtwisetdlntime;
import com.tortelor.pwfdtwisetpty;
import com.tortelor.pwfdtwisetwrntime;
import com.tortelor.pwfdtwiunassign;
import com.tortelor.pwfgetprocessinstanceattributes;
import com.tortelor.pwfgetprocessinstanceparticipants;
import com.tortelor.pwfgetworkitem;
import com.tortelor.pwfgetworkitemcollaborators;
import com.tortelor.pwfgetworkitemparticipantcandidates;
import com.tortelor.pwflistdocuments;
import com.tortelor.pwflistpirst;
import com.tortelor.pwflistprocessinstancebusinessevents;
import com.tortelor.pwflistprocessinstancerecursiveworkitems;
import com.tortelor.pwflistprocessinstanceworkitems;
import com.tortelor.pwfprocessinstanceaddattribute;
import com.tortelor.pwfprocessinstancegetattributebyname;
import com.tortelor.pwfprocessinstanceremoveattribute;
import com.tortelor.pwfupdwrklstprcinst;
import java.util.Date;

/**
 * Package-private bridge between the API objects and the generated com.tortelor procedures. Each
 * method runs one procedure on this instance's remoteHandle and context, catches RuntimeException,
 * prints it to System.err, and returns a fallback value instead of throwing.
 */
final class GXInterop extends GXProcedure
{
	private GXBase gxbase;
	
	/**
	 * The procedure fills gxcol[0], which is then converted into a new collection. Returns null,
	 * not an empty collection, if a RuntimeException occurs.
	 */
	WorkitemCollection ProcessInstanceGetWorkitems(ProcessInstance pi)
	{
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			WorkitemCollection col = new WorkitemCollection();
			
			new pwflistprocessinstanceworkitems(remoteHandle, context).execute("", pi.getId(), gxcol, error);
			// The procedure's error status in error[0] is not checked or returned. A failed lookup
			// yields whatever the loader builds from gxcol[0].
			LoadWorkitemCollectionFromSdt(col, gxcol[0]);

			return col;			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	BusinessEventInstanceCollection ProcessInstanceGetBusinessEventInstances(ProcessInstance pi)
	{
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			BusinessEventInstanceCollection col = new BusinessEventInstanceCollection();
			
			new pwflistprocessinstancebusinessevents(remoteHandle, context).execute("", pi.getId(), gxcol, error);
			LoadBusinessEventInstanceCollectionFromSdt(col, gxcol[0]);

			return col;			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * This calls the same procedure as ProcessInstanceGetWorkitems. Only the loader differs, so
	 * the narrowing to active workitems happens in LoadActiveWorkitemCollectionFromSdt.
	 */
	WorkitemCollection ProcessInstanceGetActiveWorkitems(ProcessInstance pi)
	{
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			WorkitemCollection col = new WorkitemCollection();
			
			new pwflistprocessinstanceworkitems(remoteHandle, context).execute("", pi.getId(), gxcol, error);
			LoadActiveWorkitemCollectionFromSdt(col, gxcol[0]);

			return col;			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	WorkitemCollection ProcessInstanceGetRecursiveWorkitems(ProcessInstance pi)
	{
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			WorkitemCollection col = new WorkitemCollection();
			
			new pwflistprocessinstancerecursiveworkitems(remoteHandle, context).execute("", pi.getId(), gxcol, error);
			LoadWorkitemCollectionFromSdt(col, gxcol[0]);

			return col;			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	UserCollection ProcessInstanceGetParticipants(ProcessInstance pi)
	{
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			UserCollection col = new UserCollection();
			
			new pwfgetprocessinstanceparticipants(remoteHandle, context).execute("", pi.getId(), gxcol, error);
			LoadUserCollectionFromSdt(col, gxcol[0]);

			return col;			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	OrganizationalUnitCollection ProcessInstanceGetOrganizationalUnits(ProcessInstance pi)
	{
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			OrganizationalUnitCollection col = new OrganizationalUnitCollection();
			
			new pwflistpirst(remoteHandle, context).execute("", pi.getId(), gxcol, error);
			LoadOrganizationalUnitCollectionFromSdt(col, gxcol[0]);

			return col;			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Every procedure reports its status through a one-element short[] out-parameter. The method
	 * returns error[0] as is. On a RuntimeException it returns 0, the same value error[0] holds
	 * before the call, so a caller cannot tell a thrown exception from a status of 0 by the return
	 * value.
	 */
	short ProcessInstanceStart(ProcessInstance processInstance)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtpistart(remoteHandle, context).execute(processInstance.getId(), error);
			
			// The Commit runs whether or not error[0] is nonzero. Every mutating method below
			// commits right after its procedure call, before returning. The read-only lookups
			// never commit.
			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	short ProcessInstanceStartFrom(ProcessInstance processInstance, Activity activity)
	{
		try
		{
			short[] error = new short[1];
			String gxact = ConvertActivityToString(activity);
			new pwfdtpistartfrom(remoteHandle, context).execute(processInstance.getId(), gxact, error);

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceSuspend(ProcessInstance processInstance)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtpisuspend(remoteHandle, context).execute(processInstance.getId(), error);

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	short ProcessInstanceResume(ProcessInstance processInstance)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtpiresume(remoteHandle, context).execute(processInstance.getId(), error);
			
			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceAbort(ProcessInstance processInstance)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtpiabort(remoteHandle, context).execute(processInstance.getId(), error);

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceReactivate(ProcessInstance processInstance, Activity activity)
	{
		try
		{
			short[] error = new short[1];
			String gxact = ConvertActivityToString(activity);
			new pwfdtpireactivate(remoteHandle, context).execute(processInstance.getId(), gxact, error);

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceChangeState(ProcessInstance processInstance, String state)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtpichgstate(remoteHandle, context).execute(processInstance.getId(), state, error);

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceCreateWorkitem(ProcessInstance processInstance, Activity activity, Workitem[] workitem)
	{
		try
		{
			short[] error = new short[1];
			long[] workitemId = new long[1];
			String gxact = ConvertActivityToString(activity);
			new pwfdtpicreateworkitem(remoteHandle, context).execute(processInstance.getId(), gxact, workitemId, error);

			// The commit comes before the Workitem wrapper is built from the new id. workitem[0]
			// is written only when no exception occurs, so on the exception path the caller's slot
			// keeps its previous content.
			this.Commit();
			
			workitem[0] = new Workitem(gxbase, workitemId[0]);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceGetWorkitemByActivity(ProcessInstance processInstance, Activity activity, Workitem[] workitem)
	{
		try
		{
			short[] error = new short[1];
			long[] workitemId = new long[1];
			String gxact = ConvertActivityToString(activity);
			new pwfdtpigetworkitem(remoteHandle, context).execute(processInstance.getId(), gxact, workitemId, error);
			// Unlike ProcessInstanceCreateWorkitem, this is a lookup and does not commit. A
			// Workitem is built from workitemId[0] even when error[0] reports a failure.
			workitem[0] = new Workitem(gxbase, workitemId[0]);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstancePreassignWorkitem(ProcessInstance processInstance, Activity activity, User user)
	{
		try
		{
			short[] error = new short[1];
			String gxact = ConvertActivityToString(activity);
			new pwfdtpiassworkitem(remoteHandle, context).execute(processInstance.getId(), gxact, user.getId(), error);

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceAddOrganizationalUnit(ProcessInstance processInstance, OrganizationalUnit organizationalUnit, boolean rebuild)
	{
		try
		{
			short[] error = new short[1];
			String gxrst = ConvertOrganizationalUnitToString(organizationalUnit);
			// The Java boolean is converted with ConvertBoolToGXBool before being passed. The
			// procedure receives the converted value, not the boolean itself.
			new pwfdtpiaddrst(remoteHandle, context).execute(processInstance.getId(), gxrst, ConvertBoolToGXBool(rebuild), error);

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceRemoveOrganizationalUnit(ProcessInstance processInstance, OrganizationalUnit organizationalUnit, boolean rebuild)
	{
		try
		{
			short[] error = new short[1];
			String gxrst = ConvertOrganizationalUnitToString(organizationalUnit);
			new pwfdtpiremrst(remoteHandle, context).execute(processInstance.getId(), gxrst, ConvertBoolToGXBool(rebuild), error);

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceRebuildWorklist(ProcessInstance processInstance)
	{
		try
		{
			short[] error = new short[1];
			// This procedure takes no error slot, so error[0] is never written. The method returns
			// 0 on every path, including the exception path.
			new pwfupdwrklstprcinst(remoteHandle, context).execute(processInstance.getId());

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceThrowSignal(ProcessInstance processInstance, String signal)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtpithrowsignal(remoteHandle, context).execute(processInstance.getId(), signal, error);

			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	AttributeCollection ProcessInstanceGetExtendedAttributes(ProcessInstance processInstance)
	{
		try
		{
			short[] error = new short[1];
			
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			new pwfgetprocessinstanceattributes(remoteHandle, context).execute("", processInstance.getId(), gxcol, error);
			
			AttributeCollection atts = LoadAttributeCollectionFromSdt(gxcol[0]);

			return atts;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	/**
	 * The found attribute is copied into the caller-supplied Attribute, so the caller must pass a
	 * non-null instance. LoadAttributeFromSdt runs even when error[0] is nonzero.
	 */
	short ProcessInstanceGetAttributeByName(ProcessInstance processInstance, String name, Attribute attribute)
	{
		try
		{
			short[] error = new short[1];
			
			SdtWFSDTAttributes_WFSDTAttribute[] gxatt = new SdtWFSDTAttributes_WFSDTAttribute[1];
			new pwfprocessinstancegetattributebyname(remoteHandle, context).execute(processInstance.getId(), name, gxatt, error);
			
			LoadAttributeFromSdt(gxatt[0], attribute);

			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceAddAttribute(ProcessInstance processInstance, Attribute attribute)
	{
		try
		{
			short[] error = new short[1];
			
			SdtWFSDTAttributes_WFSDTAttribute gxatt = new SdtWFSDTAttributes_WFSDTAttribute();
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name(attribute.getName());
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value(attribute.getValue());
			new pwfprocessinstanceaddattribute(remoteHandle, context).execute("", processInstance.getId(), gxatt, error);
			
			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ProcessInstanceRemoveAttribute(ProcessInstance processInstance, Attribute attribute)
	{
		try
		{
			short[] error = new short[1];
			
			SdtWFSDTAttributes_WFSDTAttribute gxatt = new SdtWFSDTAttributes_WFSDTAttribute();
			// Removal sends both the name and the value of the attribute, built the same way as in
			// ProcessInstanceAddAttribute.
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name(attribute.getName());
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value(attribute.getValue());
			new pwfprocessinstanceremoveattribute(remoteHandle, context).execute("", processInstance.getId(), gxatt, error);
			
			this.Commit();
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short WorkitemLoad(Workitem workitem)
	{
		try
		{
			short[] error = new short[1];
			SdtWFSDTWorkitems_WFSDTWorkitem[] gxw = new SdtWFSDTWorkitems_WFSDTWorkitem[1];
			
			new pwfgetworkitem(remoteHandle, context).execute("", workitem.getId(), gxw, error);
			// Copies the loaded data into the caller's Workitem object instead of returning a new
			// one. This happens even when error[0] is nonzero.
			LoadWorkitemFromSdt(gxw[0], workitem);
			
			return error[0];			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	void WorkitemSetProperty(Workitem workitem, String name, java.lang.Object value)
	{
		try
		{
			// The names are matched case-sensitively, and each branch is independent. A name other
			// than these three runs no procedure but still commits. A null name, or a value of the
			// wrong type for its cast, throws a RuntimeException that the catch block below prints
			// and swallows.
			if (name.equals("Comments"))
			{
				new pwfdtwisetcomm(remoteHandle, context).execute(workitem.getId(), (String)value);
			}
			if (name.equals("Warning"))
			{
				new pwfdtwisetwrntime(remoteHandle, context).execute(workitem.getId(), (Date)value);
			}
			if (name.equals("Deadline"))
			{
				new pwfdtwisetdlntime(remoteHandle, context).execute(workitem.getId(), (Date)value);
			}

			// One commit covers whichever single setter ran above.
			this.Commit();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}

	void WorkitemSetPriority(Workitem workitem, byte priority)
	{
		try
		{
			new pwfdtwisetpty(remoteHandle, context).execute(workitem.getId(), priority);
			this.Commit();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}
	
	String WorkitemGetComments(Workitem workitem)
	{
		try
		{
			// Returns comments[0] as the procedure left it, or null on a RuntimeException.
			String[] comments = new String[1];
			new pwfdtwigetcomm(remoteHandle, context).execute(workitem.getId(), comments);
			return comments[0];			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	short WorkitemGetParticipantCandidates(Workitem workitem, UserCollection users)
	{
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			new pwfgetworkitemparticipantcandidates(remoteHandle, context).execute("", workitem.getId(), gxcol, error);
			LoadUserCollectionFromSdt(users, gxcol[0]);
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	short WorkitemGetCollaborators(Workitem workitem, UserCollection users)
	{
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			new pwfgetworkitemcollaborators(remoteHandle, context).execute("", workitem.getId(), gxcol, error);
			GxObjectCollection gxCollaborators = gxcol[0];
			// GxObjectCollection is indexed from 1, so the loop runs from 1 to size() inclusive.
			// For example, with three collaborators it reads item(1), item(2) and item(3).
			for(int i=1; i <= gxCollaborators.size(); i++)
			{
				SdtWFSDTCollaborator gxCollaborator = (SdtWFSDTCollaborator)gxCollaborators.item(i);
				User user = new User(gxbase, gxCollaborator.getgxTv_SdtWFSDTCollaborator_Userid());
				// Users are appended to the caller's collection, which is never cleared here.
				// Calling this twice with the same collection adds each collaborator twice.
				users.add(user);
			}
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short WorkitemGetDocumentInstances(Workitem workitem, DocumentInstanceCollection[] documentInstances)
	{
		try
		{
			long[] count = new long[1];
			short[] error = new short[1];
			SdtWFSDTFilter filter = new SdtWFSDTFilter();
			filter.setgxTv_SdtWFSDTFilter_Workitemid(workitem.getId());
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			new pwflistdocuments(remoteHandle, context).execute("", filter, "", gxcol, count, error);
			
			// documentInstances[0] is replaced with a new collection. The total in count[0] is
			// discarded.
			documentInstances[0] = LoadDocumentInstanceCollectionFromSdt(gxcol[0]);

			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	Activity WorkitemGetPreviousActivity(Workitem workitem)
	{
		try
		{
			short[] actId = new short[1];
			new pwfdtwigetpreviousactivity(remoteHandle, context).execute(workitem.getId(), actId);
			// The Activity is built from the workitem's process definition id plus the returned
			// short id. It is built even if the procedure left actId[0] at its initial 0.
			return new Activity(gxbase, workitem.getProcessDefinitionId(), actId[0]);			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	Workitem WorkitemGetPrevious(Workitem workitem)
	{
		try
		{
			long[] itemId = new long[1];
			new pwfdtwigetprevious(remoteHandle, context).execute(workitem.getId(), itemId);
			// A Workitem is created from itemId[0] without checking it, so an unset id produces a
			// Workitem with id 0.
			return new Workitem(gxbase, itemId[0]);			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	short WorkitemComplete(Workitem workitem)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtwicomplete(remoteHandle, context).execute(workitem.getId(), error);
			this.Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	short WorkitemAssign(Workitem workitem, User user)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtwiassign(remoteHandle, context).execute(workitem.getId(), user.getId(), error);
			this.Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short WorkitemUnassign(Workitem workitem)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtwiunassign(remoteHandle, context).execute(workitem.getId(), error);
			this.Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short WorkitemAssignRole(Workitem workitem, Role role)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtwiassignrole(remoteHandle, context).execute(workitem.getId(), role.getId(), error);
			this.Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short WorkitemReassign(Workitem workitem, User source, User target)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtwireassign(remoteHandle, context).execute(workitem.getId(), source.getId(), target.getId(), error);
			this.Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	short WorkitemChangeState(Workitem workitem, String state)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtwichgstate(remoteHandle, context).execute(workitem.getId(), state, error);
			this.Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
}
