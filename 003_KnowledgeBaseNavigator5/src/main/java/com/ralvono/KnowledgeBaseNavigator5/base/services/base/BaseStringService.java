package com.ralvono.flexibleclient_461.base.services.base;

import com.ralvono.flexibleclient_461.base.services.IStringUtil;

/**
 * Abstract base for the string utility service; every operation is native, so subclasses inherit
 * the behaviour rather than defining it.
 */
abstract public class BaseStringService implements IStringUtil
{
	public native Integer tryParseInt(String value);

	public native int tryParseInt(String value, int defaultValue);

	public native int parseEnum(String value, String[] values);

	public native Integer parseMeasureValue(String value, String measureSuffix);

	public native boolean isNullOrEmpty(String value);

	public native boolean hasValue(String text);

	public native boolean useUtcConversion();
}
