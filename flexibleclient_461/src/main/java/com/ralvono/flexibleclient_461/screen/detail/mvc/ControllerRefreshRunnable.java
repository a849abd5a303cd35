/*
 * Runnable that, when run, asks the controller's base view, cast to IWWDetailView, to set its UI
 * layout data.
 */
package com.ralvono.flexibleclient_461.screen.detail.mvc;

class ControllerRefreshRunnable implements Runnable {
   final WWDetailController mController;
	ControllerRefreshRunnable(WWDetailController controller){
		mController = controller;
	}
	
	public void run() {
		((IWWDetailView)mController.getBaseView()).setUiLayoutData();
	}

}
