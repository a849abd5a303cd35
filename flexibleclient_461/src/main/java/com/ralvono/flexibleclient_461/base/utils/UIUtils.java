/*
 * Holds one static, non-final time zone field that is null until some code assigns it.
 */
package com.ralvono.flexibleclient_461.base.utils;

import java.util.TimeZone;

public class UIUtils
{
	public static TimeZone CONFERENCE_TIME_ZONE;
}
