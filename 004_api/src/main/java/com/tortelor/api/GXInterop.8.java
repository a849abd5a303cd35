package com.tortelor.api;

import com.genexus.GXProcedure;
import com.tortelor.GxObjectCollection;
import com.tortelor.SdtWFSDTAttributes_WFSDTAttribute;
import com.tortelor.SdtWFSDTEvents_WFSDTEvent;
import com.tortelor.SdtWFSDTFilter;
import com.tortelor.pwfdtadaddvalue;
import com.tortelor.pwfdtadclear;
import com.tortelor.pwfdtadgetcount;
import com.tortelor.pwfdtadgetlength;
import com.tortelor.pwfdtadgettype;
import com.tortelor.pwfdtadgetvaluebyindex;
import com.tortelor.pwfdtadremove;
import com.tortelor.pwfdtadsetvaluebyindex;
import com.tortelor.pwfdtdrgetdocdefbyid;
import com.tortelor.pwfdtdrsetenbdocs;
import com.tortelor.pwfdtergetenbevn;
import com.tortelor.pwfdtersetenbevn;
import com.tortelor.pwfdtwicollaborate;
import com.tortelor.pwfdtwidelegaterole;
import com.tortelor.pwfdtwidelegateuser;
import com.tortelor.pwfdtwipostcondfailed;
import com.tortelor.pwfdtwiselopt;
import com.tortelor.pwfdtwiskip;
import com.tortelor.pwfdtwithrowerror;
import com.tortelor.pwfdtwiundo;
import com.tortelor.pwfgetchar;
import com.tortelor.pwfgetdate;
import com.tortelor.pwfgetdtime;
import com.tortelor.pwfgeteventbyid;
import com.tortelor.pwfgetnum;
import com.tortelor.pwfgetworkitemattributes;
import com.tortelor.pwfinternalauthorizedocumentaction;
import com.tortelor.pwfinternalpendingdocumentactions;
import com.tortelor.pwflistdocuments;
import com.tortelor.pwflistdocumenttypes;
import com.tortelor.pwflistevents;
import com.tortelor.pwfsetchar;
import com.tortelor.pwfsetdate;
import com.tortelor.pwfsetdtime;
import com.tortelor.pwfsetnum;
import com.tortelor.pwfworkitemaddattribute;
import com.tortelor.pwfworkitemgetattributebyname;
import com.tortelor.pwfworkitemremoveattribute;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Bridges the public workflow API to the generated workflow procedures: each method wraps its
 * inputs into by-reference arrays, runs one procedure, commits when data changed, and returns the
 * procedure's error code.
 */
final class GXInterop extends GXProcedure
{
	/**
	 * Passed to each Workitem and DocumentDefinition built here, so the returned objects share
	 * this bridge's base.
	 */
	private GXBase gxbase;

	/**
	 * Returns the error code written by the procedure; a runtime exception is printed and reported
	 * as 0, the same value as success.
	 */
	short WorkitemSelectOptional(Workitem workitem, Activity activity)
	{
		try
		{
			short[] error = new short[1];
			// The activity is identified to the workflow layer as
			// "processDefinitionId@activityId", for example process 12 and activity 3 give "12@3".
			String gxact = new StringBuffer(String.valueOf(new Integer(activity.getProcessDefinitionId()).toString())).append("@").append(new Short(activity.getId()).toString()).toString();
			new pwfdtwiselopt(remoteHandle, context).execute(workitem.getId(), gxact, error);
			Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
		e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * The new workitem produced by the delegation is handed back through the one-element array;
	 * the caller must pass an array of length at least 1.
	 */
	short WorkitemDelegate(Workitem workitem, User user, Workitem[] newWorkitem)
	{
		try
		{
			short[] error = new short[1];
			
			long[] newWorkitemId = new long[1];
			new pwfdtwidelegateuser(remoteHandle, context).execute(workitem.getId(), user.getId(), newWorkitemId, error);
			Commit();
			
			// The wrapper is built from whatever id the procedure wrote, even when error[0]
			// reports a failure, so check the returned code before using it.
			newWorkitem[0] = new Workitem(gxbase,newWorkitemId[0]);
			
			return error[0];
		}
		catch (RuntimeException e)
		{
		e.printStackTrace(System.err);
			return 0;
		}
	}

	short WorkitemCollaborate(Workitem workitem, User user, Workitem[] newWorkitem)
	{
		try
		{
			short[] error = new short[1];
			
			long[] newWorkitemId = new long[1];
			new pwfdtwicollaborate(remoteHandle, context).execute(workitem.getId(), user.getId(), newWorkitemId, error);
			Commit();
			
			newWorkitem[0] = new Workitem(gxbase, newWorkitemId[0]);
			return error[0];
		}
		catch (RuntimeException e)
		{
		e.printStackTrace(System.err);
			return 0;
		}
	}

	short WorkitemDelegateToRole(Workitem workitem, Role role, Workitem[] newWorkitem)
	{
		try
		{
			
			short[] error = new short[1];
			
			long[] newWorkitemId = new long[1];
			new pwfdtwidelegaterole(remoteHandle, context).execute(workitem.getId(), role.getId(), newWorkitemId, error);
			Commit();
			newWorkitem[0] = new Workitem(gxbase, newWorkitemId[0]);
			return error[0];
		}
		catch (RuntimeException e)
		{
		e.printStackTrace(System.err);
			return 0;
		}
	}

	short WorkitemSkip(Workitem workitem)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtwiskip(remoteHandle, context).execute(workitem.getId(), error);
			Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
		e.printStackTrace(System.err);
			return 0;
		}
	}

	short WorkitemUndo(Workitem workitem)
	{
		try
		{
			short[] error = new short[1];
			new pwfdtwiundo(remoteHandle, context).execute(workitem.getId(), error);
			Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
		e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Records the failed post-condition with its message and commits; any runtime exception is
	 * only printed, and the caller gets no result.
	 */
	void WorkitemPostConditionFailed(Workitem workitem, String message)
	{
		try
		{
			new pwfdtwipostcondfailed(remoteHandle, context).execute(workitem.getId(), message);
			Commit();
			return;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return;
		}
	}

	short WorkitemThrowError(Workitem workitem, String strError)
	{
		try
		{
			short[] error = new short[1];
			
			new pwfdtwithrowerror(remoteHandle, context).execute(workitem.getId(), strError, error);
			Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
		e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Authorization is reported only when the procedure writes exactly 1; any other value, or a
	 * runtime exception, gives false.
	 */
	boolean WorkitemIsDocumentActionAuthorized(Workitem workitem, User user, DocumentDefinition document, short action)
	{
		try
		{
			byte[] authorized = new byte[1];
			new pwfinternalauthorizedocumentaction(remoteHandle, context).execute(user.getId(), workitem.getId(), document.getId(), action, authorized);
			if(authorized[0] == 1)
			{				
				return true;
			}      
			else
			{  
				return false;
			}
		}
		catch (RuntimeException e)
		{
		e.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * A pending action counts as required only when the procedure writes exactly 1; exceptions
	 * give false.
	 */
	boolean WorkitemIsDocumentActionRequired(Workitem workitem, DocumentDefinition document, short action)
	{
		try
		{
			byte[] required = new byte[1];
			new pwfinternalpendingdocumentactions(remoteHandle, context).execute(workitem.getId(), document.getId(), action, required);
			if(required[0] == 1)
					return true;
			else
					return false;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Returns null when the call throws, so callers must check for null before iterating.
	 */
	AttributeCollection WorkitemGetExtendedAttributes(Workitem workitem)
	{
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			// The empty first argument is the session passed to the procedure.
			new pwfgetworkitemattributes(remoteHandle, context).execute("", workitem.getId(), gxcol, error);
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
	 * The found attribute is copied into the caller's Attribute object rather than returned as a
	 * new one.
	 */
	short WorkitemGetAttributeByName(Workitem workitem, String name, Attribute attribute)
	{
		try
		{
			short[] error = new short[1];
			SdtWFSDTAttributes_WFSDTAttribute[] gxatt = new SdtWFSDTAttributes_WFSDTAttribute[1];
			new pwfworkitemgetattributebyname(remoteHandle, context).execute(workitem.getId(), name, gxatt, error);
			LoadAttributeFromSdt(gxatt[0], attribute);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Only the name and value of the attribute are sent to the procedure.
	 */
	short WorkitemAddAttribute(Workitem workitem, Attribute attribute)
	{
		try
		{
			short[] error = new short[1];
			
			SdtWFSDTAttributes_WFSDTAttribute gxatt = new SdtWFSDTAttributes_WFSDTAttribute();
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name(attribute.getName());
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value(attribute.getValue());

			new pwfworkitemaddattribute(remoteHandle, context).execute("", workitem.getId(), gxatt, error);
			Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * The attribute to remove is described by name and value, built the same way as when adding.
	 */
	short WorkitemRemoveAttribute(Workitem workitem, Attribute attribute)
	{
		try
		{
			
			short[] error = new short[1];
			SdtWFSDTAttributes_WFSDTAttribute gxatt = new SdtWFSDTAttributes_WFSDTAttribute();
			
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name(attribute.getName());
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value(attribute.getValue());

			new pwfworkitemremoveattribute(remoteHandle, context).execute("", workitem.getId(), gxatt, error);
			Commit();

			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Reads do not call Commit, because they change no stored state; every setter below commits
	 * after its procedure runs.
	 */
	short ApplicationDataGetCharacterValue(long processInstanceId, String name, String[] value)
	{
		try
		{
			short[] error = new short[1];
			long[] refprocessInstanceId = new long[1];
			refprocessInstanceId[0] = processInstanceId;
			String[] refname = new String[1];
			refname[0] = name;			

			// The id and name are wrapped in one-element arrays because the procedure takes them
			// by reference; the caller's own variables are never touched.
			new pwfgetchar(remoteHandle, context).execute(refprocessInstanceId, refname, value, error);

			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			// On failure the out value is reset to an empty string so the caller never reads a
			// value left over from an earlier call.
			value[0] = "";
			return 0;
		}
	}

	short ApplicationDataSetCharacterValue(long processInstanceId, String name, String value)
	{
		try
		{
			
			short[] error = new short[1];
			long[] refprocessInstanceId = new long[1];
			refprocessInstanceId[0] = processInstanceId;
			String[] refname = new String[1];
			refname[0] = name;	
			String[] refvalue = new String[1];
			refvalue[0] = value;

			new pwfsetchar(remoteHandle, context).execute(refprocessInstanceId, refname, refvalue, error);
			Commit();

			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataGetNumericValue(long processInstanceId, String name, BigDecimal[] value)
	{
		try
		{
			
			short[] error = new short[1];
			long[] refprocessInstanceId = new long[1];
			refprocessInstanceId[0] = processInstanceId;
			String[] refname = new String[1];
			refname[0] = name;		

			new pwfgetnum(remoteHandle, context).execute(refprocessInstanceId, refname, value, error);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataSetNumericValue(long processInstanceId, String name, BigDecimal value)
	{
		try
		{
			
			short[] error = new short[1];
			long[] refprocessInstanceId = new long[1];
			refprocessInstanceId[0] = processInstanceId;
			String[] refname = new String[1];
			refname[0] = name;		
			BigDecimal[] refvalue = new BigDecimal[1];
			refvalue[0] = value;

			new pwfsetnum(remoteHandle, context).execute(refprocessInstanceId, refname, refvalue, error);
			Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataGetDateTimeValue(long processInstanceId, String name, Date[] value)
	{
		try
		{			
			short[] error = new short[1];
			long[] refprocessInstanceId = new long[1];
			refprocessInstanceId[0] = processInstanceId;
			String[] refname = new String[1];
			refname[0] = name;	
			
			new pwfgetdtime(remoteHandle, context).execute(refprocessInstanceId, refname, value, error);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataSetDateTimeValue(long processInstanceId, String name, Date value)
	{
		try
		{		
			short[] error = new short[1];
			long[] refprocessInstanceId = new long[1];
			refprocessInstanceId[0] = processInstanceId;
			String[] refname = new String[1];
			refname[0] = name;	
			Date[] refvalue = new Date[1];
			refvalue[0] = value;

			new pwfsetdtime(remoteHandle, context).execute(refprocessInstanceId, refname, refvalue, error);
			Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataGetDateValue(long processInstanceId, String name, Date[] value)
	{
		try
		{			
			short[] error = new short[1];
			long[] refprocessInstanceId = new long[1];
			refprocessInstanceId[0] = processInstanceId;
			String[] refname = new String[1];
			refname[0] = name;	
			
			new pwfgetdate(remoteHandle, context).execute(refprocessInstanceId, refname, value, error);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataSetDateValue(long processInstanceId, String name, Date value)
	{
		try
		{		
			short[] error = new short[1];
			long[] refprocessInstanceId = new long[1];
			refprocessInstanceId[0] = processInstanceId;
			String[] refname = new String[1];
			refname[0] = name;	
			Date[] refvalue = new Date[1];
			refvalue[0] = value;

			new pwfsetdate(remoteHandle, context).execute(refprocessInstanceId, refname, refvalue, error);
			Commit();
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * List-style application data is handled by first turning the named value into a string state,
	 * then letting the list procedure read or change that string by index.
	 */
	short ApplicationDataGetValue(long processInstanceId, String name, short index, String[] value)
	{
		try
		{
			// The state string is rebuilt from the process instance on every call, so each list
			// operation sees the stored data as of this moment.
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadgetvaluebyindex(remoteHandle, context).execute(appState, index, value);
			// Success is reported as 0 and a runtime failure as -1, since the list procedure
			// reports no error code of its own.
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return -1;
		}
	}

	short ApplicationDataSetValue(long processInstanceId, String name, short index, String value)
	{
		try
		{
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadsetvaluebyindex(remoteHandle, context).execute(appState, index, value);
			Commit();
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataAddValue(long processInstanceId, String name, String value)
	{
		try
		{
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadaddvalue(remoteHandle, context).execute(appState, value);
			Commit();
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataRemove(long processInstanceId, String name, short index)
	{
		try
		{
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadremove(remoteHandle, context).execute(appState, index);
			Commit();
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	short ApplicationDataClear(long processInstanceId, String name)
	{
		try
		{
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadclear(remoteHandle, context).execute(appState);
			Commit();
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataGetType(long processInstanceId, String name, String[] type)
	{
		try
		{
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadgettype(remoteHandle, context).execute(appState, type);
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataGetLength(long processInstanceId, String name, short[] length)
	{
		try
		{
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadgetlength(remoteHandle, context).execute(appState, length);
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short ApplicationDataGetCount(long processInstanceId, String name, short[] count)
	{
		try
		{
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadgetcount(remoteHandle, context).execute(appState, count);
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	short ApplicationDataGetDimension(long processInstanceId, String name, short[] dimension)
	{
		try
		{
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadgetlength(remoteHandle, context).execute(appState, dimension);
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Fills the given Event in place from the record found by its id; nothing is returned, and
	 * exceptions are only printed.
	 */
	void EventLoad(Event evnt)
	{
		try
		{
			short[] error = new short[1];
			SdtWFSDTEvents_WFSDTEvent[] gxevent = new SdtWFSDTEvents_WFSDTEvent[1];
			new pwfgeteventbyid(remoteHandle, context).execute("", evnt.getId(), gxevent, error);
			LoadEventFromSdt(gxevent[0], evnt);
			return;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return;
		}
	}

	/**
	 * The order code is translated to the workflow layer's ordering string before listing; the
	 * total count written by the procedure is not passed back.
	 */
	short ERListEvents(String session, Filter filter, short order, EventCollection events)
	{
		try
		{
			long[] count = new long[1];
			short[] error = new short[1];
			SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
			String gxorder = ConvertOrderToGXOrder(order);
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			new pwflistevents(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);
			LoadEventCollectionFromSdt(events, gxcol[0]);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * The workflow layer's byte flag is converted to a Java boolean and written into enable[0].
	 */
	void ERGetEnableEvents(String session, boolean[] enable)
	{
		try
		{
			byte[] gxenable = new byte[1];
			new pwfdtergetenbevn(remoteHandle, context).execute(session, gxenable);
			enable[0] = ConvertGXBoolToBool(gxenable[0]);
			return;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return;
		}
	}

	/**
	 * No Commit follows this setter, unlike DRSetEnableDocuments below.
	 */
	void ERSetEnableEvents(String session, boolean enable)
	{
		try
		{
			new pwfdtersetenbevn(remoteHandle, context).execute(session, ConvertBoolToGXBool(enable));
			return;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return;
		}
	}

	/**
	 * The order argument is not passed on here; definitions come back in the procedure's own
	 * order.
	 */
	short DRListDocumentDefinitions(String session, Filter filter, short order, DocumentDefinitionCollection[] documentDefinitions)
	{
		try
		{
			short[] error = new short[1];
			SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			new pwflistdocumenttypes(remoteHandle, context).execute(session, gxfilter, gxcol, error);
			
			documentDefinitions[0] = LoadDocumentDefinitionCollectionFromSdt(gxcol[0]);
									
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * The list is returned by setting documentInstances[0], so the caller supplies an array of
	 * length at least 1.
	 */
	short DRListDocumentInstances(String session, Filter filter, short order, DocumentInstanceCollection[] documentInstances)
	{
		try
		{
			long[] count = new long[1];
			short[] error = new short[1];
			SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
			String gxorder = ConvertOrderToGXOrder(order);
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			new pwflistdocuments(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);
			
			documentInstances[0] = LoadDocumentInstanceCollectionFromSdt(gxcol[0]);
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	void DRSetEnableDocuments(String session, boolean enable)
	{
		try
		{
			new pwfdtdrsetenbdocs(remoteHandle, context).execute(session, ConvertBoolToGXBool(enable));
			Commit();
			return;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return;
		}
	}

	/**
	 * The procedure returns an id, and a DocumentDefinition wrapper is built from it even if
	 * error[0] signals a failure.
	 */
	short DRGetDocumentDefinitionById(String session, long id, DocumentDefinition[] documentDefinition)
	{
		try
		{
			short[] error = new short[1];

			long[] documentId = new long[1];
			
			new pwfdtdrgetdocdefbyid(remoteHandle, context).execute(session, id, documentId, error);
			
			documentDefinition[0] = new DocumentDefinition(gxbase,documentId[0]);
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

}
