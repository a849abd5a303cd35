package com.ralvono.flexibleclient_461.actions.apiactions.external;

/**
 * Carries a new title for the given content manager; the title is held for use when run is called.
 */
class ApiFacebookTitleUpdateRunnable implements Runnable
{
	ApiFacebookTitleUpdateRunnable(ApiFacebookContentManager manager, String title) {
		contentManager = manager;
		newTitle = title;
	}
	
	public native void run();
	
	final ApiFacebookContentManager contentManager;
	private final String newTitle;
}
