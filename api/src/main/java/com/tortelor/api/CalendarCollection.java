package com.tortelor.api;

/**
 * Typed collection of calendars.
 */
public class CalendarCollection extends Collection
{
}
