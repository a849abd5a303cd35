/*
 * Runnable that pairs a voice-note recorder thread with an Exception, both fixed at construction,
 * so the two can be passed along as one task.
 */
package com.ralvono.flexibleclient_461.actions.domainactions;

class RecorderErrorTask implements Runnable
{
	/*package*/ RecorderErrorTask(AudioDomainAction.VoiceNotesRecorderThread voiceNotesRecorderThread, Exception e) {
		thread = voiceNotesRecorderThread;
		error = e;
	}
	
	public native void run();
	
	final AudioDomainAction.VoiceNotesRecorderThread thread;
	private final Exception error;
}
