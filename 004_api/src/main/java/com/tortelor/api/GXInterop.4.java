package com.tortelor.api;

import com.genexus.GXProcedure;
import com.tortelor.GxObjectCollection;
import com.tortelor.SdtWFSDTFilter;
import com.tortelor.SdtWFSDTProcessDefinitions_WFSDTProcessDefinition;
import com.tortelor.pwfdelrole;
import com.tortelor.pwfdelrst;
import com.tortelor.pwfdelrstval;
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
import com.tortelor.pwfdtprcchgstate;
import com.tortelor.pwfdtprccreateinstance;
import com.tortelor.pwfdtprcdisable;
import com.tortelor.pwfdtprcenable;
import com.tortelor.pwfdtprcgetactbyid;
import com.tortelor.pwfdtprcgetactbyname;
import com.tortelor.pwfdtsergetcalbyname;
import com.tortelor.pwfdtsergetprcdefbyguid;
import com.tortelor.pwfdtsergetprcdefbyname;
import com.tortelor.pwfdtsergetprcinstbysub;
import com.tortelor.pwfgetactivitybyguid;
import com.tortelor.pwfgetprocessdefinition;
import com.tortelor.pwfgetprocessdefinitionactivities;
import com.tortelor.pwfgetprocessdefinitionattributes;
import com.tortelor.pwfgetprocessdefinitionbusinessevents;
import com.tortelor.pwfgetserverpreference;
import com.tortelor.pwfgetserverpreferences;
import com.tortelor.pwflistapplicationroles;
import com.tortelor.pwflistrestrictiondefinitions;
import com.tortelor.pwflistrestrictions;
import com.tortelor.pwflistroles;
import com.tortelor.pwflistusers;

/**
 * Bridge between the public API objects and the generated tortelor procedures. Each method hands
 * single-element arrays to a procedure as out-parameters, wraps the returned id in an API object
 * tied to gxbase, and returns the procedure's error code as a short.
 */
final class GXInterop extends GXProcedure {
    private GXBase gxbase;

    short ServerGetActivityByGUID(String session, String guid, Activity[] activity) {
        try {

            short[] error = new short[1];

            int[] processId = new int[1];
            short[] activityId = new short[1];

            new pwfgetactivitybyguid(this.remoteHandle, this.context).execute(guid, processId, activityId, error);

            // The Activity is built whatever the error code says. With a failed lookup it carries
            // the default ids 0 and 0.
            activity[0] = new Activity(gxbase, processId[0], activityId[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            // Nulling the parameter only rebinds the local reference, so the caller's array keeps
            // whatever it held before. When a RuntimeException is caught, the caller gets 0 and
            // activity[0] stays unset.
            activity = null;
        }
        // Only reached after a caught RuntimeException, so a 0 result does not by itself show that
        // the lookup succeeded.
        return 0;
    }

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

    short ServerGetCalendarByName(String session, String name, Calendar[] calendar) {
        try {
            short[] error = new short[1];

            short[] calendarId = new short[1];

            // This procedure takes no error out-parameter, so error[0] keeps its initial 0 and the
            // method returns 0 on every path.
            new pwfdtsergetcalbyname(remoteHandle, context).execute(session, name, calendarId);

            // calendarId[0] stays 0 if the procedure does not set it, and a Calendar is still
            // built with that id.
            calendar[0] = new Calendar(gxbase, calendarId[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            calendar = null;
        }
        return 0;
    }

    short ServerGetSettings(String session, SettingCollection settings) {
        try {

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            // The session is not passed here, unlike in the per-id lookup below.
            new pwfgetserverpreferences(this.remoteHandle, this.context).execute(gxcol);

            LoadSettingCollectionFromSdt(settings, gxcol[0]);

            // No error code comes back from the preferences procedure, so success and a caught
            // exception both return 0.
            return 0;
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            settings = null;
        }
        return 0;
    }

    short ServerGetSettingById(String session, short id, Setting[] setting) {
        try {

            String[] value = new String[1];

            // The setting is built from the caller's id plus the value returned, so the id is
            // never checked against the result.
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
        try {

            long[] count = new long[1];
            short[] error = new short[1];

            // Filter and order are converted to the SDT form that the listing procedures expect.
            SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            // The count the procedure returns is discarded. The caller sees only the loaded
            // collection and the error code.
            new pwflistusers(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            // The caller's collection is filled in place, so its result depends on what
            // LoadUserCollectionFromSdt does with existing entries.
            LoadUserCollectionFromSdt(users, gxcol[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMListRoles(String session, Filter filter, short order, RoleCollection roles) {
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
        try {

            long[] count = new long[1];
            short[] error = new short[1];

            SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            // Same flow as OMListRoles but uses the application-roles procedure, and it fills the
            // same RoleCollection type.
            new pwflistapplicationroles(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadRoleCollectionFromSdt(roles, gxcol[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMListOrganizationalUnits(String session, Filter filter, short order, OrganizationalUnitCollection organizationalUnits) {
        try {

            long[] count = new long[1];
            short[] error = new short[1];

            SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
            String gxorder = ConvertOrderToGXOrder(order);

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            // Organizational units are listed through the restrictions procedure, and their
            // definitions through the restriction-definitions procedure.
            new pwflistrestrictions(remoteHandle, context).execute(session, gxfilter, gxorder, gxcol, count, error);

            LoadOrganizationalUnitCollectionFromSdt(organizationalUnits, gxcol[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMListOrganizationalUnitDefinitions(String session, Filter filter, short order, OrganizationalUnitDefinitionCollection organizationalUnitDefinitions) {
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
        try {

            short[] error = new short[1];
            String[] userId = new String[1];

            // The byte 1 is a fixed argument to the add-user procedure and is not taken from the
            // caller.
            new pwfdtomadduser(remoteHandle, context).execute(session, id, name, email, (byte) 1, password, userId, error);

            // Commit runs before error[0] is read, so whatever the procedure did is committed even
            // when it reports an error.
            this.Commit();

            // The User wraps the id the procedure returned, not the id the caller passed in.
            user[0] = new User(gxbase, userId[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMRemoveUser(String session, String id) {
        try {
            short[] error = new short[1];
            new pwfdtomremuser(this.remoteHandle, this.context).execute(session, id, error);
            // Commit runs regardless of the returned error code, and the caller reads that code
            // afterwards.
            this.Commit();
            return error[0];
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMRemoveRole(String session, int id) {
        try {
            short[] error = new short[1];
            // The role is removed by its numeric id, while users are removed by their string id.
            new pwfdelrole(this.remoteHandle, this.context).execute(session, id, error);
            this.Commit();
            return error[0];
        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMAddRole(String session, String name, Role[] role ) {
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
        try {

            short[] error = new short[1];

            String[] rstId = new String[1];

            new pwfdtomaddrstdef(remoteHandle, context).execute(session, name, description, type, rstId, error);

            this.Commit();

            // Here the definition object is keyed by the id the procedure returned.
            organizationalUnitDefinition[0] = new OrganizationalUnitDefinition(gxbase, rstId[0]);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMRemoveOrganizationalUnitDefinition(String session, String name) {
        try {

            short[] error = new short[1];

            // Definitions are removed by name, not by the id that was returned when they were
            // added.
            new pwfdelrst(remoteHandle, context).execute(session, name, error);

            this.Commit();

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMAddOrganizationalUnit(String session, String definition, String name, String description, OrganizationalUnit[] organizationalUnit) {
        try {

            short[] error = new short[1];

            String[] rstId = new String[1];

            new pwfdtomaddrst(remoteHandle, context).execute(session, definition, name, description, rstId, error);

            this.Commit();

            // Unlike the definition variant, this builds the unit from the caller's definition and
            // name. The returned rstId is not used.
            organizationalUnit[0] = new OrganizationalUnit(gxbase, definition, name);

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMRemoveOrganizationalUnit(String session, String definition, String name) {
        try {

            short[] error = new short[1];

            // An organizational unit is addressed by the pair of definition and name, matching how
            // OMAddOrganizationalUnit builds it.
            new pwfdelrstval(remoteHandle, context).execute(session, definition, name, error);

            this.Commit();

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short OMGetUserById(String session, String id, User[] user) {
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
        try {

            short[] error = new short[1];
            String[] rstState = new String[1];

            new pwfdtomgetrstbyname(remoteHandle, context).execute(session, definition, name, rstState, error);

            // The procedure returns the unit as a string, which is converted into an
            // OrganizationalUnit and not wrapped by id.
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
        try {

            short[] error = new short[1];

            SdtWFSDTProcessDefinitions_WFSDTProcessDefinition[] gxprc = new SdtWFSDTProcessDefinitions_WFSDTProcessDefinition[1];

            // The empty session string is passed because ProcessDefinition methods receive no
            // session.
            new pwfgetprocessdefinition(remoteHandle, context).execute("", process.getId(), gxprc, error);

            // The SDT fills in the caller's existing ProcessDefinition, so there is no out-array
            // here.
            LoadProcessDefinitionFromSdt(gxprc[0], process);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    AttributeCollection ProcessDefinitionGetAttributes(ProcessDefinition process) {
        try {

            short[] error = new short[1];

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            new pwfgetprocessdefinitionattributes(remoteHandle, context).execute("", process.getId(), gxcol, error);

            // The error code is discarded, and a caught RuntimeException returns null, so callers
            // must handle a null collection.
            AttributeCollection atts = LoadAttributeCollectionFromSdt(gxcol[0]);

            return atts;

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            // null here means an exception was thrown, not an empty attribute list.
            return null;
        }
    }

    ActivityCollection ProcessDefinitionGetActivities(ProcessDefinition process) {
        try {

            short[] error = new short[1];

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            // The collection is created before the call and filled afterwards. The error code is
            // not checked or returned.
            ActivityCollection col = new ActivityCollection();

            new pwfgetprocessdefinitionactivities(remoteHandle, context).execute("", process.getId(), gxcol, error);

            LoadActivityCollectionFromSdt(col, gxcol[0]);

            return col;

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        // Reached only after a caught exception. A successful call always returns a collection,
        // even when it is empty.
        return null;
    }

    BusinessEventCollection ProcessDefinitionGetBusinessEvents(ProcessDefinition process) {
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

        // Reached only after a caught exception, as in the activity listing.
        return null;
    }

    short ProcessDefinitionChangeState(ProcessDefinition process, String state) {
        try {

            short[] error = new short[1];

            // The state string goes to the procedure unchanged, with no check against known
            // values.
            new pwfdtprcchgstate(remoteHandle, context).execute(process.getId(), state, error);

            this.Commit();

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return 0;
    }

    short ProcessDefinitionCreateInstance(ProcessDefinition processDefinition, ProcessInstance[] processInstance) {
        try {

            short[] error = new short[1];

            long[] processInstanceId = new long[1];

            // The new instance id is only meaningful once error[0] is 0. A ProcessInstance is
            // built either way.
            new pwfdtprccreateinstance(remoteHandle, context).execute(processDefinition.getId(), processInstanceId, error);

            // Commit follows the creation call so that the new instance is persisted before it is
            // wrapped.
            this.Commit();

            processInstance[0] = new ProcessInstance(gxbase, processInstanceId[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return 0;
    }

    short ProcessDefinitionEnable(ProcessDefinition process) {
        try {

            short[] error = new short[1];

            // Enabling and disabling both commit right after the call, whatever code the procedure
            // reports.
            new pwfdtprcenable(remoteHandle, context).execute(process.getId(), error);

            this.Commit();

            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }

        return 0;
    }

    short ProcessDefinitionDisable(ProcessDefinition process) {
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
        try {

            short[] error = new short[1];

            String[] gxact = new String[1];

            new pwfdtprcgetactbyid(remoteHandle, context).execute(process.getId(), id, gxact, error);

            // The activity comes back as a string and is converted into an Activity, not looked up
            // by id.
            activity[0] = ConvertActivityFromString(gxact[0]);


            return error[0];

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
        }
        return 0;
    }

    short ProcessDefinitionGetActivityByName(ProcessDefinition process, String name, Activity[] activity) {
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
         try {

            short[] error = new short[1];

            GxObjectCollection[] gxcol = new GxObjectCollection[1];

            // This uses the same procedure and the same arguments as
            // ProcessDefinitionGetAttributes, so both return the same collection.
            new pwfgetprocessdefinitionattributes(remoteHandle, context).execute("", process.getId(), gxcol, error);

            AttributeCollection atts = LoadAttributeCollectionFromSdt(gxcol[0]);

            return atts;

        } catch (RuntimeException e) {
            e.printStackTrace(System.err);
            return null;
        }
    }

    //</editor-fold>

}
