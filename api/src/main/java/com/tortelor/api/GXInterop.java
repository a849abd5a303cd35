/*
 * Turns calls made on the workflow API objects into runs of generated com.tortelor procedures, and
 * turns what those procedures return back into API objects. Inputs pass through a few converters
 * first: ConvertFilterToGXFilter and ConvertOrderToGXOrder for list queries, and the
 * Convert...ToString helpers that join identifiers with '@'. Results come back either through the
 * Load...FromSdt helpers, which copy SDT fields into an entity's Load method, or through
 * Convert...FromString, which splits an '@' string into a new entity. Every wrapper runs on the
 * inherited remoteHandle and context, and writes end with Commit, which commits only when this
 * bridge built its own context. FilterSave and FilterLoad carry a filter to and from the filter
 * SDT's XML form.
 */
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
import com.tortelor.SdtWFSDTAttributes_WFSDTAttribute;
import com.tortelor.SdtWFSDTCalendar;
import com.tortelor.SdtWFSDTCollaborator;
import com.tortelor.SdtWFSDTDocumentTypes_WFSDTDocumentType;
import com.tortelor.SdtWFSDTDocuments_WFSDTDocument;
import com.tortelor.SdtWFSDTEvents_WFSDTEvent;
import com.tortelor.SdtWFSDTFilter;
import com.tortelor.SdtWFSDTPreferences_WFSDTPreference;
import com.tortelor.SdtWFSDTProcessDefinitions_WFSDTProcessDefinition;
import com.tortelor.SdtWFSDTProcessInstances_WFSDTProcessInstance;
import com.tortelor.SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition;
import com.tortelor.SdtWFSDTRestrictions_WFSDTRestriction;
import com.tortelor.SdtWFSDTRoles_WFSDTRole;
import com.tortelor.SdtWFSDTTasks_WFSDTTask;
import com.tortelor.SdtWFSDTUsers_WFSDTUser;
import com.tortelor.SdtWFSDTWorkitems_WFSDTWorkitem;
import com.tortelor.pwfactivityassignrole;
import com.tortelor.pwfactivityunassignrole;
import com.tortelor.pwfaddrstval;
import com.tortelor.pwfcheckrights;
import com.tortelor.pwfcsh;
import com.tortelor.pwfdelrole;
import com.tortelor.pwfdelrst;
import com.tortelor.pwfdelrstval;
import com.tortelor.pwfdocumentinstanceaddattribute;
import com.tortelor.pwfdocumentinstanceremoveattribute;
import com.tortelor.pwfdtadaddvalue;
import com.tortelor.pwfdtadclear;
import com.tortelor.pwfdtadgetcount;
import com.tortelor.pwfdtadgetdimension;
import com.tortelor.pwfdtadgetlength;
import com.tortelor.pwfdtadgettype;
import com.tortelor.pwfdtadgetvaluebyindex;
import com.tortelor.pwfdtadremove;
import com.tortelor.pwfdtadsetvaluebyindex;
import com.tortelor.pwfdtcalfirstworkdayinmonth;
import com.tortelor.pwfdtcalisholiday;
import com.tortelor.pwfdtcalisweekend;
import com.tortelor.pwfdtcalisworkday;
import com.tortelor.pwfdtcallastworkdayinmonth;
import com.tortelor.pwfdtcalnextworkday;
import com.tortelor.pwfdtcalworkday;
import com.tortelor.pwfdtcalworkdayduration;
import com.tortelor.pwfdtcalworkdaysbetweendates;
import com.tortelor.pwfdtcalworktime;
import com.tortelor.pwfdtdicheckin;
import com.tortelor.pwfdtdicheckout;
import com.tortelor.pwfdtdiread;
import com.tortelor.pwfdtdishare;
import com.tortelor.pwfdtdiundocheckout;
import com.tortelor.pwfdtdoccreateinstance;
import com.tortelor.pwfdtdoccreateinstancefromfile;
import com.tortelor.pwfdtdrgetdocdefbyid;
import com.tortelor.pwfdtdrgetdocdefbyname;
import com.tortelor.pwfdtdrgetdocinstbyid;
import com.tortelor.pwfdtdrsetenbdocs;
import com.tortelor.pwfdtergetenbevn;
import com.tortelor.pwfdtersetenbevn;
import com.tortelor.pwfdtomaddrole;
import com.tortelor.pwfdtomaddrst;
import com.tortelor.pwfdtomaddrstdef;
import com.tortelor.pwfdtomadduser;
import com.tortelor.pwfdtomgetrolbyguid;
import com.tortelor.pwfdtomgetrolbyid;
import com.tortelor.pwfdtomgetrolbyname;
import com.tortelor.pwfdtomgetrstbyname;
import com.tortelor.pwfdtomgetrstdefbyname;
import com.tortelor.pwfdtomgetusrbyid;
import com.tortelor.pwfdtomgetusrbyname;
import com.tortelor.pwfdtomremuser;
import com.tortelor.pwfdtpiabort;
import com.tortelor.pwfdtpiaddrst;
import com.tortelor.pwfdtpiassworkitem;
import com.tortelor.pwfdtpichgstate;
import com.tortelor.pwfdtpicreateworkitem;
import com.tortelor.pwfdtpigetappdatabyname;
import com.tortelor.pwfdtpigetcomm;
import com.tortelor.pwfdtpigetworkitem;
import com.tortelor.pwfdtpireactivate;
import com.tortelor.pwfdtpiremrst;
import com.tortelor.pwfdtpiresume;
import com.tortelor.pwfdtpisetcal;
import com.tortelor.pwfdtpisetcomm;
import com.tortelor.pwfdtpisetcreator;
import com.tortelor.pwfdtpisetdlntime;
import com.tortelor.pwfdtpisetpty;
import com.tortelor.pwfdtpisetsubject;
import com.tortelor.pwfdtpisetwrntime;
import com.tortelor.pwfdtpistart;
import com.tortelor.pwfdtpistartfrom;
import com.tortelor.pwfdtpisuspend;
import com.tortelor.pwfdtpithrowsignal;
import com.tortelor.pwfdtprcchgstate;
import com.tortelor.pwfdtprccreateinstance;
import com.tortelor.pwfdtprcdisable;
import com.tortelor.pwfdtprcenable;
import com.tortelor.pwfdtprcgetactbyid;
import com.tortelor.pwfdtprcgetactbyname;
import com.tortelor.pwfdtroladdchild;
import com.tortelor.pwfdtroladduser;
import com.tortelor.pwfdtrolgetguid;
import com.tortelor.pwfdtrolgetname;
import com.tortelor.pwfdtrolgetparent;
import com.tortelor.pwfdtrolhaschildren;
import com.tortelor.pwfdtrolhasparent;
import com.tortelor.pwfdtrolremchild;
import com.tortelor.pwfdtrolremuser;
import com.tortelor.pwfdtrstdefseftype;
import com.tortelor.pwfdtrstdefsetdsc;
import com.tortelor.pwfdtrstsetdsc;
import com.tortelor.pwfdtserconnect;
import com.tortelor.pwfdtsergetcalbyname;
import com.tortelor.pwfdtsergetprcdefbyguid;
import com.tortelor.pwfdtsergetprcdefbyname;
import com.tortelor.pwfdtsergetprcinstbysub;
import com.tortelor.pwfdtsersetac;
import com.tortelor.pwfdtsersetrblwrklst;
import com.tortelor.pwfdtusraddrol;
import com.tortelor.pwfdtusraddrst;
import com.tortelor.pwfdtusrblock;
import com.tortelor.pwfdtusrchgpwd;
import com.tortelor.pwfdtusrgetpassword;
import com.tortelor.pwfdtusrgetwload;
import com.tortelor.pwfdtusrisconnected;
import com.tortelor.pwfdtusrrebuild;
import com.tortelor.pwfdtusrremrol;
import com.tortelor.pwfdtusrremrst;
import com.tortelor.pwfdtusrreset;
import com.tortelor.pwfdtusrresetbyemail;
import com.tortelor.pwfdtusrsetblocked;
import com.tortelor.pwfdtusrsetemail;
import com.tortelor.pwfdtusrsetname;
import com.tortelor.pwfdtusrsetoutoffice;
import com.tortelor.pwfdtusrsetpassword;
import com.tortelor.pwfdtusrunblock;
import com.tortelor.pwfdtwiassign;
import com.tortelor.pwfdtwiassignrole;
import com.tortelor.pwfdtwichgstate;
import com.tortelor.pwfdtwicollaborate;
import com.tortelor.pwfdtwicomplete;
import com.tortelor.pwfdtwidelegaterole;
import com.tortelor.pwfdtwidelegateuser;
import com.tortelor.pwfdtwigetcomm;
import com.tortelor.pwfdtwigetprevious;
import com.tortelor.pwfdtwigetpreviousactivity;
import com.tortelor.pwfdtwipostcondfailed;
import com.tortelor.pwfdtwireassign;
import com.tortelor.pwfdtwiselopt;
import com.tortelor.pwfdtwisetcomm;
import com.tortelor.pwfdtwisetdlntime;
import com.tortelor.pwfdtwisetpty;
import com.tortelor.pwfdtwisetwrntime;
import com.tortelor.pwfdtwiskip;
import com.tortelor.pwfdtwithrowerror;
import com.tortelor.pwfdtwiunassign;
import com.tortelor.pwfdtwiundo;
import com.tortelor.pwfgetactivity;
import com.tortelor.pwfgetactivityapplication;
import com.tortelor.pwfgetactivityapplicationbyname;
import com.tortelor.pwfgetactivityapplicationparametermappings;
import com.tortelor.pwfgetactivityapplications;
import com.tortelor.pwfgetactivityattachedbusinessevents;
import com.tortelor.pwfgetactivityattributes;
import com.tortelor.pwfgetactivitybyguid;
import com.tortelor.pwfgetactivitybyname;
import com.tortelor.pwfgetactivitydynamicapplicationfieldmappings;
import com.tortelor.pwfgetactivityroles;
import com.tortelor.pwfgetapplication;
import com.tortelor.pwfgetapplicationdatadefinitions;
import com.tortelor.pwfgetapplicationparameters;
import com.tortelor.pwfgetchar;
import com.tortelor.pwfgetdate;
import com.tortelor.pwfgetdocument;
import com.tortelor.pwfgetdocumentinstanceextendedattributes;
import com.tortelor.pwfgetdocumenttype;
import com.tortelor.pwfgetdtime;
import com.tortelor.pwfgeterrmsg;
import com.tortelor.pwfgeteventbyid;
import com.tortelor.pwfgetnum;
import com.tortelor.pwfgetprocessdefinition;
import com.tortelor.pwfgetprocessdefinitionactivities;
import com.tortelor.pwfgetprocessdefinitionattributes;
import com.tortelor.pwfgetprocessdefinitionbusinessevents;
import com.tortelor.pwfgetprocessinstance;
import com.tortelor.pwfgetprocessinstanceattributes;
import com.tortelor.pwfgetprocessinstancechildren;
import com.tortelor.pwfgetprocessinstanceparticipants;
import com.tortelor.pwfgetprocessinstancerecursivechildren;
import com.tortelor.pwfgetpropertyvalue;
import com.tortelor.pwfgetrestriction;
import com.tortelor.pwfgetrestrictiondefinition;
import com.tortelor.pwfgetserverpreference;
import com.tortelor.pwfgetserverpreferences;
import com.tortelor.pwfgetsuccesiveactivities;
import com.tortelor.pwfgetuser;
import com.tortelor.pwfgetworkitem;
import com.tortelor.pwfgetworkitemattributes;
import com.tortelor.pwfgetworkitemcollaborators;
import com.tortelor.pwfgetworkitemparticipantcandidates;
import com.tortelor.pwfgetworklist;
import com.tortelor.pwfinternalauthorizedocumentaction;
import com.tortelor.pwfinternaldeletedocument;
import com.tortelor.pwfinternalpendingdocumentactions;
import com.tortelor.pwflistactivities;
import com.tortelor.pwflistapplicationroles;
import com.tortelor.pwflistapplications;
import com.tortelor.pwflistcalendars;
import com.tortelor.pwflistchildroles;
import com.tortelor.pwflistconnectedusers;
import com.tortelor.pwflistdocumentallowedactions;
import com.tortelor.pwflistdocuments;
import com.tortelor.pwflistdocumenttypes;
import com.tortelor.pwflistdocumentversions;
import com.tortelor.pwflistevents;
import com.tortelor.pwflistpirst;
import com.tortelor.pwflistprocessdefinitions;
import com.tortelor.pwflistprocessinstancebusinessevents;
import com.tortelor.pwflistprocessinstancedocuments;
import com.tortelor.pwflistprocessinstancerecursiveworkitems;
import com.tortelor.pwflistprocessinstances;
import com.tortelor.pwflistprocessinstanceworkitems;
import com.tortelor.pwflistrestrictiondefinitions;
import com.tortelor.pwflistrestrictions;
import com.tortelor.pwflistroles;
import com.tortelor.pwflistroleusers;
import com.tortelor.pwflistrstusers;
import com.tortelor.pwflistusercreatableprocessdefinitions;
import com.tortelor.pwflistuserroles;
import com.tortelor.pwflistusers;
import com.tortelor.pwflistusrrolrst;
import com.tortelor.pwflistusrrst;
import com.tortelor.pwflistusrrstroles;
import com.tortelor.pwflistworkitems;
import com.tortelor.pwfloadcalendar;
import com.tortelor.pwflpiappdata;
import com.tortelor.pwflstrstval;
import com.tortelor.pwfoorprc;
import com.tortelor.pwfprocessinstanceaddattribute;
import com.tortelor.pwfprocessinstancegetattributebyname;
import com.tortelor.pwfprocessinstanceremoveattribute;
import com.tortelor.pwfrenamedocument;
import com.tortelor.pwfsaveserpref;
import com.tortelor.pwfsetchar;
import com.tortelor.pwfsetdate;
import com.tortelor.pwfsetdtime;
import com.tortelor.pwfsetnum;
import com.tortelor.pwfuoorprc;
import com.tortelor.pwfupdwrklstprcinst;
import com.tortelor.pwfvalidatesh;
import com.tortelor.pwfworkitemaddattribute;
import com.tortelor.pwfworkitemgetattributebyname;
import com.tortelor.pwfworkitemremoveattribute;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Enumeration;

/**
 * Converts GeneXus SDT collections and items into the public API entities. Each item is read field
 * by field and passed to the entity's Load method.
 * <p>
 * Bridges the Java workflow API and the GX procedures. Java objects are turned into GX SDTs or
 * '@'-joined strings before each call, and the GX results are loaded back into Java collections.
 * <p>
 * Bridge between the public API objects and the generated tortelor procedures. Each method hands
 * single-element arrays to a procedure as out-parameters, wraps the returned id in an API object
 * tied to gxbase, and returns the procedure's error code as a short.
 * <p>
 * Each method runs one procedure, passing one-element arrays as out parameters, and reads slot 0
 * afterwards. A RuntimeException is printed to System.err and never rethrown. Instead the method
 * returns null, 0, false or "", or simply returns if it is void.
 * <p>
 * Bridges the public API objects to the generated workflow procedures. Each method wraps one
 * procedure call: out values come back through one-element arrays, and a RuntimeException is
 * printed to stderr rather than thrown to the caller.
 * <p>
 * Package-private bridge between the API objects and the generated com.tortelor procedures. Each
 * method runs one procedure on this instance's remoteHandle and context, catches RuntimeException,
 * prints it to System.err, and returns a fallback value instead of throwing.
 * <p>
 * Bridges the public workflow API to the generated workflow procedures: each method wraps its
 * inputs into by-reference arrays, runs one procedure, commits when data changed, and returns the
 * procedure's error code.
 * <p>
 * An internal class for handling calls to Engine procedures.
 */
final class GXInterop extends GXProcedure
{

    /**
     * Copies the application's GUID, name, full name, file name, rule flag and type into app in a
     * single Load call. Isrule arrives as a GX byte flag, so isrule is true only when that byte is
     * exactly 1.
     */
    private void LoadApplicationFromSdt(SdtWFSDTApplication gxapp, Application app)
    {

        String guid = gxapp.getgxTv_SdtWFSDTApplication_Guid();
        String name = gxapp.getgxTv_SdtWFSDTApplication_Name();
        String fullname = gxapp.getgxTv_SdtWFSDTApplication_Fullname();
        String filename = gxapp.getgxTv_SdtWFSDTApplication_Filename();
        boolean isrule = ConvertGXBoolToBool(gxapp.getgxTv_SdtWFSDTApplication_Isrule());

        app.Load(guid, name, fullname, filename, isrule, gxapp.getgxTv_SdtWFSDTApplication_Type());
    }

    /**
     * Appends one new Application per SDT item to the caller's col and returns that same object.
     * Items already in col stay ahead of the new ones, and an empty gxapps returns col unchanged.
     */
    private ApplicationCollection LoadApplicationCollectionFromSdt(ApplicationCollection col, GxObjectCollection gxapps)
    {
        // Positions run from 1 to size() inclusive, which is the one-based indexing every loader
        // in this class uses with item().
        for (int i = 1; i <= gxapps.size(); i++)
        {
            // An item of any other SDT type throws ClassCastException here. The wrappers that call
            // these loaders catch it as a RuntimeException and return their fallback value.
            SdtWFSDTApplication gxapp = (SdtWFSDTApplication) gxapps.item(i);
            Application app = new Application(gxbase);
            LoadApplicationFromSdt(gxapp, app);
            col.add(app);
        }
        return col;
    }

    /**
     * Copies process definition id, activity id, application GUID, platform, type and version.
     * ActivityApplicationGetParameterMappings and ActivityApplicationGetDynamicFieldMappings later
     * read these same values back from app to build their procedure keys.
     */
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
     * Unlike the application loader, this one creates and returns a fresh collection, so the
     * caller receives only the items of gxapps in SDT order.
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

  
    /**
     * Every entity built here receives this same instance, so all loaded objects share one GXBase
     * context.
     * Passed to each Workitem and DocumentDefinition built here, so the returned objects share
     * this bridge's base.
     * Engine handle passed to each DocumentDefinition built from a looked-up id, so the object can
     * load its own details later.
     */
    private GXBase gxbase;

    /**
     * True only when the no-argument constructor built this bridge along with its own GXBase.
     * Commit checks it, so a bridge that borrows a context from a passed GXBase leaves committing
     * to the owner of that context.
     */
    private boolean _myContext = true;

    /**
     * Builds a self-owned bridge on remote handle -1 and the context from
     * ModelContext.getModelContext(). Because _myContext ends up true, each write wrapper below
     * commits its data sources after the procedure.
     */
    GXInterop()
    {
        super(-1, ModelContext.getModelContext(), "");
        _myContext = true;
        // Wraps the inherited context field, the same context every procedure call below receives,
        // so entities built with gxbase use this bridge's context.
        gxbase = new GXBase(context,-1);
    }

    /**
     * Reuses an existing GXBase. Its remote handle and context become this procedure's, and
     * _myContext is false, so Commit does nothing and whoever owns that context decides when to
     * commit.
     */
    GXInterop(GXBase gxbase)
    {
        super(gxbase.gxremoteHandle, gxbase.gxcontext, "");
        _myContext = false;
        this.gxbase = gxbase;
    }

    /**
     * Called after each procedure that writes data. On a borrowed context it returns without doing
     * anything.
     */
    private void Commit()
    {
        if (_myContext)
        {
            CommitDataSources();
        }
    }

    /**
     * Commits each data source registered under the context's namespace name, one
     * Application.commit call per name on this procedure's remoteHandle. A namespace with no data
     * sources commits nothing.
     */
    private void CommitDataSources()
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

    /**
     * Returns the order code that ConvertOrderToGXOrder maps to "NONE_ASC". The codes from 1 to 41
     * each select a sort key, and every other value maps to an empty order string.
     */
    short getOrderNone()
        {
                return 39;
        }

    /**
     * The GUID comes from the owning Application, not from the SDT item, so every parameter in one
     * result carries that application's GUID. Index, name, type and in/out direction come from the
     * item.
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
     * Builds a new collection with one ApplicationParameter per item, each tagged through
     * LoadApplicationParameterFromSdt with the GUID of app. An empty gxcol gives an empty
     * collection.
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
     * Process definition id, activity id and GUID are taken from the owning ActivityApplication.
     * Only the parameter index and the Attributeid field, loaded as the application data name,
     * come from the SDT item.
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
     * Returns a new collection in SDT order, each mapping keyed to app. An empty gxcol gives an
     * empty collection rather than null.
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
     * Passes the owning application's process definition id, activity id, GUID and version, then
     * the field's own GUID, version and attribute id. The argument order has to match
     * DynamicFormFieldMapping.Load.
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
     * Creates one DynamicFormFieldMapping per field item, all tied to the same ActivityApplication
     * passed in, and returns them in a new collection.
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

    /**
     * Reads six fields per item: process definition id, instance id, name, type, length and
     * dimension. The constant flag and value read by the definition loader are not read here.
     */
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
     * Returns a fresh collection, which ProcessInstanceGetApplicationData hands straight to its
     * caller.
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
     * Reads one definition. Isconstant is compared with 1 directly instead of going through
     * ConvertGXBoolToBool, with the same outcome: 1 gives true and any other byte gives false.
     */
    private void LoadApplicationDataDefinitionFromSdt(SdtWFSDTAppData_WFSDTAppDataItem gxappData, ApplicationDataDefinition appData)
    {
        int id = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Processdefinitionid();
        String name = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Name();
        String type = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Type();
        short length = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Length();
        short dimension = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Dimension();
        boolean isConstant = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Isconstant() == 1;
        String value = gxappData.getgxTv_SdtWFSDTAppData_WFSDTAppDataItem_Value();
        appData.Load(id, name, type, length, dimension, isConstant, value);
    }

    /**
     * Builds a new collection of definitions, each loaded with the constant flag and value that
     * the instance loader skips.
     */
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

    /**
     * Copies id, name, description, version, state, created and updated dates, main flag and GUID.
     * Main becomes true only when the GX byte is 1.
     */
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
     * Adds to the caller's prcs and returns it, so the list wrappers can fill a collection the API
     * caller already holds.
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

    /**
     * Each GX flag (initial, final, can collaborate, can delegate, works with documents, ad hoc,
     * selectable for ad hoc) goes through ConvertGXBoolToBool. The class stays a raw byte and the
     * subprocess stays a raw int.
     */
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
        // The SDT's Consultapp field is passed as queryApp; only the name differs, and the value
        // is unchanged.
        String queryApp = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Consultapp();      
        boolean canCollaborate = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Cancollaborate());
        boolean canDelegate = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Candelegate());
        boolean workWithDocuments = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Workwithdocuments());
        boolean adhoc = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Adhoc());
        boolean selectableForAdhoc = ConvertGXBoolToBool(gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Selectableforadhoc());
        String guid = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Guid();
        
        activity.Load(pid, id, name,cls,initial,bfinal,sub, app, previewApp, queryApp, canCollaborate,canDelegate,workWithDocuments,adhoc,selectableForAdhoc,guid);
    }

    /**
     * Appends Activity objects to acts. ProcessDefinitionGetActivities and
     * ActivityGetSuccesiveActivities pass in an empty collection they have just created.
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
     * Reads every field LoadActivityFromSdt reads and then the business event fields, so one task
     * SDT type carries both activities and business events.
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
        
        // Businesseventtype is passed as trigger and Businesseventtarget as target. Interrupts
        // stays the raw byte stored in the SDT, and the timer type stays a string.
        String type = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Type();
        String trigger = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Businesseventtype();
        short target = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Businesseventtarget();
        byte interrupts = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Interrupts();
        String timerType = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Timertype();
        String guid = gxact.getgxTv_SdtWFSDTTasks_WFSDTTask_Guid();
        
        // Passes twenty-one arguments in one call. The event-only values sit between
        // selectableForAdhoc and the GUID, and the GUID stays last, as it does in Activity.Load.
        event.Load(pid, id, name,cls,initial,bfinal,sub, app, previewApp, queryApp, canCollaborate,canDelegate,workWithDocuments,adhoc,selectableForAdhoc,type,trigger,target,interrupts,timerType,guid);
    }

    /**
     * Adds business events to the caller's events and returns it. ServerListBusinessEvents,
     * ProcessDefinitionGetBusinessEvents and ActivityGetAttachedBusinessEvents all feed their
     * results through here.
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

    /**
     * A calendar is loaded with its id, name and description only.
     */
    private void LoadCalendarFromSdt(SdtWFSDTCalendar gxcal, Calendar calendar)
    {
        short id = gxcal.getgxTv_SdtWFSDTCalendar_Id();
        String name = gxcal.getgxTv_SdtWFSDTCalendar_Name();
        String dsc = gxcal.getgxTv_SdtWFSDTCalendar_Description();
        calendar.Load(id, name, dsc);
    }

    /**
     * Appends one Calendar per SDT item to the caller's cals and returns that same collection.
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

    /**
     * Copies the id, name and value of one server preference into setting.
     */
    private void LoadSettingFromSdt(SdtWFSDTPreferences_WFSDTPreference gxpref, Setting setting)
    {
        short id = gxpref.getgxTv_SdtWFSDTPreferences_WFSDTPreference_Id();
        String name = gxpref.getgxTv_SdtWFSDTPreferences_WFSDTPreference_Name();
        String value = gxpref.getgxTv_SdtWFSDTPreferences_WFSDTPreference_Value();
        setting.Load(id, name,value);
    }

    /**
     * Appends one Setting per preference item to the caller's settings and returns it.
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

   
	
	/**
	 * Only name and value are read from the attribute SDT, and both are passed to Load as read.
	 */
	private void LoadAttributeFromSdt(SdtWFSDTAttributes_WFSDTAttribute gxatt, Attribute attribute)
	{
		String Name = gxatt.getgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name();
		String Value = gxatt.getgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value();
		attribute.Load(Name, Value);
	}
	/**
	 * Attributes are built with the no-argument Attribute constructor; this is the one loader here
	 * that does not hand gxbase to its entities.
	 */
	private AttributeCollection LoadAttributeCollectionFromSdt(GxObjectCollection gxatts)
	{
		AttributeCollection atts = new AttributeCollection();
		for (int i = 1; i <= gxatts.size(); i++)
		{
			SdtWFSDTAttributes_WFSDTAttribute gxatt = (SdtWFSDTAttributes_WFSDTAttribute)(gxatts.item( i ));
			Attribute att = new Attribute();
			LoadAttributeFromSdt(gxatt, att);
			atts.add(att);
		}
		return atts;
	}
	/**
	 * Roles are loaded with their numeric id and name only.
	 */
	private void LoadRoleFromSdt(SdtWFSDTRoles_WFSDTRole gxrole, Role r)
	{
		int id = gxrole.getgxTv_SdtWFSDTRoles_WFSDTRole_Id();
		String name = gxrole.getgxTv_SdtWFSDTRoles_WFSDTRole_Name();
		r.Load(id, name);
	}
	/**
	 * Appends to the caller's rs. RoleGetChildren, ActivityGetRoles and UserGetRoles each create
	 * rs just before calling.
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
	/**
	 * Blocked and Outofoffice become booleans through ConvertGXBoolToBool. The access level stays
	 * a raw byte and the substitute stays the stored string.
	 */
	private void LoadUserFromSdt(SdtWFSDTUsers_WFSDTUser gxuser, User u)
	{
		String id = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Id();
		String name = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Name();
		String email = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Email();
		boolean blocked = ConvertGXBoolToBool(gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Blocked());
		boolean outofoffice = ConvertGXBoolToBool(gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Outofoffice());
		byte accesslevel = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Accesslevel();
		String substitute = gxuser.getgxTv_SdtWFSDTUsers_WFSDTUser_Substitute();
		u.Load(id, name, email, blocked, outofoffice, accesslevel, substitute);
	}
	/**
	 * Appends one User per item to users and returns the same collection.
	 */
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
	/**
	 * Copies twelve document fields into docInstance, among them the check-out holder, the
	 * check-out time and the digital signature string.
	 */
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
		docInstance.Load(id, version, name, state, author, created, updated, typeid, checkoutresponsable,
		                checkouttime, comments, Digitalsignature);
	}
	/**
	 * Returns a new collection each time. WorkitemGetDocumentInstances and the DR list wrappers
	 * place it into the caller's one-element array.
	 */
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
	/**
	 * Copies fourteen workitem fields. The participant id stays a string and duration a long, as
	 * held in the SDT.
	 */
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
		wi.Load(id, created, ended, warningtime, deadlinetime, priority, state,
		        processdefinitionid, taskid, processinstanceid, participantid, index, subprocessid, duration);
	}
	/**
	 * Appends one Workitem per item to the caller's wis and returns it.
	 */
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
	 * BusinessEventInstance must be a Workitem subtype, since LoadWorkitemFromSdt accepts it, so
	 * the same workitem SDT fields fill each instance.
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
	/**
	 * Loads only items whose Active field equals 1. For example, three items marked 1, 0 and 1 add
	 * two workitems to wis.
	 */
	private WorkitemCollection LoadActiveWorkitemCollectionFromSdt(WorkitemCollection wis, GxObjectCollection gxws)
	{
		for (int i = 1; i <= gxws.size(); i++)
		{
			SdtWFSDTWorkitems_WFSDTWorkitem gxw = (SdtWFSDTWorkitems_WFSDTWorkitem)(gxws.item( i ));
			if (gxw.getgxTv_SdtWFSDTWorkitems_WFSDTWorkitem_Active() == 1)
			{
				Workitem w = new Workitem(gxbase);
				LoadWorkitemFromSdt(gxw, w);
				wis.add(w);
			}
		}
		return wis;
	}
	/**
	 * Subprocess is compared with 1 to give a boolean. Calendar stays the short calendar id, and
	 * parent and parent workitem stay long ids.
	 */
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
		boolean subprocess = (gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Subprocess() == 1);
		long parent = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Parent();
		long parentworkitem = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Parentworkitem();
		String owner = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Owner();
		long duration = gxpi.getgxTv_SdtWFSDTProcessInstances_WFSDTProcessInstance_Duration();
		
		pi.Load(id, subject, created, ended, warningtime, deadlinetime, priority, state, processdefinitionid,
		        calendar, subprocess, parent, parentworkitem, owner, duration);
	}
	/**
	 * Appends to pis. ProcessInstanceGetChildren and ProcessInstanceGetRecursiveChildren both pass
	 * in new collections.
	 */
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
	/**
	 * Maps the SDT's string type to a short: "I" gives tp 1, and any other value gives 0. That
	 * includes null, because equals is called on the literal.
	 */
	private void LoadOrganizationalUnitDefinitionFromSdt(SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition gxr, OrganizationalUnitDefinition ou)
	{
		short tp = 0;
		if ("I".equals(gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Type()))
		{
			tp = 1;
		}
		ou.Load(gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Code(),
		                              gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Description(),
		                              tp);
	}
	/**
	 * Uses the same mapping as the organizational unit definition loader: type "I" loads as 1 and
	 * anything else as 0.
	 */
	private void LoadRestrictionDefinitionFromSdt(SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition gxr, RestrictionDefinition rd)
	{
		short tp = 0;
		if ("I".equals(gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Type()))
		{
			tp = 1;
		}
		rd.Load(gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Code(),
		                              gxr.getgxTv_SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition_Description(),
		                              tp);
	}
	/**
	 * Appends one OrganizationalUnitDefinition per restriction definition item to rds.
	 */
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
	/**
	 * Passes code, value and description in that order. OrganizationalUnitGetUsers fills the same
	 * Code and Value fields from the definition name and the unit name.
	 */
	private void LoadOrganizationalUnitFromSdt(SdtWFSDTRestrictions_WFSDTRestriction gxr, OrganizationalUnit ou)
	{		
		ou.Load(gxr.getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Code(),
		                              gxr.getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Value(),
		                              gxr.getgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Description());
	}
	/**
	 * Appends one OrganizationalUnit per restriction item to rs and returns it.
	 */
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
	/**
	 * Fills a fresh OrganizationalUnitCollection first and then hands it whole to rcol.Load,
	 * instead of adding items to rcol one by one.
	 */
	private void LoadRestrictionCollectionFromSdt(RestrictionCollection rcol, GxObjectCollection gxrs)
	{
		OrganizationalUnitCollection ous = new OrganizationalUnitCollection();
		LoadOrganizationalUnitCollectionFromSdt(ous, gxrs);
		rcol.Load(ous);
	}
	/**
	 * Keeps only each item's Value, in SDT order; codes and descriptions are dropped.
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
	/**
	 * Casts each item to Number. A non-numeric item throws ClassCastException, which the calling
	 * wrapper catches.
	 */
	private NumericCollection LoadNumericCollectionFromGXCollection(NumericCollection numCol, GxObjectCollection gxcol)
	{
		for (int i = 1; i<= gxcol.size(); i++)
		{
			Number x = (Number)(gxcol.item(i));
			numCol.add(x);
		}
		return numCol;
	}
	/**
	 * Reads the shared fields first. The instanceof blocks below then each load one subtype's
	 * extra fields, so the runtime class of evnt decides which extra fields are read.
	 */
	private void LoadEventFromSdt(SdtWFSDTEvents_WFSDTEvent gxevent, Event evnt)
	{
		long id = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Id();
		Date timestamp = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Timestamp();
		short type = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Type();
		String source = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Source();
		byte target = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Target();
		String arg = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Arg();
		String user = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_User();
		
		// Only an event created as a StateChangeEvent receives the old and new state strings.
		if (evnt instanceof StateChangeEvent)
		{
			StateChangeEvent e = (StateChangeEvent)evnt;
			String oldstate = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldstate();
			String newstate = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Newstate();			
			e.Load(id, timestamp, type, source, target, arg, user, oldstate, newstate);
		}
		
		// A PriorityChangeEvent receives the old and new priority as shorts.
		if (evnt instanceof PriorityChangeEvent)
		{
			PriorityChangeEvent e = (PriorityChangeEvent)evnt;
			short oldpriority = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldpriority();
			short newpriority = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Newpriority();			
			e.Load(id, timestamp, type, source, target, arg, user, oldpriority, newpriority);
		}
		
		// An AssignmentChangeEvent receives the assignment type byte and the old and new assigned
		// entity strings.
		if (evnt instanceof AssignmentChangeEvent)
		{
			AssignmentChangeEvent e = (AssignmentChangeEvent)evnt;
			byte assignmenttype = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Assignmenttype();
			String oldassignedentity = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Oldassignedentity();
			String newassignedentity = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Newassignedentity();			
			e.Load(id, timestamp, type, source, target, arg, user, assignmenttype, oldassignedentity, newassignedentity);
		}

		// A DataChangeEvent receives the data name and the old and new values, all as strings.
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
			// This local named context hides the inherited context field inside the block. It is
			// read from the same Arg field as arg, so both arguments carry the same value.
			String context = gxevent.getgxTv_SdtWFSDTEvents_WFSDTEvent_Arg();			
			e.Load(id, timestamp, type, source, target, arg, user, ac, context);
		}

		// Holds for any non-null evnt, because its declared type is Event, so the seven shared
		// fields also go through the base Load after any subtype Load above.
		if (evnt instanceof Event)
		{
			evnt.Load(id, timestamp, type, source, target, arg, user);
		}
	}
	/**
	 * Appends one event per SDT item to events and returns that same collection.
	 */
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
				// Any other type code, such as 0 or 1, gets a plain Event, and LoadEventFromSdt
				// fills it with the shared fields only.
				default:
					evn = new Event(gxbase);
					break;	
			}
			// The switch has already fixed the concrete class, so LoadEventFromSdt loads that
			// subtype's fields. For example, code 5 yields a DataChangeEvent with data, old value
			// and new value.
			LoadEventFromSdt(gxevn, evn);
			events.add(evn);
		}
		return events;
	}
  
  /**
   * Passes id, name, application extension and MIME type, in that order, to doc.Load.
   */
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
    // Starts empty, so when gxdocs has no items an empty collection comes back rather than null.
    DocumentDefinitionCollection docs = new DocumentDefinitionCollection();
    
    for (int i = 1; i <= gxdocs.size(); i++)
    {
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
     // Only the byte 1 is true; 0 and any other value, such as 2 or -1, give false.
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
     // true becomes 1 and false becomes 0, so ConvertGXBoolToBool applied to the result gives back
     // the original value.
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
     
   
         // A new SDT is returned even for a null filter, holding only its constructor defaults, so
         // every list procedure receives a filter object.
         SdtWFSDTFilter  gxfilter = new SdtWFSDTFilter(context);
      
         if(filter != null)
         {
             // An activity also sets the process definition id. If a process definition is set
             // too, the next block runs afterwards and its id replaces this one.
             if(filter.getActivity() != null)
             {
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
              // A definition alone becomes a restriction entry holding only a code. If a unit is
              // also set, a second entry with code and value is added, so the Restrictions
              // collection can end up with two entries.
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
            // The application data entry, with the filter's value beside the name, is added unless
            // the name is exactly the empty string.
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
               // The same user id fills both Userid and Author on the SDT.
               gxfilter.setgxTv_SdtWFSDTFilter_Userid(filter.getUser().getId());
               gxfilter.setgxTv_SdtWFSDTFilter_Author(filter.getUser().getId());
            }

            // State and subject are copied without any check, unlike the date bounds below, which
            // keep their SDT defaults when the filter holds null.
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
            // Priority, name, event type, start and limit are copied without any check.
            gxfilter.setgxTv_SdtWFSDTFilter_Priority(filter.getPriority());
            gxfilter.setgxTv_SdtWFSDTFilter_Name(filter.getName());
            gxfilter.setgxTv_SdtWFSDTFilter_Eventtype(filter.getEventType());
            gxfilter.setgxTv_SdtWFSDTFilter_Start(filter.getStart());
            gxfilter.setgxTv_SdtWFSDTFilter_Limit(filter.getLimit());
            // Warning is written as "Y" only when the flag is true. Otherwise it keeps its
            // default, which FilterLoad reads as false because it accepts only "Y".
            if(filter.getWithWarning()){gxfilter.setgxTv_SdtWFSDTFilter_Warning("Y");}
           
         }
         
          return gxfilter;
      
    }
    
    /**
     * Converts a java order to a GX order.
     */
    private String ConvertOrderToGXOrder(short order)
    {
        // Codes 1 to 38 come in pairs, one pair per key, with the odd code ascending and the even
        // code descending. For example, 9 gives CREATED_ASC and 10 gives CREATED_DESC. Code 39
        // gives NONE_ASC, and 40 and 41 give ENDED_ASC and ENDED_DESC.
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
            
            // Code 0, negative codes and anything above 41 give the empty string, which is passed
            // on to the list procedure as the order.
            default: return "";
        }
    }
    
    /**
     * Parses "processInstanceId@name"; for example, "42@TOTAL" gives instance 42 and name TOTAL.
     * Nothing here catches exceptions. A string without '@', or "42@" (split drops trailing empty
     * parts), throws ArrayIndexOutOfBoundsException, and a non-numeric id throws
     * NumberFormatException.
     */
    public ApplicationData ConvertApplicationDataFromString(String arg)
    {   
        
        //Split arg.
        
        String[] items = arg.split("@");
        
        //Parse values
        
        long processInstanceId = Long.parseLong(items[0]);
        
        // Text after a second '@' is ignored, because only items[1] is read; for example, "42@A@B"
        // gives the name A.
        String name = items[1];  
       
        //Create instance
        
        return new ApplicationData(gxbase, processInstanceId, name);
    }
    
    /**
     * Returns null unless split yields at least two parts. For example, "REGION@NORTH" gives
     * definition REGION and unit NORTH, while "REGION", "REGION@" and "" all give null.
     */
    public OrganizationalUnit ConvertOrganizationalUnitFromString(String arg)
    {
        //Split arg
        
        String[] items = arg.split("@");
        
        //Parse values
        
        if(items.length > 1)
        {
            String organizationalUnitDefinitionName = items[0];
        
            // Parts after the second are dropped, so "A@B@C" gives a unit named B under definition
            // A.
            String name = items[1];  

            //Create instance

            return new OrganizationalUnit(gxbase, organizationalUnitDefinitionName, name);
        }
        else{return null;}
    }
    
    public DocumentInstance ConvertDocumentInstanceFromString(String arg)
    {
        // The 0 defaults stay when there is no "id@version" pair, e.g. "" from a call that found
        // nothing, or "@": id 0 and version 0.
        long id = 0;
        int version = 0;
        
        //Split values
        
        String[] items = arg.split("@");
        
        //Parse values 
        
        if(items.length > 1)
        {
          // A non-numeric part, as in "x@1", throws NumberFormatException here, and this method
          // does not catch it.
          id = Long.parseLong(items[0]);

          version = Integer.parseInt(items[1]); 
        }
        
        return new DocumentInstance(gxbase,id,version);
        
    }
    
    /**
     * Produces "id@version"; for example, id 17 and version 3 give "17@3", which is the form
     * ConvertDocumentInstanceFromString parses back.
     */
    public  String ConvertDocumentInstanceToString(DocumentInstance doc)
    {
        return new Long(doc.getId()).toString().trim() + "@" + new Long(doc.getVersion()).toString().trim();
    }
    
    /**
     * Both parts are parsed as short, so each must lie between -32768 and 32767. For example,
     * "12@3" gives process definition 12 and activity 3, while "40000@3" throws
     * NumberFormatException.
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
    
    /**
     * Writes "processDefinitionId@activityId"; for example, 12 and 3 give "12@3". The char '@' is
     * appended as text because the left operand is already a String.
     */
    public String ConvertActivityToString(Activity activity)
    {
        
        return new Integer(activity.getProcessDefinitionId()).toString().trim() + '@' + new Short(activity.getId()).toString().trim();
    }
    
    /**
     * Trims both names before joining; for example, " REGION " and "NORTH " give "REGION@NORTH". A
     * null name throws NullPointerException.
     */
    public String ConvertOrganizationalUnitToString(OrganizationalUnit organizationalUnit)
    {
        return organizationalUnit.getOrganizationalUnitDefinitionName().trim() + '@' + organizationalUnit.getName().trim();
    }
        
    /**
     * For example, instance 42 and " total " give "42@total". The ApplicationDataGetValue family
     * sends this single string to its procedures in place of a separate id and name.
     */
    public String ConvertApplicationDataToString(long processInstanceId, String name)
    {
        return new Long(processInstanceId).toString().trim() + '@' + name.trim();
    }
                
    //Workflow object manipulation methods.

    short ContextCheckRights(Workitem workitem)
    {
        // Runs the rights check for this workitem and returns its error code. A throw returns -1
        // rather than the 0 most wrappers here fall back to, so that case differs from a zero
        // result.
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

    /**
     * The procedure writes the new session handle into session[0]. Commit runs before the code is
     * returned, so a self-owned bridge commits whatever the procedure wrote, even when error is
     * nonzero.
     */
    short ServerConnect(String user, String password, String[] session)
    {
        try
        {
            short[] error = new short[1];
            new pwfdtserconnect(remoteHandle, context).execute(session, user, password, error);
            Commit();

            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          return -1;
        }
    }

    /**
     * Reports whether the handle is accepted only through the returned code; nothing is written
     * back and nothing is committed.
     */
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
     * On return, user[0] holds what the procedure wrote for this session, so the caller must pass
     * an array with at least one element.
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
     * The flag reaches the procedure as 1 or 0 from ConvertBoolToGXBool, and Commit follows the
     * call. A throw is printed and the method simply returns.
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
    
    /**
     * Follows the same pattern as ServerSetAutoCommit, sending the automatic worklist rebuild flag
     * for the session as 1 or 0 and then committing.
     */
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
     * Converts the filter and order, runs the list procedure and appends the results to the
     * caller's processDefinitions. The total the procedure writes into count is not passed back.
     */
    short ServerListProcessDefinitions(String session, Filter filter, short order, ProcessDefinitionCollection processDefinitions)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistprocessdefinitions(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            // Loading happens before the code is returned, so items the procedure supplies are
            // added whatever error holds.
            LoadProcessDefinitionCollectionFromSdt(processDefinitions, gxcol[0]);
            
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          processDefinitions = null;
          // A throw yields 0, and the caller's collection keeps any items added before the throw.
          return 0;
        }
    }

    /**
     * Follows the same flow as ServerListProcessDefinitions, appending process instances to the
     * caller's processInstances and returning the procedure's code.
     */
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
     * Appends workitems matching the converted filter, sorted as chosen by ConvertOrderToGXOrder,
     * to the caller's workitems.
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

    /**
     * Runs the same workitem list procedure as ServerListWorkitems, but first sets Activitycls to
     * "E" on the converted filter, and loads each result as a BusinessEventInstance.
     */
    short ServerListBusinessEventInstances(String session, Filter filter, short order, BusinessEventInstanceCollection events)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
            // This is set after ConvertFilterToGXFilter, which does not write Activitycls, so "E"
            // is the only value sent.
            gxfilter.setgxTv_SdtWFSDTFilter_Activitycls("E");
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];
           

            new pwflistworkitems(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadBusinessEventInstanceCollectionFromSdt(events, gxcol[0]);
            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          events = null;
          return 0;
        }
    }

    /**
     * Lists activities through the activity list procedure and appends them to activities with the
     * plain activity loader.
     */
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

    /**
     * Lists applications with the converted filter and order and appends them to the caller's
     * applications.
     */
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

    /**
     * Uses the activity list procedure with Activitycls set to "E" and reads each returned task as
     * a BusinessEvent, so the event fields are loaded as well.
     */
    short ServerListBusinessEvents(String session, Filter filter, short order, BusinessEventCollection events)
    {
        try
        {
            long count[] = new long[1];
            short error[] = new short[1];
            
            SdtWFSDTFilter  gxfilter;
            gxfilter = ConvertFilterToGXFilter(filter);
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

    /**
     * Lists calendars into the caller's calendars. As in the other list wrappers, the count
     * written by the procedure is dropped.
     */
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

    /**
     * Lists connected users through their own procedure and loads them with the shared user
     * loader.
     */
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
     * Passes "" as the procedure's first argument and name second. The ids written into processId
     * and activityId become a new Activity in activity[0], whatever error holds.
     */
    short ServerGetActivityByName(String session, String name, Activity[] activity)
    {
        try
        {
            short[] error = new short[1];
            int[] processId = new int[1];
            short[] activityId = new short[1];

            new pwfgetactivitybyname(remoteHandle, context).execute("", name, processId, activityId, error);

            activity[0] = new Activity(gxbase, processId[0], activityId[0]);

            return error[0];
        }catch(RuntimeException ex)
        {
          ex.printStackTrace(System.err);
          activity = null;
          return 0;
        }
    }


    /**
     * The procedure takes only the GUID, with no session. activity[0] is built from the ids it
     * writes back, even when error is nonzero.
     */
    short ServerGetActivityByGUID(String session, String guid, Activity[] activity) {
        try {

            short[] error = new short[1];

            int[] processId = new int[1];
            short[] activityId = new short[1];

            new pwfgetactivitybyguid(this.remoteHandle, this.context).execute(guid, processId, activityId, error);

            activity[0] = new Activity(gxbase, processId[0], activityId[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            activity = null;
        }
        // Reached only after a caught throw, because the try block returns error[0] itself.
        return 0;
    }

    /**
     * Looks up the process definition id for name and wraps only that id in a new
     * ProcessDefinition placed in processDefinition[0].
     */
    short ServerGetProcessDefinitionByName(String session, String name, ProcessDefinition[] processDefinition) {
        try {

            short[] error = new short[1];

            int[] processId = new int[1];

            new pwfdtsergetprcdefbyname(remoteHandle, context).execute(session, name, processId, error);

            processDefinition[0] = new ProcessDefinition(gxbase, processId[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            processDefinition = null;
        }
        return 0;
    }

    /**
     * Works like the name lookup, but keyed by GUID, with the resulting id wrapped in
     * processDefinition[0].
     */
    short ServerGetProcessDefinitionByGUID(String session, String guid, ProcessDefinition[] processDefinition) {
        try {

            short[] error = new short[1];

            int[] processId = new int[1];

            new pwfdtsergetprcdefbyguid(remoteHandle, context).execute(session, guid, processId, error);

            processDefinition[0] = new ProcessDefinition(gxbase, processId[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            processDefinition = null;
        }
        return 0;
    }

    /**
     * Wraps the process instance id the procedure finds for subject in a new ProcessInstance
     * placed in processInstance[0].
     */
    short ServerGetProcessInstanceBySubject(String session, String subject, ProcessInstance[] processInstance) {
        try {

            short[] error = new short[1];

            long[] processInstanceId = new long[1];

            new pwfdtsergetprcinstbysub(remoteHandle, context).execute(session, subject, processInstanceId, error);

            processInstance[0] = new ProcessInstance(gxbase, processInstanceId[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            processInstance = null;
        }
        return 0;
    }

    /**
     * The procedure call has no error argument, so the error[0] returned is the array's initial 0.
     * calendar[0] wraps whatever id was written into calendarId.
     */
    short ServerGetCalendarByName(String session, String name, Calendar[] calendar) {
        try {
            short[] error = new short[1];

            short[] calendarId = new short[1];

            new pwfdtsergetcalbyname(remoteHandle, context).execute(session, name, calendarId);

            calendar[0] = new Calendar(gxbase, calendarId[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            calendar = null;
        }
        return 0;
    }

    /**
     * Loads the server preferences into settings. The procedure takes no session and gives no
     * error code, so 0 is returned.
     */
    short ServerGetSettings(String session, SettingCollection settings) {
        try {

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            new pwfgetserverpreferences(this.remoteHandle, this.context).execute(gxcol);

            LoadSettingCollectionFromSdt(settings, gxcol[0]);

            return 0;
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            settings = null;
        }
        return 0;
    }

    /**
     * Builds setting[0] from the requested id and the value the procedure wrote. There is no error
     * slot, so 0 is returned.
     */
    short ServerGetSettingById(String session, short id, Setting[] setting) {
        try {

            String[] value = new String[1];

            new pwfgetserverpreference(this.remoteHandle, this.context).execute(session, id, value);

            setting[0] = new Setting(gxbase, id, value[0]);

            return 0;
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    // <editor-fold defaultstate="collapsed" desc="Organization management">

    short OMListUsers(String session, Filter filter, short order, UserCollection users) {
        // Lists users matching the converted filter and order into the caller's users and returns
        // the procedure's code; a throw yields 0.
        try {

            long[] count = new long[1];
            short[] error = new short[1];

            SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            new pwflistusers(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadUserCollectionFromSdt(users, gxcol[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMListRoles(String session, Filter filter, short order, RoleCollection roles) {
        // Follows the same flow for roles, appending to the caller's roles through the shared role
        // loader.
        try {

            long[] count = new long[1];
            short[] error = new short[1];

            SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            new pwflistroles(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadRoleCollectionFromSdt(roles, gxcol[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMListApplicationRoles(String session, Filter filter, short order, RoleCollection roles) {
        // Lists application roles through their own procedure and appends them to the caller's
        // roles with the same Role loader OMListRoles uses.
        try {

            long[] count = new long[1];
            short[] error = new short[1];

            SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            new pwflistapplicationroles(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadRoleCollectionFromSdt(roles, gxcol[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMListOrganizationalUnits(String session, Filter filter, short order, OrganizationalUnitCollection organizationalUnits) {
        // Lists organizational units, which travel as restriction SDT items, into
        // organizationalUnits.
        try {

            long[] count = new long[1];
            short[] error = new short[1];

            SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            new pwflistrestrictions(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadOrganizationalUnitCollectionFromSdt(organizationalUnits, gxcol[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMListOrganizationalUnitDefinitions(String session, Filter filter, short order, OrganizationalUnitDefinitionCollection organizationalUnitDefinitions) {
        // Lists organizational unit definitions, each loaded with the "I"-to-1 type mapping of
        // LoadOrganizationalUnitDefinitionFromSdt.
        try {

            long[] count = new long[1];
            short[] error = new short[1];

            SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            new pwflistrestrictiondefinitions(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadOrganizationalUnitDefinitionCollectionFromSdt(organizationalUnitDefinitions, gxcol[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMAddUser(String session, String id, String name, String email, String password, User[] user) {
        // Creates the user and commits, then wraps the id the procedure wrote into user[0]. That
        // assignment happens whatever error holds.
        try {

            short[] error = new short[1];
            String[] userId = new String[1];

            new pwfdtomadduser(remoteHandle, context).execute(session, id, name, email, (byte) 1, password, userId, error);

            this.Commit();

            user[0] = new User(gxbase, userId[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMRemoveUser(String session, String id) {
        // Removes the user by id, commits, and returns the procedure's code.
        try {
            short[] error = new short[1];
            new pwfdtomremuser(this.remoteHandle, this.context).execute(session, id, error);
            this.Commit();
            return error[0];
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMRemoveRole(String session, int id) {
        // Removes the role by its numeric id, then commits.
        try {
            short[] error = new short[1];
            new pwfdelrole(this.remoteHandle, this.context).execute(session, id, error);
            this.Commit();
            return error[0];
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMAddRole(String session, String name, Role[] role ) {
        // Creates a role named name, commits, and wraps the new numeric id written to roleId in
        // role[0].
        try {

            short[] error = new short[1];

            int[] roleId = new int[1];

            new pwfdtomaddrole(remoteHandle, context).execute(session, name, roleId, error);

            this.Commit();

            role[0] = new Role(gxbase, roleId[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMAddOrganizationalUnitDefinition(String session, String name, String description, byte type, OrganizationalUnitDefinition[] organizationalUnitDefinition) {
        // Creates a definition with the given type byte and wraps the id returned in rstId as a
        // new OrganizationalUnitDefinition.
        try {

            short[] error = new short[1];

            String[] rstId = new String[1];

            new pwfdtomaddrstdef(remoteHandle, context).execute(session, name, description, type, rstId, error);

            this.Commit();

            organizationalUnitDefinition[0] = new OrganizationalUnitDefinition(gxbase, rstId[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMRemoveOrganizationalUnitDefinition(String session, String name) {
        // Removes the definition by name and commits before returning the code.
        try {

            short[] error = new short[1];

            new pwfdelrst(remoteHandle, context).execute(session, name, error);

            this.Commit();

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMAddOrganizationalUnit(String session, String definition, String name, String description, OrganizationalUnit[] organizationalUnit) {
        // Creates a unit under definition and commits. organizationalUnit[0] is built from the
        // definition and name passed in; the id written to rstId is not read.
        try {

            short[] error = new short[1];

            String[] rstId = new String[1];

            new pwfdtomaddrst(remoteHandle, context).execute(session, definition, name, description, rstId, error);

            this.Commit();

            organizationalUnit[0] = new OrganizationalUnit(gxbase, definition, name);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMRemoveOrganizationalUnit(String session, String definition, String name) {
        // Deletes the unit identified by definition and name. RestrictionDefinitionRemoveValue
        // runs the same procedure with "" as its first argument.
        try {

            short[] error = new short[1];

            new pwfdelrstval(remoteHandle, context).execute(session, definition, name, error);

            this.Commit();

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMGetUserById(String session, String id, User[] user) {
        // Looks up the user and wraps the id the procedure writes to userId, not the id passed in,
        // in user[0].
        try {

            short[] error = new short[1];
            String[] userId = new String[1];

            new pwfdtomgetusrbyid(remoteHandle, context).execute(session, id, userId, error);

            user[0] = new User(gxbase, userId[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMGetUserByName(String session, String name, User[] user) {
        // Looks up a user id by name and wraps it in a new User placed in user[0].
        try {

            short[] error = new short[1];
            String[] userId = new String[1];

            new pwfdtomgetusrbyname(remoteHandle, context).execute(session, name, userId, error);

            user[0] = new User(gxbase, userId[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMGetRoleById(String session, int id, Role[] role) {
        // Builds role[0] from the id the procedure writes to roleId.
        try {

            short[] error = new short[1];
            int[] roleId = new int[1];

            new pwfdtomgetrolbyid(remoteHandle, context).execute(session, id, roleId, error);

            role[0] = new Role(gxbase, roleId[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMGetRoleByName(String session, String name, Role[] role) {
        // Finds a role id by name and wraps it in role[0].
        try {

            short[] error = new short[1];
            int[] roleId = new int[1];

            new pwfdtomgetrolbyname(remoteHandle, context).execute(session, name, roleId, error);

            role[0] = new Role(gxbase, roleId[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    /**
     * @param guid GUID to search for.
     */
    short OMGetRoleByGUID(String session, String guid, Role[] role) {
        // Finds a role id by GUID and wraps it in role[0], which is set even when error is
        // nonzero.
        try {
            short[] error = new short[1];
            int[] roleId = new int[1];
            new pwfdtomgetrolbyguid(remoteHandle, context).execute(session, guid, roleId, error);
            role[0] = new Role(gxbase, roleId[0]);
            return error[0];
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMGetOrganizationalUnitDefinitionByName(String session, String name, OrganizationalUnitDefinition[] organizationalUnitDefinition) {
        // Wraps the definition code written into rstCod in a new OrganizationalUnitDefinition.
        try {

            short[] error = new short[1];
            String[] rstCod = new String[1];

            new pwfdtomgetrstdefbyname(remoteHandle, context).execute(session, name, rstCod, error);

            organizationalUnitDefinition[0] = new OrganizationalUnitDefinition(gxbase, rstCod[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMGetOrganizationalUnitByName(String session, String definition, String name, OrganizationalUnit[] organizationalUnit) {
        // The procedure returns the unit as an '@' string, and ConvertOrganizationalUnitFromString
        // turns it into organizationalUnit[0], which is null when that string has fewer than two
        // parts.
        try {

            short[] error = new short[1];
            String[] rstState = new String[1];

            new pwfdtomgetrstbyname(remoteHandle, context).execute(session, definition, name, rstState, error);

            organizationalUnit[0] = ConvertOrganizationalUnitFromString(rstState[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Process managment">

    short ProcessDefinitionLoad(ProcessDefinition process) {
        // Fetches the definition SDT for process.getId() and loads every field back into the same
        // process object.
        try {

            short[] error = new short[1];

            SdtWFSDTProcessDefinitions_WFSDTProcessDefinition[] gxprc = new SdtWFSDTProcessDefinitions_WFSDTProcessDefinition[1];

            new pwfgetprocessdefinition(remoteHandle, context).execute("", process.getId(), gxprc, error);

            // gxprc[0] goes straight to the loader, so a null SDT throws NullPointerException,
            // which is caught below as a RuntimeException.
            LoadProcessDefinitionFromSdt(gxprc[0], process);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    AttributeCollection ProcessDefinitionGetAttributes(ProcessDefinition process) {
        // Returns a new AttributeCollection from the definition attribute procedure, the same
        // procedure ProcessDefinitionGetExtendedAttributes runs.
        try {

            short[] error = new short[1];

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            new pwfgetprocessdefinitionattributes(remoteHandle, context).execute("", process.getId(), gxcol, error);

            return LoadAttributeCollectionFromSdt(gxcol[0]);

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            return null;
        }
    }

    ActivityCollection ProcessDefinitionGetActivities(ProcessDefinition process) {
        // Fills a new ActivityCollection with the definition's activities; a throw returns null.
        try {

            short[] error = new short[1];

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            ActivityCollection col = new ActivityCollection();

            new pwfgetprocessdefinitionactivities(remoteHandle, context).execute("", process.getId(), gxcol, error);

            LoadActivityCollectionFromSdt(col, gxcol[0]);

            return col;

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return null;
    }

    BusinessEventCollection ProcessDefinitionGetBusinessEvents(ProcessDefinition process) {
        // Works like ProcessDefinitionGetActivities, but reads each task as a BusinessEvent along
        // with its event fields.
        try {

            short[] error = new short[1];

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            BusinessEventCollection col = new BusinessEventCollection();

            new pwfgetprocessdefinitionbusinessevents(remoteHandle, context).execute("", process.getId(), gxcol, error);

            LoadBusinessEventCollectionFromSdt(col, gxcol[0]);

            return col;

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return null;
    }

    short ProcessDefinitionChangeState(ProcessDefinition process, String state) {
        // Sets the definition state to the given string and commits.
        try {

            short[] error = new short[1];

            new pwfdtprcchgstate(remoteHandle, context).execute(process.getId(), state, error);

            this.Commit();

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return 0;
    }

    short ProcessDefinitionCreateInstance(ProcessDefinition processDefinition, ProcessInstance[] processInstance) {
        // Creates an instance of the definition, commits, and then wraps the new instance id in
        // processInstance[0].
        try {

            short[] error = new short[1];

            long[] processInstanceId = new long[1];

            new pwfdtprccreateinstance(remoteHandle, context).execute(processDefinition.getId(), processInstanceId, error);

            this.Commit();

            processInstance[0] = new ProcessInstance(gxbase, processInstanceId[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return 0;
    }

    short ProcessDefinitionEnable(ProcessDefinition process) {
        // Enables the definition and commits.
        try {

            short[] error = new short[1];

            new pwfdtprcenable(remoteHandle, context).execute(process.getId(), error);

            this.Commit();

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return 0;
    }

    short ProcessDefinitionDisable(ProcessDefinition process) {
        // Disables the definition and commits.
        try {

            short[] error = new short[1];

            new pwfdtprcdisable(remoteHandle, context).execute(process.getId(), error);

            this.Commit();

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return 0;
    }

    short ProcessDefinitionGetActivityById(ProcessDefinition process, short id, Activity[] activity) {
        // The activity comes back as a "processDefinitionId@activityId" string parsed by
        // ConvertActivityFromString. A malformed string throws there and is caught below, which
        // returns 0.
        try {

            short[] error = new short[1];

            String[] gxact = new String[1];

            new pwfdtprcgetactbyid(remoteHandle, context).execute(process.getId(), id, gxact, error);

            activity[0] = ConvertActivityFromString(gxact[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short ProcessDefinitionGetActivityByName(ProcessDefinition process, String name, Activity[] activity) {
        // Works like the lookup by id, but selects the activity named name within the process
        // definition.
        try {

            short[] error = new short[1];

            String[] gxact = new String[1];

            new pwfdtprcgetactbyname(remoteHandle, context).execute(process.getId(), name, gxact, error);

            activity[0] = ConvertActivityFromString(gxact[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    AttributeCollection ProcessDefinitionGetExtendedAttributes(ProcessDefinition process) {
         // Runs the same procedure as ProcessDefinitionGetAttributes, so both methods return the
         // same attribute list.
         try {

            short[] error = new short[1];

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            new pwfgetprocessdefinitionattributes(remoteHandle, context).execute("", process.getId(), gxcol, error);

            return LoadAttributeCollectionFromSdt(gxcol[0]);

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            return null;
        }
    }

    //</editor-fold>

   
   DocumentDefinitionCollection ProcessDefinitionGetDocumentDefinitions(ProcessDefinition process)
   {
		// Builds a bare filter SDT holding only the process definition id and lists the document
		// types for that process.
		try {			
			short [] error = new short[1];
			SdtWFSDTFilter filter = new SdtWFSDTFilter();
			filter.setgxTv_SdtWFSDTFilter_Processdefinitionid(process.getId());
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwflistdocumenttypes(remoteHandle, context).execute("", filter, gxcol, error);
			return LoadDocumentDefinitionCollectionFromSdt(gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
  
   ApplicationDataDefinitionCollection ProcessDefinitionGetApplicationDataDefinitions(ProcessDefinition process)
   {
		// Loads the process definition's application data definitions, each with its constant flag
		// and value, into a new collection.
		try {			
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetapplicationdatadefinitions(remoteHandle, context).execute("", process.getId(), gxcol, error);
			return LoadApplicationDataDefinitionCollectionFromSdt(gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null; 
   }
   
   void ApplicationLoad(Application application)
   {
		// Fetches the application by GUID and loads its fields back into application. Failures are
		// only printed, because the method returns nothing.
		try {
			short [] error = new short[1];
			SdtWFSDTApplication [] gxapp = new SdtWFSDTApplication[1];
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
		// Returns the application's parameters in a new collection, each carrying the GUID of
		// application.
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetapplicationparameters(remoteHandle, context).execute("", application.getGUID(), gxcol, error);
			return LoadApplicationParameterCollectionFromSdt(application, gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   ApplicationParameterMappingCollection ActivityApplicationGetParameterMappings(ActivityApplication application)
   {
		// Lists parameter mappings keyed by process definition id, activity id and application
		// GUID, each loaded against application.
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetactivityapplicationparametermappings(remoteHandle, context).execute("", application.getProcessDefinitionId(), application.getActivityId(), application.getGUID(), gxcol, error);
			return LoadApplicationParameterMappingCollectionFromSdt(application, gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   DynamicFormFieldMappingCollection ActivityApplicationGetDynamicFieldMappings(ActivityApplication application)
   {
		// Adds the application version to the parameter-mapping key, then loads each field mapping
		// against application.
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetactivitydynamicapplicationfieldmappings(remoteHandle, context).execute("", application.getProcessDefinitionId(), application.getActivityId(), application.getGUID(), application.getVersion(), gxcol, error);
			return LoadDynamicFormFieldMappingCollectionFromSdt(application, gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;  
   }
   
   void ActivityLoad(Activity activity)
   {
		// Fetches the task SDT by process definition id and activity id and loads it back into
		// activity.
		try {
			short [] error = new short[1];
			SdtWFSDTTasks_WFSDTTask [] gxact = new SdtWFSDTTasks_WFSDTTask[1];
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
		// Fills a new RoleCollection with the roles assigned to the activity.
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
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
	    // Returns the activity's extended attributes as a new collection; a throw gives null.
	    try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetactivityattributes(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), gxcol, error);
			return LoadAttributeCollectionFromSdt(gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   DocumentDefinitionCollection ActivityGetDocumentDefinitions(Activity activity)
   {
		// Builds a filter SDT holding only process definition id and activity id, then lists the
		// document types for that one activity.
		try
		{
			short [] error = new short[1];
			SdtWFSDTFilter filter = new SdtWFSDTFilter();
			filter.setgxTv_SdtWFSDTFilter_Processdefinitionid(activity.getProcessDefinitionId());
			filter.setgxTv_SdtWFSDTFilter_Activityid(activity.getId());
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwflistdocumenttypes(remoteHandle, context).execute("", filter, gxcol, error);
			return LoadDocumentDefinitionCollectionFromSdt(gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
    
   short ActivityGetDocumentDefinitionAllowedActions(Activity activity, DocumentDefinition document, boolean required, NumericCollection col)
   {
		// Lists the allowed document action codes into col through
		// LoadNumericCollectionFromGXCollection, which appends to whatever col already holds.
		try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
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
		// Does the same listing at process level, converting the required flag exactly as
		// ActivityGetDocumentDefinitionAllowedActions does.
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
		// The procedure writes the property value straight into the caller's value array.
		try {
			short [] error = new short[1];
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
	    	// routeType is passed to the procedure unchanged, and the successor activities fill a
	    	// new ActivityCollection.
	    	try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			ActivityCollection col = new ActivityCollection();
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
	    // Lists the business events attached to the activity into a new collection, each loaded
	    // with its event fields.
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
		// Assigns the role to the activity by role id and commits.
		try {
			short [] error = new short[1];
			new pwfactivityassignrole(remoteHandle, context).execute(activity.getProcessDefinitionId(), activity.getId(), role.getId(), error);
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
		// Removes the role from the activity and commits.
		try {
			short [] error = new short[1];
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
	    // Returns the activity's applications as a new collection of ActivityApplication objects.
	    try {
			short [] error = new short[1];
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
			new pwfgetactivityapplications(remoteHandle, context).execute("", activity.getProcessDefinitionId(), activity.getId(), gxcol, error);
			return LoadActivityApplicationCollectionFromSdt(gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return null;
   }
   
   short ActivityGetApplication(Activity activity, String platform, String type, ActivityApplication application)
   {
	    // Fetches the activity application matching platform and type and loads it into the
	    // caller's application object.
	    try {
			short [] error = new short[1];
			SdtWFSDTActivityApplication [] gxapp = new SdtWFSDTActivityApplication[1];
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
	    // Works like ActivityGetApplication, but selects the application by name instead of
	    // platform and type.
	    try {
			short [] error = new short[1];			
			SdtWFSDTActivityApplication [] gxapp = new SdtWFSDTActivityApplication[1];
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
	    // Uses the same task procedure as ActivityLoad but the business event loader, so the event
	    // fields are read too.
	    try {
			short [] error = new short[1];
			SdtWFSDTTasks_WFSDTTask [] gxact = new SdtWFSDTTasks_WFSDTTask[1];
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
	   // Returns the role's name, or null when the call throws.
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
	   // Returns the role's GUID, or null on a throw.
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
	   // Reads the GX flag into hasParent and converts it, so only 1 counts as having a parent.
	   try {
	    byte [] hasParent = new byte[1];
		new pwfdtrolhasparent(remoteHandle, context).execute(role.getId(), hasParent);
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
	   // Applies the same conversion for children: a flag of 1 gives true and any other value
	   // false.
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
 
   int RoleGetParent(Role role)
   {
	   // Returns the parent role id written by the procedure, or 0 on a throw.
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
	   // Fills a new RoleCollection with the role's child roles.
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
	   // Lists the role's users into a new UserCollection.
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
		// Makes child a child of role and commits.
		try {
			short [] error = new short[1];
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
		// Removes child from role and commits.
		try {
			short [] error = new short[1];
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
		// Adds user to role and commits.
		try {
			short [] error = new short[1];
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
		// Removes user from role and commits.
		try {
			short [] error = new short[1];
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
		// Fetches the user SDT by id and reloads user in place, returning the procedure's code.
		try {
			short [] error = new short[1];
			SdtWFSDTUsers_WFSDTUser [] gxuser = new SdtWFSDTUsers_WFSDTUser [1];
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
   
   void UserSetProperty(User user, String name, java.lang.Object value)
   {
	   // Only the names Name, Email and Password run a procedure. Any other name runs none, but
	   // Commit still follows.
	   try	{
		   // value is cast to String for all three names, so a value of another type throws
		   // ClassCastException, which is caught below.
		   if(name.equals("Name"))
			   new pwfdtusrsetname(remoteHandle, context).execute(user.getId(), (String)value);
		   else if (name.equals("Email"))
			   new pwfdtusrsetemail(remoteHandle, context).execute(user.getId(), (String)value);
		   else if (name.equals("Password"))
			   new pwfdtusrsetpassword(remoteHandle, context).execute(user.getId(), (String)value);
		   
		   Commit();
	   }
	 	catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
   }
 
   void UserSetBlocked(User user, boolean b)
   {
		// The boolean reaches the procedure as 1 or 0, then Commit runs.
		try {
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
		// Sends the out-of-office flag as 1 or 0 and commits. UserSetOutOfOffice is the variant
		// that also records dates, a message and a substitute.
		try {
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
		// Sends the user's session, not the user id, as the procedure's first argument, and
		// appends the worklist to workitems.
		try {
			long [] count = new long[1];
			short [] error = new short[1];
			SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
			String gxorder = ConvertOrderToGXOrder(order);
			GxObjectCollection [] gxcol = new GxObjectCollection[1];
	        new pwfgetworklist(remoteHandle, context).execute(user.getSession(), gxfilter, gxorder, gxcol, count,  error);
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
			// Returns the password string the procedure writes, or "" when the call throws.
			String [] password = new String[1];
			new pwfdtusrgetpassword(remoteHandle, context).execute(user.getId(), password);
			
			return password[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);			
		}
		
		return "";
   }

   long UserGetWorkload(User user)
   {
		// Returns the workload value written by the procedure, or 0 on a throw.
		try {
			long [] workload = new long[1];
			new pwfdtusrgetwload(remoteHandle, context).execute(user.getId(), workload);
			
			return workload[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
		
		return 0;
   }
	 boolean UserGetConnected( User user)
	{
		try
		{
			// Only a flag of 1 reports the user as connected; a throw reports false.
			byte[] connected = new byte[1];

			new pwfdtusrisconnected(remoteHandle, context).execute(user.getId(),/* out */ connected);
			
			return ConvertGXBoolToBool(connected[0]);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return false;
		}
	}

	RoleCollection  UserGetRoles(User user)
	{
		try
		{
			// Lists the user's roles into a new RoleCollection.
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			RoleCollection roles = new RoleCollection();

			new pwflistuserroles(remoteHandle, context).execute("",user.getId(),/* out */ gxcol, /* out */ error);
			LoadRoleCollectionFromSdt(roles, gxcol[0]);

			return roles;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	OrganizationalUnitCollection  UserGetOrganizationalUnits(User user)
	{
		try
		{
			// Lists the user's organizational units into a new collection.
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			OrganizationalUnitCollection col = new OrganizationalUnitCollection();

			new pwflistusrrst(remoteHandle, context).execute("",user.getId(),/* out */ gxcol, /* out */ error);
			LoadOrganizationalUnitCollectionFromSdt(col, gxcol[0]);

			return col;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	short  UserGetRoleRestrictions( User user,  Role role,  RestrictionCollection restrictions)
	{
		try
		{
			// Fills restrictions for this user and role through LoadRestrictionCollectionFromSdt,
			// which builds the units first and hands them to restrictions.Load.
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			new pwflistusrrolrst(remoteHandle, context).execute("",user.getId(),role.getId(),/* out */ gxcol, /* out */ error);
			LoadRestrictionCollectionFromSdt(restrictions, gxcol[0]);

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserGetOrganizationalUnitRoles(User user, OrganizationalUnit organizationalUnit, RoleCollection roles)
	{
		try
		{
			// The unit is passed as definition name and unit name separately, and the matching
			// roles are appended to the caller's roles.
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			new pwflistusrrstroles(remoteHandle, context).execute("",user.getId(),organizationalUnit.getOrganizationalUnitDefinitionName(),organizationalUnit.getName(),/* out */ gxcol, /* out */ error);
			LoadRoleCollectionFromSdt(roles, gxcol[0]);

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserListCreatableProcessDefinitions(User user, Filter filter, short order, ProcessDefinitionCollection processDefinitions)
	{
		try
		{
			// Lists the definitions the user may create, keyed by user id rather than session, and
			// appends them to processDefinitions.
			short error[] = new short[1];
			com.tortelor.SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
			java.lang.String gxorder = ConvertOrderToGXOrder(order);
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			new pwflistusercreatableprocessdefinitions(remoteHandle, context).execute(user.getId(),gxfilter,gxorder,/* out */ gxcol, /* out */ error);
			LoadProcessDefinitionCollectionFromSdt(processDefinitions, gxcol[0]);

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserAddRole(User user, Role role)
	{
		try
		{
			// Adds role to user and commits.
			short error[] = new short[1];

			new pwfdtusraddrol(remoteHandle, context).execute(user.getId(),role.getId(),/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserRemoveRole(User user, Role role)
	{
		try
		{
			// Removes role from user and commits.
			short error[] = new short[1];

			new pwfdtusrremrol(remoteHandle, context).execute(user.getId(),role.getId(),/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserAddOrganizationalUnit(User user, OrganizationalUnit organizationalUnit, Role role)
	{
		try
		{
			// The unit is sent as "definition@name"; for example, definition REGION and unit NORTH
			// give "REGION@NORTH".
			short error[] = new short[1];
			java.lang.String gxrst = ConvertOrganizationalUnitToString(organizationalUnit);
			// A null role is sent as role id 0, and a role with id 7 is sent as 7.
			int gxrole = (role!=null)?role.getId():0;

			new pwfdtusraddrst(remoteHandle, context).execute(user.getId(),gxrst,gxrole,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserRemoveOrganizationalUnit(User user, OrganizationalUnit organizationalUnit, Role role)
	{
		try
		{
			// Mirrors UserAddOrganizationalUnit, using the same string form of the unit and 0 for
			// a null role.
			short error[] = new short[1];
			java.lang.String gxrst = ConvertOrganizationalUnitToString(organizationalUnit);
			int gxrole = (role!=null)?role.getId():0;

			new pwfdtusrremrst(remoteHandle, context).execute(user.getId(),gxrst,gxrole,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserRebuildWorklist(User user)
	{
		try
		{
			// Rebuilds the user's worklist and commits.
			short error[] = new short[1];

			new pwfdtusrrebuild(remoteHandle, context).execute(user.getId(),/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserBlock(User user)
	{
		try
		{
			// Blocks the user and commits; UserSetBlocked reaches a different procedure with an
			// explicit flag.
			short error[] = new short[1];

			new pwfdtusrblock(remoteHandle, context).execute(user.getId(),/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserUnblock(User user)
	{
		try
		{
			// Unblocks the user and commits.
			short error[] = new short[1];

			new pwfdtusrunblock(remoteHandle, context).execute(user.getId(),/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserResetPassword(User user)
	{
		try
		{
			// Resets the user's password and commits.
			short error[] = new short[1];

			new pwfdtusrreset(remoteHandle, context).execute(user.getId(),/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserResetPasswordByEmail(User user)
	{
		try
		{
			// Runs the reset-by-email procedure for the user and commits.
			short error[] = new short[1];

			new pwfdtusrresetbyemail(remoteHandle, context).execute(user.getId(),/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserChangePassword(User user, java.lang.String currentPwd, java.lang.String newPwd)
	{
		try
		{
			// Passes the current and the new password to the procedure and commits after it.
			short error[] = new short[1];

			new pwfdtusrchgpwd(remoteHandle, context).execute(user.getId(),currentPwd,newPwd,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserSetOutOfOffice(User user, java.util.Date startDate, java.util.Date returnDate, java.lang.String message, User substitute)
	{
		try
		{
			// Builds the out-of-office data SDT from the user id, both dates and the message
			// before the procedure runs.
			short error[] = new short[1];
			com.tortelor.SdtWFSDTOOAData data = new com.tortelor.SdtWFSDTOOAData();
			data.setgxTv_SdtWFSDTOOAData_User(user.getId());
			data.setgxTv_SdtWFSDTOOAData_Startdate(startDate);
			data.setgxTv_SdtWFSDTOOAData_Returndate(returnDate);
			data.setgxTv_SdtWFSDTOOAData_Message(message);

			// A substitute with a non-blank id turns Activesubstitution on and records that id. A
			// null or whitespace-only id, such as "  ", sets it to 0 and leaves the personal
			// substitute unset.
			if (substitute.getId()!=null && !substitute.getId().trim().equals(""))
			{
				data.setgxTv_SdtWFSDTOOAData_Activesubstitution((byte)1);
				data.setgxTv_SdtWFSDTOOAData_Personalsubstitute(substitute.getId());
			}
			else
				data.setgxTv_SdtWFSDTOOAData_Activesubstitution((byte)0);

			// The user id travels twice: inside data and as the procedure's first argument.
			new pwfoorprc(remoteHandle, context).execute(user.getId(),data,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  UserDisableOutOfOffice(User user)
	{
		// Turns out-of-office off for the user and commits. The procedure gives no error code, so
		// 0 is returned.
		try
		{
			new pwfuoorprc(remoteHandle, context).execute(user.getId());
			Commit();

			return 0;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	void RestrictionDefinitionLoad(RestrictionDefinition rst)
	{
		// Fetches the definition by name and loads it back into rst with the "I"-to-1 type
		// mapping; nothing is returned.
		try
		{
			short error[] = new short[1];

			SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition gxrst[] = new SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition[1];

			new pwfgetrestrictiondefinition(remoteHandle, context).execute("",rst.getName(),/* out */ gxrst, /* out */ error);
			LoadRestrictionDefinitionFromSdt(gxrst[0], rst);

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}

	StringCollection RestrictionDefinitionGetValues(RestrictionDefinition rst)
	{
		// Returns the definition's values as plain strings, taken from the Value of each
		// restriction item.
		try
		{
			short error[] = new short[1];

			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			new pwflstrstval(remoteHandle, context).execute("",rst.getName(),/* out */ gxcol, /* out */ error);
			return LoadStringCollectionFromOrganizationalUnitValuesSdt(gxcol[0]);

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	short RestrictionDefinitionAddValue(RestrictionDefinition rst,  java.lang.String value)
	{
		// Adds value under the definition name and commits.
		try
		{
			short error[] = new short[1];

			new pwfaddrstval(remoteHandle, context).execute("",rst.getName(),value,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	short  RestrictionDefinitionRemoveValue(RestrictionDefinition rst, java.lang.String value)
	{
		// Removes value under the definition name through the same procedure
		// OMRemoveOrganizationalUnit uses, then commits.
		try
		{
			short error[] = new short[1];

			new pwfdelrstval(remoteHandle, context).execute("",rst.getName(),value,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	void OrganizationalUnitDefinitionLoad(OrganizationalUnitDefinition rst)
	{
		// Performs the same fetch as RestrictionDefinitionLoad, but loads the result into an
		// OrganizationalUnitDefinition.
		try
		{
			short error[] = new short[1];

			SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition gxrst[] = new SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition[1];

			new pwfgetrestrictiondefinition(remoteHandle, context).execute("",rst.getName(),/* out */ gxrst, /* out */ error);
			LoadOrganizationalUnitDefinitionFromSdt(gxrst[0], rst);

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}

	UserCollection OrganizationalUnitGetUsers(OrganizationalUnit organizationalUnit)
	{
		// Identifies the unit with a restriction SDT whose Code holds the definition name and
		// whose Value holds the unit name, then lists its users into a new collection.
		try
		{
			short error[] = new short[1];
			SdtWFSDTRestrictions_WFSDTRestriction gxrst = new SdtWFSDTRestrictions_WFSDTRestriction();
			gxrst.setgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Code(organizationalUnit.getOrganizationalUnitDefinitionName());
			gxrst.setgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Value(organizationalUnit.getName());

			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			UserCollection users = new UserCollection();

			new pwflistrstusers(remoteHandle, context).execute("",gxrst,/* out */ gxcol,/* out */ error);
			LoadUserCollectionFromSdt(users, gxcol[0]);

			return users;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	void OrganizationalUnitDefinitionSetDescription(OrganizationalUnitDefinition ou, java.lang.String dsc)
	{
		try
		{
			// Sends the definition name and the new description. The procedure takes no error
			// slot, and this method returns nothing.
			short error[] = new short[1];

			new pwfdtrstdefsetdsc(remoteHandle, context).execute(ou.getName(),dsc);

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}

	void OrganizationalUnitDefinitionSetPropagable(OrganizationalUnitDefinition ou, boolean propagable)
	{
		try
		{
			// propagable is sent as the byte 1 for true and 0 for false.
			new pwfdtrstdefseftype(remoteHandle, context).execute(ou.getName(), (byte)(propagable?1:0));

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}


	short  OrganizationalUnitLoad(OrganizationalUnit rst)
	{
		// Fetches the unit by definition name and unit name, reloads rst in place, and returns the
		// procedure's code.
		try
		{
			short error[] = new short[1];

			SdtWFSDTRestrictions_WFSDTRestriction gxrst[] = new SdtWFSDTRestrictions_WFSDTRestriction[1];

			new pwfgetrestriction(remoteHandle, context).execute("",rst.getOrganizationalUnitDefinitionName(),rst.getName(),/* out */ gxrst, /* out */ error);
			LoadOrganizationalUnitFromSdt(gxrst[0], rst);

			return error[0];

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	void OrganizationalUnitSetDescription(OrganizationalUnit ou, java.lang.String dsc)
	{
		// Sends definition name, unit name and description to the procedure; nothing is returned.
		try
		{
			new pwfdtrstsetdsc(remoteHandle, context).execute(ou.getOrganizationalUnitDefinitionName(), ou.getName(), dsc);

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}
	
	short  ProcessInstanceLoad(ProcessInstance processInstance)
	{
		// Fetches the instance SDT by id and reloads processInstance in place.
		try
		{
			short error[] = new short[1];
			SdtWFSDTProcessInstances_WFSDTProcessInstance gxpi[] = new SdtWFSDTProcessInstances_WFSDTProcessInstance[1];

			new pwfgetprocessinstance(remoteHandle, context).execute("",processInstance.getId(),/* out */ gxpi,/* out */ error);
			LoadProcessInstanceFromSdt(gxpi[0],  processInstance);

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	void ProcessInstanceSetProperty(ProcessInstance pi, java.lang.String name, java.lang.Object value)
	{
		// Each recognised name has its own if. The names Subject, Comments, WarningTime,
		// DeadlineTime, Owner and Calendar all differ, so at most one setter runs.
		try
		{
			if (name.equals("Subject"))
			{
				new pwfdtpisetsubject(remoteHandle, context).execute(pi.getId(),(java.lang.String)value);
			}
			
			if (name.equals("Comments"))
			{
				new pwfdtpisetcomm(remoteHandle, context).execute(pi.getId(),(java.lang.String)value);
			}
			
			if (name.equals("WarningTime"))
			{
				// WarningTime and DeadlineTime expect a java.util.Date; a value of any other type
				// throws ClassCastException, which is caught below.
				new pwfdtpisetwrntime(remoteHandle, context).execute(pi.getId(),(java.util.Date)value);
			}
			
			if (name.equals("DeadlineTime"))
			{
				new pwfdtpisetdlntime(remoteHandle, context).execute(pi.getId(),(java.util.Date)value);
			}
			
			if (name.equals("Owner"))
			{
				new pwfdtpisetcreator(remoteHandle, context).execute(pi.getId(),(java.lang.String)value);
			}
			
			if (name.equals("Calendar"))
			{
				// Calendar expects a Calendar object, and only its id is sent.
				new pwfdtpisetcal(remoteHandle, context).execute(pi.getId(),((Calendar)value).getId());
			}
			
			// Commit runs even when no name matched.
			Commit();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}
	
	void ProcessInstanceSetPriority(ProcessInstance pi, byte priority)
	{
		try
		{
			// Sends the priority byte unchanged and commits.
			new pwfdtpisetpty(remoteHandle, context).execute(pi.getId(),priority);
			Commit();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}

	ApplicationDataCollection ProcessInstanceGetApplicationData(ProcessInstance pi)
	{
		try
		{
			// Returns the instance's application data as a new collection, without constant flags
			// or values.
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			new pwflpiappdata(remoteHandle, context).execute("",pi.getId(),/* out */ gxcol,/* out */ error);
			return LoadApplicationDataCollectionFromSdt(gxcol[0]);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	short  ProcessInstanceGetApplicationDataByName(ProcessInstance pi,java.lang.String name, ApplicationData[] appData)
	{
		try
		{
			short error[] = new short[1];
			java.lang.String[] app = new java.lang.String[1];

			// The procedure also writes into app, which is not read; only the error code decides
			// the result.
			new pwfdtpigetappdatabyname(remoteHandle, context).execute(pi.getId(),name,app,/* out */ error);
			// On success the new ApplicationData carries the instance id and the name trimmed and
			// upper-cased, so " total " becomes "TOTAL". On a nonzero code it carries instance 0
			// and an empty name.
			if (error[0]==0)
				appData[0] = new ApplicationData(gxbase, pi.getId(), name.trim().toUpperCase());
			else
				appData[0] = new ApplicationData(gxbase, 0L, "");
			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}


	DocumentInstanceCollection  ProcessInstanceGetDocumentInstances(ProcessInstance pi)
	{
		// Lists the documents attached to the instance into a new collection.
		try
		{
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			new pwflistprocessinstancedocuments(remoteHandle, context).execute("",pi.getId(),/* out */ gxcol,/* out */ error);
			return LoadDocumentInstanceCollectionFromSdt(gxcol[0]);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	java.lang.String ProcessInstanceGetComments(ProcessInstance pi)
	{
		try
		{
			// Returns the instance comments, or null on a throw; WorkitemGetComments does the same
			// for workitems.
			java.lang.String[] comments = new java.lang.String[1];

			new pwfdtpigetcomm(remoteHandle, context).execute(pi.getId(),/* out */ comments);
			return comments[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	ProcessInstanceCollection ProcessInstanceGetChildren(ProcessInstance pi)
	{
		// Lists the instance's children into a new collection; the recursive variant below runs a
		// different procedure.
		try
		{
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			ProcessInstanceCollection col = new ProcessInstanceCollection();

			new pwfgetprocessinstancechildren(remoteHandle, context).execute("",pi.getId(),/* out */ gxcol,/* out */ error);
			LoadProcessInstanceCollectionFromSdt(col, gxcol[0]);

			return col;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	ProcessInstanceCollection ProcessInstanceGetRecursiveChildren(ProcessInstance pi)
	{
		// Loads the results the same way as ProcessInstanceGetChildren, but from the recursive
		// children procedure.
		try
		{
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			ProcessInstanceCollection col = new ProcessInstanceCollection();

			new pwfgetprocessinstancerecursivechildren(remoteHandle, context).execute("",pi.getId(),/* out */ gxcol,/* out */ error);
			LoadProcessInstanceCollectionFromSdt(col, gxcol[0]);

			return col;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	
	WorkitemCollection ProcessInstanceGetWorkitems(ProcessInstance pi)
	{
		// Lists the instance's workitems and loads them all, whatever their Active field holds.
		try
		{
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			WorkitemCollection col = new WorkitemCollection();
			
			new pwflistprocessinstanceworkitems(remoteHandle, context).execute("", pi.getId(), gxcol, error);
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
		// Lists the instance's business event instances through their own procedure into a new
		// collection.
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
	
	WorkitemCollection ProcessInstanceGetActiveWorkitems(ProcessInstance pi)
	{
		// Runs the same procedure as ProcessInstanceGetWorkitems but keeps only items whose Active
		// field is 1.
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
		// Lists workitems through the recursive procedure into a new collection.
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
		// Lists the instance's participants as User objects.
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
		// Lists the organizational units attached to the instance.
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
	
	short ProcessInstanceStart(ProcessInstance processInstance)
	{
		// Starts the instance and commits; the code is returned after the commit.
		try
		{
			short[] error = new short[1];
			new pwfdtpistart(remoteHandle, context).execute(processInstance.getId(), error);
			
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
		// The start activity is sent as "processDefinitionId@activityId", built by
		// ConvertActivityToString.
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
		// Suspends the instance and commits.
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
		// Resumes the instance and commits.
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
		// Aborts the instance and commits.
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
		// Reactivates at activity, sent in the same '@' form as ProcessInstanceStartFrom, then
		// commits.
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
		// Sets the instance state to the given string and commits.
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
		// Creates a workitem for activity, commits, and then wraps the new workitem id in
		// workitem[0].
		try
		{
			short[] error = new short[1];
			long[] workitemId = new long[1];
			String gxact = ConvertActivityToString(activity);
			new pwfdtpicreateworkitem(remoteHandle, context).execute(processInstance.getId(), gxact, workitemId, error);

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
		// Finds the workitem id for activity in this instance and wraps it in workitem[0]. Nothing
		// is written, so nothing is committed.
		try
		{
			short[] error = new short[1];
			long[] workitemId = new long[1];
			String gxact = ConvertActivityToString(activity);
			new pwfdtpigetworkitem(remoteHandle, context).execute(processInstance.getId(), gxact, workitemId, error);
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
		// Sends instance id, activity string and user id, then commits.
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
		// The unit is sent as "definition@name" and rebuild as 1 or 0.
		try
		{
			short[] error = new short[1];
			String gxrst = ConvertOrganizationalUnitToString(organizationalUnit);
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
		// Mirrors ProcessInstanceAddOrganizationalUnit, using the remove procedure.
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
		// The procedure takes only the instance id and has no error slot, so the returned code is
		// the array's initial 0.
		try
		{
			short[] error = new short[1];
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
		// Throws signal on the instance and commits.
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
		// Returns the instance's extended attributes in a new collection.
		try
		{
			short[] error = new short[1];
			
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			new pwfgetprocessinstanceattributes(remoteHandle, context).execute("", processInstance.getId(), gxcol, error);
			
			return LoadAttributeCollectionFromSdt(gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	short ProcessInstanceGetAttributeByName(ProcessInstance processInstance, String name, Attribute attribute)
	{
		// Loads the named attribute into the caller's attribute object and returns the procedure's
		// code.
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
		// Copies name and value into a fresh attribute SDT, sends it, and commits.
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
		// The attribute to remove is described by both name and value, sent in a fresh SDT.
		try
		{
			short[] error = new short[1];
			
			SdtWFSDTAttributes_WFSDTAttribute gxatt = new SdtWFSDTAttributes_WFSDTAttribute();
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
		// Fetches the workitem SDT by id and reloads workitem in place.
		try
		{
			short[] error = new short[1];
			SdtWFSDTWorkitems_WFSDTWorkitem[] gxw = new SdtWFSDTWorkitems_WFSDTWorkitem[1];
			
			new pwfgetworkitem(remoteHandle, context).execute("", workitem.getId(), gxw, error);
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
		// Recognises Comments, Warning and Deadline; note that ProcessInstanceSetProperty uses
		// WarningTime and DeadlineTime for the time names instead.
		try
		{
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

			// Commit runs even when no name matched.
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
			// Sends the priority byte unchanged and commits.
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
			// Returns the workitem's comments, or null on a throw.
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
			// Appends the workitem's candidate participants to the caller's users.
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
			// Each collaborator item yields only its user id, which is wrapped in a new User and
			// appended to the caller's users in SDT order.
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			new pwfgetworkitemcollaborators(remoteHandle, context).execute("", workitem.getId(), gxcol, error);
			GxObjectCollection gxCollaborators = gxcol[0];
			for(int i=1; i <= gxCollaborators.size(); i++)
			{
				SdtWFSDTCollaborator gxCollaborator = (SdtWFSDTCollaborator)gxCollaborators.item(i);
				User user = new User(gxbase, gxCollaborator.getgxTv_SdtWFSDTCollaborator_Userid());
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
			// Lists documents with a bare filter holding only the workitem id and an empty order
			// string, and places a new collection in documentInstances[0].
			long[] count = new long[1];
			short[] error = new short[1];
			SdtWFSDTFilter filter = new SdtWFSDTFilter();
			filter.setgxTv_SdtWFSDTFilter_Workitemid(workitem.getId());
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			
			new pwflistdocuments(remoteHandle, context).execute("", filter, "", gxcol, count, error);
			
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
			// The procedure returns only an activity id, so the Activity is built with the
			// workitem's own process definition id.
			short[] actId = new short[1];
			new pwfdtwigetpreviousactivity(remoteHandle, context).execute(workitem.getId(), actId);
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
			// Wraps the previous workitem id written by the procedure in a new Workitem.
			long[] itemId = new long[1];
			new pwfdtwigetprevious(remoteHandle, context).execute(workitem.getId(), itemId);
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
			// Completes the workitem and commits.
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
			// Assigns the workitem to user and commits.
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
			// Clears the current assignment and commits.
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
			// Assigns the workitem to a role by role id and commits.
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
			// Moves the workitem from source to target and commits.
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
			// Sets the workitem state and commits.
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

	short WorkitemSelectOptional(Workitem workitem, Activity activity)
	{
		try
		{
			short[] error = new short[1];
			// Builds the same "processDefinitionId@activityId" text as ConvertActivityToString,
			// for example "12@3", inline.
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

	short WorkitemDelegate(Workitem workitem, User user, Workitem[] newWorkitem)
	{
		try
		{
			// Delegates to user; the new workitem id is wrapped in newWorkitem[0] after the
			// commit.
			short[] error = new short[1];
			
			long[] newWorkitemId = new long[1];
			new pwfdtwidelegateuser(remoteHandle, context).execute(workitem.getId(), user.getId(), newWorkitemId, error);
			Commit();
			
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
			// Creates a collaboration workitem for user and returns it through newWorkitem[0]
			// after the commit.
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
			
			// Delegates to a role by id and returns the new workitem through newWorkitem[0].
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
			// Skips the workitem and commits.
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
			// Undoes the workitem and commits.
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

	void WorkitemPostConditionFailed(Workitem workitem, String message)
	{
		try
		{
			// Records message against the workitem and commits; nothing is returned.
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
			// Sends strError for the workitem and commits before returning the code.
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

	boolean WorkitemIsDocumentActionAuthorized(Workitem workitem, User user, DocumentDefinition document, short action)
	{
		try
		{
			// Checks one action code for user, workitem and document definition. Only an answer of
			// 1 counts as authorized, and a throw reports false.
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

	boolean WorkitemIsDocumentActionRequired(Workitem workitem, DocumentDefinition document, short action)
	{
		try
		{
			// Only 1 marks the action as required; any other value, or a throw, gives false.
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

	AttributeCollection WorkitemGetExtendedAttributes(Workitem workitem)
	{
		try
		{
			// Returns the workitem's extended attributes in a new collection.
			short[] error = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			new pwfgetworkitemattributes(remoteHandle, context).execute("", workitem.getId(), gxcol, error);
			return LoadAttributeCollectionFromSdt(gxcol[0]);
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	short WorkitemGetAttributeByName(Workitem workitem, String name, Attribute attribute)
	{
		try
		{
			// Loads the named attribute into the caller's attribute and returns the procedure's
			// code.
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

	short WorkitemAddAttribute(Workitem workitem, Attribute attribute)
	{
		try
		{
			// Sends the attribute name and value in a fresh SDT and commits.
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

	short WorkitemRemoveAttribute(Workitem workitem, Attribute attribute)
	{
		try
		{
			
			// Removes the attribute described by name and value, then commits.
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

	short ApplicationDataGetCharacterValue(long processInstanceId, String name, String[] value)
	{
		try
		{
			// The procedure takes the instance id and the name by reference, so each is wrapped in
			// its own one-element array before the call.
			short[] error = new short[1];
			long[] refprocessInstanceId = new long[1];
			refprocessInstanceId[0] = processInstanceId;
			String[] refname = new String[1];
			refname[0] = name;			

			new pwfgetchar(remoteHandle, context).execute(refprocessInstanceId, refname, value, error);

			return error[0];
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			// On a throw, value[0] is set to "", so the caller no longer holds whatever that slot
			// held before.
			value[0] = "";
			return 0;
		}
	}

	short ApplicationDataSetCharacterValue(long processInstanceId, String name, String value)
	{
		try
		{
			
			// Wraps id, name and value in arrays, runs the setter, and commits.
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
			
			// The numeric value is written into the caller's value array as a BigDecimal.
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
			
			// Wraps the BigDecimal in an array, runs the setter, and commits.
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
			// Reads a date-time value into value[0].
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
			// Sets a date-time value and commits.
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
			// Reads a date value into value[0] through a different procedure from the date-time
			// getter.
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
			// Sets a date value and commits.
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

	short ApplicationDataGetValue(long processInstanceId, String name, short index, String[] value)
	{
		try
		{
			// Identifies the data as "processInstanceId@name" and reads the element at index into
			// value[0]. The method returns 0 unless the call throws, in which case it returns -1.
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadgetvaluebyindex(remoteHandle, context).execute(appState, index, value);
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
			// Writes value at index. The procedure gives no error code, so 0 is returned after the
			// commit.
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
			// Adds value to the data item and commits.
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
			// Removes the element at index and commits.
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
			// Runs the clear procedure on the data item and commits.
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
			// Writes the data item's type into type[0]; 0 is returned whether or not the call
			// throws.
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
			// Writes the data item's length into length[0].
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
			// Writes the data item's element count into count[0].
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
			// Writes the data item's dimension into dimension[0].
			String appState = ConvertApplicationDataToString(processInstanceId, name);
			new pwfdtadgetdimension(remoteHandle, context).execute(appState, dimension);
			return 0;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	void EventLoad(Event evnt)
	{
		try
		{
			// Loads the event by id into evnt; the caller's concrete event class decides which
			// extra fields LoadEventFromSdt reads.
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

	short ERListEvents(String session, Filter filter, short order, EventCollection events)
	{
		try
		{
			// Lists events with the converted filter and order, and each item becomes the event
			// subclass chosen by its type code.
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

	void ERGetEnableEvents(String session, boolean[] enable)
	{
		try
		{
			// Reads the session's event flag and stores true in enable[0] only when that flag is
			// 1.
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

	void ERSetEnableEvents(String session, boolean enable)
	{
		try
		{
			// Sends the flag as 1 or 0; no Commit follows this call.
			new pwfdtersetenbevn(remoteHandle, context).execute(session, ConvertBoolToGXBool(enable));
			return;
		}
		catch (RuntimeException e)
		{
			e.printStackTrace(System.err);
			return;
		}
	}

	short DRListDocumentDefinitions(String session, Filter filter, short order, DocumentDefinitionCollection[] documentDefinitions)
	{
		try
		{
			// The order argument is not sent, because this procedure takes only session, filter
			// and output. The results go into a new collection at documentDefinitions[0].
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

	short DRListDocumentInstances(String session, Filter filter, short order, DocumentInstanceCollection[] documentInstances)
	{
		try
		{
			// Lists documents with filter and order and places a new collection in
			// documentInstances[0].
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
			// Sends the document flag as 1 or 0 and commits.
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

	short DRGetDocumentDefinitionById(String session, long id, DocumentDefinition[] documentDefinition)
	{
		try
		{
			// Wraps the id written to documentId in a new DocumentDefinition.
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


	/**
	 * Retrieves a document definition given its name.
	 * 
	 * @param name the name of the document definition.
	 * @param documentDefinition the document definition object to hold the retrieved document definition.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DRGetDocumentDefinitionByName(String session, String name, DocumentDefinition[] documentDefinition) {
		try {
			short error[] = new short[1];
			// The id written back to id[0] becomes documentDefinition[0] even when error is
			// nonzero.
			long id[] = new long[1];
	
			new pwfdtdrgetdocdefbyname(remoteHandle, context).execute(session, name, id, error);
			
			documentDefinition[0] = new DocumentDefinition(gxbase, id[0]);
			
			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Retrieves a document instance given its id and version.
	 * 
	 * @param id the id of the document instance.
	 * @param version the version of the document instance.
	 * @param documentInstance the document instance object to hold the retrieved document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DRGetDocumentInstanceById(String session, long id, int version, DocumentInstance[] documentInstance) {
		try {
			short error[] = new short[1];
			// The instance comes back as an '@' string, which ConvertDocumentInstanceFromString
			// splits into id and version.
			String gxdocinst[] = new String[1];
	
			new pwfdtdrgetdocinstbyid(remoteHandle, context).execute(session, id, version, gxdocinst, error);
			
			documentInstance[0] = ConvertDocumentInstanceFromString(gxdocinst[0]);
			
			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Loads a document definition given its id.
	 * 
	 * @param document defines the document definition identifier and holds the retrieved document definition.
	 */
	void DocumentDefinitionLoad(DocumentDefinition document) {
		try {
			// Passes "" as the first argument and reloads document in place from the document type
			// SDT; failures are only printed.
			short error[] = new short[1];
			SdtWFSDTDocumentTypes_WFSDTDocumentType gxdoc[] = new SdtWFSDTDocumentTypes_WFSDTDocumentType[1];
	
			new pwfgetdocumenttype(remoteHandle, context).execute("", document.getId(), gxdoc, error);
			
			LoadDocumentDefinitionFromSdt(gxdoc[0], document);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * The document definition creates an instance of itself.
	 * 
	 * @param document the identifier of the document definition to instantiate.
	 * @param workitem the workitem reference to associate the new document instance with.
	 * @param name the name of the new document instance.
	 * @param documentInstance the document instance object to hold the retrieved document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentDefinitionCreateInstance(DocumentDefinition document, Workitem workitem, String name, DocumentInstance[] documentInstance) {
		try {
			// Commit runs before the returned '@' string is parsed, so a parse failure still
			// leaves the committed work in place.
			short error[] = new short[1];
			String gxdocinst[] = new String[1];
	
			new pwfdtdoccreateinstance(remoteHandle, context).execute(document.getId(), workitem.getId(), name, gxdocinst, error);
			
			Commit();

			documentInstance[0] = ConvertDocumentInstanceFromString(gxdocinst[0]);
			
			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * The document definition creates an instance of itself.
	 * 
	 * @param document the identifier of the document definition to instantiate.
	 * @param workitem the workitem reference to associate the new document instance with.
	 * @param name the name of the new document instance.
	 * @param file the path of the file associated with the new document instance.
	 * @param documentInstance the document instance object to hold the retrieved document instance.

	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentDefinitionCreateInstanceFromFile(DocumentDefinition document, Workitem workitem, String name, String file, DocumentInstance[] documentInstance) {
		try {
			// Keeps the same order as DocumentDefinitionCreateInstance: run, commit, then parse
			// the returned '@' string.
			short error[] = new short[1];
			String gxdocinst[] = new String[1];
	
			new pwfdtdoccreateinstancefromfile(remoteHandle, context).execute(document.getId(), workitem.getId(), name, file, gxdocinst, error);
			
			Commit();

			documentInstance[0] = ConvertDocumentInstanceFromString(gxdocinst[0]);
			
			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Loads a document instance based on its identifier and version.
	 * 
	 * @param document defines the identifier and version of the document instance to be loaded.
	 */
	void DocumentInstanceLoad(DocumentInstance document) {
		try {
			// Fetches the document by id and version and reloads document in place.
			short error[] = new short[1];
			SdtWFSDTDocuments_WFSDTDocument gxdoc[] = new SdtWFSDTDocuments_WFSDTDocument[1];

			new pwfgetdocument(remoteHandle, context).execute("", document.getId(), document.getVersion(), gxdoc, error);
			
			LoadDocumentInstanceFromSdt(gxdoc[0], document);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * Renames the document instance.
	 * 
	 * @param documentInstance the document instance to be renamed.
	 * @param name the new name of the document.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceRename(DocumentInstance documentInstance, String name) {
		try {
			// Renames this id and version and commits.
			short error[] = new short[1];

			new pwfrenamedocument(remoteHandle, context).execute("", documentInstance.getId(), documentInstance.getVersion(), name, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Reads the current document instance.
	 * 
	 * @param documentInstance the document instance to be read.
	 * @param user the user performing the read.
	 * @param workitem the workitem reference associated with the read.
	 * @param targetDirectory the directory where to save the file associated with the retrieved document version.
	 * @param file the filename of the retrieved document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceRead(DocumentInstance documentInstance, User user, Workitem workitem, String targetDirectory, String[] file) {
		try {
			short error[] = new short[1];
			// The instance is sent as "id@version" and a null workitem as workitem id 0. Commit
			// follows even though this is a read.
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);

			new pwfdtdiread(remoteHandle, context).execute(gxdocinst, user.getId(), (workitem == null) ? 0L : workitem.getId(), targetDirectory, file, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Checks-in the document instance.
	 * 
	 * @param documentInstance the document instance to be checked in.
	 * @param user the user performing the check in.
	 * @param workitem the workitem reference to associate with the new document instance.
	 * @param file the filename to associate with the new document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceCheckIn(DocumentInstance documentInstance, User user, Workitem workitem, String file) {
		try {
			short error[] = new short[1];
			// Converts the instance and workitem the same way as DocumentInstanceRead, then
			// commits.
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);

			new pwfdtdicheckin(remoteHandle, context).execute(gxdocinst, user.getId(), (workitem == null) ? 0L : workitem.getId(), file, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Checks-out the document instance.
	 * 
	 * @param documentInstance the document instance to be checked out.
	 * @param user the user performing the check out.
	 * @param workitem the workitem reference to associate with the document instance.
	 * @param targetDirectory the directory where to save the file associated with the document version to be checked out.
	 * @param file the filename of the document instance to be checked out.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceCheckOut(DocumentInstance documentInstance, User user, Workitem workitem, String targetDirectory, String[] file) {
		try {
			short error[] = new short[1];
			// The procedure writes the checked-out file name into file[0]; a null workitem is sent
			// as 0.
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);
	
			new pwfdtdicheckout(remoteHandle, context).execute(gxdocinst, user.getId(), (workitem == null) ? 0L : workitem.getId(), targetDirectory, file, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Undoes the current check out of the document instance.
	 * 
	 * @param documentInstance the checked out document instance.
	 * @param user the user performing the check out undo.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceUndoCheckOut(DocumentInstance documentInstance, User user) {
		try {
			short error[] = new short[1];
			// Sends "id@version" and the user id, then commits.
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);
	
			new pwfdtdiundocheckout(remoteHandle, context).execute(gxdocinst, user.getId(), error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Removes the document instance.
	 * 
	 * @param documentInstance the document instance to be removed.
	 * @param user the user removing the document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceRemove(DocumentInstance documentInstance, User user) {
		try {
			// Passes the user, then 0L, then the document id and version as separate values, and
			// commits afterwards.
			short error[] = new short[1];
	
			new pwfinternaldeletedocument(remoteHandle, context).execute(user.getId(), 0L, documentInstance.getId(), documentInstance.getVersion(), error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Associates the document instance with a process instance.
	 * 
	 * @param documentInstance the document instance to be associated.
	 * @param processInstance the process instance to associate with the document instance.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceShare(DocumentInstance documentInstance, ProcessInstance processInstance) {
		try {
			short error[] = new short[1];
			// Shares "id@version" with the process instance and commits.
			String gxdocinst = ConvertDocumentInstanceToString(documentInstance);
	
			new pwfdtdishare(remoteHandle, context).execute(gxdocinst, processInstance.getId(), error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Retrieves the collection of versions for the document instance.
	 * 
	 * @param documentInstance the document instance whose versions will be retrieved.
	 * 
	 * @return returns a collection of document instances. 
	 */
	DocumentInstanceCollection DocumentInstanceGetVersions(DocumentInstance documentInstance) {
		try {
			// Lists versions for the document id into a new collection; the version field of
			// documentInstance is not sent.
			short error[] = new short[1];
			GxObjectCollection gxcol[] = new GxObjectCollection[1];
	
			new pwflistdocumentversions(remoteHandle, context).execute("", documentInstance.getId(), gxcol, error);
			
			return LoadDocumentInstanceCollectionFromSdt(gxcol[0]);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return null;
		}
	}

	/**
	 * Retrieves the collection of extended attributes for the document instance.
	 * 
	 * @param documentInstance the document instance whose extended attributes will be retrieved.
	 * 
	 * @return returns a collection of extended attributes. 
	 */
	AttributeCollection DocumentInstanceGetExtendedAttributes(DocumentInstance documentInstance) {
		try {
			// The attributes are keyed by both id and version.
			short error[] = new short[1];
			GxObjectCollection gxcol[] = new GxObjectCollection[1];
	
			new pwfgetdocumentinstanceextendedattributes(remoteHandle, context).execute("", documentInstance.getId(), documentInstance.getVersion(), gxcol, error);
			
			return LoadAttributeCollectionFromSdt(gxcol[0]);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return null;
		}
	}

	/**
	 * Adds an attribute to a document instance.
	 * 
	 * @param documentInstance the document instance to add the attribute to.
	 * @param attribute the attribute to add.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceAddAttribute(DocumentInstance documentInstance, Attribute attribute) {
		try {
			// Sends name and value in a fresh attribute SDT, keyed by id and version, then
			// commits.
			short error[] = new short[1];
			SdtWFSDTAttributes_WFSDTAttribute gxatt = new SdtWFSDTAttributes_WFSDTAttribute();
			
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name(attribute.getName());
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value(attribute.getValue());
	
			new pwfdocumentinstanceaddattribute(remoteHandle, context).execute("", documentInstance.getId(), documentInstance.getVersion(), gxatt, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Removes an attribute from a document instance.
	 * 
	 * @param documentInstance the document instance to remove the attribute from.
	 * @param attribute the attribute to remove.
	 * 
	 * @return returns zero on success otherwise one of the defined error codes.
	 */
	short DocumentInstanceRemoveAttribute(DocumentInstance documentInstance, Attribute attribute) {
		try {
			// Uses the same keying as DocumentInstanceAddAttribute, with the remove procedure.
			short error[] = new short[1];
			SdtWFSDTAttributes_WFSDTAttribute gxatt = new SdtWFSDTAttributes_WFSDTAttribute();
			
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Name(attribute.getName());
			gxatt.setgxTv_SdtWFSDTAttributes_WFSDTAttribute_Value(attribute.getValue());
	
			new pwfdocumentinstanceremoveattribute(remoteHandle, context).execute("", documentInstance.getId(), documentInstance.getVersion(), gxatt, error);
			
			Commit();

			return error[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Loads a calendar given its identifier.
	 * 
	 * @param calendar defines the calendar identifier and holds the retrieved calendar.
	 */
	void CalendarLoad(Calendar calendar) {
		try {
			// Loads the calendar SDT by id into calendar; no session or error code is involved.
			SdtWFSDTCalendar gxcal[] = new SdtWFSDTCalendar[1];

			new pwfloadcalendar(remoteHandle, context).execute(calendar.getId(), gxcal);
			
			LoadCalendarFromSdt(gxcal[0], calendar);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
		}
	}

	/**
	 * Indicates whether a certain date is an holiday or not according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to check.
	 * 
	 * @return returns whether the date is an holiday or not.
	 */
	boolean CalendarIsHoliday(Calendar calendar, Date date) {
		try {
			// Only a flag of 1 means a holiday; a throw reports false.
			byte gxboolean[] = new byte[1];
	
			new pwfdtcalisholiday(remoteHandle, context).execute(calendar.getId(), date, gxboolean);
			
			return ConvertGXBoolToBool(gxboolean[0]);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Indicates whether a certain date is a weekend or not according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to check.
	 * 
	 * @return returns whether the date is a weekend or not.
	 */
	boolean CalendarIsWeekend(Calendar calendar, Date date) {
		try {
			// Only a flag of 1 means a weekend day; a throw reports false.
			byte gxboolean[] = new byte[1];
	
			new pwfdtcalisweekend(remoteHandle, context).execute(calendar.getId(), date, gxboolean);
			
			return ConvertGXBoolToBool(gxboolean[0]);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Indicates whether a certain date is a workday or not according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to check.
	 * 
	 * @return returns whether the date is a workday or not.
	 */
	boolean CalendarIsWorkday(Calendar calendar, Date date) {
		try {
			// Only a flag of 1 means a workday; a throw reports false.
			byte gxboolean[] = new byte[1];
	
			new pwfdtcalisworkday(remoteHandle, context).execute(calendar.getId(), date, gxboolean);
			
			return ConvertGXBoolToBool(gxboolean[0]);

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Retrieves the first workday in a certain month and year according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param month the month to check.
	 * @param year the year to check.
	 * 
	 * @return returns the first workday.
	 */
	Date CalendarFirstWorkdayInMonth(Calendar calendar, byte month, short year) {
		try {
			// On a throw this returns new Date(), the current time, rather than null.
			Date date[] = new Date[1];
	
			new pwfdtcalfirstworkdayinmonth(remoteHandle, context).execute(calendar.getId(), month, year, date);
			
			return date[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return new Date();
		}
	}

	/**
	 * Retrieves the last workday in a certain month and year according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param month the month to check.
	 * @param year the year to check.
	 * 
	 * @return returns the last workday.
	 */
	Date CalendarLastWorkdayInMonth(Calendar calendar, byte month, short year) {
		try {
			// On a throw this also returns the current time, as the first-workday lookup does.
			Date date[] = new Date[1];
	
			new pwfdtcallastworkdayinmonth(remoteHandle, context).execute(calendar.getId(), month, year, date);
			
			return date[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return new Date();
		}
	}

	/**
	 * Retrieves the next workday from a certain date according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to look up for the next workday.
	 * 
	 * @return returns the next workday.
	 */
	Date CalendarNextWorkday(Calendar calendar, Date date) {
		try {
			// On a throw this returns the current time rather than null.
			Date next[] = new Date[1];
	
			new pwfdtcalnextworkday(remoteHandle, context).execute(calendar.getId(), date, next);
			
			return next[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return new Date();
		}
	}

	/**
	 * Retrieves the workday duration (in seconds) for a certain date according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to get the work duration for.
	 * 
	 * @return returns the day duration expressed in seconds.
	 */
	long CalendarWorkdayDuration(Calendar calendar, Date date) {
		try {
			// Returns the value the procedure writes, or 0 on a throw.
			long duration[] = new long[1];
	
			new pwfdtcalworkdayduration(remoteHandle, context).execute(calendar.getId(), date, duration);
			
			return duration[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Count the number of workdays between two dates according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param from the date range lower bound.
	 * @param to the date range upper bound.
	 * 
	 * @return returns the number of workdays between two dates.
	 */
	short CalendarWorkdaysBetweenDates(Calendar calendar, Date from, Date to) {
		try {
			// The count comes back as a short; a throw returns 0.
			short workdays[] = new short[1];
	
			new pwfdtcalworkdaysbetweendates(remoteHandle, context).execute(calendar.getId(), from, to, workdays);
			
			return workdays[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Retrieves the workday relative to an offset in days from a certain date according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to count from.
	 * @param days the number of days relative to the date to obtain the workday from.
	 * 
	 * @return returns the result workday date.
	 */
	Date CalendarWorkday(Calendar calendar, Date date, short days) {
		try {
			// days is passed to the procedure unchanged; a throw returns the current time.
			Date workday[] = new Date[1];
	
			new pwfdtcalworkday(remoteHandle, context).execute(calendar.getId(), date, days, workday);
			
			return workday[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return new Date();
		}
	}

	/**
	 * Retrieves the worktime relative to an offset of seconds from a certain date according to a calendar.
	 * 
	 * @param calendar the calendar to use.
	 * @param date the date to count from.
	 * @param seconds the number of seconds relative to the date to obtain the worktime from.
	 * 
	 * @return returns the result worktime date.
	 */
	Date CalendarWorktime(Calendar calendar, Date date, long seconds) {
		try {
			// seconds is passed as a long, unchanged; a throw returns the current time.
			Date worktime[] = new Date[1];
	
			new pwfdtcalworktime(remoteHandle, context).execute(calendar.getId(), date, seconds, worktime);
			
			return worktime[0];

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return new Date();
		}
	}

	/**
	 * Serializes the filter as XML with root element WFSDTFilter in the TorteLor namespace;
	 * FilterLoad reads this format back.
	 */
	public String FilterSave(Filter filter) {
		// A null filter still produces XML, built from the default SDT that
		// ConvertFilterToGXFilter returns.
		return ConvertFilterToGXFilter(filter).toxml("WFSDTFilter", "TorteLor");
	}

	/**
	 * Reads the XML into a fresh filter SDT and copies its values back onto filter. Entity
	 * references are created only when their ids are above 0 or their names are non-empty, and
	 * each is built with filter as its first argument.
	 */
	public void FilterLoad(Filter filter, String xml) {
		SdtWFSDTFilter gxfilter = new SdtWFSDTFilter(context);

		gxfilter.fromxml(xml);

		// An activity needs both a positive activity id and a positive process definition id. For
		// example, ids 12 and 3 give an Activity, while activity 3 with process 0 gives none.
		if ((gxfilter.getgxTv_SdtWFSDTFilter_Activityid() > 0) &&
			(gxfilter.getgxTv_SdtWFSDTFilter_Processdefinitionid() > 0)) {
			filter.setActivity(new Activity(filter, gxfilter.getgxTv_SdtWFSDTFilter_Processdefinitionid(), gxfilter.getgxTv_SdtWFSDTFilter_Activityid()));
		}

		// Any positive process definition id also sets the process definition, so a saved activity
		// restores both.
		if (gxfilter.getgxTv_SdtWFSDTFilter_Processdefinitionid() > 0) {
			filter.setProcessDefinition(new ProcessDefinition(filter, gxfilter.getgxTv_SdtWFSDTFilter_Processdefinitionid()));
		}

		if (gxfilter.getgxTv_SdtWFSDTFilter_Documenttypeid() > 0) {
			filter.setDocumentDefinition(new DocumentDefinition(filter, gxfilter.getgxTv_SdtWFSDTFilter_Documenttypeid()));
		}

		if (gxfilter.getgxTv_SdtWFSDTFilter_Processinstanceid() > 0) {
			filter.setProcessInstance(new ProcessInstance(filter, gxfilter.getgxTv_SdtWFSDTFilter_Processinstanceid()));
		}

		// A unit is rebuilt only when both the restriction name and the restriction value are
		// non-empty.
		if ((!"".equals(gxfilter.getgxTv_SdtWFSDTFilter_Restrictionname())) && (!"".equals(gxfilter.getgxTv_SdtWFSDTFilter_Restrictionvalue()))) {
			filter.setOrganizationalUnit(new OrganizationalUnit(filter, gxfilter.getgxTv_SdtWFSDTFilter_Restrictionname(), gxfilter.getgxTv_SdtWFSDTFilter_Restrictionvalue()));
		}

		// A non-empty name sets the definition whether or not a value was present.
		if (!"".equals(gxfilter.getgxTv_SdtWFSDTFilter_Restrictionname())) {
			filter.setOrganizationalUnitDefinition(new OrganizationalUnitDefinition(filter, gxfilter.getgxTv_SdtWFSDTFilter_Restrictionname()));
		}

		if (gxfilter.getgxTv_SdtWFSDTFilter_Roleid() > 0) {
			filter.setRole(new Role(filter, gxfilter.getgxTv_SdtWFSDTFilter_Roleid()));
		}

		if (!"".equals(gxfilter.getgxTv_SdtWFSDTFilter_Userid())) {
			filter.setUser(new User(filter, gxfilter.getgxTv_SdtWFSDTFilter_Userid()));
		}

		// State through EndedTo are copied without any check, replacing filter's current values
		// with whatever the XML holds.
		filter.setState(gxfilter.getgxTv_SdtWFSDTFilter_State());
		filter.setPriority(gxfilter.getgxTv_SdtWFSDTFilter_Priority());
		filter.setSubject(gxfilter.getgxTv_SdtWFSDTFilter_Subject());
		filter.setName(gxfilter.getgxTv_SdtWFSDTFilter_Name());
		filter.setEventType(gxfilter.getgxTv_SdtWFSDTFilter_Eventtype());
		filter.setFrom(gxfilter.getgxTv_SdtWFSDTFilter_From());
		filter.setTo(gxfilter.getgxTv_SdtWFSDTFilter_To());
		filter.setCreatedFrom(gxfilter.getgxTv_SdtWFSDTFilter_Createdfrom());
		filter.setCreatedTo(gxfilter.getgxTv_SdtWFSDTFilter_Createdto());
		filter.setEndedFrom(gxfilter.getgxTv_SdtWFSDTFilter_Endedfrom());
		filter.setEndedTo(gxfilter.getgxTv_SdtWFSDTFilter_Endedto());

		// Only "Y" turns the warning flag on; any other stored text sets it to false.
		if ("Y".equals(gxfilter.getgxTv_SdtWFSDTFilter_Warning())) {
			filter.setWithWarning(true);
		} else {
			filter.setWithWarning(false);
		}
	}

	/**
	 * Stores the value of a personal setting.
	 * 
	 * @param id the id of the setting.
	 * @param value the value of the setting.
	 * 
	 * @return returns zero.
	 */
	short SettingSetValue(String session, short id, String value) {
		try {
			// Stores value for setting id in this session and commits; 0 is returned whether or
			// not the call throws.
			new pwfsaveserpref(remoteHandle, context).execute(session, id, value);
			
			Commit();

			return 0;

		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Represents a GXInterop exception.
	 */
	public static class Exception extends java.lang.Exception {
		/**
		 * Holds the GXInterop passed to the constructor. Inside GXInterop, the simple name
		 * Exception means this nested class, so the third constructor's inner argument must be a
		 * GXInterop.Exception.
		 */
		final GXInterop interop;
		
		public Exception(GXInterop interop) {
			this.interop = interop;
		}
		
		public Exception(GXInterop interop, String message) {
			super(message);
			this.interop = interop;
		}
		
		public Exception(GXInterop interop, String message, Exception inner) {
			super(message, inner);
			this.interop = interop;
		}
	}

	/**
	 * Retrieves the message corresponding to one of the defined error codes. 
	 * 
	 * @param code one of the defined error codes.
	 * @param lang the codename of the language to be used in the resulting message.
	 * @return returns the retrieved error message.
	 */
	String ErrorGetMessage(short code, String lang) {
		try {
			// Fetches the message for code in language lang into msg[0]; a throw returns "".
			String msg[] = new String[1];
			
			new pwfgeterrmsg(remoteHandle, context).execute(code, lang, msg);

			return msg[0];
		} catch (RuntimeException ex) {
			ex.printStackTrace(System.err);
			return "";
		}
	}
}
