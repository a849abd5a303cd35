/*
 * Adds no members; Activity caches it and exposes it through toList.
 */
package com.tortelor.api;

public class ActivityApplicationCollection extends Collection {

}
