/*
 * Contract for handing focus moves and navigation key presses, each with its status and time, to a
 * delegate.
 */
package com.ralvono.flexibleclient_461.screen;

public interface IScreenMovementDelegate
{
	boolean  moveScreenFocus(int direction, int status, int time);
	boolean screenNavigationMovement(int keyCode, int status, int time, int invokeLevel);
}
