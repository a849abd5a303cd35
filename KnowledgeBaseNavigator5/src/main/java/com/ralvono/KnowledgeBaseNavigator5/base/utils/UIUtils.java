package com.ralvono.KnowledgeBaseNavigator5.base.utils;

import java.util.TimeZone;

/**
 * UI-related shared settings.
 */
public class UIUtils
{
	 // default to device's time zone
	public	static	TimeZone CONFERENCE_TIME_ZONE = TimeZone.getDefault();
}
