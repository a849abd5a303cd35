/*
 * Logs an exception's message under an "ERROR:" tag, then prints its stack trace; printStackTrace
 * prints without logging.
 */
package com.ralvono.KnowledgeBaseNavigator5.services;

import com.ralvono.KnowledgeBaseNavigator5.base.services.IExceptions;
import com.ralvono.KnowledgeBaseNavigator5.base.services.Services;

public class ExceptionManager implements IExceptions 
{
	public void handle(Exception ex)
	{
		Services.Log.Error("ERROR:", ex.getMessage());
		ex.printStackTrace();
	}
	
	public void printStackTrace(Exception ex)
	{
		ex.printStackTrace();
	}
}
