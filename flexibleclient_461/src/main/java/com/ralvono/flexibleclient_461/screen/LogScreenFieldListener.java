/*
 * Change listener bound at construction to one LogScreen, which it keeps in a final field for its
 * fieldChanged handler.
 */
package com.ralvono.flexibleclient_461.screen;

import net.rim.device.api.ui.Field;
import net.rim.device.api.ui.FieldChangeListener;

class LogScreenFieldListener implements FieldChangeListener
{
	final LogScreen screen;

	LogScreenFieldListener(LogScreen logScreen)
	{
		screen = logScreen;
	}

	@Override
	public void fieldChanged(Field field, int i)
	{
		

	}
}
