// Stand-in for the workflow engine (its procedures and data types), over the in-memory WorkflowStore.
package com.tortelor;

import com.genexus.GXProcedure;
import com.genexus.ModelContext;
import com.tortelor.WorkflowCalendars.WorkCalendar;
import com.tortelor.WorkflowDocuments.Definition;
import com.tortelor.WorkflowStore.Instance;
import com.tortelor.WorkflowStore.Item;
import com.tortelor.WorkflowStore.Role;
import com.tortelor.WorkflowStore.Task;
import com.tortelor.WorkflowStore.UnitDef;
import com.tortelor.WorkflowStore.User;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the base of the workflow engine's procedures: every procedure runs against the one
 * WorkflowStore and answers its error codes. Setters without an error slot throw on an unknown key.
 */
abstract class WorkflowProcedure extends GXProcedure
{
	static final short OK = WorkflowStore.OK, INVALID_SESSION = WorkflowStore.INVALID_SESSION, BAD_LOGIN = WorkflowStore.BAD_LOGIN,
		NOT_FOUND = WorkflowStore.NOT_FOUND, DUPLICATE = WorkflowStore.DUPLICATE, BAD_STATE = WorkflowStore.BAD_STATE,
		NOT_ALLOWED = WorkflowStore.NOT_ALLOWED, NOT_KEPT = WorkflowStore.NOT_KEPT;

	final WorkflowStore db = WorkflowStore.get();

	WorkflowProcedure(int remoteHandle, ModelContext context)
	{
		super(remoteHandle, context, "");
	}

	/** Answers the invalid-session error unless the session is open or empty (a call made without one). */
	boolean badSession(String session, short[] error)
	{
		error[0] = db.sessionOk(session) ? OK : INVALID_SESSION;
		return error[0] != OK;
	}

	/** A filtered, ordered and paged list; listing needs an open session. */
	<T> void list(String session, Collection<T> rows, Predicate<T> keep, SdtWFSDTFilter filter, String order,
		BiFunction<T, String, java.lang.Object> key, Function<T, WorkflowSdt> sdt, GxObjectCollection[] col, long[] count, short[] error)
	{
		col[0] = new GxObjectCollection();
		count[0] = 0;
		error[0] = db.sessions.containsKey(session) ? OK : INVALID_SESSION;
		if (error[0] != OK)
			return;
		List<T> kept = new ArrayList<T>();
		for (T row : rows)
			if (keep.test(row))
				kept.add(row);
		col[0] = WorkflowStore.page(kept, filter, order, key, sdt, count);
	}

	/** The activities, or with events the business events, of a process definition. */
	void tasks(int id, boolean events, GxObjectCollection[] col, short[] error)
	{
		List<Task> tasks = new ArrayList<Task>();
		for (Task t : db.tasks())
			if (t.pid == id && events == "E".equals(t.type))
				tasks.add(t);
		col[0] = db.records(tasks, db::sdt);
		error[0] = db.processes.containsKey(id) ? OK : NOT_FOUND;
	}

	private static <T> T found(T value, String what, java.lang.Object key)
	{
		if (value == null)
			throw new IllegalArgumentException("No " + what + " " + key);
		return value;
	}

	User user(String id) { return found(db.users.get(id), "user", id); }
	Role role(int id) { return found(db.roles.get(id), "role", id); }
	Instance instance(long id) { return found(db.instances.get(id), "process instance", id); }
	Item item(long id) { return found(db.items.get(id), "work item", id); }
	UnitDef unitDef(String name) { return found(db.unitDefs.get(name), "organizational unit definition", name); }
	String[] setting(short id) { return found(db.settings.get(id), "setting", id); }
	WorkCalendar calendar(short id) { return found(db.calendars.all.get(id), "calendar", id); }
	WorkCalendar calendar(String name) { return found(db.calendars.named(name), "calendar", name); }
	Definition documentDefinition(long id) { return found(db.documents.definitions.get(id), "document definition", id); }
}
