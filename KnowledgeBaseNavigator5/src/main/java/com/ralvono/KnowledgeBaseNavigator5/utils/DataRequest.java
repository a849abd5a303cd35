/*
 * Integer codes shared by data loading code: the kind of request, where a result came from, two
 * count sentinels and error categories, with ERROR_NONE as zero.
 */
package com.ralvono.KnowledgeBaseNavigator5.utils;

public class DataRequest
{
	public static final int REQUEST_FIRST   = 1;
	public static final int REQUEST_MORE    = 2;
	public static final int REQUEST_REFRESH = 3;
	public static final int REQUEST_CACHED  = 4;

	public static final int RESULT_SOURCE_NONE   = 1;
	public static final int RESULT_SOURCE_LOCAL  = 2;
	public static final int RESULT_SOURCE_SERVER = 3;

	/**
	 * COUNT_ALL is negative, so it cannot clash with a real record count.
	 */
	public static final int COUNT_ALL     = -1;
	public static final int COUNT_DEFAULT = 0;
	
	public static final int ERROR_NONE = 0;
	public static final int ERROR_NETWORK = 1;
	public static final int ERROR_SERVER = 2;
	public static final int ERROR_SECURITY_AUTHENTICATION = 3;
	public static final int ERROR_SECURITY_AUTHORIZATION = 4;
	public static final int ERROR_DATA = 5;
}
