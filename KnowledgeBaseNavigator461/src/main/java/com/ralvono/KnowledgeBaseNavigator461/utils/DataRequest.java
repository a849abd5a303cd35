/*
 * Holds only int constants, grouped by prefix into request kinds, result sources, counts and error
 * codes; each group numbers its own values, so a value such as 1 repeats across groups.
 */
package com.ralvono.KnowledgeBaseNavigator461.utils;

public class DataRequest 
{
	public static final int REQUEST_FIRST 	= 1;
	public static final int REQUEST_MORE 	= 2;
	public static final int REQUEST_REFRESH	= 3;
	public static final int REQUEST_CACHED	= 4;
	
	public static final int RESULT_SOURCE_NONE 	= 1;
	public static final int RESULT_SOURCE_LOCAL	= 2;
	public static final int RESULT_SOURCE_SERVER= 3;
	
	/**
	 * COUNT_ALL is the only negative value here, while COUNT_DEFAULT shares zero with ERROR_NONE,
	 * so a raw int must be read within its group.
	 */
	public static final int COUNT_ALL 		= -1;
	public static final int COUNT_DEFAULT 	= 0;
	
	public static final int ERROR_NONE 												= 0;
	public static final int ERROR_NETWORK 											= 1;
	public static final int ERROR_SERVER 											= 2;
	public static final int ERROR_SECURITY_AUTHENTICATION 							= 3;
	public static final int ERROR_SECURITY_AUTHORIZATION 							= 4;
	public static final int ERROR_DATA 												= 5;
}
