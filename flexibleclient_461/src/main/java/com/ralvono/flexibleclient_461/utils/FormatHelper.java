/*
 * Declares native static helpers that turn a raw value string into formatted text, using either a
 * DataItem or an explicit type and picture string.
 */
package com.ralvono.flexibleclient_461.utils;

import com.ralvono.flexibleclient_461.base.metadata.DataItem;

public class FormatHelper {
    
    public native static String formatValue( String value, DataItem dataitem);
    public native static String formatValue(String value, String type, String picture) ;
    public native static String formatNumber(String value, String picture) ;
}
