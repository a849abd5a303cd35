package com.ralvono.flexibleclient_461.actions.apiactions;

/**
 * Static entry point for sending an SMS.
 */
public class ApiSmsAction
{
    /**
     * Sends an SMS message.
    */
    public static native void SendSMS(String to, String textBody);
}
