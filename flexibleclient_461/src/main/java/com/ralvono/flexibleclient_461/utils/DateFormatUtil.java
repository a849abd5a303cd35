/*
 * Declares native methods that return DateFormat objects for a given pattern string or a standard
 * layout, plus a static server Calendar and a server-formatted date string.
 */
package com.ralvono.flexibleclient_461.utils;

import java.util.Calendar;
import java.util.Date;

import net.rim.device.api.i18n.DateFormat;

public class DateFormatUtil 
{
        public native DateFormat getDateFormat( String formatStr);

        public native DateFormat getDateTimeFormat( String formatStr);

        public native DateFormat getTimeFormat( String formatStr);

        public native DateFormat getDateTimeStandarFormat() ;

        public native DateFormat getDateStandarFormat() ;

        public static native Calendar getServerCalendar();

        public native String getServerFormatedDate(Date d,short type);

}
