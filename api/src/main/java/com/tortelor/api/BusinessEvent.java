package com.tortelor.api;

/**
 * Business event of a process definition (message, timer, signal or error): an activity with a
 * trigger, a target and the interrupting flag.
 */
public class BusinessEvent extends Activity
{
	private String _type;
	private String _trigger;
	/**
	 * Set by the bulk Load only; it is not trimmed or converted.
	 */
	private short _target;
	private boolean _interrupts;
	private String _timerType;

	BusinessEvent(GXBase gxbase)
	{
		super(gxbase);
	}

	BusinessEvent(GXBase gxbase, int processDefinitionId, short businessEventId)
	{
		super(gxbase, processDefinitionId, businessEventId);
	}

	/**
	 * Wraps an activity found by a look-up; the event keeps its key and loads its fields later.
	 */
	BusinessEvent(Activity activity)
	{
		// Copies the activity's key; its other fields load later.
		super(activity, activity.getProcessDefinitionId(), activity.getId());
	}

	public String getType() { LoadIfNeeded(); return _type; }
	public String getTrigger() { LoadIfNeeded(); return _trigger; }
	public short getTarget() { LoadIfNeeded(); return _target; }
	public boolean getInterrupts() { LoadIfNeeded(); return _interrupts; }
	public String getTimerType() { LoadIfNeeded(); return _timerType; }

	/**
	 * Bulk load: the event fields are trimmed, so a null type, trigger or timer type throws.
	 */
	void Load(int processDefinitionId, short id, String name, byte cls, boolean initial, boolean final_, int subprocessId,
			String application, String previewapplication, String queryapplication, boolean canCollaborate,
			boolean canDelegate, boolean canWorkWithDocuments, boolean adhoc, boolean selectableForAdhoc,
			String type, String trigger, short target, byte interrupts, String timerType, String guid)
	{
		_type = type.trim();
		_trigger = trigger.trim();
		_target = target;
		// True only for 1; for example, 0 or 2 gives false.
		_interrupts = interrupts == 1;
		_timerType = timerType.trim();
		// The event's own fields are set before the activity fields.
		super.Load(processDefinitionId, id, name, cls, initial, final_, subprocessId, application, previewapplication,
				queryapplication, canCollaborate, canDelegate, canWorkWithDocuments, adhoc, selectableForAdhoc, guid);
	}

	/**
	 * Replaces the activity load: the server fills this object, which is then marked loaded
	 * without calling super.Load, and true is always returned.
	 */
	boolean Load()
	{
		gxinterop.BusinessEventLoad(this);
		_loaded = true;
		return _loaded;
	}
}
