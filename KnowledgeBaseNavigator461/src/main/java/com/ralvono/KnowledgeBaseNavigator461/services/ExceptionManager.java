/*
 * Implements IExceptions by logging an exception's message under "ERROR:" and printing its stack
 * trace; printStackTrace only prints the trace.
 */
package com.ralvono.KnowledgeBaseNavigator461.services;

import com.ralvono.KnowledgeBaseNavigator461.base.services.IExceptions;
import com.ralvono.KnowledgeBaseNavigator461.base.services.Services;

public class ExceptionManager implements IExceptions {

	public void handle(Exception e) {
		Services.Log.Error("ERROR:", e.getMessage());
		e.printStackTrace();
	}

	public void printStackTrace(Exception e) {
		e.printStackTrace();
	}
}
