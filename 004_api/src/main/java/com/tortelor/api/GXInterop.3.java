package com.tortelor.api;

import com.genexus.GXProcedure;
import com.tortelor.GxObjectCollection;
import com.tortelor.SdtWFSDTAppData_WFSDTAppDataItem;
import com.tortelor.SdtWFSDTDocumentTypes_WFSDTDocumentType;
import com.tortelor.SdtWFSDTFilter;
import com.tortelor.SdtWFSDTRestrictions_WFSDTRestriction;
import com.tortelor.pwfcheckrights;
import com.tortelor.pwfcsh;
import com.tortelor.pwfdtserconnect;
import com.tortelor.pwfdtsersetac;
import com.tortelor.pwfdtsersetrblwrklst;
import com.tortelor.pwfgetactivitybyname;
import com.tortelor.pwflistactivities;
import com.tortelor.pwflistapplications;
import com.tortelor.pwflistcalendars;
import com.tortelor.pwflistconnectedusers;
import com.tortelor.pwflistprocessdefinitions;
import com.tortelor.pwflistprocessinstances;
import com.tortelor.pwflistworkitems;
import com.tortelor.pwfvalidatesh;

/**
 * Bridges the Java workflow API and the GX procedures. Java objects are turned into GX SDTs or
 * '@'-joined strings before each call, and the GX results are loaded back into Java collections.
 */
final class GXInterop extends GXProcedure
{
  private GXBase gxbase;
  
  private void LoadDocumentDefinitionFromSdt (SdtWFSDTDocumentTypes_WFSDTDocumentType gxdoc, DocumentDefinition doc)
  {
    doc.Load(gxdoc.getgxTv_SdtWFSDTDocumentTypes_WFSDTDocumentType_Id(),
    gxdoc.getgxTv_SdtWFSDTDocumentTypes_WFSDTDocumentType_Name(),
    gxdoc.getgxTv_SdtWFSDTDocumentTypes_WFSDTDocumentType_Applicationextension(),
    gxdoc.getgxTv_SdtWFSDTDocumentTypes_WFSDTDocumentType_Mimetype());
  }
  
    /* Convert a GX collection of data to a collection of document definition instances.
      Useful for example to receive a list from Genexus and return it to java.
     Returns a new collection with the objects already loaded with the data from the GX collection. */
  private DocumentDefinitionCollection LoadDocumentDefinitionCollectionFromSdt(GxObjectCollection gxdocs)
  {
    DocumentDefinitionCollection docs = new DocumentDefinitionCollection();
    
    // GX collections are 1-based, so the loop runs from 1 to size() inclusive. Starting at 0 or
    // stopping before size() would skip or misread an element.
    for (int i = 1; i <= gxdocs.size(); i++)
    {
      // Every element is assumed to be a document type SDT; an element of any other type throws
      // ClassCastException.
      SdtWFSDTDocumentTypes_WFSDTDocumentType gxdoc = (SdtWFSDTDocumentTypes_WFSDTDocumentType)gxdocs.item(i);
      DocumentDefinition doc = new DocumentDefinition(gxbase);
      LoadDocumentDefinitionFromSdt(gxdoc, doc);
  
      docs.add(doc);

    }
    
    return docs;
  }

   /**
    * Convert a GX boolean to a java boolean
    */
   private boolean ConvertGXBoolToBool(byte gxboolean)
   {
     // Only 1 maps to true; 0 and every other byte value map to false.
     if(gxboolean == 1)
     {
       return true;
     }
     else
     {
       return false;
     }
   }
   
   /**
    * Convert a java boolean to a GX boolean
    */
   private byte ConvertBoolToGXBool(boolean bool)
   {
     if(bool)
     {
       return 1;
     }
     else
     {
       return 0;
     }
   }
   
     /**
     * Convert a filter instance to a GX filter.
     */
    private SdtWFSDTFilter ConvertFilterToGXFilter(Filter filter)
    {
     
   
         // A filter is always returned, never null. With a null filter it is an SDT with every
         // field left at its default.
         SdtWFSDTFilter  gxfilter = new SdtWFSDTFilter(context);
      
         if(filter != null)
         {
             if(filter.getActivity() != null)
             {
               // The activity also sets the process definition id, but a process definition set on
               // the filter runs later and overwrites it.
               gxfilter.setgxTv_SdtWFSDTFilter_Processdefinitionid(filter.getActivity().getProcessDefinitionId());
               gxfilter.setgxTv_SdtWFSDTFilter_Activityid(filter.getActivity().getId());
               gxfilter.setgxTv_SdtWFSDTFilter_Activityname(filter.getActivity().getName());
             }
             if(filter.getProcessDefinition()!= null)
             {
                 gxfilter.setgxTv_SdtWFSDTFilter_Processdefinitionid(filter.getProcessDefinition().getId());
                gxfilter.setgxTv_SdtWFSDTFilter_Processdefinitionname(filter.getProcessDefinition().getName());
             }
             if(filter.getProcessInstance()!= null)
             {
                gxfilter.setgxTv_SdtWFSDTFilter_Processinstanceid(filter.getProcessInstance().getId());
             }
            if(filter.getDocumentDefinition()!=null)
            {
               gxfilter.setgxTv_SdtWFSDTFilter_Documenttypeid(filter.getDocumentDefinition().getId());
            }
            if(filter.getOrganizationalUnitDefinition()!=null)
            {
              // The organizational unit definition becomes a restriction with a code and no value.
              // An organizational unit below adds a second restriction with both code and value.
              SdtWFSDTRestrictions_WFSDTRestriction gxRst = new SdtWFSDTRestrictions_WFSDTRestriction();
              gxRst.setgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Code(filter.getOrganizationalUnitDefinition().getName());
              gxfilter.getgxTv_SdtWFSDTFilter_Restrictions().add(gxRst);
            }
            if(filter.getOrganizationalUnit()!=null)
            {
              SdtWFSDTRestrictions_WFSDTRestriction gxRst = new SdtWFSDTRestrictions_WFSDTRestriction();
              gxRst.setgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Code(filter.getOrganizationalUnit().getOrganizationalUnitDefinitionName());
              gxRst.setgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Value(filter.getOrganizationalUnit().getName());
              gxfilter.getgxTv_SdtWFSDTFilter_Restrictions().add(gxRst);
            }
            // Application data is added only when the name is not the empty string.
            // "".equals(null) is false, so a null name also gets through.
            if(!"".equals(filter.getApplicationDataName()))
            {
               SdtWFSDTAppData_WFSDTAppDataItem gxApp = new SdtWFSDTAppData_WFSDTAppDataItem();
               gxApp.setgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Name(filter.getApplicationDataName());
               gxApp.setgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Value(filter.getApplicationDataValue());
               gxfilter.getgxTv_SdtWFSDTFilter_Applicationdata().add(gxApp);
            }
            if(filter.getRole()!=null)
            {
               gxfilter.setgxTv_SdtWFSDTFilter_Roleid(filter.getRole().getId());
            }
            if(filter.getUser()!=null)
            {
               gxfilter.setgxTv_SdtWFSDTFilter_Userid(filter.getUser().getId());
               // The same user id fills both the user and the author fields of the GX filter.
               gxfilter.setgxTv_SdtWFSDTFilter_Author(filter.getUser().getId());
            }

            // State and subject are copied even when unset; the dates below are copied only when
            // non-null.
            gxfilter.setgxTv_SdtWFSDTFilter_State(filter.getState());
            gxfilter.setgxTv_SdtWFSDTFilter_Subject(filter.getSubject());
                       
            if(filter.getFrom()!=null)
            {
                gxfilter.setgxTv_SdtWFSDTFilter_From(filter.getFrom());
            }
            if(filter.getTo()!=null)
            {
               gxfilter.setgxTv_SdtWFSDTFilter_To(filter.getTo());
            }
             if(filter.getCreatedFrom()!=null)
            {
               gxfilter.setgxTv_SdtWFSDTFilter_Createdfrom(filter.getCreatedFrom());
            }
             if(filter.getCreatedTo()!=null)
            {
               gxfilter.setgxTv_SdtWFSDTFilter_Createdto(filter.getCreatedTo());
            }
             if(filter.getEndedFrom()!=null)
            {
               gxfilter.setgxTv_SdtWFSDTFilter_Endedfrom(filter.getEndedFrom());
            }
            if(filter.getEndedTo()!=null)
            {
               gxfilter.setgxTv_SdtWFSDTFilter_Endedto(filter.getEndedTo());
            }
            // Priority, name, event type, start and limit are copied as they are, with no null
            // check.
            gxfilter.setgxTv_SdtWFSDTFilter_Priority(filter.getPriority());
            gxfilter.setgxTv_SdtWFSDTFilter_Name(filter.getName());
            gxfilter.setgxTv_SdtWFSDTFilter_Eventtype(filter.getEventType());
            gxfilter.setgxTv_SdtWFSDTFilter_Start(filter.getStart());
            gxfilter.setgxTv_SdtWFSDTFilter_Limit(filter.getLimit());
            // Only a true value sets the warning flag to "Y". False leaves the SDT default, so no
            // "N" is ever written.
            if(filter.getWithWarning()){gxfilter.setgxTv_SdtWFSDTFilter_Warning("Y");}
           
         }
         
          return gxfilter;
      
    }
    
    /**
     * Converts a java order to a GX order.
     */
    private String ConvertOrderToGXOrder(short order)
    {
        // Odd codes 1 to 37 are ascending and the next even code is the same column descending,
        // e.g. 3 gives NAME_ASC and 4 gives NAME_DESC. Code 39 has no DESC pair, and 40 and 41
        // follow. Any other code, including 0, gives "".
        switch(order)
        {
            
            case 1: return "ID_ASC";
            case 2: return "ID_DESC";
            case 3: return "NAME_ASC";
            case 4: return "NAME_DESC";
            case 5: return "VERSION_ASC";
            case 6: return "VERSION_DESC";
            case 7: return "STATE_ASC";
            case 8: return "STATE_DESC";
            case 9: return "CREATED_ASC";
            case 10: return "CREATED_DESC";
            case 11: return "UPDATED_ASC";
            case 12: return "UPDATED_DESC";
            case 13: return "AUTHOR_ASC";
            case 14: return "AUTHOR_DESC";
            case 15: return "TYPE_ASC";
            case 16: return "TYPE_DESC";
            case 17: return "USER_ASC";
            case 18: return "USER_DESC";
            case 19: return "TIMESTAMP_ASC";
            case 20: return "TIMESTAMP_DESC";
            case 21: return "SUBJECT_ASC";
            case 22: return "SUBJECT_DESC";
            case 23: return "TARGET_ASC";
            case 24: return "TARGET_DESC";
            case 25: return "ACTIVITY_ASC";
            case 26: return "ACTIVITY_DESC";
            case 27: return "PROCESS_DEFINITION_ASC";
            case 28: return "PROCESS_DEFINITION_DESC";
            case 29: return "DOCUMENT_DEFINITION_ASC";
            case 30: return "DOCUMENT_DEFINITION_DESC";
            case 31: return "OBJECT_TYPE_DEFINITION_ASC";
            case 32: return "OBJECT_TYPE_DEFINITION_DESC";
            case 33: return "SOURCE_ASC";
            case 34: return "SOURCE_DESC";
            case 35: return "PRIORITY_ASC";
            case 36: return "PRIORITY_DESC";
            case 37: return "WITH_WARNING_ASC";
            case 38: return "WITH_WARNING_DESC";
            case 39: return "NONE_ASC";
            case 40: return "ENDED_ASC";
            case 41: return "ENDED_DESC";
            
            default: return "";
        }
    }
    
    /**
     * Parses "processInstanceId@name", e.g. "42@Amount" gives instance 42 and name "Amount". A
     * non-numeric first part throws NumberFormatException.
     */
    public ApplicationData ConvertApplicationDataFromString(String arg)
    {   
        
        //Split arg.
        
        String[] items = arg.split("@");
        
        //Parse values
        
        long processInstanceId = Long.parseLong(items[0]);
        
        String name = items[1];  
       
        //Create instance
        
        ApplicationData appData = new ApplicationData(gxbase, processInstanceId, name);
        
        return appData;
    }
    
    /**
     * Parses "definitionName@unitName" as written by ConvertOrganizationalUnitToString.
     */
    public OrganizationalUnit ConvertOrganizationalUnitFromString(String arg)
    {
        OrganizationalUnit orgUnit;
        
        //Split arg
        
        String[] items = arg.split("@");
        
        //Parse values
        
        if(items.length > 1)
        {
            String organizationalUnitDefinitionName = items[0];
        
            String name = items[1];  

            //Create instance

            orgUnit = new OrganizationalUnit(gxbase, organizationalUnitDefinitionName, name);

            return orgUnit;
        }
        else{return null;}
    }
    
    /**
     * Parses "id@version", e.g. "7@3" gives id 7 and version 3.
     */
    public DocumentInstance ConvertDocumentInstanceFromString(String arg)
    {
        // The 0 defaults survive only when split yields no items. That happens for input made only
        // of '@', e.g. "@", which gives id 0 and version 0.
        long id = 0;
        int version = 0;
        
        //Split values
        
        String[] items = arg.split("@");
        
        //Parse values 
        
        if(items.length > 0)
        {
          id = Long.parseLong(items[0]);

          version = Integer.parseInt(items[1]); 
        }
        
        return new DocumentInstance(gxbase,id,version);
        
    }
    
    public  String ConvertDocumentInstanceToString(DocumentInstance doc)
    {
        // Writes the "id@version" form that ConvertDocumentInstanceFromString reads back.
        String gxdocinst = new Long(doc.getId()).toString().trim() + "@" + new Long(doc.getVersion()).toString().trim();
        
        return gxdocinst;
    }
    
    /**
     * Parses "processDefinitionId@activityId". Both parts must fit in a short, or parseShort
     * throws NumberFormatException.
     */
    public Activity ConvertActivityFromString(String arg)
    {
        short processDefinitionId;
        
        short id;
        
        String[] items = arg.split("@");
        
        processDefinitionId = Short.parseShort(items[0]);
           
        id = Short.parseShort(items[1]);    
       
                
        //Instance
        
        return new Activity(gxbase, processDefinitionId, id);
    }
    
    public String ConvertActivityToString(Activity activity)
    {
        
        // Writes the form that ConvertActivityFromString reads. The process definition id is
        // written as an int, but the reader parses it as a short.
        String gxact = new Integer(activity.getProcessDefinitionId()).toString().trim() + '@' + new Short(activity.getId()).toString().trim();
        
        return gxact;
    }
    
    public String ConvertOrganizationalUnitToString(OrganizationalUnit organizationalUnit)
    {
        // Both parts are trimmed, so surrounding spaces are not kept across a round trip through
        // the string form.
        String gxrst = organizationalUnit.getOrganizationalUnitDefinitionName().trim() + '@' + organizationalUnit.getName().trim();
        
        return gxrst;
    }
        
    public String ConvertApplicationDataToString(long processInstanceId, String name)
    {
        // Writes the "processInstanceId@name" form that ConvertApplicationDataFromString reads;
        // the name is trimmed.
        String gxappdata = new Long(processInstanceId).toString().trim() + '@' + name.trim();
        
        return gxappdata;
    }
                
    //Workflow object manipulation methods.

    short ContextCheckRights(Workitem workitem)
    {
        try
        {
            short[] error = new short[1];
            new pwfcheckrights(remoteHandle, context).execute(workitem.getId(), error);

            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          return -1;
        }
    }

    short ServerConnect(String user, String password, String[] session)
    {
        try
        {
            short[] error = new short[1];
            // The session id comes back in session[0], so callers pass a one-element array.
            new pwfdtserconnect(remoteHandle, context).execute(session, user, password, error);
            // Commits the work of the connect procedure before the error code is returned.
            Commit();

            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          return -1;
        }
    }

    short ServerValidateSession(String session)
    {
        try
        {
            short[] error = new short[1];
            new pwfvalidatesh(remoteHandle, context).execute(session, error);

            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          return -1;
        }
    }

    /**
     * On return the user for the session handle is in user[0], next to the returned error code.
     */
    short ServerCheckSessionHandle(String session, String[] user)
    {
        try
        {
            short[] error = new short[1];
            new pwfcsh(remoteHandle, context).execute(session, user, error);

            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          return -1;
        }
    }
    
    /**
     * Sends the flag as a GX byte (1 or 0) and commits. Failures are only printed, so the caller
     * cannot tell whether the setting took effect.
     */
    void ServerSetAutoCommit(String session, boolean autocommit)
    {
        try
        {
           new pwfdtsersetac(remoteHandle, context).execute(session, ConvertBoolToGXBool(autocommit));
           Commit();
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
        }
    }
    
    void ServerSetAutoRebuildWorklists(String session, boolean autorebuild)
    {
        try
        {
           new pwfdtsersetrblwrklst(remoteHandle, context).execute(session, ConvertBoolToGXBool(autorebuild));
           Commit();
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
        }
    }

    /**
     * Fills the given collection from the GX result and returns the procedure's error code. A
     * caught RuntimeException is printed and gives 0, while the session methods above give -1.
     */
    short ServerListProcessDefinitions(String session, Filter filter, short order, ProcessDefinitionCollection processDefinitions)
    {
        try
        {
            // count and error are one-element output arrays written by the procedure. count is not
            // read here.
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistprocessdefinitions(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            // The loader runs whatever the error code, so it gets whatever gxcol[0] holds after
            // the call.
            LoadProcessDefinitionCollectionFromSdt(processDefinitions, gxcol[0]);
            
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          processDefinitions = null;
          return 0;
        }
    }

    short ServerListProcessInstances(String session, Filter filter, short order, ProcessInstanceCollection processInstances)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistprocessinstances(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadProcessInstanceCollectionFromSdt(processInstances, gxcol[0]);
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          processInstances = null;
          return 0;
        }
    }

    /**
     * Same call pattern as ServerListProcessDefinitions, using the workitem procedure and loader.
     */
    short ServerListWorkitems(String session, Filter filter, short order, WorkitemCollection workitems)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistworkitems(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadWorkitemCollectionFromSdt(workitems, gxcol[0]);
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          workitems = null;
          return 0;
        }
    }

    short ServerListBusinessEventInstances(String session, Filter filter, short order, BusinessEventInstanceCollection events)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            // Uses the workitem procedure, restricted to activity class "E", so only those
            // workitems are listed as business event instances.
            gxfilter.setgxTv_SdtWFSDTFilter_Activitycls("E");
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistworkitems(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadWorkitemCollectionFromSdt(events, gxcol[0]);
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          events = null;
          return 0;
        }
    }

    short ServerListActivities(String session, Filter filter, short order, ActivityCollection activities)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistactivities(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadActivityCollectionFromSdt(activities, gxcol[0]);
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          activities = null;
          return 0;
        }
    }

    short ServerListApplications(String session, Filter filter, short order, ApplicationCollection applications)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistapplications(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadApplicationCollectionFromSdt(applications, gxcol[0]);
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          applications = null;
          return 0;
        }
    }

    short ServerListBusinessEvents(String session, Filter filter, short order, BusinessEventCollection events)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            // Uses the activity procedure, restricted to activity class "E", and loads the results
            // as business events.
            gxfilter.setgxTv_SdtWFSDTFilter_Activitycls("E");
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistactivities(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadBusinessEventCollectionFromSdt(events, gxcol[0]);
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          events = null;
          return 0;
        }
    }

    short ServerListCalendars(String session, Filter filter, short order, CalendarCollection calendars)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistcalendars(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadCalendarCollectionFromSdt(calendars, gxcol[0]);
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          calendars = null;
          return 0;
        }
    }

    short ServerListConnectedUsers(String session, Filter filter, short order, UserCollection users)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistconnectedusers(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadUserCollectionFromSdt(users, gxcol[0]);
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          users = null;
          return 0;
        }
    }

    /**
     * Looks up an activity by name and returns it in activity[0], so callers pass a one-element
     * array.
     */
    short ServerGetActivityByName(String session, String name, Activity[] activity)
    {
        try
        {
            short[] error = new short[1];
            int[] processId = new int[1];
            short[] activityId = new short[1];

            // An empty string goes to the procedure in place of the session argument.
            new pwfgetactivitybyname(remoteHandle, context).execute("", name, processId, activityId, error);

            // The Activity is built even when the error code is nonzero, using whatever ids the
            // procedure left in the output arrays.
            activity[0] = new Activity(gxbase, processId[0], activityId[0]);

            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          activity = null;
          return 0;
        }
    }

}
