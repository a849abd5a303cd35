package com.tortelor.api;

import com.genexus.GXProcedure;
import com.tortelor.GxObjectCollection;
import com.tortelor.SdtWFSDTActivityApplication;
import com.tortelor.SdtWFSDTApplication;
import com.tortelor.SdtWFSDTFilter;
import com.tortelor.SdtWFSDTTasks_WFSDTTask;
import com.tortelor.SdtWFSDTUsers_WFSDTUser;
import com.tortelor.pwfactivityassignrole;
import com.tortelor.pwfactivityunassignrole;
import com.tortelor.pwfdtroladdchild;
import com.tortelor.pwfdtroladduser;
import com.tortelor.pwfdtrolgetguid;
import com.tortelor.pwfdtrolgetname;
import com.tortelor.pwfdtrolgetparent;
import com.tortelor.pwfdtrolhaschildren;
import com.tortelor.pwfdtrolhasparent;
import com.tortelor.pwfdtrolremchild;
import com.tortelor.pwfdtrolremuser;
import com.tortelor.pwfdtusrgetpassword;
import com.tortelor.pwfdtusrgetwload;
import com.tortelor.pwfdtusrsetblocked;
import com.tortelor.pwfdtusrsetemail;
import com.tortelor.pwfdtusrsetname;
import com.tortelor.pwfdtusrsetoutoffice;
import com.tortelor.pwfdtusrsetpassword;
import com.tortelor.pwfgetactivity;
import com.tortelor.pwfgetactivityapplication;
import com.tortelor.pwfgetactivityapplicationbyname;
import com.tortelor.pwfgetactivityapplicationparametermappings;
import com.tortelor.pwfgetactivityapplications;
import com.tortelor.pwfgetactivityattachedbusinessevents;
import com.tortelor.pwfgetactivityattributes;
import com.tortelor.pwfgetactivitydynamicapplicationfieldmappings;
import com.tortelor.pwfgetactivityroles;
import com.tortelor.pwfgetapplication;
import com.tortelor.pwfgetapplicationdatadefinitions;
import com.tortelor.pwfgetapplicationparameters;
import com.tortelor.pwfgetpropertyvalue;
import com.tortelor.pwfgetsuccesiveactivities;
import com.tortelor.pwfgetuser;
import com.tortelor.pwfgetworklist;
import com.tortelor.pwflistchildroles;
import com.tortelor.pwflistdocumentallowedactions;
import com.tortelor.pwflistdocumenttypes;
import com.tortelor.pwflistroleusers;

/**
 * Each method runs one procedure, passing one-element arrays as out parameters, and reads slot 0
 * afterwards. A RuntimeException is printed to System.err and never rethrown. Instead the method
 * returns null, 0, false or "", or simply returns if it is void.
 */
final class GXInterop extends GXProcedure
{
   
   DocumentDefinitionCollection ProcessDefinitionGetDocumentDefinitions(ProcessDefinition process)
   {
		try {			
			short [] error = new short[1];
			SdtWFSDTFilter filter = new SdtWFSDTFilter();
			// Only the process definition id is set, so document types are listed for the whole
			// process.
			filter.setgxTv_SdtWFSDTFilter_Processdefinitionid(process.getId());
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwflistdocumenttypes(remoteHandle, context).execute("", filter, gxcol, error);
			DocumentDefinitionCollection docs = LoadDocumentDefinitionCollectionFromSdt(gxcol[0]);
			
			return docs;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
  
   ApplicationDataDefinitionCollection ProcessDefinitionGetApplicationDataDefinitions(ProcessDefinition process)
   {
		try {			
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetapplicationdatadefinitions(remoteHandle, context).execute("", process.getId(), gxcol, error);
			ApplicationDataDefinitionCollection col = LoadApplicationDataDefinitionCollectionFromSdt(gxcol[0]);
			
			return col;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null; 
   }
   
   void ApplicationLoad(Application application)
   {
		try {
			short [] error = new short[1];
			SdtWFSDTApplication [] gxapp = new SdtWFSDTApplication[1];
			// The record is loaded by GUID and copied into the caller's application object.
			// Nothing is returned, so a failure leaves that object as it was or only partly set.
			new pwfgetapplication(remoteHandle, context).execute("", application.getGUID(), gxapp, error);
			LoadApplicationFromSdt(gxapp[0], application);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
   }
   
   ApplicationParameterCollection ApplicationGetParameters(Application application)
   {
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetapplicationparameters(remoteHandle, context).execute("", application.getGUID(), gxcol, error);
			ApplicationParameterCollection col = LoadApplicationParameterCollectionFromSdt(application, gxcol[0]);
			
			return col;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   ApplicationParameterMappingCollection ActivityApplicationGetParameterMappings(ActivityApplication application)
   {
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			// Mappings are keyed by process definition, activity and application GUID.
			new pwfgetactivityapplicationparametermappings(remoteHandle, context).execute("", application.getProcessDefinitionId(), application.getActivityId(), application.getGUID(), gxcol, error);
			ApplicationParameterMappingCollection col = LoadApplicationParameterMappingCollectionFromSdt(application, gxcol[0]);
			
			return col;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   DynamicFormFieldMappingCollection ActivityApplicationGetDynamicFieldMappings(ActivityApplication application)
   {
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			// Unlike the parameter mappings, the field mappings also take the application version.
			new pwfgetactivitydynamicapplicationfieldmappings(remoteHandle, context).execute("", application.getProcessDefinitionId(), application.getActivityId(), application.getGUID(), application.getVersion(), gxcol, error);
			DynamicFormFieldMappingCollection col = LoadDynamicFormFieldMappingCollectionFromSdt(application, gxcol[0]);
			
			return col;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;  
   }
   
   void ActivityLoad(Activity activity)
   {
		try {
			short [] error = new short[1];
			SdtWFSDTTasks_WFSDTTask [] gxact = new SdtWFSDTTasks_WFSDTTask[1];
			// The activity is looked up by process definition id and activity id. The result is
			// copied into the given object.
			new pwfgetactivity(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), gxact, error);
			LoadActivityFromSdt(gxact[0], activity);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	   
   }
   
   RoleCollection ActivityGetRoles(Activity activity)
   {
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			// The collection is created here and filled in place by the loader. Other getters
			// instead take the collection the loader builds from gxcol[0].
			RoleCollection roles = new RoleCollection();
			new pwfgetactivityroles(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), gxcol, error);
			LoadRoleCollectionFromSdt(roles, gxcol[0]);

			return roles;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   AttributeCollection ActivityGetExtendedAttributes(Activity activity)
   {
	    try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetactivityattributes(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), gxcol, error);
			AttributeCollection atts = LoadAttributeCollectionFromSdt(gxcol[0]);
			
			return atts;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   DocumentDefinitionCollection ActivityGetDocumentDefinitions(Activity activity)
   {
		try
		{
			short [] error = new short[1];
			SdtWFSDTFilter filter = new SdtWFSDTFilter();
			// The filter is narrowed to one activity within the process.
			// ProcessDefinitionGetDocumentDefinitions sets only the process id.
			filter.setgxTv_SdtWFSDTFilter_Processdefinitionid(activity.getProcessDefinitionId());
			filter.setgxTv_SdtWFSDTFilter_Activityid(activity.getId());
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwflistdocumenttypes(remoteHandle, context).execute("", filter, gxcol, error);
			DocumentDefinitionCollection docs = LoadDocumentDefinitionCollectionFromSdt(gxcol[0]);
			
			return docs;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
    
   /**
    * Allowed actions are added to the caller's col, not to a new collection. The return value is
    * the error code from the procedure. After an exception it is 0 and col may be partly filled.
    */
   short ActivityGetDocumentDefinitionAllowedActions(Activity activity, DocumentDefinition document, boolean required, NumericCollection col)
   {
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			// The flag is inverted on the way in: required true is sent as 0 and false as 1. Keep
			// this mapping if the parameter type changes.
			new pwflistdocumentallowedactions(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), document.getId(), (byte)(required ? 0 : 1), gxcol, error);
			LoadNumericCollectionFromGXCollection(col, gxcol[0]);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}	
		return 0;
   }
   
   short ProcessGetDocumentDefinitionAllowedActions(ProcessDefinition process, DocumentDefinition document, boolean required, NumericCollection col)
   {
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			// activity id 0: the query covers the whole process
			new pwflistdocumentallowedactions(remoteHandle, context).execute("", process.getId(), (short)0, document.getId(), (byte)(required ? 0 : 1), gxcol, error);
			LoadNumericCollectionFromGXCollection(col, gxcol[0]);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}	
		return 0;
   }   
   
   short ActivityGetPropertyValue(Activity activity, String propertyName, String[] value)
   {
		try {
			short [] error = new short[1];
			// value is the caller's own one-element array, so the property value is written
			// straight into it.
			new pwfgetpropertyvalue(remoteHandle, context).execute(activity.getProcessDefinitionId(), activity.getId(), propertyName, value, error);
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}	
		return 0;
   }
   
   ActivityCollection ActivityGetSuccesiveActivities(Activity activity, String routeType)
   {
	    	try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			ActivityCollection col = new ActivityCollection();
			// routeType is passed through unchanged to choose which routes to follow.
			new pwfgetsuccesiveactivities(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), routeType, gxcol, error);
			LoadActivityCollectionFromSdt(col, gxcol[0]);
			
			return col;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
  
   BusinessEventCollection ActivityGetAttachedBusinessEvents(Activity activity)
   {
	    try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			BusinessEventCollection col = new BusinessEventCollection();
			new pwfgetactivityattachedbusinessevents(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), gxcol, error);
            LoadBusinessEventCollectionFromSdt(col, gxcol[0]);
			
			return col;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
    
   short ActivityAddRole(Activity activity, Role role)
   {
		try {
			short [] error = new short[1];
			new pwfactivityassignrole(remoteHandle, context).execute(activity.getProcessDefinitionId(), activity.getId(), role.getId(), error);
			// The assignment is committed straight away, whatever value the procedure wrote to
			// error[0]. That code is returned only after the commit.
			Commit();
            
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}	
	
		return 0;
	   
   }
  
   short ActivityRemoveRole(Activity activity, Role role)
   {
		try {
			short [] error = new short[1];
			// The commit runs before error[0] is checked, just as it does when a role is assigned.
			new pwfactivityunassignrole(remoteHandle, context).execute(activity.getProcessDefinitionId(), activity.getId(), role.getId(), error);
			Commit();
            
			return error[0];			
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}	
	
		return 0;
   }
   
   ActivityApplicationCollection ActivityGetApplications(Activity activity)
   {
	    try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetactivityapplications(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), gxcol, error);
			ActivityApplicationCollection col = LoadActivityApplicationCollectionFromSdt(gxcol[0]);
			
			return col;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   short ActivityGetApplication(Activity activity, String platform, String type, ActivityApplication application)
   {
	    try {
			short [] error = new short[1];
			SdtWFSDTActivityApplication [] gxapp = new SdtWFSDTActivityApplication[1];
			// The application is selected by platform and type and copied into the caller's
			// object. The return value is error[0], or 0 after an exception.
			new pwfgetactivityapplication(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), platform, type, gxapp, error);
			LoadActivityApplicationFromSdt(gxapp[0], application);
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return 0;
   } 
  
   short ActivityGetApplicationByName(Activity activity, String name, ActivityApplication application)
   {
	    try {
			short [] error = new short[1];			
			SdtWFSDTActivityApplication [] gxapp = new SdtWFSDTActivityApplication[1];
			// Same as the lookup by platform and type, but the application is selected by name.
			new pwfgetactivityapplicationbyname(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), name, gxapp, error);
			LoadActivityApplicationFromSdt(gxapp[0], application);
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return 0;
   }
   
   void BusinessEventLoad(BusinessEvent event)
   {
	    try {
			short [] error = new short[1];
			SdtWFSDTTasks_WFSDTTask [] gxact = new SdtWFSDTTasks_WFSDTTask[1];
			// A business event is fetched through the same activity procedure, using its process
			// definition id and its own id as the activity id. The task record is then mapped by
			// the business-event loader.
			new pwfgetactivity(remoteHandle, context).execute("", event.getProcessDefinitionId(), event.getId(), gxact, error);
			LoadBusinessEventFromSdt(gxact[0], event);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
   }
   
   String RoleGetName(Role role)
   {
	   try {
	    	String [] name = new String[1];
			new pwfdtrolgetname(remoteHandle, context).execute(role.getId(), name);
			return name[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   String RoleGetGUID(Role role)
   {
	   try {
			String [] guid = new String[1];
			new pwfdtrolgetguid(remoteHandle, context).execute(role.getId(), guid);
			return guid[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
 
   boolean RoleHasParent(Role role)
   {
	   try {
	    byte [] hasParent = new byte[1];
		new pwfdtrolhasparent(remoteHandle, context).execute(role.getId(), hasParent);
		// The procedure returns a byte flag. ConvertGXBoolToBool maps it to a Java boolean, and an
		// exception yields false.
		return ConvertGXBoolToBool(hasParent[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return false;
   }
   
   boolean RoleHasChildren(Role role)
   {
	   try {
	    byte [] hasChildren = new byte[1];
		new pwfdtrolhaschildren(remoteHandle, context).execute(role.getId(), hasChildren);
		return ConvertGXBoolToBool(hasChildren[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return false;		
   }
 
   /**
    * Returns the parent role id as the procedure reports it, or 0 after an exception.
    */
   int RoleGetParent(Role role)
   {
	   try {
		   int [] parent = new int[1];
		   new pwfdtrolgetparent(remoteHandle, context).execute(role.getId(), parent);
		   return parent[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return 0;
   }
   
   RoleCollection RoleGetChildren(Role role)
   {
	   try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			RoleCollection roles = new RoleCollection();
			new pwflistchildroles(remoteHandle, context).execute("", role.getId(), gxcol, error);
			LoadRoleCollectionFromSdt(roles, gxcol[0]);

			return roles;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;	   
   }
  
   UserCollection RoleGetUsers(Role role)
   {
	   try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			UserCollection users = new UserCollection();
			new pwflistroleusers(remoteHandle, context).execute("", role.getId(), gxcol, error);
			LoadUserCollectionFromSdt(users, gxcol[0]);

			return users;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;		   
   }
   
   short RoleAddChild(Role role, Role child)
   {
		try {
			short [] error = new short[1];
			// The child role is linked and committed in one step. error[0] is returned as the
			// procedure wrote it.
			new pwfdtroladdchild(remoteHandle, context).execute(role.getId(), child.getId(),  error);
			Commit();
            
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}	
	
		return 0;	   
   }
  
   short RoleRemoveChild(Role role, Role child)
   {
		try {
			short [] error = new short[1];
			// The commit runs even when error[0] is non-zero.
			new pwfdtrolremchild(remoteHandle, context).execute(role.getId(), child.getId(),  error);
			Commit();
            
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}	
	
		return 0;		   
   }
  
   short RoleAddUser(Role role, User user)
   {
		try {
			short [] error = new short[1];
			// The user is added and committed. A non-zero error[0] is returned only after the
			// commit.
			new pwfdtroladduser(remoteHandle, context).execute(role.getId(), user.getId(),  error);
			Commit();
            
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}	
	
		return 0;		  
   }
  
   short RoleRemoveUser(Role role, User user)
   {
		try {
			short [] error = new short[1];
			// The commit runs before the error code is returned.
			new pwfdtrolremuser(remoteHandle, context).execute(role.getId(), user.getId(),  error);
			Commit();
            
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}	
	
		return 0;		 
   }
 
   short UserLoad(User user)
   {
		try {
			short [] error = new short[1];
			SdtWFSDTUsers_WFSDTUser [] gxuser = new SdtWFSDTUsers_WFSDTUser [1];
			// The user record is copied into the given user, and the procedure's error code is
			// returned.
			new pwfgetuser(remoteHandle, context).execute("", user.getId(), gxuser, error);
			LoadUserFromSdt(gxuser[0], user);
			
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return 0;
   }
   
   /**
    * Only "Name", "Email" and "Password" reach a setter, and the match is case-sensitive. Any
    * other name still goes on to Commit() without writing anything. value is cast to String, so a
    * value of another type throws ClassCastException. That exception, like a NullPointerException
    * from a null name, is caught below and only printed.
    */
   void UserSetProperty(User user, String name, java.lang.Object value)
   {
	   try	{
		   if(name.equals("Name"))
			   new pwfdtusrsetname(remoteHandle, context).execute(user.getId(), (String)value);
		   else if (name.equals("Email"))
			   new pwfdtusrsetemail(remoteHandle, context).execute(user.getId(), (String)value);
		   else if (name.equals("Password"))
			   new pwfdtusrsetpassword(remoteHandle, context).execute(user.getId(), (String)value);
		   
		   // The commit runs for every branch, including the one where no setter ran.
		   Commit();
	   }
	 	catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
   }
 
   void UserSetBlocked(User user, boolean b)
   {
		try {
			// The boolean goes through ConvertBoolToGXBool because the procedure takes the
			// procedure-side form, not a Java boolean.
			new pwfdtusrsetblocked(remoteHandle, context).execute(user.getId(), ConvertBoolToGXBool(b));
			Commit();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}   	 
   }
  
   void UserSetOutOffice(User user, boolean b)
   {
		try {
			// Same conversion as for the blocked flag, committed straight away.
			new pwfdtusrsetoutoffice(remoteHandle, context).execute(user.getId(), ConvertBoolToGXBool(b));
			Commit();
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}	
  
   }
   
   short UserGetWorklist(User user, Filter filter, short order, WorkitemCollection workitems)
   {
		try {
			long [] count = new long[1];
			short [] error = new short[1];
			// The caller's filter and order are converted to their procedure forms before the
			// call. An exception thrown by either conversion is caught below like any other.
			SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
			String gxorder = ConvertOrderToGXOrder(order);
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
	        // The worklist is read through the user's session, not the user id. The count returned
	        // in count[0] is not passed back to the caller.
	        new pwfgetworklist(remoteHandle, context).execute(user.getSession(), gxfilter, gxorder, gxcol, count,  error);
	        // Items are loaded into the caller's workitems collection. On failure it may be left
	        // partly filled and 0 is returned.
	        LoadWorkitemCollectionFromSdt(workitems, gxcol[0]);
	        
			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}	
	
		return 0;	   
   }
 
   String UserGetPassword(User user)
   {
		try {
			String [] password = new String[1];
			new pwfdtusrgetpassword(remoteHandle, context).execute(user.getId(), password);
			
			return password[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}
		
		// After an exception this returns an empty string, not null as the other string getters
		// do.
		return "";
   }

   long UserGetWorkload(User user)
   {
		try {
			long [] workload = new long[1];
			new pwfdtusrgetwload(remoteHandle, context).execute(user.getId(), workload);
			
			return workload[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		// Returns 0 after an exception, the same value as a workload of zero.
		return 0;
   }
}
