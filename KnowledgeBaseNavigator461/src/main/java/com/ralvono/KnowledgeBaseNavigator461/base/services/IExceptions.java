package com.ralvono.KnowledgeBaseNavigator461.base.services;

/// <summary>
/// Provides functionality related to handling Exceptions.
/// </summary>
public interface IExceptions
{
	/**
	 * Two ways to handle an exception: print its stack trace, or hand it to handle.
	 */
	public void printStackTrace(java.lang.Exception ex);
	void handle(java.lang.Exception ex);
}
