package com.ralvono.flexibleclient_461.utils;

/**
 * Date format exception for invalid date
 */
public class DateParseException extends Exception {

    /**
     * Carries only a message, with no cause attached.
     */
    public DateParseException(String msg)
    {
        super(msg);
    }
}
