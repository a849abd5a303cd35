package com.tortelor.api;

import java.util.Date;

/**
 * One version of a document kept by the engine, known by its id and version.
 */
public class DocumentInstance extends LazyLoading
{
	/**
	 * The id and version are the key; the other fields load on demand.
	 */
	private long _id;
	private int _version;
	private String _name;
	private String _state;
	private String _author;
	private Date _created, _updated;
	private long _documentDefinitionId;
	private String _checkOutResponsible;
	private Date _checkOutTime;
	private String _comments;
	private String _digitalSignature;

	DocumentInstance(GXBase gxbase)
	{
		super(gxbase);
	}

	DocumentInstance(GXBase gxbase, long id, int version)
	{
		super(gxbase);
		_id = id;
		_version = version;
	}

	public long getId() { return _id; }
	public int getVersion() { return _version; }
	public String getName() { LoadIfNeeded(); return _name; }
	public String getState() { LoadIfNeeded(); return _state; }
	/**
	 * A new User is built on each call from the trimmed author name.
	 */
	public User getAuthor() { LoadIfNeeded(); return new User(this, _author); }
	public Date getCreated() { LoadIfNeeded(); return _created; }
	public Date getUpdated() { LoadIfNeeded(); return _updated; }
	/**
	 * A new definition object is built on each call, so its own loaded fields are not shared.
	 */
	public DocumentDefinition getDocumentDefinition() { LoadIfNeeded(); return new DocumentDefinition(this, _documentDefinitionId); }
	public User getCheckOutResponsible() { LoadIfNeeded(); return new User(this, _checkOutResponsible); }
	public Date getCheckOutTime() { LoadIfNeeded(); return _checkOutTime; }
	public String getComments() { LoadIfNeeded(); return _comments; }
	public String getDigitalSignature() { LoadIfNeeded(); return _digitalSignature; }

	/**
	 * Fetched from the server on each call; nothing is cached.
	 */
	public java.util.ArrayList getVersions() { return gxinterop.DocumentInstanceGetVersions(this).toList(); }
	public java.util.ArrayList getExtendedAttributes() { return gxinterop.DocumentInstanceGetExtendedAttributes(this).toList(); }

	boolean Load()
	{
		gxinterop.DocumentInstanceLoad(this);
		return super.Load();
	}

	void Load(long id, int version, String name, String state, String author, Date created, Date updated, long documentDefinitionId,
			String checkOutResponsible, Date checkOutTime, String comments, String digitalSignature)
	{
		_id = id;
		_version = version;
		_name = name.trim();
		_state = state.trim();
		_author = author.trim();
		_created = created;
		_updated = updated;
		_documentDefinitionId = documentDefinitionId;
		// Trimmed, so a null value throws; comments and signature are kept as given.
		_checkOutResponsible = checkOutResponsible.trim();
		_checkOutTime = checkOutTime;
		_comments = comments;
		_digitalSignature = digitalSignature;
		super.Load();
	}

	public void Rename(String name)
	{
		short error = gxinterop.DocumentInstanceRename(this, name);
		// Cached fields are dropped whatever the error code, so the next getter reloads the new
		// name.
		Invalidate();
		_error = new Error(this, error);
	}

	/**
	 * Copies the document into targetDirectory and returns the file name; workitem may be null.
	 */
	public String Read(User user, Workitem workitem, String targetDirectory)
	{
		// Starts as "", so a failed read returns an empty file name.
		String[] file = new String[] { "" };
		short error = gxinterop.DocumentInstanceRead(this, user, workitem, targetDirectory, file);
		_error = new Error(this, error);
		return file[0];
	}

	public String CheckOut(User user, Workitem workitem, String targetDirectory)
	{
		String[] file = new String[] { "" };
		short error = gxinterop.DocumentInstanceCheckOut(this, user, workitem, targetDirectory, file);
		// The check-out changes the state and responsible, so cached fields are dropped.
		Invalidate();
		_error = new Error(this, error);
		return file[0];
	}

	public void CheckIn(User user, Workitem workitem, String file)
	{
		short error = gxinterop.DocumentInstanceCheckIn(this, user, workitem, file);
		Invalidate();
		_error = new Error(this, error);
	}

	public void UndoCheckOut(User user)
	{
		short error = gxinterop.DocumentInstanceUndoCheckOut(this, user);
		Invalidate();
		_error = new Error(this, error);
	}

	public void Remove(User user)
	{
		// Does not invalidate, so the getters keep the values cached before removal.
		short error = gxinterop.DocumentInstanceRemove(this, user);
		_error = new Error(this, error);
	}

	public void Share(ProcessInstance processInstance)
	{
		// Sharing does not change the cached fields, so no reload follows.
		short error = gxinterop.DocumentInstanceShare(this, processInstance);
		_error = new Error(this, error);
	}

	public void AddAttribute(Attribute attribute)
	{
		short error = gxinterop.DocumentInstanceAddAttribute(this, attribute);
		_error = new Error(this, error);
	}

	public void RemoveAttribute(Attribute attribute)
	{
		short error = gxinterop.DocumentInstanceRemoveAttribute(this, attribute);
		_error = new Error(this, error);
	}
}
