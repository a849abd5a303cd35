/*
 * Typed Collection for string results; it declares no members beyond its constructor.
 */
package com.tortelor.api;

public class StringCollection extends Collection
{
    public StringCollection( ) { }
}
