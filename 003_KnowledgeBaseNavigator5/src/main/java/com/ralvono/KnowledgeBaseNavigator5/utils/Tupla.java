package com.ralvono.flexibleclient_461.utils;

/**
 * Fixed-length object holder.
 */
public class Tupla {
	/**
	 * Slots start as null until filled with setObject.
	 */
	public Tupla(int length) {
		this.mData = new Object[length];
	}

	/**
	 * Two-element form with t1 in slot 0 and t2 in slot 1.
	 */
	public Tupla(Object t1, Object t2) {
		this.mData = new Object[2];
		mData[0] = t1;
		mData[1] = t2;
	}

	private Object[] mData;

	public native Object getFirst();

	public native Object getSecond();

	public native String getSecondString();

	public native void setObject(Object data, int pos);
}
