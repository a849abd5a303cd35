package com.ralvono.flexibleclient_461.screen;

/**
 * Runnable bound to a single LogScreen.
 */
class LogScreenTask5 implements Runnable
{
	final LogScreen screen;

	LogScreenTask5(LogScreen paramLogScreen)
	{
		screen = paramLogScreen;
	}

	public void run()
	{
	
	}
}
