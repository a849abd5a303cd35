/*
 * Runnable that, when run, calls setButtonEnable on the WWDetailController.CloseDetailAction given
 * at construction.
 */
package com.ralvono.flexibleclient_461.screen.detail.mvc;

class CloseDetailRunnable implements Runnable {
   final WWDetailController.CloseDetailAction mAction;
   
	CloseDetailRunnable(WWDetailController.CloseDetailAction action){
		mAction = action;
	}
	
	public void run() {
		mAction.setButtonEnable();
	}
	
}
