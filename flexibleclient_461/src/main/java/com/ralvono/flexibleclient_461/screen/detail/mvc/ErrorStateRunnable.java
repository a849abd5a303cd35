/*
 * Runnable carrying an error flag that, when run, passes the flag to the controller's base view
 * through setErrorState.
 */
package com.ralvono.flexibleclient_461.screen.detail.mvc;

class ErrorStateRunnable implements Runnable {
   final WWDetailController mController;
	private final boolean mHasErrors;
	
	ErrorStateRunnable(WWDetailController controller, boolean hasErrors){
		mController = controller;
		mHasErrors = hasErrors;
	}
	
	public void run() {
		IWWDetailView view = (IWWDetailView)mController.getBaseView();
		// A missing view is skipped, so running after the view is gone does nothing.
		if (view != null)
		{
			view.setErrorState(mHasErrors);
		}
	}
}
