// Stand-in for the workflow engine (its procedures and data types), over the in-memory WorkflowStore.
package com.tortelor;

import com.tortelor.WorkflowStore.Instance;
import com.tortelor.WorkflowStore.Item;
import com.tortelor.WorkflowStore.Task;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The store's event log and business events: while logging is on, each change of state, priority,
 * assignment or relevant data and each action performed is logged with its user, time and object.
 * The setters here make the change and log it. A business event is an activity of type E attached
 * to another activity; a signal or error code it catches starts it, and the instance routes on from
 * it. The user of an event is the work item's participant, else the instance's owner (the
 * procedures that change things get no session), or the session's user where the call has one.
 */
final class WorkflowEvents
{
	/** Event types, as the API picks each event's kind. */
	static final short STATE = 2, PRIORITY = 3, ASSIGNMENT = 4, DATA = 5, ACTION = 40;
	/** Types of the event's object, in the order of the API's Object.To* conversions. */
	static final byte INSTANCE = 1, ITEM = 4, APPDATA = 5;
	/** Assignment to a user; actions performed: a signal thrown in an instance, an error thrown from a work item. */
	static final byte USER = 1, SIGNAL = 1, ERROR = 2;

	/** What a business event catches, and the activity it is attached to (its target). */
	static final class Catch
	{
		Task event;
		String trigger, signal, error;
		short target;
		boolean interrupts;
	}

	private final WorkflowStore db;
	boolean enabled;
	final Map<Long, SdtWFSDTEvents_WFSDTEvent> log = new LinkedHashMap<Long, SdtWFSDTEvents_WFSDTEvent>();
	final Map<Task, Catch> catches = new LinkedHashMap<Task, Catch>();
	private long nextEvent = 1;

	WorkflowEvents(WorkflowStore db)
	{
		this.db = db;
	}

	/** businessevent|process|activity id|trigger|attached to activity|interrupts|signal|error code */
	void seed(String[] f)
	{
		Catch c = new Catch();
		c.event = db.task(Integer.parseInt(f[1]), Short.parseShort(f[2]));
		c.trigger = f[3];
		c.target = Short.parseShort(f[4]);
		c.interrupts = "1".equals(f[5]);
		c.signal = f[6];
		c.error = f[7];
		catches.put(c.event, c);
	}

	// ---- the log

	/**
	 * Logs one event of the process instance piid. Its source is the activity (work items), the
	 * process (instances, relevant data) or what was thrown (actions); the kind's own fields follow
	 * as name, value pairs.
	 */
	private void log(short type, String user, long piid, byte targetType, String target, String source, java.lang.Object... fields)
	{
		if (!enabled)
			return;
		SdtWFSDTEvents_WFSDTEvent e = new SdtWFSDTEvents_WFSDTEvent().set("Id", nextEvent++).set("Timestamp", new Date()).set("Type", type)
			.set("User", user).set("Target", targetType).set("Arg", target).set("Source", source).set("Processinstanceid", piid);
		for (int i = 0; i < fields.length; i += 2)
			e.set((String) fields[i], fields[i + 1]);
		log.put(e.n("Id"), e);
	}

	private String name(Instance pi)
	{
		return db.processes.get(pi.pid).name;
	}

	private String name(Item w)
	{
		return db.task(w.pid, w.task).name;
	}

	/** Who changes a work item: the user it is handed to, else its participant, else its instance's owner. */
	String by(Item w, String participant)
	{
		return !participant.isEmpty() ? participant : !w.participant.isEmpty() ? w.participant : db.instances.get(w.piid).owner;
	}

	void state(Instance pi, String state)
	{
		log(STATE, pi.owner, pi.id, INSTANCE, String.valueOf(pi.id), name(pi), "Oldstate", pi.state, "Newstate", state);
		pi.state = state;
	}

	void state(Item w, String state)
	{
		state(by(w, ""), w, state);
	}

	void state(String user, Item w, String state)
	{
		log(STATE, user, w.piid, ITEM, String.valueOf(w.id), name(w), "Oldstate", w.state, "Newstate", state);
		w.state = state;
	}

	void priority(Instance pi, byte priority)
	{
		log(PRIORITY, pi.owner, pi.id, INSTANCE, String.valueOf(pi.id), name(pi), "Oldpriority", pi.priority, "Newpriority", priority);
		pi.priority = priority;
	}

	void priority(Item w, byte priority)
	{
		log(PRIORITY, by(w, ""), w.piid, ITEM, String.valueOf(w.id), name(w), "Oldpriority", w.priority, "Newpriority", priority);
		w.priority = priority;
	}

	void assign(Item w, String participant)
	{
		assign(by(w, participant), w, participant);
	}

	void assign(String user, Item w, String participant)
	{
		log(ASSIGNMENT, user, w.piid, ITEM, String.valueOf(w.id), name(w), "Assignmenttype", USER, "Oldassignedentity", w.participant,
			"Newassignedentity", participant);
		w.participant = participant;
	}

	/** Logs a change of the relevant data item named "processInstanceId@name". */
	void data(String appData, String from, String to)
	{
		Instance pi = db.instances.get(Long.parseLong(appData.substring(0, appData.indexOf('@'))));
		log(DATA, pi.owner, pi.id, APPDATA, appData, name(pi), "Data", db.dataDef(appData).name, "Oldvalue", from, "Newvalue", to);
	}

	// ---- business events

	/** The business events of the process attached to the activity. */
	List<Task> attached(int pid, short activity)
	{
		List<Task> list = new ArrayList<Task>();
		for (Catch c : catches.values())
			if (c.event.pid == pid && c.target == activity)
				list.add(c.event);
		return list;
	}

	/** Adds the trigger, target and interrupting flag of a business event to its activity record. */
	SdtWFSDTTasks_WFSDTTask details(Task t, SdtWFSDTTasks_WFSDTTask r)
	{
		Catch c = catches.get(t);
		return c == null ? r : r.set("Businesseventtype", c.trigger).set("Businesseventtarget", c.target).<SdtWFSDTTasks_WFSDTTask>set("Interrupts", c.interrupts ? 1 : 0);
	}

	/**
	 * Starts each business event attached to the activity of one of the open work items that catches
	 * the signal or the error code thrown by user: its work item is made and completed, so the
	 * instance routes on from it, and an interrupting one closes the work item it is attached to.
	 */
	short raise(Instance pi, List<Item> from, String user, String signal, String error)
	{
		List<Item> caught = new ArrayList<Item>();
		List<Catch> events = new ArrayList<Catch>();
		for (Item w : from)
			for (Catch c : catches.values())
				if (w.state.startsWith("open") && c.event.pid == w.pid && c.target == w.task && (c.signal.equals(signal) || c.error.equals(error)))
				{
					caught.add(w);
					events.add(c);
				}
		if (caught.isEmpty())
			return WorkflowStore.NOT_FOUND;
		log(ACTION, user, pi.id, INSTANCE, String.valueOf(pi.id), signal == null ? error : signal, "Actionperformed", signal == null ? ERROR : SIGNAL);
		for (int i = 0; i < caught.size(); i++)
		{
			Item e = db.createItem(pi, events.get(i).event.id, caught.get(i).id);
			if (events.get(i).interrupts)
			{
				state(user, caught.get(i), "closed.abnormal.terminated");
				caught.get(i).ended = new Date();
			}
			db.complete(e.id, "closed.completed");
		}
		return WorkflowStore.OK;
	}

	// ---- lists

	boolean matches(WorkflowSdt f, SdtWFSDTEvents_WFSDTEvent e)
	{
		return (f.n("Eventtype") <= 0 || f.n("Eventtype") == e.n("Type")) && (f.n("Processinstanceid") <= 0 || f.n("Processinstanceid") == e.n("Processinstanceid"))
			&& WorkflowStore.range(e.d("Timestamp"), f.d("From"), f.d("To"));
	}

	/** ID, TIMESTAMP, TYPE, USER, TARGET and SOURCE order by the field of that name. */
	static java.lang.Object key(SdtWFSDTEvents_WFSDTEvent e, String k)
	{
		return e.fields.get(k.charAt(0) + k.substring(1).toLowerCase());
	}
}
