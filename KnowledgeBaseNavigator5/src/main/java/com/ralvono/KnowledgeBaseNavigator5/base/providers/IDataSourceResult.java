/*
 * Describes a fetch outcome: success and freshness flags, modification date, error details and
 * returned rows.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.providers;

import java.util.Date;
import java.util.Vector;

public interface IDataSourceResult 
{
	boolean isOk();
	boolean isUpToDate();
	Date getLastModified();
	int getErrorType();
	String getErrorMessage();
	
	Vector getData();
}
