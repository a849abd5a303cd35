/*
 * Runnable that stores a detail screen view and a single layout view; its run method has an empty
 * body, so running it changes nothing.
 */
package com.ralvono.flexibleclient_461.screen.detail.mvc;

import com.ralvono.flexibleclient_461.screen.layout.SingleLayoutView;

class MasterCreatorRunnable implements Runnable
{
	final WWDetailScreenView mView;
    private final SingleLayoutView mMasterCreator;

	MasterCreatorRunnable(WWDetailScreenView view, SingleLayoutView masterCreator){
		mView = view;
		mMasterCreator = masterCreator;
	}

	public void run()
	{
	}
}
