package com.tortelor.api;

import java.util.Date;

/**
 * Event raised when the participant or role a work item is assigned to changes.
 */
public class AssignmentChangeEvent extends Event
{
	AssignmentChangeEvent(GXBase gxbase)
	{
		super(gxbase);
	}

	/**
	 * Each getter loads first; the values come from the bulk Load.
	 */
	public byte getAssignmentType() { LoadIfNeeded(); return _assignmentType; }
	public String getOldAssignedEntity() { LoadIfNeeded(); return _oldAssignedEntity; }
	public String getNewAssignedEntity() { LoadIfNeeded(); return _newAssignedEntity; }

	void Load(long id, Date timestamp, short type, String source, short targetType, String argument, String userId, byte assignmentType, String oldAssignedEntity, String newAssignedEntity)
	{
		// The base event fields go through super.Load; the three assignment fields are set after
		// it.
		super.Load(id, timestamp, type, source, targetType, argument, userId);
		_assignmentType = assignmentType;
		_oldAssignedEntity = oldAssignedEntity;
		_newAssignedEntity = newAssignedEntity;
	}

	private byte _assignmentType;
	private String _oldAssignedEntity;
	private String _newAssignedEntity;
}
