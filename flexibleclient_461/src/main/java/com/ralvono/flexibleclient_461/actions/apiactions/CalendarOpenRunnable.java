/*
 * Runnable pairing an ApiCalendarAction with a Date to open; both are fixed at construction for
 * run.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

import java.util.Date;

class CalendarOpenRunnable implements Runnable {
    final ApiCalendarAction owner;
    private final Date toOpen;

    CalendarOpenRunnable(ApiCalendarAction owner, Date toOpen) {
        this.owner = owner;
        this.toOpen = toOpen;
    }

    public native void run();
}
