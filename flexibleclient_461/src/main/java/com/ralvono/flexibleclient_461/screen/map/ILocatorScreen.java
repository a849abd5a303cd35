package com.ralvono.flexibleclient_461.screen.map;

import javax.microedition.location.Landmark;

/**
 * Lets a screen receive a Landmark to add and display.
 */
public interface ILocatorScreen 
{	
	public void addAndDisplayLocation(Landmark loc);	
}
