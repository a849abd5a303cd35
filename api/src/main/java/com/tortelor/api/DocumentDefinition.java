package com.tortelor.api;

/**
 * Document type the engine keeps instances of (word processing documents, spreadsheets, ...).
 */
public class DocumentDefinition extends LazyLoading
{
	private long _id;
	private String _name;
	private String _applicationExtension;
	private String _mimeType;

	DocumentDefinition(GXBase gxbase)
	{
		super(gxbase);
	}

	DocumentDefinition(GXBase gxbase, long id)
	{
		super(gxbase);
		_id = id;
	}

	public long getId() { return _id; }
	public String getName() { LoadIfNeeded(); return _name; }
	public String getApplicationExtension() { LoadIfNeeded(); return _applicationExtension; }
	public String getMimeType() { LoadIfNeeded(); return _mimeType; }

	boolean Load()
	{
		gxinterop.DocumentDefinitionLoad(this);
		return super.Load();
	}

	void Load(long id, String name, String applicationExtension, String mimeType)
	{
		_id = id;
		// Trimmed, so a null name, extension or MIME type throws.
		_name = name.trim();
		_applicationExtension = applicationExtension.trim();
		_mimeType = mimeType.trim();
		super.Load();
	}

	public DocumentInstance CreateInstance(Workitem workitem, String name)
	{
		// Starts as null, so if the server fills nothing, null is returned; the error code tells
		// why.
		DocumentInstance[] documentInstance = new DocumentInstance[1];
		short error = gxinterop.DocumentDefinitionCreateInstance(this, workitem, name, documentInstance);
		// The error is replaced on every call, so only the last call's code is kept.
		_error = new Error(this, error);
		return documentInstance[0];
	}

	public DocumentInstance CreateInstanceFromFile(Workitem workitem, String name, String file)
	{
		DocumentInstance[] documentInstance = new DocumentInstance[1];
		short error = gxinterop.DocumentDefinitionCreateInstanceFromFile(this, workitem, name, file, documentInstance);
		_error = new Error(this, error);
		return documentInstance[0];
	}
}
