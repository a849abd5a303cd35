/*
 * Holds the model context, remote handle and GXInterop helper used by the API objects. The copying
 * constructor carries context and handle over from an existing object, while each instance creates
 * its own GXInterop.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public class GXBase
{
	protected GXBase()
	{
		gxremoteHandle = -1;
		gxinterop = new GXInterop();
		gxcontext = gxinterop.context;
	}
	GXBase(ModelContext context, int remoteHandle)
	{
		gxcontext = context;
		gxremoteHandle = remoteHandle;
		gxinterop = new GXInterop(this);
	}
	protected GXBase(GXBase gxbase)
	{
		gxcontext = gxbase.gxcontext;
		gxremoteHandle = gxbase.gxremoteHandle;
		gxinterop = new GXInterop(this);
	}

	protected ModelContext gxcontext;
	protected int gxremoteHandle;
	protected GXInterop gxinterop;
}
