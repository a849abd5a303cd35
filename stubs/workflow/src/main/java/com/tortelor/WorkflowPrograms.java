// Stand-in for the workflow engine (its procedures and data types), over the in-memory WorkflowStore.
package com.tortelor;

import com.tortelor.WorkflowStore.Role;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the workflow engine's programs, all from the seed: the programs (applications) with
 * their parameters, the programs each activity runs on a platform for an action, with their
 * parameter and dynamic form field mappings to relevant data, and the application roles.
 */
final class WorkflowPrograms
{
	static final class Program
	{
		String guid, name, fullName, fileName, type;
		final List<SdtWFSDTApplication_Parameter> parameters = new ArrayList<SdtWFSDTApplication_Parameter>();
	}

	/** A program an activity runs. */
	static final class Use
	{
		int pid;
		short task, version;
		String guid, platform, action;
		final List<SdtWFSDTActivityApplication_Parameter> parameters = new ArrayList<SdtWFSDTActivityApplication_Parameter>();
		final List<SdtWFSDTActivityApplication_Field> fields = new ArrayList<SdtWFSDTActivityApplication_Field>();
	}

	final Map<String, Program> programs = new LinkedHashMap<String, Program>();
	final List<Use> uses = new ArrayList<Use>();
	final Map<Integer, Role> roles = new LinkedHashMap<Integer, Role>();

	/** Takes one seed record of the programs' kinds, split into its fields. */
	void seed(String[] f)
	{
		switch (f[0])
		{
			case "program":
				Program p = new Program();
				p.guid = f[1];
				p.name = f[2];
				p.fullName = f[3];
				p.fileName = f[4];
				p.type = f[5];
				programs.put(p.guid, p);
				break;
			case "programparameter":
				programs.get(f[1]).parameters.add(new SdtWFSDTApplication_Parameter().set("Index", Short.valueOf(f[2])).set("Name", f[3])
					.set("Type", f[4]).set("Inout", f[5]));
				break;
			case "activityprogram":
				Use u = new Use();
				u.pid = Integer.parseInt(f[1]);
				u.task = Short.parseShort(f[2]);
				u.guid = f[3];
				u.platform = f[4];
				u.action = f[5];
				u.version = Short.parseShort(f[6]);
				uses.add(u);
				break;
			case "programmapping":
				use(Integer.parseInt(f[1]), Short.parseShort(f[2]), x -> x.guid.equals(f[3])).parameters
					.add(new SdtWFSDTActivityApplication_Parameter().set("Index", Short.valueOf(f[4])).set("Attributeid", f[5]));
				break;
			case "formfield":
				use(Integer.parseInt(f[1]), Short.parseShort(f[2]), x -> x.guid.equals(f[3])).fields
					.add(new SdtWFSDTActivityApplication_Field().set("Guid", f[4]).set("Version", Short.valueOf(f[5])).set("Attributeid", f[6]));
				break;
			case "applicationrole":
				Role r = new Role();
				r.id = Integer.parseInt(f[1]);
				r.name = f[2];
				r.guid = f[3];
				roles.put(r.id, r);
				break;
		}
	}

	/** The first program the activity runs that passes the test, or null. */
	Use use(int pid, short task, Predicate<Use> test)
	{
		for (Use u : uses)
			if (u.pid == pid && u.task == task && test.test(u))
				return u;
		return null;
	}

	/** Hands back the activity's program that passes the test, or answers not found. */
	short find(int pid, short task, Predicate<Use> test, SdtWFSDTActivityApplication[] app)
	{
		Use u = use(pid, task, test);
		app[0] = u == null ? new SdtWFSDTActivityApplication() : sdt(u);
		return u == null ? WorkflowStore.NOT_FOUND : WorkflowStore.OK;
	}

	/** Hands back the mappings of the activity's program that passes the test, or answers not found. */
	<T extends WorkflowSdt> short mappings(int pid, short task, Predicate<Use> test, Function<Use, List<T>> rows, GxObjectCollection[] col)
	{
		Use u = use(pid, task, test);
		col[0] = new GxObjectCollection();
		for (T row : u == null ? new ArrayList<T>() : rows.apply(u))
			col[0].add(row);
		return u == null ? WorkflowStore.NOT_FOUND : WorkflowStore.OK;
	}

	static java.lang.Object key(Program p, String k)
	{
		return "ID".equals(k) ? p.guid : "NAME".equals(k) ? p.name : null;
	}

	static SdtWFSDTApplication sdt(Program p)
	{
		return new SdtWFSDTApplication().set("Guid", p.guid).set("Name", p.name).set("Fullname", p.fullName).set("Filename", p.fileName).set("Type", p.type);
	}

	static SdtWFSDTActivityApplication sdt(Use u)
	{
		return new SdtWFSDTActivityApplication().set("Processdefinitionid", u.pid).set("Activityid", u.task).set("Applicationguid", u.guid)
			.set("Platform", u.platform).set("Type", u.action).set("Version", u.version);
	}
}
