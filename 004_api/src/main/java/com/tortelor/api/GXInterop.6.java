package com.tortelor.api;

import com.genexus.GXProcedure;
import com.tortelor.GxObjectCollection;
import com.tortelor.SdtWFSDTProcessInstances_WFSDTProcessInstance;
import com.tortelor.SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition;
import com.tortelor.SdtWFSDTRestrictions_WFSDTRestriction;
import com.tortelor.pwfaddrstval;
import com.tortelor.pwfdelrstval;
import com.tortelor.pwfdtpigetappdatabyname;
import com.tortelor.pwfdtpigetcomm;
import com.tortelor.pwfdtpisetcal;
import com.tortelor.pwfdtpisetcomm;
import com.tortelor.pwfdtpisetcreator;
import com.tortelor.pwfdtpisetdlntime;
import com.tortelor.pwfdtpisetpty;
import com.tortelor.pwfdtpisetsubject;
import com.tortelor.pwfdtpisetwrntime;
import com.tortelor.pwfdtrstdefseftype;
import com.tortelor.pwfdtrstdefsetdsc;
import com.tortelor.pwfdtrstsetdsc;
import com.tortelor.pwfdtusraddrol;
import com.tortelor.pwfdtusraddrst;
import com.tortelor.pwfdtusrblock;
import com.tortelor.pwfdtusrchgpwd;
import com.tortelor.pwfdtusrisconnected;
import com.tortelor.pwfdtusrrebuild;
import com.tortelor.pwfdtusrremrol;
import com.tortelor.pwfdtusrremrst;
import com.tortelor.pwfdtusrreset;
import com.tortelor.pwfdtusrresetbyemail;
import com.tortelor.pwfdtusrunblock;
import com.tortelor.pwfgetprocessinstance;
import com.tortelor.pwfgetprocessinstancechildren;
import com.tortelor.pwfgetprocessinstancerecursivechildren;
import com.tortelor.pwfgetrestriction;
import com.tortelor.pwfgetrestrictiondefinition;
import com.tortelor.pwflistprocessinstancedocuments;
import com.tortelor.pwflistrstusers;
import com.tortelor.pwflistusercreatableprocessdefinitions;
import com.tortelor.pwflistuserroles;
import com.tortelor.pwflistusrrolrst;
import com.tortelor.pwflistusrrst;
import com.tortelor.pwflistusrrstroles;
import com.tortelor.pwflpiappdata;
import com.tortelor.pwflstrstval;
import com.tortelor.pwfoorprc;
import com.tortelor.pwfuoorprc;

/**
 * Bridges the public API objects to the generated workflow procedures. Each method wraps one
 * procedure call: out values come back through one-element arrays, and a RuntimeException is
 * printed to stderr rather than thrown to the caller.
 */
final  class GXInterop extends GXProcedure
{
	 private GXBase gxbase ;
	 /**
	  * Reads the connected flag through a one-element byte array and converts it with
	  * ConvertGXBoolToBool. If the call throws, the result is false, so a failure looks the same
	  * as "not connected".
	  */
	 boolean UserGetConnected( User user)
	{
		try
		{
			byte[] connected = new byte[1];

			pwfdtusrisconnected obj = new pwfdtusrisconnected(remoteHandle, context);

			obj.execute(user.getId(),/* out */ connected);
			
			return ConvertGXBoolToBool(connected[0]);
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return false;
		}
	}

	/**
	 * Returns a new RoleCollection filled from the procedure output, or null if the call throws.
	 * Any error code the procedure sets is not returned to the caller.
	 */
	RoleCollection  UserGetRoles(User user)
	{
		try
		{
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			RoleCollection roles = new RoleCollection();

			pwflistuserroles obj = new pwflistuserroles(remoteHandle, context);

			obj.execute("",user.getId(),/* out */ gxcol, /* out */ error);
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
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			OrganizationalUnitCollection col = new OrganizationalUnitCollection();

			pwflistusrrst obj = new pwflistusrrst(remoteHandle, context);

			obj.execute("",user.getId(),/* out */ gxcol, /* out */ error);
			LoadOrganizationalUnitCollectionFromSdt(col, gxcol[0]);

			return col;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	/**
	 * Fills the caller's collection instead of returning one, so the short result can carry the
	 * procedure's error code. On a RuntimeException it returns 0 and the collection may be partly
	 * filled or left untouched.
	 */
	short  UserGetRoleRestrictions( User user,  Role role,  RestrictionCollection restrictions)
	{
		try
		{
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			pwflistusrrolrst obj = new pwflistusrrolrst(remoteHandle, context);

			obj.execute("",user.getId(),role.getId(),/* out */ gxcol, /* out */ error);
			LoadRestrictionCollectionFromSdt(restrictions, gxcol[0]);

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * The organizational unit is identified by two values: its definition name and its own name.
	 * Both must match what the procedure stores.
	 */
	short  UserGetOrganizationalUnitRoles(User user, OrganizationalUnit organizationalUnit, RoleCollection roles)
	{
		try
		{
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			pwflistusrrstroles obj = new pwflistusrrstroles(remoteHandle, context);

			obj.execute("",user.getId(),organizationalUnit.getOrganizationalUnitDefinitionName(),organizationalUnit.getName(),/* out */ gxcol, /* out */ error);
			LoadRoleCollectionFromSdt(roles, gxcol[0]);

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * The filter and order are converted to their generated forms before the call. The results are
	 * loaded into the caller's collection and the error code is returned.
	 */
	short  UserListCreatableProcessDefinitions(User user, Filter filter, short order, ProcessDefinitionCollection processDefinitions)
	{
		try
		{
			short error[] = new short[1];
			com.tortelor.SdtWFSDTFilter gxfilter = ConvertFilterToGXFilter(filter);
			java.lang.String gxorder = ConvertOrderToGXOrder(order);
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			pwflistusercreatableprocessdefinitions obj = new pwflistusercreatableprocessdefinitions(remoteHandle, context);

			obj.execute(user.getId(),gxfilter,gxorder,/* out */ gxcol, /* out */ error);
			LoadProcessDefinitionCollectionFromSdt(processDefinitions, gxcol[0]);

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Mutating calls commit right after execute. If execute throws, Commit is skipped and the
	 * method returns 0.
	 */
	short  UserAddRole(User user, Role role)
	{
		try
		{
			short error[] = new short[1];

			pwfdtusraddrol obj = new pwfdtusraddrol(remoteHandle, context);

			obj.execute(user.getId(),role.getId(),/* out */ error);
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
			short error[] = new short[1];

			pwfdtusrremrol obj = new pwfdtusrremrol(remoteHandle, context);

			obj.execute(user.getId(),role.getId(),/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * A null role is sent as id 0, so the unit can be linked with no specific role. The unit is
	 * first flattened to one string by ConvertOrganizationalUnitToString.
	 */
	short  UserAddOrganizationalUnit(User user, OrganizationalUnit organizationalUnit, Role role)
	{
		try
		{
			short error[] = new short[1];
			java.lang.String gxrst = ConvertOrganizationalUnitToString(organizationalUnit);
			int gxrole = (role!=null)?role.getId():0;

			pwfdtusraddrst obj = new pwfdtusraddrst(remoteHandle, context);

			obj.execute(user.getId(),gxrst,gxrole,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Uses the same null-role-to-0 mapping and string conversion as UserAddOrganizationalUnit, so
	 * add and remove receive matching arguments.
	 */
	short  UserRemoveOrganizationalUnit(User user, OrganizationalUnit organizationalUnit, Role role)
	{
		try
		{
			short error[] = new short[1];
			java.lang.String gxrst = ConvertOrganizationalUnitToString(organizationalUnit);
			int gxrole = (role!=null)?role.getId():0;

			pwfdtusrremrst obj = new pwfdtusrremrst(remoteHandle, context);

			obj.execute(user.getId(),gxrst,gxrole,/* out */ error);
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
			short error[] = new short[1];

			pwfdtusrrebuild obj = new pwfdtusrrebuild(remoteHandle, context);

			obj.execute(user.getId(),/* out */ error);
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
			short error[] = new short[1];

			pwfdtusrblock obj = new pwfdtusrblock(remoteHandle, context);

			obj.execute(user.getId(),/* out */ error);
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
			short error[] = new short[1];

			pwfdtusrunblock obj = new pwfdtusrunblock(remoteHandle, context);

			obj.execute(user.getId(),/* out */ error);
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
			short error[] = new short[1];

			pwfdtusrreset obj = new pwfdtusrreset(remoteHandle, context);

			obj.execute(user.getId(),/* out */ error);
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
			short error[] = new short[1];

			pwfdtusrresetbyemail obj = new pwfdtusrresetbyemail(remoteHandle, context);

			obj.execute(user.getId(),/* out */ error);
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
			short error[] = new short[1];

			pwfdtusrchgpwd obj = new pwfdtusrchgpwd(remoteHandle, context);

			obj.execute(user.getId(),currentPwd,newPwd,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * substitute must not be null, because getId() is called on it without a check. A null or
	 * blank id turns substitution off (flag 0). Any other id turns it on (flag 1) and is stored as
	 * the personal substitute.
	 */
	short  UserSetOutOfOffice(User user, java.util.Date startDate, java.util.Date returnDate, java.lang.String message, User substitute)
	{
		try
		{
			short error[] = new short[1];
			com.tortelor.SdtWFSDTOOAData data = new com.tortelor.SdtWFSDTOOAData();
			data.setgxTv_SdtWFSDTOOAData_User(user.getId());
			data.setgxTv_SdtWFSDTOOAData_Startdate(startDate);
			data.setgxTv_SdtWFSDTOOAData_Returndate(returnDate);
			data.setgxTv_SdtWFSDTOOAData_Message(message);

			// trim() makes an id of only spaces count as "no substitute".
			if (substitute.getId()!=null && !substitute.getId().trim().equals(""))
			{
				data.setgxTv_SdtWFSDTOOAData_Activesubstitution((byte)1);
				data.setgxTv_SdtWFSDTOOAData_Personalsubstitute(substitute.getId());
			}
			else
				data.setgxTv_SdtWFSDTOOAData_Activesubstitution((byte)0);

			pwfoorprc obj = new pwfoorprc(remoteHandle, context);

			obj.execute(user.getId(),data,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * The procedure reports no error code, so this always returns 0, whether it succeeds or
	 * throws.
	 */
	short  UserDisableOutOfOffice(User user)
	{
		try
		{
			pwfuoorprc obj = new pwfuoorprc(remoteHandle, context);

			obj.execute(user.getId());
			Commit();

			return 0;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Fills rst in place from the definition fetched by name. Nothing is returned, so a failed
	 * lookup cannot be told apart from a successful one.
	 */
	void RestrictionDefinitionLoad(RestrictionDefinition rst)
	{
		try
		{
			short error[] = new short[1];

			SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition gxrst[] = new SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition[1];

			pwfgetrestrictiondefinition obj = new pwfgetrestrictiondefinition(remoteHandle, context);

			obj.execute("",rst.getName(),/* out */ gxrst, /* out */ error);
			LoadRestrictionDefinitionFromSdt(gxrst[0], rst);

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Returns null if the call throws. Otherwise the values come from the procedure's output
	 * collection.
	 */
	StringCollection RestrictionDefinitionGetValues(RestrictionDefinition rst)
	{
		try
		{
			short error[] = new short[1];

			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			pwflstrstval obj = new pwflstrstval(remoteHandle, context);

			obj.execute("",rst.getName(),/* out */ gxcol, /* out */ error);
			StringCollection values = LoadStringCollectionFromOrganizationalUnitValuesSdt(gxcol[0]);

			return values;

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	short RestrictionDefinitionAddValue(RestrictionDefinition rst,  java.lang.String value)
	{
		try
		{
			short error[] = new short[1];

			pwfaddrstval obj = new pwfaddrstval(remoteHandle, context);

			obj.execute("",rst.getName(),value,/* out */ error);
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
		try
		{
			short error[] = new short[1];

			pwfdelrstval obj = new pwfdelrstval(remoteHandle, context);

			obj.execute("",rst.getName(),value,/* out */ error);
			Commit();

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}

	/**
	 * Organizational unit definitions are read with the same restriction-definition procedure as
	 * RestrictionDefinitionLoad. Only the loader that maps the result differs.
	 */
	void OrganizationalUnitDefinitionLoad(OrganizationalUnitDefinition rst)
	{
		try
		{
			short error[] = new short[1];

			SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition gxrst[] = new SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition[1];

			pwfgetrestrictiondefinition obj = new pwfgetrestrictiondefinition(remoteHandle, context);

			obj.execute("",rst.getName(),/* out */ gxrst, /* out */ error);
			LoadOrganizationalUnitDefinitionFromSdt(gxrst[0], rst);

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}

	/**
	 * Builds a restriction record as the lookup key. Its code is the definition name and its value
	 * is the unit name.
	 */
	UserCollection OrganizationalUnitGetUsers(OrganizationalUnit organizationalUnit)
	{
		try
		{
			short error[] = new short[1];
			SdtWFSDTRestrictions_WFSDTRestriction gxrst = new SdtWFSDTRestrictions_WFSDTRestriction();
			gxrst.setgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Code(organizationalUnit.getOrganizationalUnitDefinitionName());
			gxrst.setgxTv_SdtWFSDTRestrictions_WFSDTRestriction_Value(organizationalUnit.getName());

			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			UserCollection users = new UserCollection();

			pwflistrstusers obj = new pwflistrstusers(remoteHandle, context);

			obj.execute("",gxrst,/* out */ gxcol,/* out */ error);
			LoadUserCollectionFromSdt(users, gxcol[0]);

			return users;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Calls the procedure without Commit, unlike the user-level mutators. Any persistence depends
	 * on the surrounding transaction.
	 */
	void OrganizationalUnitDefinitionSetDescription(OrganizationalUnitDefinition ou, java.lang.String dsc)
	{
		try
		{
			short error[] = new short[1];

			pwfdtrstdefsetdsc obj = new pwfdtrstdefsetdsc(remoteHandle, context);

			obj.execute(ou.getName(),dsc);

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}

	/**
	 * The boolean is passed as a byte: true becomes 1 and false becomes 0.
	 */
	void OrganizationalUnitDefinitionSetPropagable(OrganizationalUnitDefinition ou, boolean propagable)
	{
		try
		{
			pwfdtrstdefseftype obj = new pwfdtrstdefseftype(remoteHandle, context);

			obj.execute(ou.getName(), (byte)(propagable?1:0));

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}


	/**
	 * The unit is looked up by definition name plus unit name, and rst is filled in place. The
	 * procedure's error code is returned.
	 */
	short  OrganizationalUnitLoad(OrganizationalUnit rst)
	{
		try
		{
			short error[] = new short[1];

			SdtWFSDTRestrictions_WFSDTRestriction gxrst[] = new SdtWFSDTRestrictions_WFSDTRestriction[1];

			pwfgetrestriction obj = new pwfgetrestriction(remoteHandle, context);

			obj.execute("",rst.getOrganizationalUnitDefinitionName(),rst.getName(),/* out */ gxrst, /* out */ error);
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
		try
		{
			pwfdtrstsetdsc obj = new pwfdtrstsetdsc(remoteHandle, context);

			obj.execute(ou.getOrganizationalUnitDefinitionName(), ou.getName(), dsc);

		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * Fills processInstance in place from the record fetched by its id and returns the error code.
	 */
	short  ProcessInstanceLoad(ProcessInstance processInstance)
	{
		try
		{
			short error[] = new short[1];
			SdtWFSDTProcessInstances_WFSDTProcessInstance gxpi[] = new SdtWFSDTProcessInstances_WFSDTProcessInstance[1];

			pwfgetprocessinstance obj = new pwfgetprocessinstance(remoteHandle, context);

			obj.execute("",processInstance.getId(),/* out */ gxpi,/* out */ error);
			LoadProcessInstanceFromSdt(gxpi[0],  processInstance);

			return error[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return 0;
		}
	}
	
	/**
	 * The property name is matched exactly and is case-sensitive. Each branch casts value to the
	 * type it expects: String for Subject, Comments and Owner; Date for WarningTime and
	 * DeadlineTime; Calendar for Calendar. A value of the wrong type throws ClassCastException,
	 * which is printed, and Commit is skipped. An unknown name runs no procedure but still reaches
	 * Commit.
	 */
	void ProcessInstanceSetProperty(ProcessInstance pi, java.lang.String name, java.lang.Object value)
	{
		try
		{
			if (name.equals("Subject"))
			{
				pwfdtpisetsubject obj = new pwfdtpisetsubject(remoteHandle, context);
				obj.execute(pi.getId(),(java.lang.String)value);
			}
			
			if (name.equals("Comments"))
			{
				pwfdtpisetcomm obj = new pwfdtpisetcomm(remoteHandle, context);
				obj.execute(pi.getId(),(java.lang.String)value);
			}
			
			if (name.equals("WarningTime"))
			{
				pwfdtpisetwrntime obj = new pwfdtpisetwrntime(remoteHandle, context);
				obj.execute(pi.getId(),(java.util.Date)value);
			}
			
			if (name.equals("DeadlineTime"))
			{
				pwfdtpisetdlntime obj = new pwfdtpisetdlntime(remoteHandle, context);
				obj.execute(pi.getId(),(java.util.Date)value);
			}
			
			if (name.equals("Owner"))
			{
				pwfdtpisetcreator obj = new pwfdtpisetcreator(remoteHandle, context);
				obj.execute(pi.getId(),(java.lang.String)value);
			}
			
			if (name.equals("Calendar"))
			{
				pwfdtpisetcal obj = new pwfdtpisetcal(remoteHandle, context);
				// Only the calendar's id is sent, not the Calendar object itself.
				obj.execute(pi.getId(),((Calendar)value).getId());
			}
			
			Commit();
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
		}
	}
	
	/**
	 * The priority byte is passed through unchanged, and the change is committed immediately.
	 */
	void ProcessInstanceSetPriority(ProcessInstance pi, byte priority)
	{
		try
		{
			pwfdtpisetpty obj = new pwfdtpisetpty(remoteHandle, context);
			obj.execute(pi.getId(),priority);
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
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			pwflpiappdata obj = new pwflpiappdata(remoteHandle, context);

			obj.execute("",pi.getId(),/* out */ gxcol,/* out */ error);
			ApplicationDataCollection appData = LoadApplicationDataCollectionFromSdt(gxcol[0]);

			return appData;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	/**
	 * The result goes to appData[0], so the caller must pass an array with at least one element.
	 * On error code 0 it holds an ApplicationData for this instance, with the name trimmed and
	 * upper-cased (for example " total " becomes "TOTAL"). On any other code it holds a
	 * placeholder with id 0L and an empty name. If the call throws, appData[0] is left unset and 0
	 * is returned.
	 */
	short  ProcessInstanceGetApplicationDataByName(ProcessInstance pi,java.lang.String name, ApplicationData[] appData)
	{
		try
		{
			short error[] = new short[1];
			java.lang.String[] app = new java.lang.String[1];

			pwfdtpigetappdatabyname obj = new pwfdtpigetappdatabyname(remoteHandle, context);

			obj.execute(pi.getId(),name,app,/* out */ error);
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
		try
		{
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];

			pwflistprocessinstancedocuments obj = new pwflistprocessinstancedocuments(remoteHandle, context);

			obj.execute("",pi.getId(),/* out */ gxcol,/* out */ error);
			DocumentInstanceCollection col = LoadDocumentInstanceCollectionFromSdt(gxcol[0]);

			return col;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

	/**
	 * Returns the comments string from the out array, or null if the call throws.
	 */
	java.lang.String ProcessInstanceGetComments(ProcessInstance pi)
	{
		try
		{
			java.lang.String[] comments = new java.lang.String[1];

			pwfdtpigetcomm obj = new pwfdtpigetcomm(remoteHandle, context);

			obj.execute(pi.getId(),/* out */ comments);
			return comments[0];
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Lists only the direct children of the instance. ProcessInstanceGetRecursiveChildren uses a
	 * separate procedure to list every descendant.
	 */
	ProcessInstanceCollection ProcessInstanceGetChildren(ProcessInstance pi)
	{
		try
		{
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			ProcessInstanceCollection col = new ProcessInstanceCollection();

			pwfgetprocessinstancechildren obj = new pwfgetprocessinstancechildren(remoteHandle, context);

			obj.execute("",pi.getId(),/* out */ gxcol,/* out */ error);
			LoadProcessInstanceCollectionFromSdt(col, gxcol[0]);

			return col;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Same shape as ProcessInstanceGetChildren but calls the recursive procedure. The result is a
	 * new collection, or null if the call throws.
	 */
	ProcessInstanceCollection ProcessInstanceGetRecursiveChildren(ProcessInstance pi)
	{
		try
		{
			short error[] = new short[1];
			GxObjectCollection[] gxcol = new GxObjectCollection[1];
			ProcessInstanceCollection col = new ProcessInstanceCollection();

			pwfgetprocessinstancerecursivechildren obj = new pwfgetprocessinstancerecursivechildren(remoteHandle, context);

			obj.execute("",pi.getId(),/* out */ gxcol,/* out */ error);
			LoadProcessInstanceCollectionFromSdt(col, gxcol[0]);

			return col;
		}
		catch(RuntimeException e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}

}
