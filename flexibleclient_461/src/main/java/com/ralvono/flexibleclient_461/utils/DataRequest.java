/*
 * Holds only integer constants for data loading: four request kinds, three result sources, two
 * count settings and six error categories. Request and source codes start at 1, while ERROR_NONE
 * is 0.
 */
package com.ralvono.flexibleclient_461.utils;

public class DataRequest
{
	public static final int REQUEST_FIRST = 1;
	public static final int REQUEST_MORE = 2;		// Pedir mas registros secundarios.
	public static final int REQUEST_REFRESH = 3;
	public static final int REQUEST_CACHED = 4;		// Pedir registros ya guardados localmente.

	public static final int RESULT_SOURCE_NONE = 1;
	public static final int RESULT_SOURCE_LOCAL = 2;
	public static final int RESULT_SOURCE_SERVER = 3;

	public static final int COUNT_ALL = -1;
	public static final int COUNT_DEFAULT = 0;	// Definir en el server.

	public static final int ERROR_NONE = 0;
	public static final int ERROR_NETWORK = 1;
	public static final int ERROR_SERVER = 2;
	public static final int ERROR_SECURITY_AUTHENTICATION = 3;
	public static final int ERROR_SECURITY_AUTHORIZATION = 4;
	public static final int ERROR_DATA = 5;
}
