package com.ralvono.flexibleclient_461.base.application;

import com.ralvono.flexibleclient_461.base.utils.ExtendedVector;

/**
 * Vector of messages; the filtered getters select levels through the MessageLevel masks.
 */
@SuppressWarnings("serial")
class OutputMessages extends ExtendedVector
{

	public native String getText ();
	
	public native String getErrorText ();

	public native String getWarningText ();

	/**
	 * msgTypes is indexed by message level, so it needs at least three entries.
	 */
	private native String getText (boolean[] msgTypes);
	
	public native boolean hasErrors ();

}
