/*
 * Runnable that clears the detail screen and then re-adds the screen's page manager as its only
 * field.
 */
package com.ralvono.flexibleclient_461.screen.detail.mvc;

class ScreenUpdateRunnable implements Runnable
{
	final WWDetailScreenView mView;
	ScreenUpdateRunnable(WWDetailScreenView view) {
		mView = view;
	}
	
	public void run()
	{
		mView.deleteAll();
		mView.add(mView.mPaginManager);
	}
}
