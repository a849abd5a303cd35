package com.genexus;

/**
 * Stand-in for the runtime's base of generated procedures: the remote handle and model context a
 * procedure runs with.
 */
public abstract class GXProcedure
{
	public ModelContext context;
	protected int remoteHandle;

	public GXProcedure(int remoteHandle, ModelContext context, String location)
	{
		this.remoteHandle = remoteHandle;
		this.context = context;
	}
}
