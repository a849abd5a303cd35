/*
 * Static registry of service implementations, each null until assigned. Callers such as
 * ServiceResponse read these fields directly, so a field must be set before anything uses it.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.services;

public class Services
{
	public static IApplication Application = null;
	public static IDeviceService Device = null;
	public static IResourcesService Resources = null;
	public static IExceptions Exceptions = null;
	public static IEvents Events = null;
	public static IHttpService HttpService = null;
	public static ILog Log = null;
	public static ISerialization Serializer = null;
	public static IStringUtil Strings = null;

}
