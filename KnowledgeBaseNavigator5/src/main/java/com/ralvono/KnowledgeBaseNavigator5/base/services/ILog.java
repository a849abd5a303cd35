/*
 * Declares a logger with error, warning, info and debug levels, where each level takes text with
 * an optional tag or Throwable. It also declares a query for debug mode.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

public interface ILog {

	void Error(String tag, String text);
	void Error(String tag, String text, Throwable e);
	
	void Error(String text);
	public void Error(String text, Throwable ex);
	
	void warning(String tag, String text);
	void warning(String tag, String text, Throwable e);

	void warning(String text);
	void warning(String text, Throwable ex);

	void info(String tag, String text);
	void info(String text);

	/**
	 * Debug has no tag-plus-Throwable form, and info takes no Throwable at all, so callers must
	 * choose among the overloads shown.
	 */
	void debug(String tag, String text);
	void debug(String text, Throwable e);
	void debug(String text);
	
	//confirm debugging mode
	boolean isDebugMode();
}
