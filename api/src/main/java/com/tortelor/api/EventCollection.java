/*
 * No members are declared here; behavior comes from the inherited Collection.
 */
package com.tortelor.api;

public class EventCollection extends Collection
{
}
