/*
 * Represents a workflow user tied to a session. Scalar profile fields load lazily through
 * LazyLoading, while roles and organizational units are cached in collections of their own.
 * Setters and administrative actions go straight to gxinterop with this object and then record a
 * code in _error. Actions that change roles, units, blocking or out-of-office status call
 * Invalidate, so the cached collections are fetched again. Restrictions are never cached; each
 * call rebuilds them from the organizational-unit cache.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.ArrayList;
import java.util.Date;

public class User extends LazyLoading
{
	private String _id;
	private String _name;
	private String _email;
	private boolean _blocked;
	private boolean _outOfOffice;
	private byte _accessLevel;
	/**
	 * Null means not yet fetched; getRoles fills it and Invalidate clears it. _organizationalUnits
	 * follows the same rule.
	 */
	private RoleCollection _roles;
	private OrganizationalUnitCollection _organizationalUnits;
	/**
	 * Set only by the three-argument constructor, which Server uses after Connect or Load; it
	 * stays null for users built any other way, substitutes included.
	 */
	private String _session;
	/**
	 * Built in the seven-argument Load as a User holding only the substitute id, with no session
	 * string.
	 */
	private User _substitute;

	public User( ) { }

	public User(ModelContext context,  int remoteHandle)
	{
        super( context, remoteHandle );
		_id = "";
    }

	User( GXBase gxBase)
	{
        super(gxBase);
    }

	// For internal use only; when no LazyLoading is needed
    User( GXBase gxBase,  String id)
	{
        super(gxBase);
        _id = id;
    }

    User( GXBase gxBase,  String session, String id)
	{
        super(gxBase);
        _id = id;
		_session = session;
    }

    public String getId()
	{
		return _id;
	}

    public String getName() 
	{
		LoadIfNeeded( _name );
		return _name; 
	}

	/**
	 * The local field changes before the gxinterop call, and _error is set to 0 without reading
	 * any result. setEmail and setPassword follow the same steps.
	 */
	public void setName(String value)
	{
		_name = value;
		gxinterop.UserSetProperty( this, "Name", _name);
		_error = new Error(this,  (short) 0 );
	}
	
	public String getEmail() 
	{ 
		LoadIfNeeded();
		return _email; 
	}
	public void setEmail(String value)
	{
		_email = value;
		gxinterop.UserSetProperty( this, "Email", _email);
		_error = new Error(this,  (short) 0 );
	}

	/**
	 * Not cached: every call asks gxinterop again.
	 */
	public String getPassword() 
	{ 
		return gxinterop.UserGetPassword( this );
	}
	public void setPassword(String value)
	{
		gxinterop.UserSetProperty( this, "Password", value);
		_error = new Error(this,  (short) 0 );
	}

   public long getWorkload()
   {
		return gxinterop.UserGetWorkload(this);
   }

	// Indicates if the user is connected to the service
    public boolean getisConnected() 
	{ 
		return gxinterop.UserGetConnected(this);
	}

	public boolean getisBlocked()
	{ 
		LoadIfNeeded();
		return _blocked; 
	}
	public boolean getisOutOfOffice()
	{
		LoadIfNeeded();
		return _outOfOffice; 
	}
	public User getSubstitute()
	{ 
		LoadIfNeeded();
		return _substitute; 
	}

    /**
     * Cached after the first call, until the next Invalidate.
     */
    public ArrayList getRoles()
	{
		if (_roles == null)
		{
			_roles = gxinterop.UserGetRoles(this);
		}
		return _roles.toList();
	}

    /**
     * Same caching rule as getRoles: the first call fetches, and later calls reuse the collection
     * until Invalidate.
     */
    public ArrayList getOrganizationalUnits()
	{
		if (_organizationalUnits == null)
		{
			_organizationalUnits = gxinterop.UserGetOrganizationalUnits(this);
        }
		return _organizationalUnits.toList();
	}

    /**
     * Built from the cached organizational units.
     */
    public ArrayList getRestrictions()
	{
		java.util.ArrayList oul = getOrganizationalUnits();
		RestrictionCollection restrictions = new RestrictionCollection();
		// Built from the cached units, so the restrictions stay as they are until Invalidate drops
		// that cache.
		restrictions.Load(oul);   
		return restrictions.toList();
	}

    public byte getAccessLevel()
	{
		LoadIfNeeded();
		return _accessLevel;
    }

	// For internal use only
    String getSession()
	{
		return _session;
	}

	/**
	 * gxinterop.UserLoad fills this object first; then the LazyLoading Load runs and its result is
	 * returned.
	 */
	boolean Load()
	{
		gxinterop.UserLoad(this);
		return super.Load();
	}

	/**
	 * Also drops the cached roles and units, so they are fetched again.
	 */
	void Invalidate()
	{
		super.Invalidate();
		_roles = null;
		_organizationalUnits = null;
	}

	/**
	 * id, name and email are trimmed, so none of them may be null. The substitute becomes a new
	 * User holding only that id, with this object as its GXBase.
	 */
	void Load( String id,  String name,  String email,  boolean blocked, boolean outOfOffice, byte accessLevel,  String substitute)
	{
		_id = id.trim();
		_name = name.trim();
		_email = email.trim();
		_blocked = blocked;
		_outOfOffice = outOfOffice;
		_accessLevel = accessLevel;

		_substitute = new User(this, substitute);
		super.Load();
	}

    /**
     * Sets the id, loads through gxinterop and records the code, then calls Invalidate, which also
     * drops the cached roles and units.
     */
    public void Load( String id)
	{
		_id = id;
		short error = gxinterop.UserLoad(this);
		_error = new Error(this,  error );
		Invalidate();
	}

    /**
     * Looks the name up with OMGetUserByName, copies only the found user's id into this object,
     * then invalidates. getId is called on slot 0 whatever the code, so the lookup must fill it.
     */
    public void LoadByName(String name) 
	{
		User[] user = new User[] { null };
		short error = gxinterop.OMGetUserByName("", name, user  );
		_error = new Error(this,  error );
		_id = user[0].getId();
    	Invalidate();
    }

    /**
     * Delegates with gxinterop.getOrderNone(); the OrderBy variant returns the filled worklist
     * whatever the code, as the Server list methods do.
     */
    public ArrayList GetWorklist(Filter filter)
	{
		return GetWorklistOrderBy(filter, gxinterop.getOrderNone());
	}

    public ArrayList GetWorklistOrderBy(Filter filter,  short orderBy)
	{
		WorkitemCollection workitems = new WorkitemCollection();
		short error = gxinterop.UserGetWorklist(this, filter, orderBy, workitems  );
		_error = new Error(this,  error );
		return workitems.toList();
	}

    public ArrayList ListCreatableProcessDefinitions(Filter filter)
	{
		return ListCreatableProcessDefinitionsOrderBy(filter, gxinterop.getOrderNone());
	}

    public ArrayList ListCreatableProcessDefinitionsOrderBy(Filter filter,  short orderBy)
	{
		ProcessDefinitionCollection processDefinitions = new ProcessDefinitionCollection();
		short error = gxinterop.UserListCreatableProcessDefinitions(this, filter, orderBy, processDefinitions  );
		_error = new Error(this,  error );
		return processDefinitions.toList();
	}

    public ArrayList GetOrganizationalUnitRoles(OrganizationalUnit organizationalUnit)
	{
		RoleCollection roles = new RoleCollection();
		short error = gxinterop.UserGetOrganizationalUnitRoles(this, organizationalUnit, roles);
		_error = new Error(this,  error );
		return roles.toList();
	}

    public ArrayList GetRoleRestrictions(Role role)
	{
		RestrictionCollection restrictions = new RestrictionCollection();
		short error = gxinterop.UserGetRoleRestrictions(this, role, restrictions);
		_error = new Error(this,  error );
		return restrictions.toList();
	}

    /**
     * Invalidate runs whatever the code, so the next getRoles fetches roles again.
     */
    public void AssignRole(Role role)
	{
		short error = gxinterop.UserAddRole(this, role);
		Invalidate();
		_error = new Error(this,  error );
	}

    /**
     * Alias of AssignRole; its extra Invalidate repeats the one already done there. RemoveRole
     * mirrors this for UnassignRole.
     */
    public void AddRole(Role role)
	{
		AssignRole(role);
		Invalidate();
	}

	public void UnassignRole(Role role)
	{
		short error = gxinterop.UserRemoveRole(this, role);
		Invalidate();
		_error = new Error(this,  error );
	}

	public void RemoveRole(Role role)
	{
		UnassignRole(role);
		Invalidate();
	}

	/**
	 * Uses the same gxinterop call as AssignRoleToOrganizationalUnit, with null in place of the
	 * role.
	 */
	public void AssignOrganizationalUnit(OrganizationalUnit organizationalUnit)
	{
		short error = gxinterop.UserAddOrganizationalUnit(this, organizationalUnit, null);
		Invalidate();
		_error = new Error(this,  error );
	}

	public void UnassignOrganizationalUnit(OrganizationalUnit organizationalUnit)
	{
		short error = gxinterop.UserRemoveOrganizationalUnit(this, organizationalUnit, null);
		Invalidate();
		_error = new Error(this,  error );
	}

    public void AssignRoleToOrganizationalUnit(OrganizationalUnit organizationalUnit, Role role)
	{
		short error = gxinterop.UserAddOrganizationalUnit(this, organizationalUnit, role);
		Invalidate();
		_error = new Error(this,  error );
	}
  
    public void UnassignRoleFromOrganizationalUnit(OrganizationalUnit organizationalUnit, Role role)
	{
		short error = gxinterop.UserRemoveOrganizationalUnit(this, organizationalUnit, role);
		Invalidate();
		_error = new Error(this,  error );
	}

    /**
     * The restriction is turned into an organizational unit with ToOrganizationalUnit and sent
     * through the same call as AssignRoleToOrganizationalUnit.
     */
    public void AddRestriction(Restriction restriction, Role role)
	{
		short error = gxinterop.UserAddOrganizationalUnit(this, restriction.ToOrganizationalUnit(), role);
		Invalidate();
		_error = new Error(this,  error );
	}

    public void RemoveRestriction(Restriction restriction, Role role)
	{
		short error = gxinterop.UserRemoveOrganizationalUnit(this, restriction.ToOrganizationalUnit(), role);
		Invalidate();
		_error = new Error(this,  error );
	}

    /**
     * No Invalidate here, so the cached roles and units are kept.
     */
    public void RebuildWorklist()
	{
		short error = gxinterop.UserRebuildWorklist(this);
		_error = new Error(this,  error );
	}

    /**
     * Invalidate follows, because the blocked flag is a lazily loaded field of this object;
     * Unblock does the same.
     */
    public void Block()
	{
		short error = gxinterop.UserBlock(this);
		Invalidate();
		_error = new Error(this,  error );
    }

    public void Unblock()
	{
		short error = gxinterop.UserUnblock(this);
		Invalidate();
		_error = new Error(this,  error );
    }

    /**
     * The password actions leave cached state alone, since no password is held in this object.
     */
    public void ResetPassword()
	{
		short error = gxinterop.UserResetPassword(this);
		_error = new Error(this,  error );
	}

    public void ResetPasswordByEmail()
	{
		short error = gxinterop.UserResetPasswordByEmail(this);
		_error = new Error(this,  error );
	}

    public void ChangePassword(String oldPassword,  String newPassword)
	{
		short error = gxinterop.UserChangePassword(this, oldPassword, newPassword);
		_error = new Error(this,  error );
	}

    /**
     * Invalidate follows, because the out-of-office flag and the substitute are lazily loaded
     * fields of this object; DisableOutOfOffice does the same.
     */
    public void SetOutOfOffice(Date startDate, Date returnDate, String outOfOfficeMessage, User substitute)
	{
		short error = gxinterop.UserSetOutOfOffice(this, startDate, returnDate, outOfOfficeMessage, substitute);
		Invalidate();
		_error = new Error(this,  error );
	}

    public void DisableOutOfOffice()
	{
		short error = gxinterop.UserDisableOutOfOffice(this);
		Invalidate();
		_error = new Error(this,  error );
	}
}
