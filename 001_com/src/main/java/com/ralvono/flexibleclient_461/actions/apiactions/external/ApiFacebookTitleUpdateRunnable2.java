package com.ralvono.flexibleclient_461.actions.apiactions.external;

/**
 * Carries a new title for the given content manager, the same way as the other title runnable.
 */
class ApiFacebookTitleUpdateRunnable2 implements Runnable
{
	ApiFacebookTitleUpdateRunnable2(ApiFacebookContentManager manager, String title) {
		contentManager = manager;
		newTitle = title;
	}

	public native void run();
	
	final ApiFacebookContentManager contentManager;
	private final String newTitle;
}
