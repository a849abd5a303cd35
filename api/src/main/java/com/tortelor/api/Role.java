/*
 * Represents one role by its integer id. Name and GUID are fetched on first read and cached, while
 * parent, users, children and the parent and child flags are asked from gxinterop on every call.
 * Load(int) switches the role to another id and clears the cached strings; LoadByName and
 * LoadByGUID look a role up first and then take its id. Changes to children and users are sent at
 * once, with the returned code kept in _error.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class Role extends LazyLoading {
	
	public Role()
	{
	}

	public Role(ModelContext context, int remoteHandle) {
		super(context, remoteHandle);
	}


	Role(GXBase gxbase)
	{
		super(gxbase);
	}


	Role(GXBase gxbase, int id)
	{
		super(gxbase);
		_id = id;
	}

	public int getId() {	return _id;	}
	public String getName() {
		// An empty name means not fetched yet; Load(int) resets it to empty so the next read
		// fetches again.
		if (_name == ""){ _name = gxinterop.RoleGetName(this); }
		return _name; 
	}    
	public String getGUID() {
		if (_guid == ""){ _guid = gxinterop.RoleGetGUID(this); }
		return _guid; 
	}    

	public boolean gethasParent() {
		return gxinterop.RoleHasParent(this); 
	}
	public boolean gethasChildren() {
		return gxinterop.RoleHasChildren(this); 
	}

	public Role getParent() {
		// A new parent Role is built on every call, holding only the id; its name is fetched when
		// first read.
		_parentId = gxinterop.RoleGetParent(this);
		_parent = new Role(this, _parentId);
		return  _parent;
    }    

	public java.util.ArrayList getUsers() {
		_users = gxinterop.RoleGetUsers(this);
		return _users.toList();
	}

	public java.util.ArrayList getChildren() {
		_children = gxinterop.RoleGetChildren(this);
		return _children.toList();
	}

	/**
	 * Returning false means the inherited lazy load fetches nothing for roles; each field has its
	 * own interop call instead.
	 */
	boolean Load() { return false; }
	void Load(int id, String name)
	{
		_id = id;
		_name = name.trim();
		super.Load();
	}

	/**
	 * Sets the id and drops the cached name and GUID, which are fetched again on first read.
	 */
	public void Load(int id){
		_id = id;
		_name = "";
		_guid = "";
		Invalidate();
	}

	public void LoadByName(String name) {
		Role[] role = new Role[1];
		// The found role only supplies its id to Load(int); if no role is stored, role[0] stays
		// null and getId throws NullPointerException.
		short error = gxinterop.OMGetRoleByName("", name, role);
		_error = new Error(this, error);
		Load(role[0].getId());
	}

	public void LoadByGUID(String guid) {
		Role[] role = new Role[1];
		short error = gxinterop.OMGetRoleByGUID("", guid, role);
		_error = new Error(this, error);
		Load(role[0].getId());
	}

	public void AddChild(Role role) {
		short error = gxinterop.RoleAddChild(this, role);
		_error = new Error(this, error); 	
	}
	
	public void RemoveChild(Role role) {
		short error = gxinterop.RoleRemoveChild(this, role);
		_error = new Error(this, error); 		
	}

	public void AddUser(User user) {
		short error = gxinterop.RoleAddUser(this, user);
		_error = new Error(this, error); 		
	}

	public void RemoveUser(User user) {
		short error = gxinterop.RoleRemoveUser(this, user);
		_error = new Error(this, error); 		
	}
	
	private int _id;
	private String _name = "";  
	private String _guid = "";  
    private int _parentId;    
    private Role _parent;    
    private UserCollection _users; 
    private RoleCollection _children; 

}
