/*
 * Callback contract for code that reacts when a screen closes, with the sender given as a plain
 * Object.
 */
package com.ralvono.flexibleclient_461.screen;

public interface IScreenClosedCallBack
{
	public void onScreenCallback(Object sender);
}
