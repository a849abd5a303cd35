/*
 * Pairs a numeric error code with its message text. The text is fetched from the interop layer on
 * each getMessage call rather than stored.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class Error extends GXBase
{
	public Error(ModelContext context, int remoteHandle) { super(context, remoteHandle); }

	public Error() {}

	Error(GXBase gxbase, short code)
	{
		super(gxbase);
		_error = code;
	}
	public short getCode() { return _error; }
	public String getMessage() { return gxinterop.ErrorGetMessage(_error, ""); }

	private short _error;
}
