/*
 * Exception for a failed metadata load that keeps, besides its message, the name of what was being
 * loaded and any exception it wraps, which getDetail returns.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader;

public class LoadException extends Exception
{
	private final String mErrorContext;
	private final Exception mDetailException;

	private LoadException(String context, String connectionError, Exception error)
	{
		super(connectionError);
		mErrorContext = context;
		mDetailException = error;
	}

	public Exception getDetail()
	{
		return mDetailException;
	}

	/**
	 * The message is copied from the wrapped exception; a null error gives a null message and a
	 * null detail.
	 */
	public static LoadException from(String context, Exception error)
	{
		return new LoadException(context, error != null ? error.getMessage() : null, error);
	}

	public static LoadException from(String context, String message)
	{
		return new LoadException(context, message, null);
	}
}
