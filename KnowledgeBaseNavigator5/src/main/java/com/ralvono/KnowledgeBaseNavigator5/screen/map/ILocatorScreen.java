/*
 * Callback that receives a landmark found by a lookup so it can be shown.
 */
package com.ralvono.KnowledgeBaseNavigator5.screen.map;

import javax.microedition.location.Landmark;

public interface ILocatorScreen
{
	public void addAndDisplayLocation(Landmark landmark);
}
