/*
 * Session-bound access to the organizational data: users, roles, application roles, organizational
 * unit definitions and units. Every direct operation passes the session id to a matching interop
 * call and replaces this object's Error with the code it returns. Single results come back through
 * a one-element array that the interop call fills, so the method returns null when the slot is
 * left empty. Plain List methods delegate to their OrderBy forms with the interop's no-ordering
 * value. Restriction lists and definitions are built from the unit and unit definition calls
 * rather than from interop calls of their own.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class OrganizationalModel extends Session
{
	public OrganizationalModel(ModelContext context, int remoteHandle) { super(context, remoteHandle); }

	public OrganizationalModel() {}
	OrganizationalModel(GXBase gxbase, String session) { super(gxbase, session); }

	public java.util.ArrayList ListUsers(Filter filter)
	{
		return ListUsersOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListUsersOrderBy(Filter filter, short order)
	{
		// The interop call fills a fresh collection, which is returned as a list even when the
		// call reports an error. Check the Error before trusting the contents.
		UserCollection users = new UserCollection();
		short error = gxinterop.OMListUsers(getSessionId(), filter, order, users);

		_error = new Error(this, error);
		return users.toList();
	}

	public java.util.ArrayList ListRoles(Filter filter)
	{
		return ListRolesOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListRolesOrderBy(Filter filter, short order)
	{
		RoleCollection roles = new RoleCollection();
		short error = gxinterop.OMListRoles(getSessionId(), filter, order, roles);

		_error = new Error(this, error);
		return roles.toList();
	}

	public java.util.ArrayList ListApplicationRoles(Filter filter)
	{
		return ListApplicationRolesOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListApplicationRolesOrderBy(Filter filter, short order)
	{
		// Uses the same RoleCollection type as ListRolesOrderBy but is filled by a separate
		// interop call for application roles.
		RoleCollection roles = new RoleCollection();
		short error = gxinterop.OMListApplicationRoles(getSessionId(), filter, order, roles);

		_error = new Error(this, error);
		return roles.toList();
	}

	public java.util.ArrayList ListOrganizationalUnitDefinitions(Filter filter)
	{
		return ListOrganizationalUnitDefinitionsOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListOrganizationalUnitDefinitionsOrderBy(Filter filter, short order)
	{
		OrganizationalUnitDefinitionCollection organizationalUnitDefinitions = new OrganizationalUnitDefinitionCollection();
		short error = gxinterop.OMListOrganizationalUnitDefinitions(getSessionId(), filter, order, organizationalUnitDefinitions);

		_error = new Error(this, error);
		return organizationalUnitDefinitions.toList();
	}

	public java.util.ArrayList ListOrganizationalUnits(Filter filter)
	{
		return ListOrganizationalUnitsOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListOrganizationalUnitsOrderBy(Filter filter, short order)
	{
		OrganizationalUnitCollection organizationalUnits = new OrganizationalUnitCollection();
		short error = gxinterop.OMListOrganizationalUnits(getSessionId(), filter, order, organizationalUnits);

		_error = new Error(this, error);
		return organizationalUnits.toList();
	}

	public java.util.ArrayList ListRestrictionDefinitions(Filter filter)
	{
		return ListRestrictionDefinitionsOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListRestrictionDefinitionsOrderBy(Filter filter, short order)
	{
		// Wraps the definition list in a RestrictionDefinitionCollection; the Error left behind is
		// the one from the definition query.
		return new RestrictionDefinitionCollection(ListOrganizationalUnitDefinitionsOrderBy(filter, order)).toList();
	}

	public java.util.ArrayList ListRestrictions(Filter filter)
	{
		return ListRestrictionsOrderBy(filter, gxinterop.getOrderNone());
	}

	public java.util.ArrayList ListRestrictionsOrderBy(Filter filter, short order)
	{
		// Units are listed first and then loaded into a RestrictionCollection, so the Error
		// reflects the unit query.
		java.util.ArrayList oul = ListOrganizationalUnitsOrderBy(filter, order);
		RestrictionCollection restrictions = new RestrictionCollection();
		restrictions.Load(oul);
		return restrictions.toList();
	}

	public User AddUser(String id, String name, String email, String password)
	{
		// Slot 0 receives the created user; if the interop call leaves it empty, the method
		// returns null.
		User[] user = new User[1];
		short error = gxinterop.OMAddUser(getSessionId(), id, name, email, password, user);

		_error = new Error(this, error);
		return user[0];
	}

	public void RemoveUser(User user)
	{
		// Only the user's id is sent; a null user throws NullPointerException before the interop
		// call.
		short error = gxinterop.OMRemoveUser(getSessionId(), user.getId());
		_error = new Error(this, error);
	}

	public Role AddRole(String name)
	{
		Role[] role = new Role[1];
		// Follows the same pattern as AddUser: the created role arrives in slot 0.
		short error = gxinterop.OMAddRole(getSessionId(), name, role);

		_error = new Error(this, error);
		return role[0];
	}

	public void RemoveRole(Role role)
	{
		short error = gxinterop.OMRemoveRole(getSessionId(), role.getId());
		_error = new Error(this, error);
	}

	public OrganizationalUnitDefinition AddOrganizationalUnitDefinition(String name, String description, boolean propagable)
	{
		OrganizationalUnitDefinition[] organizationalUnitDefinition = new OrganizationalUnitDefinition[1];
		// Maps the flag to the byte sent to the interop call: true gives 1, false gives 0.
		byte type = propagable ? (byte)1 : (byte)0;
		short error = gxinterop.OMAddOrganizationalUnitDefinition(getSessionId(), name, description, type, organizationalUnitDefinition);

		_error = new Error(this, error);
		return organizationalUnitDefinition[0];
	}

	public void RemoveOrganizationalUnitDefinition(OrganizationalUnitDefinition organizationalUnitDefinition)
	{
		// Definitions are removed by name rather than by an id.
		short error = gxinterop.OMRemoveOrganizationalUnitDefinition(getSessionId(), organizationalUnitDefinition.getName());
		_error = new Error(this, error);
	}

	public RestrictionDefinition AddRestrictionDefinition(String name, String description, byte type)
	{
		// Only type 1 counts as propagable; any other byte value creates a non-propagable
		// definition.
		// Wraps the result even when the add failed and returned null; check getError.
		return new RestrictionDefinition(AddOrganizationalUnitDefinition(name, description, type == 1));
	}

	public OrganizationalUnit AddOrganizationalUnit(String definition, String name, String description)
	{
		OrganizationalUnit[] organizationalUnit = new OrganizationalUnit[1];
		// The definition is passed by name as a string, not as an OrganizationalUnitDefinition
		// object.
		short error = gxinterop.OMAddOrganizationalUnit(getSessionId(), definition, name, description, organizationalUnit);

		_error = new Error(this, error);
		return organizationalUnit[0];
	}

	public void RemoveOrganizationalUnit(OrganizationalUnit organizationalUnit)
	{
		// A unit is named by its definition name plus its own name, so both are read from the
		// passed object.
		short error = gxinterop.OMRemoveOrganizationalUnit(getSessionId(), organizationalUnit.getOrganizationalUnitDefinitionName(), organizationalUnit.getName());
		_error = new Error(this, error);
	}

	public User GetUserById(String id)
	{
		User[] user = new User[1];
		// Uses the same out-parameter pattern as the other lookups: null comes back when the slot
		// stays empty, with the code kept in Error.
		short error = gxinterop.OMGetUserById(getSessionId(), id, user);

		_error = new Error(this, error);
		return user[0];
	}

	public User GetUserByName(String name)
	{
		User[] user = new User[1];
		short error = gxinterop.OMGetUserByName(getSessionId(), name, user);

		_error = new Error(this, error);
		return user[0];
	}

	public Role GetRoleById(int id)
	{
		Role[] role = new Role[1];
		short error = gxinterop.OMGetRoleById(getSessionId(), id, role);

		_error = new Error(this, error);
		return role[0];
	}

	public Role GetRoleByName(String name)
	{
		Role[] role = new Role[1];
		short error = gxinterop.OMGetRoleByName(getSessionId(), name, role);

		_error = new Error(this, error);
		return role[0];
	}

	public Role GetRoleByGUID(String guid)
	{
		Role[] role = new Role[1];
		short error = gxinterop.OMGetRoleByGUID(getSessionId(), guid, role);

		_error = new Error(this, error);
		return role[0];
	}

	public RestrictionDefinition GetRestrictionDefinitionByName(String name)
	{
		// Wraps whatever the lookup returns, null included; the Error is the one set by that
		// lookup.
		return new RestrictionDefinition(GetOrganizationalUnitDefinitionByName(name));
	}

	public OrganizationalUnitDefinition GetOrganizationalUnitDefinitionByName(String name)
	{
		OrganizationalUnitDefinition[] organizationalUnitDefinition = new OrganizationalUnitDefinition[1];
		short error = gxinterop.OMGetOrganizationalUnitDefinitionByName(getSessionId(), name, organizationalUnitDefinition);

		_error = new Error(this, error);
		return organizationalUnitDefinition[0];
	}

	public OrganizationalUnit GetOrganizationalUnitByName(String name)
	{
		OrganizationalUnit[] organizationalUnit = new OrganizationalUnit[1];
		// Passes an empty string where RemoveOrganizationalUnit passes the definition name, so
		// only the unit name comes from the caller.
		short error = gxinterop.OMGetOrganizationalUnitByName(getSessionId(), "", name, organizationalUnit);

		_error = new Error(this, error);
		return organizationalUnit[0];
	}
}
