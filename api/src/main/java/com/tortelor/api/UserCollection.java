/*
 * Typed Collection that gxinterop fills with User results for Server.ListConnectedUsers.
 */
package com.tortelor.api;

public class UserCollection extends Collection
{
    public UserCollection( ) { }
}
