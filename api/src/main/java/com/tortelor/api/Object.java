/*
 * Holds a type code and a trimmed string id, and turns the id into other API objects. It does this
 * by parsing the id as a number or by passing it to the interop layer.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class Object extends GXBase
{
	public Object(ModelContext context, int remoteHandle) { super(context, remoteHandle); }

	public Object() {}

	Object(GXBase gxbase, short type, String id)
	{
		super(gxbase);
		_type = (byte)type;
		// Trimmed here so the numeric parses below see no padding: " 42 " becomes "42", which
		// Long.parseLong accepts.
		_id = id.trim();
	}

	public byte getType() { return _type; }
	public ProcessInstance ToProcessInstance() { return new ProcessInstance(this, Long.parseLong(_id)); }
	public ProcessDefinition ToProcessDefinition() { return new ProcessDefinition(this, Short.parseShort(_id)); }
	public DocumentInstance ToDocumentInstance() { return gxinterop.ConvertDocumentInstanceFromString(_id); }
	public Workitem ToWorkitem() { return new Workitem(this, Long.parseLong(_id)); }
	public ApplicationData ToApplicationData() { return gxinterop.ConvertApplicationDataFromString(_id); }

	private byte _type;
	private String _id;
}
