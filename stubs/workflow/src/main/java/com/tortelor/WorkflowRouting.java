// Stand-in for the workflow engine (its procedures and data types), over the in-memory WorkflowStore.
package com.tortelor;

import com.tortelor.WorkflowStore.Item;
import com.tortelor.WorkflowStore.Task;
import com.tortelor.WorkflowStore.User;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiFunction;

/**
 * Stand-in for the workflow engine's routing records, beside WorkflowStore: the role a work item
 * was assigned or delegated to (its members become the candidates instead of the activity's
 * roles), the collaborating work items with the work item each came from, and the activity
 * properties of the seed. Password resets mail to one text file per mail in the folder named by
 * the system property workflow.mail (default: workflow-mail in java.io.tmpdir).
 */
final class WorkflowRouting
{
	final WorkflowStore db;
	final Map<Long, Integer> roles = new HashMap<Long, Integer>();
	final Map<Long, Long> collaborations = new LinkedHashMap<Long, Long>();
	final Map<String, String> properties = new HashMap<String, String>();

	WorkflowRouting(WorkflowStore db)
	{
		this.db = db;
	}

	/** Seed record property|process|activity|name|value. */
	void seed(String[] f)
	{
		properties.put(property(Integer.parseInt(f[1]), Short.parseShort(f[2]), f[3]), f[4]);
	}

	static String property(int pid, short activity, String name)
	{
		return pid + "@" + activity + "@" + name.trim().toUpperCase();
	}

	/** The roles whose members are the work item's candidates. */
	Collection<Integer> roles(Item w, Task t)
	{
		Integer role = roles.get(w.id);
		return role == null ? t.roles : Collections.singleton(role);
	}

	/** Whether u stands in for the user absent, who is out of office. */
	static boolean substitutes(User u, User absent)
	{
		return absent != null && absent.outOfOffice && absent.substitute.equals(u.id);
	}

	/** OK for an open work item of a running process instance; else NOT_FOUND or BAD_STATE. */
	short open(Item w)
	{
		return w == null ? WorkflowStore.NOT_FOUND : w.state.startsWith("open") && "open.running".equals(db.instances.get(w.piid).state)
			? WorkflowStore.OK : WorkflowStore.BAD_STATE;
	}

	/** A new work item of w's activity, held by the user, or offered to its candidates when the user is null. */
	Item copy(Item w, User u)
	{
		Item c = db.createItem(db.instances.get(w.piid), w.task, w.previous);
		c.priority = w.priority;
		db.events.assign(c, u == null ? "" : u.id);
		db.events.state(c, u == null ? "open.active.ready" : "open.active.assigned");
		return c;
	}

	/** Hands an open work item on to the user the way given; an unknown item or user is NOT_FOUND, a closed item BAD_STATE. */
	short toUser(long id, String userId, BiFunction<Item, User, Long> how, long[] workitemId)
	{
		Item w = db.items.get(id);
		User u = db.users.get(userId);
		workitemId[0] = 0;
		short error = u == null ? WorkflowStore.NOT_FOUND : open(w);
		if (error == WorkflowStore.OK)
			workitemId[0] = how.apply(w, u);
		return error;
	}

	/** Gives the user a copy of w to collaborate on; it does not route the instance on when it closes. */
	long collaborate(Item w, User u)
	{
		Item c = copy(w, u);
		collaborations.put(c.id, w.id);
		return c.id;
	}

	/** Closes w as delegated and hands a copy to the user, or with role > 0 to the role's members. */
	long delegate(Item w, User u, int role)
	{
		db.events.state(w, "closed.abnormal.delegated");
		w.ended = new Date();
		Item c = copy(w, u);
		if (role > 0)
			roles.put(c.id, role);
		return c.id;
	}

	/** Gives the user a new password, and with mail writes the mail telling it. */
	void resetPassword(User u, boolean mail)
	{
		String password = UUID.randomUUID().toString().substring(0, 8);
		if (mail)
		{
			try
			{
				Path dir = new File(System.getProperty("workflow.mail", new File(System.getProperty("java.io.tmpdir"), "workflow-mail").getPath())).toPath();
				Files.createDirectories(dir);
				String text = "To: " + u.email + "\nSubject: Your new workflow password\n\nThe password of the user " + u.id + " is now: " + password + "\n";
				Files.write(Files.createTempFile(dir, u.id + "-", ".txt"), text.getBytes(StandardCharsets.UTF_8));
			}
			catch (IOException e)
			{
				throw new UncheckedIOException(e);
			}
		}
		u.password = password;
	}
}
