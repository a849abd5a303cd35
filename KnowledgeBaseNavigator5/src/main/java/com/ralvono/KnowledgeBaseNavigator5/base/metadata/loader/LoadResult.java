/*
 * Outcome of a load as a code with an optional cause. result gives any code with no cause; error
 * always gives RESULT_ERROR with the cause.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.metadata.loader;

public class LoadResult
{
	public static final int RESULT_OK = 0;
	public static final int RESULT_UPDATE = 1;
	public static final int RESULT_ERROR = 2;

	private final int mCode;
	private final Throwable mError;

	private LoadResult(int code, Throwable error)
	{
		mCode = code;
		mError = error;
	}

	public static LoadResult result(int code)
	{
		return new LoadResult(code, null);
	}

	public static LoadResult error(Throwable error)
	{
		return new LoadResult(RESULT_ERROR, error);
	}

	public int getCode()
	{
		return mCode;
	}

	/**
	 * Null for results made by result, and also when the cause itself has no message.
	 */
	public String getErrorMessage()
	{
		return (mError != null ? mError.getMessage() : null);
	}

	public Throwable getErrorDetail()
	{
		return mError;
	}

}
