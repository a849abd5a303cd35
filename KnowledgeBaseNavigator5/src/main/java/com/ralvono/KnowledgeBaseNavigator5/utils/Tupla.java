/*
 * Holds a fixed number of untyped values in an array, with accessors for the first two slots and a
 * positional setter for any slot.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

public class Tupla {
	/**
	 * Slots start null; getFirst or getSecond throw ArrayIndexOutOfBoundsException when length is
	 * below 1 or 2.
	 */
	public Tupla(int length) {
		this.mData = new Object[length];
	}

	public Tupla(Object t1, Object t2) {
		this.mData = new Object[2];
		mData[0] = t1;
		mData[1] = t2;
	}

	private Object[] mData;

	public Object getFirst() {
		return mData[0];
	}

	public Object getSecond() {
		return mData[1];
	}

	/**
	 * The second slot as text; an empty slot gives "".
	 */
	public String getSecondString() {
		return (mData[1] != null ? mData[1].toString() : "");
	}

	public void setObject(Object data, int pos) {
		mData[pos] = data;
	}
}
