package com.tortelor.api;

import com.genexus.GXProcedure;
import com.genexus.ModelContext;
import com.genexus.db.Namespace;
import com.tortelor.GxObjectCollection;
import com.tortelor.SdtWFSDTActivityApplication;
import com.tortelor.SdtWFSDTActivityApplication_Field;
import com.tortelor.SdtWFSDTActivityApplication_Parameter;
import com.tortelor.SdtWFSDTAppData_WFSDTAppDataItem;
import com.tortelor.SdtWFSDTApplication;
import com.tortelor.SdtWFSDTApplication_Parameter;
import com.tortelor.SdtWFSDTCalendar;
import com.tortelor.SdtWFSDTPreferences_WFSDTPreference;
import com.tortelor.SdtWFSDTProcessDefinitions_WFSDTProcessDefinition;
import com.tortelor.SdtWFSDTTasks_WFSDTTask;
import java.util.Date;
import java.util.Enumeration;

final class GXInterop extends GXProcedure
{

    private void LoadApplicationFromSdt(SdtWFSDTApplication gxapp, Application app)
    {

        String guid = gxapp.getgxTv_SdtWFSDTApplication_Guid();
        String name = gxapp.getgxTv_SdtWFSDTApplication_Name();
        String fullname = gxapp.getgxTv_SdtWFSDTApplication_Fullname();
        String filename = gxapp.getgxTv_SdtWFSDTApplication_Filename();
        boolean isrule = gxapp.getgxTv_SdtWFSDTApplication_Isrule_IsNull();

        app.Load(guid, name, fullname, filename, isrule, gxapp.getgxTv_SdtWFSDTApplication_Type());
    }

    /**
     * Appends to the collection passed in and returns that same object. It does not clear the
     * collection first, so calling it twice on one collection duplicates entries.
     */
    private ApplicationCollection LoadApplicationCollectionFromSdt(ApplicationCollection col, GxObjectCollection gxapps)
    {
        // GX collections are 1-based, so the loop runs from 1 to size inclusive. An empty
        // collection skips the loop and returns col unchanged.
        for (int i = 1; i <= gxapps.size(); i++)
        {
            SdtWFSDTApplication gxapp = (SdtWFSDTApplication) gxapps.item(i);
            // Each application shares this instance's GXBase, so it uses the same context and
            // handle.
            Application app = new Application(gxbase);
            LoadApplicationFromSdt(gxapp, app);
            col.add(app);
        }
        return col;
    }

    private void LoadActivityApplicationFromSdt(SdtWFSDTActivityApplication gxapp, ActivityApplication app)
    {
        int processDefinitionId = gxapp.getgxTv_SdtWFSDTActivityApplication_Processdefinitionid();
        short activityId = gxapp.getgxTv_SdtWFSDTActivityApplication_Activityid();
        String guid = gxapp.getgxTv_SdtWFSDTActivityApplication_Applicationguid();
        String platform = gxapp.getgxTv_SdtWFSDTActivityApplication_Platform();
        String type = gxapp.getgxTv_SdtWFSDTActivityApplication_Type();
        app.Load(processDefinitionId, activityId, guid, platform, type, gxapp.getgxTv_SdtWFSDTActivityApplication_Version());
    }

    /**
     * Always returns a new collection, unlike the loaders that append to a caller-supplied one.
     */
    private ActivityApplicationCollection LoadActivityApplicationCollectionFromSdt(GxObjectCollection gxapps)
    {
        ActivityApplicationCollection col = new ActivityApplicationCollection();
        for (int i = 1; i <= gxapps.size(); i++)
        {
            SdtWFSDTActivityApplication gxapp = (SdtWFSDTActivityApplication) gxapps.item(i);
            ActivityApplication app = new ActivityApplication(gxbase);
            LoadActivityApplicationFromSdt(gxapp, app);
            col.add(app);
        }
        return col;
    }

  
    private GXBase gxbase;

    private boolean _myContext = true;

    /**
     * Builds a standalone instance with a fresh model context and remote handle -1. It owns that
     * context, so Commit will really commit.
     */
    GXInterop()
    {
        super(-1, ModelContext.getModelContext(), "");
        _myContext = true;
        // Wraps the inherited context so that every object loaded here is bound to the same
        // context as this procedure.
        gxbase = new GXBase(context,-1);
    }

    /**
     * Shares the caller's handle and context instead of opening new ones. Commit then does
     * nothing, and the caller owns the transaction.
     */
    GXInterop(GXBase gxbase)
    {
        super(gxbase.gxremoteHandle, gxbase.gxcontext, "");
        _myContext = false;
        this.gxbase = gxbase;
    }

    /**
     * Commits only when this instance built its own context. A borrowed GXBase context belongs to
     * the caller, so the caller decides when to commit it.
     */
    private void Commit()
    {
        if (_myContext)
        {
            Commit2();
        }
    }

    /**
     * Commits every data source registered under the context's namespace, one at a time in
     * enumeration order. If one commit throws, the later data sources are left uncommitted.
     */
    private void Commit2()
    {
        Enumeration e = Namespace.getNamespace(context.getNAME_SPACE()).getDataSourcesNames();
        while (e.hasMoreElements())
        {
            String dname = (String) e.nextElement();

            com.genexus.Application.commit(context, remoteHandle, dname);
        }
    }

    public void initialize()
    {
        
    }

    short getOrderNone()
        {
                return 39;
        }

    /**
     * The parameter's GUID comes from the owning application, not from the SDT item. This keeps
     * every parameter keyed to the application it was loaded under.
     */
    private void LoadApplicationParameterFromSdt(Application app, SdtWFSDTApplication_Parameter gxparm, ApplicationParameter parm)
    {
        String guid = app.getGUID();
        String name = gxparm.getgxTv_SdtWFSDTApplication_Parameter_Name();
        short index = gxparm.getgxTv_SdtWFSDTApplication_Parameter_Index();
        String type = gxparm.getgxTv_SdtWFSDTApplication_Parameter_Type();
        String inout = gxparm.getgxTv_SdtWFSDTApplication_Parameter_Inout();
        parm.Load(guid, index, name, type, inout);
    }

    /**
     * Returns a new collection. Every parameter in it carries the GUID of app.
     */
    private ApplicationParameterCollection LoadApplicationParameterCollectionFromSdt(Application app, GxObjectCollection gxcol)
    {
        ApplicationParameterCollection col = new ApplicationParameterCollection();
        for (int i = 1; i <= gxcol.size(); i++)
        {
            SdtWFSDTApplication_Parameter gxparm = (SdtWFSDTApplication_Parameter) gxcol.item(i);
            ApplicationParameter parm = new ApplicationParameter(gxbase);
            LoadApplicationParameterFromSdt(app, gxparm, parm);
            col.add(parm);
        }
        return col;
    }

    /**
     * Process definition id, activity id and GUID all come from the owning activity application,
     * and only the index and attribute come from the SDT item. The mapping's key therefore matches
     * its parent's key.
     */
    private void LoadApplicationParameterMappingFromSdt(ActivityApplication app, SdtWFSDTActivityApplication_Parameter gxparm, ApplicationParameterMapping parm)
    {
        int processDefinitionId = app.getProcessDefinitionId();
        short activityId = app.getActivityId();
        String guid = app.getGUID();
        short index = gxparm.getgxTv_SdtWFSDTActivityApplication_Parameter_Index();
        String appDataName = gxparm.getgxTv_SdtWFSDTActivityApplication_Parameter_Attributeid();
        parm.Load(processDefinitionId, activityId, guid, index, appDataName);
    }

    /**
     * Returns a new collection. Every mapping in it is keyed by app's process definition id,
     * activity id and GUID.
     */
    private ApplicationParameterMappingCollection LoadApplicationParameterMappingCollectionFromSdt(ActivityApplication app, GxObjectCollection gxcol)
    {
        ApplicationParameterMappingCollection col = new ApplicationParameterMappingCollection();
        for (int i = 1; i <= gxcol.size(); i++)
        {
            SdtWFSDTActivityApplication_Parameter gxparm = (SdtWFSDTActivityApplication_Parameter) gxcol.item(i);
            ApplicationParameterMapping parm = new ApplicationParameterMapping(gxbase);
            LoadApplicationParameterMappingFromSdt(app, gxparm, parm);
            col.add(parm);
        }
        return col;
    }

    /**
     * The application version is taken from the owning activity application, while the field's own
     * version comes from the SDT field. Both are passed, so a mapping records which form version
     * and which field version it binds.
     */
    private void LoadDynamicFormFieldMappingFromSdt(ActivityApplication app, SdtWFSDTActivityApplication_Field gxfield, DynamicFormFieldMapping field)
    {
        field.Load(app.getProcessDefinitionId(),
                app.getActivityId(),
                app.getGUID(),
                app.getVersion(),
                gxfield.getgxTv_SdtWFSDTActivityApplication_Field_Guid(),
                gxfield.getgxTv_SdtWFSDTActivityApplication_Field_Version(),
                gxfield.getgxTv_SdtWFSDTActivityApplication_Field_Attributeid());
    }

    /**
     * Returns a new collection. Every field mapping in it is tied to app's key and version.
     */
    private DynamicFormFieldMappingCollection LoadDynamicFormFieldMappingCollectionFromSdt(ActivityApplication app, GxObjectCollection gxcol)
    {
        DynamicFormFieldMappingCollection col = new DynamicFormFieldMappingCollection();
        for (int i = 1; i <= gxcol.size(); i++)
        {
            SdtWFSDTActivityApplication_Field gxfield = (SdtWFSDTActivityApplication_Field) gxcol.item(i);
            DynamicFormFieldMapping field = new DynamicFormFieldMapping(gxbase);
            LoadDynamicFormFieldMappingFromSdt(app, gxfield, field);
            col.add(field);
        }
        return col;
    }

    private void LoadApplicationDataFromSdt(SdtWFSDTAppData_WFSDTAppDataItem gxappData, ApplicationData appData)
    {
        int pid = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Processdefinitionid();
        long id = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Processinstanceid();
        String name = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Name();
        String type = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Type();
        short length = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Length();
        short dimension = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Dimension();
        appData.Load(pid, id, name, type, length, dimension);
    }

    /**
     * Returns a new collection with one ApplicationData per SDT item, in the same order as the
     * items.
     */
    private ApplicationDataCollection LoadApplicationDataCollectionFromSdt(GxObjectCollection gxappdata)
    {
        ApplicationDataCollection appData = new ApplicationDataCollection();
        for (int i = 1; i <= gxappdata.size(); i++)
        {
            SdtWFSDTAppData_WFSDTAppDataItem gxappDataItem = (SdtWFSDTAppData_WFSDTAppDataItem) gxappdata.item(i);
            ApplicationData appDataItem = new ApplicationData(gxbase);
            LoadApplicationDataFromSdt(gxappDataItem,appDataItem);
            appData.add(appDataItem);
        }
        return appData;
    }

    /**
     * Unlike LoadApplicationDataFromSdt, this reads no process instance id. The definition is
     * keyed by process definition id and also carries the constant flag and the value.
     */
    private void LoadApplicationDataDefinitionFromSdt(SdtWFSDTAppData_WFSDTAppDataItem gxappData, ApplicationDataDefinition appData)
    {
        int id = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Processdefinitionid();
        String name = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Name();
        String type = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Type();
        short length = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Length();
        short dimension = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Dimension();
        // Only the exact value 1 counts as constant. Zero or any other value loads as not
        // constant.
        boolean isConstant = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Isconstant() == 1;
        String value = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Value();
        appData.Load(id, name, type, length, dimension, isConstant, value);
    }

    private ApplicationDataDefinitionCollection LoadApplicationDataDefinitionCollectionFromSdt(GxObjectCollection gxappdata)
    {
        ApplicationDataDefinitionCollection appData = new ApplicationDataDefinitionCollection();
        for (int i = 1; i <= gxappdata.size(); i++)
        {
            SdtWFSDTAppData_WFSDTAppDataItem gxappDataItem = (SdtWFSDTAppData_WFSDTAppDataItem) gxappdata.item(i);
            ApplicationDataDefinition appDataItem = new ApplicationDataDefinition(gxbase);
            LoadApplicationDataDefinitionFromSdt(gxappDataItem, appDataItem);
            appData.add(appDataItem);
        }
        return appData;
    }

    private void LoadProcessDefinitionFromSdt(SdtWFSDTProcessDefinitions_WFSDTProcessDefinition gxprc, ProcessDefinition prc)
    {
        int id = gxprc.getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Id();
        String name = gxprc.getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Name();
        String dsc = gxprc.getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Description();
        short version = gxprc.getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Version();
        String state= gxprc.getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_State();
        Date created= gxprc.getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Created();
        Date updated = gxprc.getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Updated();
        boolean ismain = ConvertGXBoolToBool(gxprc.getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Main());
        String guid = gxprc.getgxTv_SdtWFSDTProcessDefinitions_WFSDTProcessDefinition_Guid();
        
        prc.Load(id, name, dsc, version,state,created,updated,ismain,guid);
    }

    /**
     * Appends to prcs in the order of the SDT items and returns the same instance. Existing
     * entries are kept.
     */
    private ProcessDefinitionCollection LoadProcessDefinitionCollectionFromSdt(ProcessDefinitionCollection prcs, GxObjectCollection gxprcs)
    {
        for (int i = 1; i <= gxprcs.size(); i++)
        {
            SdtWFSDTProcessDefinitions_WFSDTProcessDefinition gxprc = (SdtWFSDTProcessDefinitions_WFSDTProcessDefinition) gxprcs.item(i);
            ProcessDefinition prc = new ProcessDefinition(gxbase);
            LoadProcessDefinitionFromSdt(gxprc, prc);
            prcs.add(prc);
        }
        return prcs;
    }

    private void LoadActivityFromSdt(SdtWFSDTTasks_WFSDTTask gxact, Activity activity)
    {
        int pid = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Processdefinitionid();
        short id = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Id();
        String name = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Name();
        byte cls = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Cls();
        boolean initial = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Initial());
        boolean bfinal = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Final());
        int sub = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Subprocess();
        String app = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Application();
        String previewApp = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Previewapp();
        String queryApp = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Consultapp();      
        boolean canCollaborate = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Cancollaborate());
        boolean canDelegate = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Candelegate());
        boolean workWithDocuments = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Workwithdocuments());
        boolean adhoc = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Adhoc());
        boolean selectableForAdhoc = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Selectableforadhoc());
        String guid = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Guid();
        
        // The arguments are positional and several are adjacent booleans, so swapping two of them
        // still compiles but loads the wrong flags.
        activity.Load(pid, id, name,cls,initial,bfinal,sub, app, previewApp, queryApp, canCollaborate,canDelegate,workWithDocuments,adhoc,selectableForAdhoc,guid);
    }

    /**
     * Appends to acts and returns it. Each item is cast to a task SDT, so a collection holding any
     * other type fails with ClassCastException.
     */
    private ActivityCollection LoadActivityCollectionFromSdt(ActivityCollection acts, GxObjectCollection gxacts)
    {
        for (int i = 1; i <= gxacts.size(); i++)
        {
            SdtWFSDTTasks_WFSDTTask gxact = (SdtWFSDTTasks_WFSDTTask) gxacts.item(i);
            Activity act = new Activity(gxbase);
            LoadActivityFromSdt(gxact, act);
            acts.add(act);
        }
        return acts;
    }

    /**
     * Reads the same task fields as LoadActivityFromSdt, then adds the type, trigger, target,
     * interrupts and timer type. Load takes its arguments by position, so a change to the field
     * order here must match BusinessEvent.Load.
     */
    private void LoadBusinessEventFromSdt(SdtWFSDTTasks_WFSDTTask gxact, BusinessEvent event)
    {
        int pid = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Processdefinitionid();
        short id = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Id();
        String name = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Name();
        byte cls = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Cls();
        boolean initial = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Initial());
        boolean bfinal = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Final());
        int sub = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Subprocess();
        String app = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Application();
        String previewApp = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Previewapp();
        String queryApp = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Consultapp();      
        boolean canCollaborate = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Cancollaborate());
        boolean canDelegate = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Candelegate());
        boolean workWithDocuments = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Workwithdocuments());
        boolean adhoc = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Adhoc());
        boolean selectableForAdhoc = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Selectableforadhoc());
        
        String type = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Type();
        String trigger = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Businesseventtype();
        short target = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Businesseventtarget();
        byte interrupts = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Interrupts();
        String timerType = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Timertype();
        String guid = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Guid();
        
        event.Load(pid, id, name,cls,initial,bfinal,sub, app, previewApp, queryApp, canCollaborate,canDelegate,workWithDocuments,adhoc,selectableForAdhoc,type,trigger,target,interrupts,timerType,guid);
    }

    /**
     * Appends to events and returns it. Items come from the same task SDT type used for
     * activities.
     */
    private BusinessEventCollection LoadBusinessEventCollectionFromSdt(BusinessEventCollection events, GxObjectCollection gxevents)
    {
        for (int i = 1; i <= gxevents.size(); i++)
        {
            SdtWFSDTTasks_WFSDTTask gxevent = (SdtWFSDTTasks_WFSDTTask) gxevents.item(i);
            BusinessEvent event = new BusinessEvent(gxbase);
            LoadBusinessEventFromSdt(gxevent, event);
            events.add(event);
        }
        return events;
    }

    private void LoadCalendarFromSdt(SdtWFSDTCalendar gxcal, Calendar calendar)
    {
        short id = gxcal.getgxTv_SdtWFSDTCalendar_Id();
        String name = gxcal.getgxTv_SdtWFSDTCalendar_Name();
        String dsc = gxcal.getgxTv_SdtWFSDTCalendar_Description();
        calendar.Load(id, name, dsc);
    }

    /**
     * Appends to cals and returns it. Existing entries are kept.
     */
    private CalendarCollection LoadCalendarCollectionFromSdt(CalendarCollection cals, GxObjectCollection gxcals)
    {
        for (int i = 1; i <= gxcals.size(); i++)
        {
            SdtWFSDTCalendar gxcal = (SdtWFSDTCalendar) gxcals.item(i);
            Calendar cal = new Calendar(gxbase);
            LoadCalendarFromSdt(gxcal, cal);
            cals.add(cal);
        }
        return cals;
    }

    private void LoadSettingFromSdt(SdtWFSDTPreferences_WFSDTPreference gxpref, Setting setting)
    {
        short id = gxpref.getgxTv_SdtWFSDTPreferences_WFSDTPreference_Id();
        String name = gxpref.getgxTv_SdtWFSDTPreferences_WFSDTPreference_Name();
        String value = gxpref.getgxTv_SdtWFSDTPreferences_WFSDTPreference_Value();
        setting.Load(id, name,value);
    }

    /**
     * Appends to settings and returns it. Existing entries are kept.
     */
    private SettingCollection LoadSettingCollectionFromSdt(SettingCollection settings, GxObjectCollection gxprefs)
    {
        for (int i = 1; i <= gxprefs.size(); i++)
        {
            SdtWFSDTPreferences_WFSDTPreference gxpref = (SdtWFSDTPreferences_WFSDTPreference) gxprefs.item(i);
            Setting setting = new Setting(gxbase);
            LoadSettingFromSdt(gxpref, setting);
            settings.add(setting);
        }
        return settings;
    }

   
}
