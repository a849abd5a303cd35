// Stand-in for the workflow engine (its procedures and data types), over the in-memory WorkflowStore.
package com.tortelor;

import com.tortelor.WorkflowStore.Item;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Stand-in for the workflow engine's documents, held by WorkflowStore: the document definitions
 * (types) and the actions each activity allows and requires on them, seeded from workflow-seed.txt,
 * and the document instances with the content of each version in memory. The API names a version
 * "id@version". The action codes: 1 create, 2 read, 3 check out, 4 check in, 5 remove.
 */
final class WorkflowDocuments
{
	static final short CREATE = 1, READ = 2, CHECK_OUT = 3, CHECK_IN = 4, REMOVE = 5;

	static final class Definition
	{
		long id;
		String name, extension, mimeType;
	}

	/** The actions one activity allows and requires on the documents of one definition. */
	static final class Actions
	{
		long type;
		int pid;
		short task;
		final Set<Short> allowed = new TreeSet<Short>(), required = new TreeSet<Short>();
	}

	static final class Document
	{
		long id, type, workitem;
		String name, holder = "";
		Date checkedOut, updated;
		int next = 1;
		final Set<Long> instances = new LinkedHashSet<Long>();
		final TreeMap<Integer, Version> versions = new TreeMap<Integer, Version>();

		Version current()
		{
			return versions.lastEntry().getValue();
		}
	}

	static final class Version
	{
		Document doc;
		int number;
		byte[] content;
		String author;
		Date created;
	}

	private final WorkflowStore db;
	final Map<Long, Definition> definitions = new LinkedHashMap<Long, Definition>();
	private final List<Actions> actions = new ArrayList<Actions>();
	final Map<Long, Document> documents = new LinkedHashMap<Long, Document>();
	/** The actions done in each work item, as "definition@action". */
	private final Map<Long, Set<String>> done = new HashMap<Long, Set<String>>();
	boolean enabled = true;
	private long nextDocument = 1;

	WorkflowDocuments(WorkflowStore db)
	{
		this.db = db;
	}

	/** A "document" or "documentaction" seed record, split into its fields. */
	void seed(String[] f)
	{
		if ("document".equals(f[0]))
		{
			Definition d = new Definition();
			d.id = Long.parseLong(f[1]);
			d.name = f[2];
			d.extension = f[3];
			d.mimeType = f[4];
			definitions.put(d.id, d);
			return;
		}
		Actions a = new Actions();
		a.type = Long.parseLong(f[1]);
		a.pid = Integer.parseInt(f[2]);
		a.task = Short.parseShort(f[3]);
		for (String code : f[4].split(","))
			a.allowed.add(Short.valueOf(code));
		for (String code : f[5].split(","))
			if (!code.isEmpty())
				a.required.add(Short.valueOf(code));
		actions.add(a);
	}

	/** The actions allowed (or required) on the definition's documents in the activity; activity 0: in any activity of the process. */
	Set<Short> actions(int pid, short task, long type, boolean required)
	{
		Set<Short> codes = new TreeSet<Short>();
		for (Actions a : actions)
			if (a.type == type && a.pid == pid && (task == 0 || a.task == task))
				codes.addAll(required ? a.required : a.allowed);
		return codes;
	}

	/**
	 * Checks that document handling is on and that the work item's activity allows the action on
	 * the definition's documents, and notes the action as done in the work item. Without a work
	 * item (0) only the first is checked.
	 */
	short act(long wiid, long type, short action)
	{
		if (!enabled)
			return WorkflowStore.NOT_ALLOWED;
		if (wiid == 0)
			return WorkflowStore.OK;
		Item w = db.items.get(wiid);
		if (w == null)
			return WorkflowStore.NOT_FOUND;
		if (!w.state.startsWith("open"))
			return WorkflowStore.BAD_STATE;
		if (!actions(w.pid, w.task, type, false).contains(action))
			return WorkflowStore.NOT_ALLOWED;
		done(wiid).add(type + "@" + action);
		return WorkflowStore.OK;
	}

	Set<String> done(long wiid)
	{
		if (!done.containsKey(wiid))
			done.put(wiid, new HashSet<String>());
		return done.get(wiid);
	}

	/** The version, or null. */
	Version version(long id, int version)
	{
		Document d = documents.get(id);
		return d == null ? null : d.versions.get(version);
	}

	/** Whether the document instance id has the version (asked for the extended attributes of document instances). */
	boolean exists(long id, int version)
	{
		return version(id, version) != null;
	}

	/** The version named "id@version", or null. */
	Version version(String key)
	{
		String[] parts = key.split("@");
		return version(Long.parseLong(parts[0]), Integer.parseInt(parts[1]));
	}

	/** The version named "id@version" acted on by the user, or null when either is unknown. */
	Version version(String key, String userId)
	{
		return db.users.containsKey(userId) ? version(key) : null;
	}

	/**
	 * With held, the user must have the document checked out (not checked out: 6); without, nobody
	 * may (the user: 6). Checked out by another user: 7.
	 */
	static short holder(Document d, String userId, boolean held)
	{
		if (d.holder.isEmpty())
			return held ? WorkflowStore.BAD_STATE : WorkflowStore.OK;
		return d.holder.equals(userId) ? (held ? WorkflowStore.OK : WorkflowStore.BAD_STATE) : WorkflowStore.NOT_ALLOWED;
	}

	/**
	 * Makes version 1 of a new document of the definition in the work item and hands back its
	 * "id@version"; content null (a file that could not be read), an unknown definition or item: 4.
	 */
	short create(long type, long wiid, String name, byte[] content, String[] document)
	{
		document[0] = "";
		Item w = db.items.get(wiid);
		short error = w == null || content == null || !definitions.containsKey(type) ? WorkflowStore.NOT_FOUND : act(wiid, type, CREATE);
		if (error != WorkflowStore.OK)
			return error;
		Document d = new Document();
		d.id = nextDocument++;
		d.type = type;
		d.name = name;
		d.workitem = w.id;
		d.instances.add(w.piid);
		documents.put(d.id, d);
		document[0] = key(addVersion(d, content, w.participant));
		return WorkflowStore.OK;
	}

	Version addVersion(Document d, byte[] content, String author)
	{
		Version v = new Version();
		v.doc = d;
		v.number = d.next++;
		v.content = content;
		v.author = author;
		v.created = d.updated = new Date();
		d.versions.put(v.number, v);
		return v;
	}

	static String key(Version v)
	{
		return v.doc.id + "@" + v.number;
	}

	/** The content of the file, or null when it cannot be read. */
	static byte[] read(String file)
	{
		try
		{
			return Files.readAllBytes(Paths.get(file));
		}
		catch (IOException e)
		{
			return null;
		}
	}

	/** Writes the version to the directory as "name.extension" and hands back the file's path; 4 when it cannot. */
	short write(Version v, String directory, String[] file)
	{
		String extension = definitions.get(v.doc.type).extension;
		Path path = Paths.get(directory, extension.isEmpty() ? v.doc.name : v.doc.name + "." + extension);
		try
		{
			Files.write(path, v.content);
		}
		catch (IOException e)
		{
			return WorkflowStore.NOT_FOUND;
		}
		file[0] = path.toString();
		return WorkflowStore.OK;
	}

	/** The current version of each document. */
	List<Version> current()
	{
		List<Version> list = new ArrayList<Version>();
		for (Document d : documents.values())
			list.add(d.current());
		return list;
	}

	boolean matches(WorkflowSdt f, Definition d)
	{
		boolean used = f.n("Processdefinitionid") <= 0;
		for (Actions a : actions)
			used |= a.type == d.id && a.pid == f.n("Processdefinitionid") && (f.n("Activityid") <= 0 || a.task == f.n("Activityid"));
		return used && (f.n("Documenttypeid") <= 0 || f.n("Documenttypeid") == d.id) && WorkflowStore.text(f.s("Name"), d.name);
	}

	static boolean matches(WorkflowSdt f, Version v)
	{
		Document d = v.doc;
		return (f.n("Documenttypeid") <= 0 || f.n("Documenttypeid") == d.type) && (f.n("Processinstanceid") <= 0 || d.instances.contains(f.n("Processinstanceid")))
			&& (f.n("Workitemid") <= 0 || f.n("Workitemid") == d.workitem) && WorkflowStore.text(f.s("Name"), d.name)
			&& (f.s("Author").isEmpty() || f.s("Author").equals(v.author)) && WorkflowStore.state(f.s("State"), state(d));
	}

	static String state(Document d)
	{
		return d.holder.isEmpty() ? "checkedIn" : "checkedOut";
	}

	static java.lang.Object key(Version v, String k)
	{
		return "ID".equals(k) ? (java.lang.Object) v.doc.id : "NAME".equals(k) ? v.doc.name : "CREATED".equals(k) ? v.created
			: "AUTHOR".equals(k) ? v.author : "DOCUMENT_DEFINITION".equals(k) ? (java.lang.Object) v.doc.type : null;
	}

	SdtWFSDTDocumentTypes_WFSDTDocumentType sdt(Definition d)
	{
		return new SdtWFSDTDocumentTypes_WFSDTDocumentType().set("Id", d.id).set("Name", d.name).set("Applicationextension", d.extension)
			.set("Mimetype", d.mimeType);
	}

	SdtWFSDTDocuments_WFSDTDocument sdt(Version v)
	{
		Document d = v.doc;
		return new SdtWFSDTDocuments_WFSDTDocument().set("Id", d.id).set("Version", v.number).set("Name", d.name).set("State", state(d))
			.set("Author", v.author).set("Created", v.created).set("Updated", d.updated).set("Typeid", d.type).set("Checkoutresponsable", d.holder)
			.set("Checkouttime", d.checkedOut);
	}
}
