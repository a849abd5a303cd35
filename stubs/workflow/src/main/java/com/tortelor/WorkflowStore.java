// Stand-in for the workflow engine (its procedures and data types), over the in-memory WorkflowStore.
package com.tortelor;

import com.genexus.GXutil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Stand-in for the workflow engine itself: one in-memory store of users, roles, restrictions,
 * process definitions, process instances, work items and relevant data, seeded from
 * workflow-seed.txt. It keeps what the procedures send and answers from it; there is no scheduler,
 * no rule evaluation and no persistence. Worklists are worked out when asked for. Calendars,
 * extended attributes, routing records, documents, the event log and programs are kept by the
 * classes beside it (WorkflowCalendars, WorkflowAttributes, WorkflowRouting, WorkflowDocuments,
 * WorkflowEvents, WorkflowPrograms), one field each.
 */
final class WorkflowStore
{
	static final short OK = 0, INVALID_SESSION = 1, BAD_LOGIN = 2, USER_BLOCKED = 3, NOT_FOUND = 4, DUPLICATE = 5,
		BAD_STATE = 6, NOT_ALLOWED = 7, BAD_VALUE = 8, NOT_KEPT = 99;

	static final class User
	{
		String id, name, email, password, substitute = "";
		byte accessLevel;
		boolean blocked, outOfOffice;
		final Set<Integer> roles = new LinkedHashSet<Integer>();
		final List<Link> units = new ArrayList<Link>();
	}

	/** A user's membership of an organizational unit ("definition@value"), for one role or for all (0). */
	static final class Link
	{
		final String unit;
		final int role;
		Link(String unit, int role) { this.unit = unit; this.role = role; }
	}

	static final class Role
	{
		int id, parent;
		String name, guid;
	}

	static final class Task
	{
		int pid;
		short id;
		String name, type, guid;
		boolean initial, last;
		final Set<Integer> roles = new LinkedHashSet<Integer>();
	}

	static final class Route
	{
		short from, to;
		boolean optional;
	}

	static final class DataDef
	{
		String name, type, value;
		short length, dimension;
	}

	static final class Process
	{
		int id;
		short version;
		String name, description, state, guid;
		boolean main;
		Date created, updated;
		final Map<Short, Task> tasks = new LinkedHashMap<Short, Task>();
		final List<Route> routes = new ArrayList<Route>();
		final Map<String, DataDef> data = new LinkedHashMap<String, DataDef>();
	}

	static final class Instance
	{
		long id;
		int pid;
		String subject = "", state, owner = "", comments = "";
		byte priority;
		short calendar;
		Date created, ended, warning, deadline;
		final Map<String, List<String>> data = new LinkedHashMap<String, List<String>>();
		final List<String> units = new ArrayList<String>();
		final Map<Short, String> preassigned = new HashMap<Short, String>();
	}

	static final class Item
	{
		long id, piid, previous;
		int pid;
		short task, index;
		String state, participant = "", comments = "";
		byte priority;
		Date created, ended, warning, deadline;
		final Set<Short> selected = new HashSet<Short>();
	}

	static final class UnitDef
	{
		String name, description, type;
		final Map<String, String> values = new LinkedHashMap<String, String>();
	}

	private static WorkflowStore store;

	static synchronized WorkflowStore get()
	{
		if (store == null)
		{
			try (BufferedReader in = new BufferedReader(new InputStreamReader(WorkflowStore.class.getResourceAsStream("workflow-seed.txt"), "UTF-8")))
			{
				store = new WorkflowStore(in);
			}
			catch (IOException e)
			{
				throw new IllegalStateException("Cannot read the workflow seed data", e);
			}
		}
		return store;
	}

	final Map<Short, String> messages = new HashMap<Short, String>();
	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<Integer, Role> roles = new LinkedHashMap<Integer, Role>();
	final Map<String, String> sessions = new HashMap<String, String>();
	final Map<String, Map<String, Byte>> sessionFlags = new HashMap<String, Map<String, Byte>>();
	final Map<Integer, Process> processes = new LinkedHashMap<Integer, Process>();
	final Map<Long, Instance> instances = new LinkedHashMap<Long, Instance>();
	final Map<Long, Item> items = new LinkedHashMap<Long, Item>();
	final Map<String, UnitDef> unitDefs = new LinkedHashMap<String, UnitDef>();
	final Map<Short, String[]> settings = new LinkedHashMap<Short, String[]>();
	final WorkflowAttributes attributes = new WorkflowAttributes(this);
	final WorkflowCalendars calendars = new WorkflowCalendars();
	final WorkflowPrograms programs = new WorkflowPrograms();
	final WorkflowDocuments documents = new WorkflowDocuments(this);
	final WorkflowEvents events = new WorkflowEvents(this);
	final WorkflowRouting routing = new WorkflowRouting(this);
	private long nextInstance = 1, nextItem = 1;
	private int nextRole = 1;

	private WorkflowStore(BufferedReader in) throws IOException
	{
		String line;
		while ((line = in.readLine()) != null)
		{
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] f = line.split("\\|", -1);
			switch (f[0])
			{
				case "message":
					messages.put(Short.valueOf(f[1]), f[2]);
					break;
				case "user":
					addUser(f[1], f[2], f[3], f[4], Byte.parseByte(f[5]));
					break;
				case "role":
					Role r = new Role();
					r.id = Integer.parseInt(f[1]);
					r.name = f[2];
					r.guid = f[3];
					r.parent = Integer.parseInt(f[4]);
					roles.put(r.id, r);
					nextRole = Math.max(nextRole, r.id + 1);
					break;
				case "member":
					users.get(f[1]).roles.add(Integer.valueOf(f[2]));
					break;
				case "restrictiondef":
					addUnitDef(f[1], f[2], f[3]);
					break;
				case "restriction":
					unitDefs.get(f[1]).values.put(f[2], f[3]);
					break;
				case "userunit":
					users.get(f[1]).units.add(new Link(f[2], Integer.parseInt(f[3])));
					break;
				case "process":
					Process p = new Process();
					p.id = Integer.parseInt(f[1]);
					p.name = f[2];
					p.description = f[3];
					p.version = Short.parseShort(f[4]);
					p.state = f[5];
					p.guid = f[6];
					p.main = "1".equals(f[7]);
					p.created = p.updated = new Date();
					processes.put(p.id, p);
					break;
				case "activity":
					Task t = new Task();
					t.pid = Integer.parseInt(f[1]);
					t.id = Short.parseShort(f[2]);
					t.name = f[3];
					t.type = f[4];
					t.initial = "1".equals(f[5]);
					t.last = "1".equals(f[6]);
					t.guid = f[7];
					for (String role : f[8].split(","))
						t.roles.add(Integer.valueOf(role));
					processes.get(t.pid).tasks.put(t.id, t);
					break;
				case "route":
					Route rt = new Route();
					rt.from = Short.parseShort(f[2]);
					rt.to = Short.parseShort(f[3]);
					rt.optional = "1".equals(f[4]);
					processes.get(Integer.valueOf(f[1])).routes.add(rt);
					break;
				case "data":
					DataDef d = new DataDef();
					d.name = f[2];
					d.type = f[3];
					d.length = Short.parseShort(f[4]);
					d.dimension = Short.parseShort(f[5]);
					d.value = f[6];
					processes.get(Integer.valueOf(f[1])).data.put(d.name.toUpperCase(), d);
					break;
				case "setting":
					settings.put(Short.valueOf(f[1]), new String[] { f[2], f[3] });
					break;
				case "attribute":
					attributes.seed(f);
					break;
				case "calendar":
				case "holiday":
					calendars.seed(f);
					break;
				case "program":
				case "programparameter":
				case "activityprogram":
				case "programmapping":
				case "formfield":
				case "applicationrole":
					programs.seed(f);
					break;
				case "document":
				case "documentaction":
					documents.seed(f);
					break;
				case "businessevent":
					events.seed(f);
					break;
				case "property":
					routing.seed(f);
					break;
				default:
					throw new IOException("Unknown seed record: " + line);
			}
		}
	}

	// ---- sessions and users

	/** An empty session stands for a call the API makes without one (objects loading themselves). */
	boolean sessionOk(String session)
	{
		return "".equals(session) || sessions.containsKey(session);
	}

	short connect(String userId, String password, String[] session)
	{
		User u = users.get(userId);
		if (u == null || !u.password.equals(password))
			return BAD_LOGIN;
		if (u.blocked)
			return USER_BLOCKED;
		session[0] = UUID.randomUUID().toString();
		sessions.put(session[0], u.id);
		return OK;
	}

	User addUser(String id, String name, String email, String password, byte accessLevel)
	{
		User u = new User();
		u.id = id;
		u.name = name;
		u.email = email;
		u.password = password;
		u.accessLevel = accessLevel;
		users.put(id, u);
		return u;
	}

	Role addRole(String name)
	{
		Role r = new Role();
		r.id = nextRole++;
		r.name = name;
		r.guid = UUID.randomUUID().toString();
		roles.put(r.id, r);
		return r;
	}

	UnitDef addUnitDef(String name, String description, String type)
	{
		UnitDef d = new UnitDef();
		d.name = name;
		d.description = description;
		d.type = type;
		unitDefs.put(name, d);
		return d;
	}

	/** Refuses a session that is not open, for the setters that have no error slot. */
	void openSession(String session)
	{
		if (!sessions.containsKey(session))
			throw new IllegalArgumentException("The session is not valid.");
	}

	void flag(String session, String name, byte value)
	{
		openSession(session);
		if (!sessionFlags.containsKey(session))
			sessionFlags.put(session, new HashMap<String, Byte>());
		sessionFlags.get(session).put(name, value);
	}

	Link link(User u, String unit, int role)
	{
		for (Link l : u.units)
			if (l.unit.equals(unit) && l.role == role)
				return l;
		return null;
	}

	/** Every organizational unit as "definition@value". */
	List<String> units()
	{
		List<String> list = new ArrayList<String>();
		for (UnitDef d : unitDefs.values())
			for (String value : d.values.keySet())
				list.add(d.name + "@" + value);
		return list;
	}

	/** The unit named "definition@value", or null. */
	String unit(String key)
	{
		int at = key.indexOf('@');
		UnitDef d = at < 0 ? null : unitDefs.get(key.substring(0, at));
		return d != null && d.values.containsKey(key.substring(at + 1)) ? key : null;
	}

	void removeUnits(String prefix)
	{
		for (User u : users.values())
			for (Link l : new ArrayList<Link>(u.units))
				if (l.unit.equals(prefix) || l.unit.startsWith(prefix + "@"))
					u.units.remove(l);
		for (Instance pi : instances.values())
			for (String unit : new ArrayList<String>(pi.units))
				if (unit.equals(prefix) || unit.startsWith(prefix + "@"))
					pi.units.remove(unit);
	}

	// ---- flow

	List<Task> tasks()
	{
		List<Task> list = new ArrayList<Task>();
		for (Process p : processes.values())
			list.addAll(p.tasks.values());
		return list;
	}

	Task task(int pid, short id)
	{
		Process p = processes.get(pid);
		return p == null ? null : p.tasks.get(id);
	}

	/** "processDefinitionId@activityId" as the API writes an activity. */
	Task task(String key)
	{
		String[] parts = key.split("@");
		return task(Integer.parseInt(parts[0]), Short.parseShort(parts[1]));
	}

	short createInstance(int pid, long[] piid)
	{
		Process p = processes.get(pid);
		if (p == null)
			return NOT_FOUND;
		if (!"enabled".equals(p.state))
			return NOT_ALLOWED;
		Instance pi = new Instance();
		pi.id = nextInstance++;
		pi.pid = pid;
		events.state(pi, "open.notRunning.notStarted");
		pi.priority = 3;
		pi.created = new Date();
		for (DataDef d : p.data.values())
			pi.data.put(d.name.toUpperCase(), d.dimension > 0 ? new ArrayList<String>() : new ArrayList<String>(Collections.singletonList(d.value)));
		instances.put(pi.id, pi);
		piid[0] = pi.id;
		return OK;
	}

	short start(long piid, Task from)
	{
		Instance pi = instances.get(piid);
		if (pi == null)
			return NOT_FOUND;
		if (!"open.notRunning.notStarted".equals(pi.state))
			return BAD_STATE;
		events.state(pi, "open.running");
		for (Task t : processes.get(pi.pid).tasks.values())
			if (from == null ? t.initial : t == from)
				createItem(pi, t.id, 0);
		return OK;
	}

	Item createItem(Instance pi, short task, long previous)
	{
		Item w = new Item();
		w.id = nextItem++;
		w.piid = pi.id;
		w.pid = pi.pid;
		w.task = task;
		w.previous = previous;
		w.priority = pi.priority;
		w.created = new Date();
		for (Item other : items.values())
			if (other.piid == pi.id && other.task == task)
				w.index++;
		w.index++;
		String preassigned = pi.preassigned.get(task);
		w.participant = preassigned == null ? "" : preassigned;
		events.state(w, w.participant.isEmpty() ? "open.active.ready" : "open.active.assigned");
		items.put(w.id, w);
		return w;
	}

	List<Item> items(Instance pi)
	{
		List<Item> list = new ArrayList<Item>();
		for (Item w : items.values())
			if (w.piid == pi.id)
				list.add(w);
		return list;
	}

	/** Closes the work item with endState and routes the instance on to the next activities. */
	short complete(long wiid, String endState)
	{
		Item w = items.get(wiid);
		if (w == null)
			return NOT_FOUND;
		Instance pi = instances.get(w.piid);
		if (!w.state.startsWith("open") || !"open.running".equals(pi.state))
			return BAD_STATE;
		events.state(w, endState);
		w.ended = new Date();
		for (Route r : processes.get(w.pid).routes)
			if (r.from == w.task && (!r.optional || w.selected.contains(r.to)) && !routing.collaborations.containsKey(w.id))
				createItem(pi, r.to, w.id);
		boolean open = false;
		for (Item other : items(pi))
			open |= other.state.startsWith("open");
		if (!open)
		{
			events.state(pi, "closed.completed");
			pi.ended = new Date();
		}
		return OK;
	}

	short closeInstance(long piid, String state, String itemState)
	{
		Instance pi = instances.get(piid);
		if (pi == null)
			return NOT_FOUND;
		if (!pi.state.startsWith("open"))
			return BAD_STATE;
		events.state(pi, state);
		pi.ended = new Date();
		for (Item w : items(pi))
			if (w.state.startsWith("open"))
			{
				events.state(w, itemState);
				w.ended = pi.ended;
			}
		return OK;
	}

	short moveInstance(long piid, String from, String to)
	{
		Instance pi = instances.get(piid);
		if (pi == null)
			return NOT_FOUND;
		if (!from.equals(pi.state))
			return BAD_STATE;
		events.state(pi, to);
		return OK;
	}

	short changeInstanceState(long piid, String state)
	{
		Instance pi = instances.get(piid);
		if (pi == null)
			return NOT_FOUND;
		switch (state)
		{
			case "open.running":
				return "open.notRunning.suspended".equals(pi.state) ? moveInstance(piid, pi.state, state) : start(piid, null);
			case "open.notRunning.suspended":
				return moveInstance(piid, "open.running", state);
			case "closed.aborted":
				return closeInstance(piid, state, "closed.abnormal.aborted");
			case "closed.terminated":
				return closeInstance(piid, state, "closed.abnormal.terminated");
			default:
				return BAD_STATE;
		}
	}

	short changeItemState(long wiid, String state)
	{
		Item w = items.get(wiid);
		if (w == null)
			return NOT_FOUND;
		if (!w.state.startsWith("open"))
			return BAD_STATE;
		switch (state)
		{
			case "closed.completed":
			case "closed.abnormal.skipped":
				return complete(wiid, state);
			case "open.active.ready":
				events.assign(w, "");
				break;
			case "open.active.assigned":
				if (w.participant.isEmpty())
					return BAD_STATE;
				break;
			case "open.active.in_process":
			case "open.suspended":
				break;
			default:
				return BAD_STATE;
		}
		events.state(w, state);
		return OK;
	}

	/** Candidates, and the substitutes of candidates who are out of office. */
	boolean isCandidate(User u, Item w)
	{
		for (User absent : users.values())
			if (WorkflowRouting.substitutes(u, absent) && inRoles(absent, w))
				return true;
		return inRoles(u, w);
	}

	/** Users holding one of the activity's roles (or the role the item went to), within the instance's organizational units if it has any. */
	private boolean inRoles(User u, Item w)
	{
		Collection<Integer> taskRoles = routing.roles(w, task(w.pid, w.task));
		boolean inRole = false;
		for (int r : taskRoles)
			inRole |= u.roles.contains(r);
		if (!inRole)
			return false;
		List<String> units = instances.get(w.piid).units;
		if (units.isEmpty())
			return true;
		for (Link l : u.units)
			if (units.contains(l.unit) && (l.role == 0 || taskRoles.contains(l.role)))
				return true;
		return false;
	}

	boolean inWorklist(User u, Item w)
	{
		if (!w.state.startsWith("open") || !"open.running".equals(instances.get(w.piid).state))
			return false;
		return w.participant.isEmpty() ? isCandidate(u, w) : w.participant.equals(u.id) || WorkflowRouting.substitutes(u, users.get(w.participant));
	}

	short assign(long wiid, String userId)
	{
		Item w = items.get(wiid);
		User u = users.get(userId);
		if (w == null || u == null)
			return NOT_FOUND;
		if (!w.state.startsWith("open"))
			return BAD_STATE;
		if (!isCandidate(u, w))
			return NOT_ALLOWED;
		events.assign(w, u.id);
		events.state(w, "open.active.assigned");
		return OK;
	}

	// ---- relevant data

	private static final String DATE = "yyyy-MM-dd", DATETIME = "yyyy-MM-dd'T'HH:mm:ss";

	DataDef dataDef(long piid, String name)
	{
		Instance pi = instances.get(piid);
		return pi == null ? null : processes.get(pi.pid).data.get(name.trim().toUpperCase());
	}

	List<String> dataValues(long piid, String name)
	{
		return instances.get(piid).data.get(name.trim().toUpperCase());
	}

	/** The stored text of a value given as text; null when it does not fit the data type. */
	static String canonical(String type, String text)
	{
		try
		{
			switch (type)
			{
				case "N": return text.trim().isEmpty() ? "0" : new BigDecimal(text.trim()).toPlainString();
				case "D": return text.trim().isEmpty() ? "" : new SimpleDateFormat(DATE).format(new SimpleDateFormat(DATE).parse(text.trim()));
				case "T": return text.trim().isEmpty() ? "" : new SimpleDateFormat(DATETIME).format(new SimpleDateFormat(DATETIME).parse(text.trim()));
				default: return text;
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/** Reads a scalar value; type is the data type it must have, or null for any. */
	short getValue(long piid, String name, String type, String[] value)
	{
		DataDef d = dataDef(piid, name);
		if (d == null)
			return NOT_FOUND;
		if (d.dimension > 0 || (type != null && !type.contains(d.type)))
			return BAD_VALUE;
		value[0] = dataValues(piid, name).get(0);
		return OK;
	}

	short setValue(long piid, String name, String type, String text)
	{
		DataDef d = dataDef(piid, name);
		if (d == null)
			return NOT_FOUND;
		String value = text == null ? null : canonical(d.type, text);
		if (d.dimension > 0 || (type != null && !type.contains(d.type)) || value == null)
			return BAD_VALUE;
		events.data(piid + "@" + d.name, dataValues(piid, name).set(0, value), value);
		return OK;
	}

	short getDate(long piid, String name, String type, Date[] value)
	{
		value[0] = GXutil.nullDate();
		String[] text = new String[1];
		short error = getValue(piid, name, type, text);
		if (error == OK)
		{
			try
			{
				value[0] = text[0].isEmpty() ? GXutil.nullDate() : new SimpleDateFormat("D".equals(type) ? DATE : DATETIME).parse(text[0]);
			}
			catch (java.text.ParseException e)
			{
				return BAD_VALUE;
			}
		}
		return error;
	}

	short setDate(long piid, String name, String type, Date value)
	{
		return setValue(piid, name, type, value == null ? "" : new SimpleDateFormat("D".equals(type) ? DATE : DATETIME).format(value));
	}

	/** The relevant data item named "processInstanceId@name", or null. */
	DataDef findDataDef(String appState)
	{
		int at = appState.indexOf('@');
		return at < 0 ? null : dataDef(Long.parseLong(appState.substring(0, at)), appState.substring(at + 1));
	}

	/** The relevant data item named "processInstanceId@name". */
	DataDef dataDef(String appState)
	{
		DataDef d = findDataDef(appState);
		if (d == null)
			throw new IllegalArgumentException("No relevant data " + appState);
		return d;
	}

	/** The values of an array data item named "processInstanceId@name"; a scalar item is refused. */
	List<String> array(String appState)
	{
		DataDef d = dataDef(appState);
		if (d.dimension == 0)
			throw new IllegalArgumentException("The relevant data " + appState + " is not an array");
		return dataValues(Long.parseLong(appState.substring(0, appState.indexOf('@'))), d.name);
	}

	String arrayValue(String appState, String text)
	{
		String value = canonical(dataDef(appState).type, text);
		if (value == null)
			throw new IllegalArgumentException("'" + text + "' does not fit " + appState);
		return value;
	}

	// ---- lists and filters

	private static int compare(java.lang.Object a, java.lang.Object b)
	{
		if (a == null || b == null)
			return a == null ? (b == null ? 0 : -1) : 1;
		@SuppressWarnings("unchecked")
		int c = ((Comparable<java.lang.Object>) a).compareTo(b);
		return c;
	}

	/**
	 * Orders the rows by the "KEY_ASC"/"KEY_DESC" order when the rows have that key, skips Start
	 * rows, keeps at most Limit rows (0: all) and writes the number of matching rows to count.
	 */
	static <T> GxObjectCollection page(List<T> rows, WorkflowSdt f, String order, final BiFunction<T, String, java.lang.Object> key, Function<T, WorkflowSdt> sdt, long[] count)
	{
		int cut = order == null ? -1 : order.lastIndexOf('_');
		if (cut > 0)
		{
			final String k = order.substring(0, cut);
			Comparator<T> c = new Comparator<T>()
			{
				public int compare(T a, T b) { return WorkflowStore.compare(key.apply(a, k), key.apply(b, k)); }
			};
			Collections.sort(rows, order.endsWith("_DESC") ? Collections.reverseOrder(c) : c);
		}
		if (count != null)
			count[0] = rows.size();
		long limit = f == null ? 0 : f.n("Limit");
		GxObjectCollection col = new GxObjectCollection();
		for (int i = f == null ? 0 : (int) Math.max(0, f.n("Start")); i < rows.size() && (limit <= 0 || col.size() < limit); i++)
			col.add(sdt.apply(rows.get(i)));
		return col;
	}

	static boolean text(String want, String have)
	{
		return want.isEmpty() || (have != null && have.toLowerCase().contains(want.toLowerCase()));
	}

	static boolean state(String want, String have)
	{
		return want.isEmpty() || have.equals(want) || have.startsWith(want + ".");
	}

	static boolean range(Date d, Date from, Date to)
	{
		return (from == null || (d != null && !d.before(from))) && (to == null || (d != null && !d.after(to)));
	}

	/** Every restriction of the filter is matched by one of the units: same definition and, when given, same value. */
	static boolean units(WorkflowSdt f, Collection<String> units)
	{
		GxObjectCollection rsts = f.c("Restrictions");
		for (int i = 1; i <= rsts.size(); i++)
		{
			WorkflowSdt r = (WorkflowSdt) rsts.item(i);
			boolean found = false;
			for (String unit : units)
				found |= r.s("Value").isEmpty() ? unit.startsWith(r.s("Code") + "@") : unit.equals(r.s("Code") + "@" + r.s("Value"));
			if (!found)
				return false;
		}
		return true;
	}

	static List<String> units(User u)
	{
		List<String> list = new ArrayList<String>();
		for (Link l : u.units)
			list.add(l.unit);
		return list;
	}

	boolean data(WorkflowSdt f, Instance pi)
	{
		GxObjectCollection items = f.c("Applicationdata");
		for (int i = 1; i <= items.size(); i++)
		{
			WorkflowSdt a = (WorkflowSdt) items.item(i);
			List<String> values = pi.data.get(a.s("Name").trim().toUpperCase());
			if (values == null || !values.contains(a.s("Value")))
				return false;
		}
		return true;
	}

	boolean matches(WorkflowSdt f, Process p)
	{
		return (f.n("Processdefinitionid") <= 0 || f.n("Processdefinitionid") == p.id) && text(f.s("Name"), p.name)
			&& text(f.s("Processdefinitionname"), p.name) && state(f.s("State"), p.state);
	}

	boolean matches(WorkflowSdt f, Task t)
	{
		return (f.n("Processdefinitionid") <= 0 || f.n("Processdefinitionid") == t.pid) && (f.n("Activityid") <= 0 || f.n("Activityid") == t.id)
			&& text(f.s("Name"), t.name) && text(f.s("Activityname"), t.name) && (f.n("Roleid") <= 0 || t.roles.contains((int) f.n("Roleid")))
			&& ("E".equals(f.s("Activitycls")) == "E".equals(t.type));
	}

	boolean matches(WorkflowSdt f, Instance pi)
	{
		boolean user = f.s("Userid").isEmpty() || pi.owner.equals(f.s("Userid"));
		boolean activity = f.n("Activityid") <= 0;
		for (Item w : items(pi))
		{
			user |= w.participant.equals(f.s("Userid"));
			activity |= w.task == f.n("Activityid") && w.state.startsWith("open");
		}
		return user && activity && (f.n("Processdefinitionid") <= 0 || f.n("Processdefinitionid") == pi.pid)
			&& (f.n("Processinstanceid") <= 0 || f.n("Processinstanceid") == pi.id) && text(f.s("Subject"), pi.subject)
			&& state(f.s("State"), pi.state) && (f.n("Priority") <= 0 || f.n("Priority") == pi.priority)
			&& range(pi.created, f.d("From"), f.d("To")) && range(pi.created, f.d("Createdfrom"), f.d("Createdto"))
			&& range(pi.ended, f.d("Endedfrom"), f.d("Endedto")) && units(f, pi.units) && data(f, pi)
			&& (!"Y".equals(f.s("Warning")) || (pi.warning != null && pi.warning.before(new Date())));
	}

	/** The user filter is left to the caller: a worklist and a plain list read it differently. */
	boolean matches(WorkflowSdt f, Item w)
	{
		Instance pi = instances.get(w.piid);
		return (f.n("Processdefinitionid") <= 0 || f.n("Processdefinitionid") == w.pid) && (f.n("Processinstanceid") <= 0 || f.n("Processinstanceid") == w.piid)
			&& (f.n("Workitemid") <= 0 || f.n("Workitemid") == w.id) && (f.n("Activityid") <= 0 || f.n("Activityid") == w.task)
			&& (f.n("Roleid") <= 0 || task(w.pid, w.task).roles.contains((int) f.n("Roleid"))) && state(f.s("State"), w.state)
			&& (f.n("Priority") <= 0 || f.n("Priority") == w.priority) && text(f.s("Subject"), pi.subject)
			&& range(w.created, f.d("From"), f.d("To")) && range(w.created, f.d("Createdfrom"), f.d("Createdto"))
			&& range(w.ended, f.d("Endedfrom"), f.d("Endedto")) && ("E".equals(f.s("Activitycls")) == "E".equals(task(w.pid, w.task).type))
			&& units(f, pi.units) && data(f, pi) && (!"Y".equals(f.s("Warning")) || (w.warning != null && w.warning.before(new Date())));
	}

	boolean matches(WorkflowSdt f, User u)
	{
		return (f.s("Userid").isEmpty() || f.s("Userid").equals(u.id)) && (text(f.s("Name"), u.name) || text(f.s("Name"), u.id))
			&& (f.n("Roleid") <= 0 || u.roles.contains((int) f.n("Roleid"))) && units(f, units(u));
	}

	boolean matches(WorkflowSdt f, Role r)
	{
		User u = users.get(f.s("Userid"));
		return (f.n("Roleid") <= 0 || f.n("Roleid") == r.id) && text(f.s("Name"), r.name)
			&& (f.s("Userid").isEmpty() || (u != null && u.roles.contains(r.id)));
	}

	static java.lang.Object key(Process p, String k)
	{
		return "ID".equals(k) ? (java.lang.Object) p.id : "NAME".equals(k) ? p.name : "STATE".equals(k) ? p.state : "VERSION".equals(k) ? (java.lang.Object) p.version : null;
	}

	static java.lang.Object key(Task t, String k)
	{
		return "ID".equals(k) ? (java.lang.Object) t.id : "NAME".equals(k) ? t.name : null;
	}

	static java.lang.Object key(Instance pi, String k)
	{
		return "ID".equals(k) ? (java.lang.Object) pi.id : "SUBJECT".equals(k) ? pi.subject : "STATE".equals(k) ? pi.state
			: "PRIORITY".equals(k) ? (java.lang.Object) pi.priority : "CREATED".equals(k) ? pi.created : "ENDED".equals(k) ? pi.ended : null;
	}

	static java.lang.Object key(Item w, String k)
	{
		return "ID".equals(k) ? (java.lang.Object) w.id : "STATE".equals(k) ? w.state : "PRIORITY".equals(k) ? (java.lang.Object) w.priority
			: "CREATED".equals(k) ? w.created : "ENDED".equals(k) ? w.ended : "USER".equals(k) ? w.participant : null;
	}

	static java.lang.Object key(User u, String k)
	{
		return "ID".equals(k) ? u.id : "NAME".equals(k) ? u.name : null;
	}

	static java.lang.Object key(Role r, String k)
	{
		return "ID".equals(k) ? (java.lang.Object) r.id : "NAME".equals(k) ? r.name : null;
	}

	static java.lang.Object key(UnitDef d, String k)
	{
		return "NAME".equals(k) ? d.name : null;
	}

	static java.lang.Object key(String unit, String k)
	{
		return "NAME".equals(k) ? unit : null;
	}

	// ---- records handed to the API

	SdtWFSDTUsers_WFSDTUser sdt(User u)
	{
		return new SdtWFSDTUsers_WFSDTUser().set("Id", u.id).set("Name", u.name).set("Email", u.email).set("Blocked", u.blocked ? 1 : 0)
			.set("Outofoffice", u.outOfOffice ? 1 : 0).set("Accesslevel", u.accessLevel).set("Substitute", u.substitute);
	}

	SdtWFSDTRoles_WFSDTRole sdt(Role r)
	{
		return new SdtWFSDTRoles_WFSDTRole().set("Id", r.id).set("Name", r.name);
	}

	SdtWFSDTProcessDefinitions_WFSDTProcessDefinition sdt(Process p)
	{
		return new SdtWFSDTProcessDefinitions_WFSDTProcessDefinition().set("Id", p.id).set("Name", p.name).set("Description", p.description)
			.set("Version", p.version).set("State", p.state).set("Created", p.created).set("Updated", p.updated).set("Main", p.main ? 1 : 0).set("Guid", p.guid);
	}

	SdtWFSDTTasks_WFSDTTask sdt(Task t)
	{
		return events.details(t, new SdtWFSDTTasks_WFSDTTask().set("Processdefinitionid", t.pid).set("Id", t.id).set("Name", t.name).set("Type", t.type)
			.set("Initial", t.initial ? 1 : 0).set("Final", t.last ? 1 : 0).set("Guid", t.guid));
	}

	SdtWFSDTProcessInstances_WFSDTProcessInstance sdt(Instance pi)
	{
		return new SdtWFSDTProcessInstances_WFSDTProcessInstance().set("Id", pi.id).set("Subject", pi.subject).set("Created", pi.created)
			.set("Ended", pi.ended).set("Warningtime", pi.warning).set("Deadlinetime", pi.deadline).set("Priority", pi.priority).set("State", pi.state)
			.set("Processdefinitionid", pi.pid).set("Calendar", pi.calendar).set("Owner", pi.owner).set("Duration", seconds(pi.created, pi.ended));
	}

	SdtWFSDTWorkitems_WFSDTWorkitem sdt(Item w)
	{
		return new SdtWFSDTWorkitems_WFSDTWorkitem().set("Id", w.id).set("Created", w.created).set("Ended", w.ended).set("Warningtime", w.warning)
			.set("Deadlinetime", w.deadline).set("Priority", w.priority).set("State", w.state).set("Processdefinitionid", w.pid).set("Taskid", w.task)
			.set("Processinstanceid", w.piid).set("Participantid", w.participant).set("Index", w.index).set("Duration", seconds(w.created, w.ended))
			.set("Active", w.state.startsWith("open") ? 1 : 0);
	}

	SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition sdt(UnitDef d)
	{
		return new SdtWFSDTRestrictionDefinitions_WFSDTRestrictionDefinition().set("Code", d.name).set("Description", d.description).set("Type", d.type);
	}

	/** An organizational unit given as "definition@value". */
	SdtWFSDTRestrictions_WFSDTRestriction sdt(String unit)
	{
		int at = unit.indexOf('@');
		UnitDef d = unitDefs.get(unit.substring(0, at));
		String value = unit.substring(at + 1);
		return new SdtWFSDTRestrictions_WFSDTRestriction().set("Code", d.name).set("Value", value).set("Description", d.values.get(value));
	}

	SdtWFSDTAppData_WFSDTAppDataItem sdt(int pid, long piid, DataDef d, String value)
	{
		return new SdtWFSDTAppData_WFSDTAppDataItem().set("Processdefinitionid", pid).set("Processinstanceid", piid).set("Name", d.name)
			.set("Type", d.type).set("Length", d.length).set("Dimension", d.dimension).set("Value", value);
	}

	static long seconds(Date from, Date to)
	{
		return ((to == null ? new Date() : to).getTime() - from.getTime()) / 1000;
	}

	<T> GxObjectCollection records(Collection<T> rows, Function<T, WorkflowSdt> sdt)
	{
		return page(new ArrayList<T>(rows), null, null, null, sdt, null);
	}
}
