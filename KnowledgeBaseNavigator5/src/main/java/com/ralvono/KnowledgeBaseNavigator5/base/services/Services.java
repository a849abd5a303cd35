/*
 * Holds one public static reference per service interface, shared by all code. Each field stays
 * null until some code assigns it, so it must be set before any caller uses it.
 */
package com.ralvono.KnowledgeBaseNavigator5.base.services;

public class Services {
	public static IApplication Application;
	public static IDeviceService Device;
	public static IResourcesService Resources;
	public static IExceptions Exceptions;
	public static IEvents Events;
	public static IHttpService HttpService;
	public static ILog Log;
	public static ISerialization Serializer;
	public static IStringUtil Strings;
}
