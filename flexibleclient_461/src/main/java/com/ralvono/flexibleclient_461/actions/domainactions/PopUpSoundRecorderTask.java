/*
 * Runnable that keeps one sound-recorder popup, fixed at construction, for its run method.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

class PopUpSoundRecorderTask implements Runnable
{
	PopUpSoundRecorderTask(AudioDomainAction.PopUpSoundRecorder popUpSoundRecorder) {
		recorder = popUpSoundRecorder;
	}
	
	public native void run();
	
	final AudioDomainAction.PopUpSoundRecorder recorder;
}
