package com.ralvono.KnowledgeBaseNavigator5.utils.location;

class GeolocationHelper$1 extends Thread
{
    private final GeolocationHelper      helper;

	GeolocationHelper$1(GeolocationHelper helper)
	{
	    this.helper = helper;
	}

	/**
	 * Runs the tower lookup first because it can also set the last known position that the second
	 * call compares against.
	 */
	public void run()
	{
	    helper.getCellSiteTowerLocation();
		helper.getLastKnownLocation();
	}
}
