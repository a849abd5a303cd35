package com.tortelor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the workflow engine's extended attributes: names and values kept for each object,
 * the object written as its key ("process 1", "activity 1@2", "instance 5", "workitem 7",
 * "document 3@1"). Process definition and activity attributes come from the seed. A key is null
 * when the object is unknown, and every method then answers NOT_FOUND.
 */
final class WorkflowAttributes
{
	private final WorkflowStore db;
	private final Map<String, Map<String, String>> kept = new HashMap<String, Map<String, String>>();

	WorkflowAttributes(WorkflowStore db)
	{
		this.db = db;
	}

	/** A seed record: attribute|object kind|object id|name|value. */
	void seed(String[] f)
	{
		of(f[1] + " " + f[2]).put(f[3], f[4]);
	}

	String process(int id)
	{
		return db.processes.containsKey(id) ? "process " + id : null;
	}

	String activity(int id, short activityId)
	{
		return db.task(id, activityId) != null ? "activity " + id + "@" + activityId : null;
	}

	String instance(long id)
	{
		return db.instances.containsKey(id) ? "instance " + id : null;
	}

	String item(long id)
	{
		return db.items.containsKey(id) ? "workitem " + id : null;
	}

	String document(long id, int version)
	{
		return db.documents.exists(id, version) ? "document " + id + "@" + version : null;
	}

	private Map<String, String> of(String key)
	{
		if (!kept.containsKey(key))
			kept.put(key, new LinkedHashMap<String, String>());
		return kept.get(key);
	}

	/** A name the object already has answers DUPLICATE. */
	short add(String key, SdtWFSDTAttributes_WFSDTAttribute a)
	{
		if (key == null)
			return WorkflowStore.NOT_FOUND;
		if (of(key).containsKey(a.s("Name")))
			return WorkflowStore.DUPLICATE;
		of(key).put(a.s("Name"), a.s("Value"));
		return WorkflowStore.OK;
	}

	/** The attribute is named by its name; the value sent with it does not matter. */
	short remove(String key, SdtWFSDTAttributes_WFSDTAttribute a)
	{
		return key == null || of(key).remove(a.s("Name")) == null ? WorkflowStore.NOT_FOUND : WorkflowStore.OK;
	}

	/** The attribute of that name, or an empty record. */
	SdtWFSDTAttributes_WFSDTAttribute get(String key, String name, short[] error)
	{
		String value = key == null ? null : of(key).get(name);
		error[0] = value == null ? WorkflowStore.NOT_FOUND : WorkflowStore.OK;
		return value == null ? new SdtWFSDTAttributes_WFSDTAttribute() : sdt(name, value);
	}

	/** The object's attributes in the order they were added. */
	GxObjectCollection list(String key, short[] error)
	{
		error[0] = key == null ? WorkflowStore.NOT_FOUND : WorkflowStore.OK;
		GxObjectCollection col = new GxObjectCollection();
		if (key != null)
			for (Map.Entry<String, String> e : of(key).entrySet())
				col.add(sdt(e.getKey(), e.getValue()));
		return col;
	}

	static SdtWFSDTAttributes_WFSDTAttribute sdt(String name, String value)
	{
		return new SdtWFSDTAttributes_WFSDTAttribute().set("Name", name).set("Value", value);
	}
}
