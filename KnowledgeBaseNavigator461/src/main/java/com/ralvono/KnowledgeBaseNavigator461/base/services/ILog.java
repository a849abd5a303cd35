/*
 * Declares logging at four levels. The error and warning overloads take an optional source and an
 * optional throwable. The info and debug overloads take only an optional source.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.services;

public interface ILog
{
	void Error(String source, String message);
	void Error(String source, String message, Throwable ex);
	void Error(String message);
	void Error(String message, Throwable ex);
	void warning(String source, String message);
	void warning(String source, String message, Throwable ex);
	void warning(String message);
	void warning(String message, Throwable ex);
	void info(String source, String message);
	void info(String message);
	void debug(String source, String message);
	void debug(String message);
}
