package com.ralvono.KnowledgeBaseNavigator461.base.services;

/**
 * Callback that receives loading progress as it is reported.
 */
public interface IProgressNotification
{
	/// <summary>
	/// Updates the loading progress.
	/// </summary>
	/// <param name="value">The progress value.</param>
	/// <param name="message">Optional. A message describing the loading status.</param>
	void updateProgress(int value, String message);
}
