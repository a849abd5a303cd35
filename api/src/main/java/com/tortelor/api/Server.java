/*
 * Wraps a server session for the workflow API: Connect or Load sets the session string and the
 * connected User, and most later calls pass that string to gxinterop. Until one of them succeeds,
 * _session is the empty string that the Session constructors set. Every operation except the two
 * getters ends by replacing the inherited _error with an Error built from a code, so callers check
 * getError after each call instead of catching exceptions. List methods have gxinterop fill a new
 * typed collection and return it as an ArrayList. Get...ById methods only build a local object
 * bound to this server, while lookups by name, GUID, subject or setting id have gxinterop fill a
 * one-slot array.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

import java.util.ArrayList;

public class Server extends Session
{
    /**
     * Null until Load or Connect succeeds, and set back to null by Disconnect.
     */
    private User _user;

    /**
     * Written together with _user on a successful Load or Connect; nothing in this class reads it.
     */
    private String _userId;

    public Server( ) { }

    public Server( ModelContext context,  int remoteHandle)
	{
        super( context, remoteHandle );
    }

    /**
     * Returns the same value as the package-private getSessionId inherited from Session.
     */
    public String getSession() 
	{ 
		return _session; 
	}

	/**
	 * No code is read from the gxinterop call, so _error is set to code 0 whatever happens;
	 * setAutoRebuildWorklists works the same way.
	 */
	public void setAutoCommit(boolean value)
	{
		gxinterop.ServerSetAutoCommit(_session, value);
		_error = new Error(this,  (short) 0 );
	}

	public void setAutoRebuildWorklists(boolean value)
	{
		gxinterop.ServerSetAutoRebuildWorklists(_session, value);
		_error = new Error(this,  (short) 0 );
	}

	public User getConnectedUser() 
	{
		return _user; 
	}

	/**
	 * Adopts an existing session string: gxinterop checks it and writes the owning user id into
	 * user[0]. The id, session and a new User holding that session are replaced only on code 0. On
	 * any other code the previous session and user stay, and the code still goes into _error.
	 */
	public void Load( String session)
	{
		String[] user = new String[] { "" };
		short error = gxinterop.ServerCheckSessionHandle( session, user );
		if( error == 0 )
		{
			_userId = user[0];
			_session = session;
			_user = new User(this, _session, _userId);
		}
		_error = new Error(this,  error );
	}

	/**
	 * Logs in with the given credentials; on code 0 the new session string comes back in
	 * session[0], and the login name itself becomes the user id. On failure the earlier state is
	 * kept, as in Load.
	 */
	public void Connect( String user,  String password)
	{
		String[] session = new String[] { "" };
		short error = gxinterop.ServerConnect( user, password, session);
		if( error == 0 )
		{
			_userId = user;
			_session = session[0];
			_user = new User(this, _session, user);
		}
		_error = new Error(this,  error );
	}
	
	/**
	 * Changes local state only, with no gxinterop call: Invalidate empties _session, so later
	 * calls send an empty session, and _userId keeps its old value.
	 */
	public void Disconnect()
	{
		Invalidate();
		_user = null;
		_error = new Error(this,  (short) 0 );
	}

	/**
	 * gxinterop fills processDefinitions in place. The list is returned whatever the code, so only
	 * getError tells a failure apart from an empty result. The other List...OrderBy methods follow
	 * the same steps.
	 */
	public ArrayList ListProcessDefinitionsOrderBy( Filter filter,  short orderBy)
	{
		ProcessDefinitionCollection processDefinitions = new ProcessDefinitionCollection();
		short error = gxinterop.ServerListProcessDefinitions( _session, filter, orderBy, processDefinitions  );
		_error = new Error(this,  error );
		return processDefinitions.toList();
	}

	/**
	 * Each list method without OrderBy delegates to its OrderBy twin and passes
	 * gxinterop.getOrderNone() as the order.
	 */
	public ArrayList ListProcessDefinitions( Filter filter)
	{
		return ListProcessDefinitionsOrderBy(filter, gxinterop.getOrderNone());
	}

	public ArrayList ListActivitiesOrderBy( Filter filter,  short orderBy)
	{
		ActivityCollection activities = new ActivityCollection();
		short error = gxinterop.ServerListActivities( _session, filter, orderBy, activities  );
		_error = new Error(this,  error );
		return activities.toList();
	}

	public ArrayList ListActivities( Filter filter)
	{
		return ListActivitiesOrderBy(filter, gxinterop.getOrderNone());
	}

	public ArrayList ListApplicationsOrderBy( Filter filter,  short orderBy)
	{
		ApplicationCollection applications = new ApplicationCollection();
		short error = gxinterop.ServerListApplications( _session, filter, orderBy, applications  );
		_error = new Error(this,  error );
		return applications.toList();
	}

	public ArrayList ListApplications( Filter filter)
	{
		return ListApplicationsOrderBy(filter, gxinterop.getOrderNone());
	}

	public ArrayList ListBusinessEventsOrderBy( Filter filter,  short orderBy)
	{
		BusinessEventCollection businessEvents = new BusinessEventCollection();
		short error = gxinterop.ServerListBusinessEvents( _session, filter, orderBy, businessEvents );
		_error = new Error(this,  error );
		return businessEvents.toList();
	}

	public ArrayList ListBusinessEvents( Filter filter)
	{
		return ListBusinessEventsOrderBy(filter, gxinterop.getOrderNone());
	}

	public ArrayList ListProcessInstancesOrderBy( Filter filter,  short orderBy)
	{
		ProcessInstanceCollection processInstances = new ProcessInstanceCollection();
		short error = gxinterop.ServerListProcessInstances( _session, filter, orderBy, processInstances );
		_error = new Error(this,  error );
		return processInstances.toList();
	}

	public ArrayList ListProcessInstances( Filter filter)
	{
		return ListProcessInstancesOrderBy(filter, gxinterop.getOrderNone());
	}

	public ArrayList ListWorkitemsOrderBy( Filter filter,  short orderBy)
	{
		WorkitemCollection workitems = new WorkitemCollection();
		short error = gxinterop.ServerListWorkitems( _session, filter, orderBy, workitems );
		_error = new Error(this,  error );
		return workitems.toList();
	}

	public ArrayList ListWorkitems(Filter filter)
	{
		return ListWorkitemsOrderBy(filter, gxinterop.getOrderNone());
	}

	public ArrayList ListBusinessEventInstancesOrderBy( Filter filter,  short orderBy)
	{
		BusinessEventInstanceCollection businessEventInstances = new BusinessEventInstanceCollection();
		short error = gxinterop.ServerListBusinessEventInstances( _session, filter, orderBy, businessEventInstances );
		_error = new Error(this,  error );
		return businessEventInstances.toList();
	}

	public ArrayList ListBusinessEventInstances(Filter filter)
	{
		return ListBusinessEventInstancesOrderBy(filter, gxinterop.getOrderNone());
	}

	public ArrayList ListCalendarsOrderBy(Filter filter,  short orderBy)
	{
		CalendarCollection calendars = new CalendarCollection();
		short error = gxinterop.ServerListCalendars( _session, filter, orderBy, calendars  );
		_error = new Error(this,  error );
		return calendars.toList();
	}

	public ArrayList ListCalendars(Filter filter)
	{
		return ListCalendarsOrderBy(filter, gxinterop.getOrderNone());
	}

	public ArrayList ListConnectedUsersOrderBy(Filter filter,  short orderBy)
	{
		UserCollection users = new UserCollection();
		short error = gxinterop.ServerListConnectedUsers( _session, filter, orderBy, users  );
		_error = new Error(this,  error );
		return users.toList();
	}

	public ArrayList ListConnectedUsers(Filter filter)
	{
		return ListConnectedUsersOrderBy(filter, gxinterop.getOrderNone());
	}

	/**
	 * The session is validated first, but the model object is built whatever the code; a nonzero
	 * code shows up only in _error. The two repository getters below work the same way.
	 */
	public OrganizationalModel GetOrganizationalModel()
	{
		short error = gxinterop.ServerValidateSession( _session );
		OrganizationalModel organizationModel = new OrganizationalModel(this, _session);
		_error = new Error(this,  error );
		return organizationModel;
	}

	public EventRepository GetEventRepository()
	{
		short error = gxinterop.ServerValidateSession( _session );
		EventRepository eventRepository = new EventRepository(this, _session);
		_error = new Error(this,  error );
		return eventRepository;
	}

	public DocumentRepository GetDocumentRepository()
	{
		short error = gxinterop.ServerValidateSession( _session );
		DocumentRepository documentRepository = new DocumentRepository(this, _session);
		_error = new Error(this,  error );
		return documentRepository;
	}

	/**
	 * Makes no gxinterop call: it builds the object from this server and the id and records code
	 * 0. The other Get...ById methods here, including GetCalendarById, do the same.
	 */
	public ProcessDefinition GetProcessDefinitionById( int processDefinitionId)
	{
		ProcessDefinition processDefinition = new ProcessDefinition( this, processDefinitionId);
		_error = new Error(this,  (short) 0 );
		return processDefinition;
	}

	public Activity GetActivityById( int processDefinitionId,  short activityId)
	{
		Activity activity = new Activity(this, processDefinitionId, activityId);
		_error = new Error(this,  (short) 0 );
		return activity;
	}

	public BusinessEvent GetBusinessEventById( int processDefinitionId,  short businessEventId)
	{
		BusinessEvent businessEvent = new BusinessEvent(this, processDefinitionId, businessEventId);
		_error = new Error(this,  (short) 0 );
		return businessEvent;
	}

	public ProcessInstance GetProcessInstanceById( long processInstanceId)
	{
		ProcessInstance processInstance = new ProcessInstance(this, processInstanceId);
		_error = new Error(this,  (short) 0 );
		return processInstance;
	}

	public Workitem GetWorkitemById( long workitemId)
	{
		Workitem workitem = new Workitem(this, workitemId);
		_error = new Error(this,  (short) 0 );
		return workitem;
	}

	public BusinessEventInstance GetBusinessEventInstanceById( long businessEventInstanceId)
	{
		BusinessEventInstance businessEventInstance = new BusinessEventInstance(this, businessEventInstanceId);
		_error = new Error(this,  (short) 0 );
		return businessEventInstance;
	}

	/**
	 * gxinterop writes the match into slot 0. If it writes nothing, the result is null, because
	 * the slot starts as null.
	 */
	public ProcessDefinition GetProcessDefinitionByName( String name)
	{
		ProcessDefinition[] processDefinition = new ProcessDefinition[] { null };
		short error = gxinterop.ServerGetProcessDefinitionByName( _session, name, processDefinition);
		_error = new Error(this,  error );
		return processDefinition[0];
	}

	public ProcessDefinition GetProcessDefinitionByGUID( String guid)
	{
		ProcessDefinition[] processDefinition = new ProcessDefinition[] { null };
		short error = gxinterop.ServerGetProcessDefinitionByGUID( _session, guid, processDefinition);
		_error = new Error(this,  error );
		return processDefinition[0];
	}

	public Activity GetActivityByName( String name)
	{
		Activity[] activity = new Activity[] { null };
		short error = gxinterop.ServerGetActivityByName( _session, name, activity);
		_error = new Error(this,  error );
		return activity[0];
	}

	public Activity GetActivityByGUID( String guid)
	{
		Activity[] activity = new Activity[] { null };
		short error = gxinterop.ServerGetActivityByGUID( _session, guid, activity);
		_error = new Error(this,  error );
		return activity[0];
	}

	/**
	 * Looks the name up through ServerGetActivityByName and wraps the Activity in slot 0 in a new
	 * BusinessEvent. When slot 0 stays empty, that null is what the constructor receives.
	 */
	public BusinessEvent GetBusinessEventByName( String name)
	{
		Activity[] activity = new Activity[] { null };
		short error = gxinterop.ServerGetActivityByName( _session, name, activity);
		_error = new Error(this,  error );
    	return new BusinessEvent(activity[0]);
    }

	public ProcessInstance GetProcessInstanceBySubject( String subject)
	{
		ProcessInstance[] processInstance = new ProcessInstance[] { null };
		short error = gxinterop.ServerGetProcessInstanceBySubject( _session, subject, processInstance );
		_error = new Error(this,  error );
		return processInstance[0];
	}

	public Calendar GetCalendarById( short calendarId)
	{
		Calendar calendar = new Calendar(this, calendarId);
		_error = new Error(this,  (short) 0 );
		return calendar;
	}

	/**
	 * The code returned by gxinterop is not read: _error is set to 0, and slot 0 is returned, null
	 * if it was never filled.
	 */
	public Calendar GetCalendarByName( String name)
	{
		Calendar[] calendar = new Calendar[] { null };
		gxinterop.ServerGetCalendarByName( _session, name, calendar);
		_error = new Error(this,  (short) 0 );
		return calendar[0];
	}

	/**
	 * Fills a SettingCollection through gxinterop using only the session and returns it as a list
	 * whatever the code.
	 */
	public ArrayList getSettings() 
	{		
		SettingCollection settings = new SettingCollection();
		short error = gxinterop.ServerGetSettings( _session, settings );
		_error = new Error(this,  error );
		return settings.toList();
	}

	/**
	 * Same one-slot pattern as the name lookups; the result is null when gxinterop leaves the slot
	 * empty.
	 */
	public Setting GetSettingById( short id)
	{
		Setting[] setting = new Setting[] { null };
		short error = gxinterop.ServerGetSettingById( _session, id, setting);
		_error = new Error(this,  error );
		return setting[0];
    }
}
