/*
 * Base for objects whose details are fetched only when first needed, tracked by a loaded flag.
 * Subclasses override or call Load, and their getters call LoadIfNeeded. Each instance starts
 * unloaded, with an Error of code 0.
 */
package com.tortelor.api;

import com.genexus.ModelContext;

public abstract class LazyLoading extends GXBase implements IError
{
	LazyLoading(ModelContext context, int remoteHandle)
	{
		super(context, remoteHandle);
		_loaded = false;
		_error = new Error(this, (short)0);
	}

	LazyLoading()
	{
		_loaded = false;
		_error = new Error(this, (short)0);
	}
	LazyLoading(GXBase gxbase)
	{
		super(gxbase);
		_loaded = false;
		_error = new Error(gxbase, (short)0);
	}

	boolean Load()
	{
		_loaded = true;
		return _loaded;
	}
	void LoadIfNeeded()
	{
		if (!_loaded)
			Load();
	}

	/**
	 * Reloads when the given object is null, even if the flag already says loaded.
	 */
	void LoadIfNeeded(java.lang.Object obj)
	{
		if (!_loaded || obj == null)
		{
			Load();
		}
	}

	void Invalidate() { _loaded = false; }
	public void Refresh() { Load(); }
	boolean getLoaded() { return _loaded; }
	void setLoaded(boolean value) { _loaded = value; }

	protected boolean _loaded = false;
	protected Error _error;
	public Error getError() { return _error; }
}
