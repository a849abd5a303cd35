/*
 * Runnable pairing an ApiCalendarAction with a message string; both are fixed at construction for
 * run.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

class CalendarMessageRunnable implements Runnable {
    final ApiCalendarAction owner;
    private final String message;

    CalendarMessageRunnable(ApiCalendarAction owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    public native void run();
}
