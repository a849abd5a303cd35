/*
 * Captures a control, a property name and a value in final fields so that a Runnable can apply
 * them later; run itself is native.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.controls.IGxThemeField;

class PropertySetter implements Runnable
{
	private final IGxThemeField control;
	private final String propertyName;
	private final String propertyValue;

	PropertySetter(IGxThemeField toControl, String name, String value)
	{
		control = toControl;
		propertyName = name;
		propertyValue = value;
	}

	public native void run();
}
