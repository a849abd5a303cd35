/*
 * Runnable holding an ApiInterop, a message and an array of choices; the array reference is stored
 * as passed, not copied.
 */
package com.ralvono.flexibleclient_461.actions.apiactions;

class InteropChoiceRunnable implements Runnable {
    final ApiInterop owner;
    private final String message;
    private final Object[] choices;

    InteropChoiceRunnable(ApiInterop owner, String message, Object[] choices) {
        this.owner = owner;
        this.message = message;
        this.choices = choices;
    }

    public native void run();
}
