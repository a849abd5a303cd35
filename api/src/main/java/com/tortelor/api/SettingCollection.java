/*
 * Typed Collection that gxinterop fills with Setting results for Server.getSettings.
 */
package com.tortelor.api;

public class SettingCollection extends Collection
{
    public SettingCollection( ) { }
}
