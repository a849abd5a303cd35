/*
 * Declares two operations on an Exception: one prints its stack trace and the other handles it.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

public interface IExceptions {
	 void printStackTrace(Exception ex);
	 void handle(Exception ex);
	
}
