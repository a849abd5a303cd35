/*
 * Reports a data request's outcome: success, freshness, last-modified date, error type and
 * message, and rows.
 */
package com.ralvono.flexibleclient_461.base.providers;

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
