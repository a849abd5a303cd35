/*
 * Declares a progress display that can be shown, hidden and queried for visibility, and given a
 * title, description, progress type, maximum and current values, and a stop-action thread.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

public interface IProgressNotification {
	
	void updateProgress(int progress, String message);
	
	void show();
	
	void hide();
	
	boolean visible();
	
	void setTitle(String title);

	void setDescription(String message);
	
	void setStopAction(final Thread motionHandler);
	
	void setProgressType(String type);
	
	void setProgressMaxValue(int value);
	
	void setProgressValue(int value);
	
}
