/*
 * Runnable that calls setData on the layout controller given at construction; the detail screen
 * view it also receives is only stored.
 */
package com.ralvono.flexibleclient_461.screen.detail.mvc;

import com.ralvono.flexibleclient_461.screen.layout.LayoutController;

class LayoutDataRunnable implements Runnable
{
	final WWDetailScreenView mView;
	private final LayoutController mData;
	LayoutDataRunnable(WWDetailScreenView view, LayoutController data){
		mView = view;
		mData = data;
	}

	public void run()
	{
		mData.setData();
	}
}
