/*
 * Groups static date helpers, all declared native, for parsing text into a Date or a long,
 * formatting dates as strings, reading the current time, subtracting dates and reading server
 * dates. The short constants share the short type of the pic parameter taken by parseDate and
 * parseDateToLong.
 */
package com.ralvono.flexibleclient_461.utils;

import java.util.Date;

public final class DateUtil {
    /**
     * AVAILABLE is -1, just below the 0 to 3 run used by DATE, DATETIME, TIME and DATETIMESECS.
     */
    public static final short AVAILABLE = -1;
    public static final short DATE  = 0;
    public static final short DATETIME  = 1;
    public static final short TIME = 2;
    public static final short DATETIMESECS = 3;
    /**
     * AdjustMVD is a mutable public static flag shared by every caller, and as a boolean field it
     * starts false.
     */
    public static boolean AdjustMVD;

    /**
     * Tries to parse a valid string to Date format using pre-formatted dates
     * @param sValue The string to be parsed to Date
     * @return date of parsed string
     * @throws DateParseException
     */
    public native static Date parseDate(String sValue)throws IllegalArgumentException, DateParseException ;    
    
    public native static Date Now();
    public native static long Subtract(Date fromDate,Date toDate);
    /**
     * IllegalArgumentException is unchecked, but DateParseException is a checked exception, so
     * each caller of these overloads must catch or declare it.
     */
    public native static Date parseDate(String sValue,short pic) throws IllegalArgumentException,DateParseException;
    public native static Date parseDate(String sValue,short pic,boolean includeSecs)throws IllegalArgumentException, DateParseException ;
    public native static long parseDateToLong(String sValue,short pic) throws IllegalArgumentException,DateParseException;
    public native static Date getDate(String sValue);
    public native static Date getDateTime(String sValue);
    public native static String getDateString(Date d,String props);
    public native static String getDateTimeString(Date d,String props);    
    public native static String getTimeString(Date d,String props);    
    public native static DateFormatUtil getFormatInstance();    
    /**
     * The arguments run pattern first, then date text, while the one-argument getDateTime takes
     * only the text.
     */
    public native static Date getDateTime(String pattern, String date);
    
    public native static Date getHttpDateTime(String serverDate);
    public native static String getTimeZoneMinutes();
   
}
