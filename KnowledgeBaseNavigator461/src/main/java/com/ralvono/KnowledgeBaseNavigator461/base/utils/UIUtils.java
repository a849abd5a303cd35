/*
 * Holds one shared time zone, taken from the device default at class load.
 */
package com.ralvono.KnowledgeBaseNavigator461.base.utils;

import java.util.TimeZone;

public class UIUtils
{
	public static TimeZone CONFERENCE_TIME_ZONE = TimeZone.getDefault();

	public UIUtils()
	{
	}
}
